/*
 * Stand-in for the NIM SDK's AuthService (served by no registry here); NIMClient implements it.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
