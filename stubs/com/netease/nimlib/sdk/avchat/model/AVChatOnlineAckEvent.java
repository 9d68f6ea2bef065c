/*
 * Stand-in for the NIM AVChat SDK's AVChatOnlineAckEvent (served by no registry here): a call
 * answered or refused on another device of this account.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {

    private final int clientType;
    private final AVChatEventType event;

    public AVChatOnlineAckEvent(long chatId, int clientType, AVChatEventType event) {
        super(chatId);
        this.clientType = clientType;
        this.event = event;
    }

    public int getClientType() {
        return clientType;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
