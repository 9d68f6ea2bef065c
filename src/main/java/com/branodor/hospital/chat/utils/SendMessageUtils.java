/*
 * Wraps the NIM message service to send point-to-point text, image, file and prebuilt audio
 * messages. Each method passes the caller's callback to the result of sendMessage.
 */
package com.branodor.hospital.chat.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class SendMessageUtils {
    public static void sendTextMessage(String account, String content, RequestCallback<Void> messageCallback) {
        final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);

        // The false argument is sendMessage's resend flag, so each call goes out as a new message
        // rather than a retry.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(messageCallback);
    }

    public static void sendImageMessage(String account, String path, RequestCallback<Void> messageCallback) {
        // The display name is the last segment of path, so "/sdcard/a/x.jpg" is sent as "x.jpg";
        // the file sender below names files the same way.
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, new File(path), new File(path).getName());

        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(messageCallback);
    }

    public static void sendFileMessage(String account, String path, RequestCallback<Void> messageCallback) {
        IMMessage message = MessageBuilder.createFileMessage(account, SessionTypeEnum.P2P, new File(path), new File(path).getName());

        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(messageCallback);
    }

    /**
     * Unlike the other senders, this one takes a message the caller has already built, so the
     * account and session type come from that message.
     */
    public static void sendAudioMessage(IMMessage message, RequestCallback<Void> messageCallback) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(messageCallback);
    }

}
