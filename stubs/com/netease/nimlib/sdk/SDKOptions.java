/*
 * Stand-in for the NIM SDK's SDKOptions (served by no registry here): the settings the app hands
 * to NIMClient.init.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public UserInfoProvider userInfoProvider;
    public boolean preloadAttach;
    public int thumbnailSize;
    public MixPushConfig mixPushConfig;
}
