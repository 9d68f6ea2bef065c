/*
 * Stand-in for the NIM AVChat SDK's AVChatCommonEvent (served by no registry here).
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {

    private final long chatId;

    public AVChatCommonEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
