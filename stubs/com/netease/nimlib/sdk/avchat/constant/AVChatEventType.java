/*
 * Stand-in for the NIM AVChat SDK's AVChatEventType (served by no registry here).
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    /** The call was answered on another device of this account. */
    CALLEE_ONLINE_CLIENT_ACK_AGREE,
}
