/*
 * Holds one process-wide flag through a single eager instance; AVChatController sets it and
 * PhoneCallStateObserver reads it.
 */
package com.branodor.hospital.chat.nim;

/**
 * Whether a call is going on.
 */
public class AVChatProfile {

    private static final AVChatProfile instance = new AVChatProfile();

    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
