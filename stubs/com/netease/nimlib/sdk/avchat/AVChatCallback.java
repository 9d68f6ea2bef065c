/*
 * Stand-in for the NIM AVChat SDK's AVChatCallback (served by no registry here).
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
