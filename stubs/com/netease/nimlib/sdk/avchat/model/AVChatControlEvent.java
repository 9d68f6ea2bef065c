/*
 * Stand-in for the NIM AVChat SDK's AVChatControlEvent (served by no registry here).
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent extends AVChatCommonEvent {

    private final byte controlCommand;

    public AVChatControlEvent(long chatId, byte controlCommand) {
        super(chatId);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
