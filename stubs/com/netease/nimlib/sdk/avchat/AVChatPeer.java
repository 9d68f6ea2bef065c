/*
 * Part of the stand-in for the NIM AVChat SDK (served by no registry here): the other end of a
 * call, played on the in-memory server. It rings this device, answers, refuses or is busy for a
 * call made from here, joins, sends control commands, hangs up, leaves, and can kick this account
 * out. It keeps the commands this device sent it and whether this device hung up.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

public class AVChatPeer {

    private final String account;
    final List<Byte> receivedCommands = new ArrayList<>();
    boolean hungUpFromHere;

    /**
     * The peer of this device's calls from now on.
     */
    public AVChatPeer(String account) {
        this.account = account;
        AVChatManager.getInstance().peer = this;
    }

    private long chatId() {
        AVChatData call = AVChatManager.getInstance().currentCall();
        if (call == null) throw new IllegalStateException("no call");
        return call.getChatId();
    }

    /**
     * Calls this device; its incoming-call observers get the call's data.
     */
    public AVChatData ring(AVChatType type) {
        hungUpFromHere = false;
        return AVChatManager.getInstance().ring(account, type);
    }

    public void answer() {
        AVChatManager.getInstance().calleeAck(new AVChatCalleeAckEvent(chatId(), AVChatEventType.CALLEE_ACK_AGREE));
    }

    public void refuse() {
        AVChatManager.getInstance().calleeAck(new AVChatCalleeAckEvent(chatId(), AVChatEventType.CALLEE_ACK_REJECT));
    }

    public void busy() {
        AVChatManager.getInstance().calleeAck(new AVChatCalleeAckEvent(chatId(), AVChatEventType.CALLEE_ACK_BUSY));
    }

    /**
     * Joins the call's channel: this device hears the user joined and the call established.
     */
    public void join() {
        chatId();
        AVChatManager.getInstance().userJoined(account);
    }

    public void sendControl(byte command) {
        AVChatManager.getInstance().control(new AVChatControlEvent(chatId(), command));
    }

    public void hangUp() {
        AVChatManager.getInstance().hungUpByPeer(new AVChatCommonEvent(chatId()));
    }

    public void leave() {
        AVChatManager.getInstance().userLeft(account, 0);
    }

    public void kickOut() {
        NIMClient.kickOut();
    }

    public List<Byte> getReceivedCommands() {
        return receivedCommands;
    }

    public boolean isHungUpFromHere() {
        return hungUpFromHere;
    }
}
