/*
 * Generic result callback: onSuccess gets a T value, onFailed a code and message.
 */
package com.branodor.hospital.chat.nim.module;

public interface AVChatControllerCallback<T> {
    void onSuccess(T o);
    void onFailed(int code, String msg);
}
