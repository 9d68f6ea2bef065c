/*
 * Stand-in for the NIM SDK's MessageBuilder (served by no registry here): builds the messages the
 * in-memory server sends.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Messages built here hold only session id, session type, content, file and time, with no getters,
 * unlike the NIM SDK's IMMessage, which exposes such fields.
 */
public class MessageBuilder {

    private static class Message implements IMMessage {
        final String sessionId;
        final SessionTypeEnum sessionType;
        final String content;
        final File file;
        final long time;

        Message(String sessionId, SessionTypeEnum sessionType, String content, File file, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
            this.file = file;
            this.time = time;
        }
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, text, null, System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return new Message(sessionId, sessionType, displayName, file, System.currentTimeMillis());
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                              String displayName) {
        return new Message(sessionId, sessionType, displayName, file, System.currentTimeMillis());
    }

    /**
     * A message with no content, as a session's anchor at the given time.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new Message(sessionId, sessionType, null, null, time);
    }
}
