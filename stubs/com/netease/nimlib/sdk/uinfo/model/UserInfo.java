/*
 * Stand-in for the NIM SDK's UserInfo (served by no registry here).
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
