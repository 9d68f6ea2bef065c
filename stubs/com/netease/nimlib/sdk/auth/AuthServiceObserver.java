/*
 * Stand-in for the NIM SDK's AuthServiceObserver (served by no registry here); NIMClient
 * implements it.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
