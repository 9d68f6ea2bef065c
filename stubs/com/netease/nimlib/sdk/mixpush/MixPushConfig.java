/*
 * Stand-in for the NIM SDK's MixPushConfig (served by no registry here): the phone makers' push
 * credentials.
 */
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String vivoCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
}
