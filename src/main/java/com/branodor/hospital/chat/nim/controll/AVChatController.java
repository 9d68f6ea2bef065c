/*
 * Drives one call through AVChatManager and keeps its state. doCalling and receive first turn on
 * the RTC engine (plus video and local preview for a video call), then ask the SDK to dial or
 * answer. Success marks the call as going on in AVChatProfile, while a failure or exception goes
 * through ClosingOnFailure, which tears the engine down and reports to the caller's callback.
 * hangUp and onHangUp stop the call sounds and end in the same teardown, closeRtc. receive and
 * hangUp take the chat id from avChatData, so it must hold the call's data before they run.
 */
package com.branodor.hospital.chat.nim.controll;

import android.content.Context;

import com.branodor.hospital.chat.nim.AVChatProfile;
import com.branodor.hospital.chat.nim.common.log.LogUtil;
import com.branodor.hospital.chat.nim.module.AVChatControllerCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One call through AVChatManager: dialling, answering, hanging up and the camera. A call counts
 * as going on (AVChatProfile) from a successful dial or answer until it is hung up.
 */
public class AVChatController {

    private static final String TAG = "AVChatController";

    /**
     * Set true only by a successful receive; every closeRtc sets it back to false.
     */
    public AtomicBoolean isCallEstablish = new AtomicBoolean(false);
    /**
     * The call's data; receive and hangUp send its chat id to the SDK, and a successful doCalling
     * replaces it with the data of the call it placed.
     */
    private AVChatData avChatData;
    private long timeBase = 0;

    /**
     * avChatData may be null until a call is made or comes in.
     */
    public AVChatController(Context context, AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void setAvChatData(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    /**
     * When the call was established (elapsedRealtime), 0 before.
     */
    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    /**
     * Every call gets RTC; only VIDEO also gets video and a running local preview, so an audio
     * call starts no preview.
     */
    private void openRtc(AVChatType type) {
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    /**
     * The one teardown, run by both hang-ups and by every failed dial or answer: it clears both
     * call flags, then undoes openRtc in reverse order (preview, video, RTC), also for audio calls
     * that never enabled video.
     */
    private void closeRtc() {
        isCallEstablish.set(false);
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * An AVChatCallback whose failures close the call's engine and reach the controller's callback.
     */
    private abstract class ClosingOnFailure<T> implements AVChatCallback<T> {
        /**
         * Typed with a wildcard because only onFailed is called through it, so one class serves
         * both the AVChatData and the Void callbacks.
         */
        private final AVChatControllerCallback<?> callback;

        ClosingOnFailure(AVChatControllerCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailed(int code) {
            closeRtc();
            // The SDK code goes out both as the number and as its text, so a code of 11 arrives as
            // (11, "11").
            callback.onFailed(code, String.valueOf(code));
        }

        @Override
        public void onException(Throwable exception) {
            closeRtc();
            // -1 is the code used for an exception; the message is the throwable's own and can be
            // null.
            callback.onFailed(-1, exception.getMessage());
        }
    }

    public void doCalling(String account, AVChatType type, final AVChatControllerCallback<AVChatData> callback) {
        // The engine is up before dialling, so a video call's preview is already running while it
        // rings.
        openRtc(type);
        AVChatManager.getInstance().call2(account, type, new ClosingOnFailure<AVChatData>(callback) {
            @Override
            public void onSuccess(AVChatData data) {
                // Kept so a later hangUp can send this call's chat id.
                avChatData = data;
                AVChatProfile.getInstance().setAVChatting(true);
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Answers the ringing call in avChatData; the ringing stops.
     */
    public void receive(AVChatType type, final AVChatControllerCallback<Void> callback) {
        openRtc(type);
        // Answers with the chat id of avChatData, which must not be null here.
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new ClosingOnFailure<Void>(callback) {
            @Override
            public void onSuccess(Void v) {
                // The incoming ringtone ends once the answer is accepted, not when receive is
                // called.
                AVChatSoundPlayer.instance().stop();
                isCallEstablish.set(true);
                AVChatProfile.getInstance().setAVChatting(true);
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Ends the call from this side.
     */
    public void hangUp(int type) {
        LogUtil.d(TAG, "hang up, type " + type);
        AVChatSoundPlayer.instance().stop();
        // Without call data there is no chat id to send, so only the local teardown below happens.
        if (avChatData != null) {
            // The SDK's answer is only logged; nothing waits on it.
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.d(TAG, "hang up failed: " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.d(TAG, "hang up failed: " + exception);
                }
            });
        }
        // Runs at once, outside the callback, so the local engine shuts down whatever the SDK
        // answers.
        closeRtc();
    }

    /**
     * The other side ended the call.
     */
    public void onHangUp(int exitCode) {
        LogUtil.d(TAG, "hung up by the other side, code " + exitCode);
        AVChatSoundPlayer.instance().stop();
        // Same teardown as hangUp, without telling the SDK, since the other side already ended the
        // call.
        closeRtc();
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    public void resumeVideo() {
        // Restarts only the local preview; video itself is left as openRtc or closeRtc set it.
        AVChatManager.getInstance().startVideoPreview();
    }
}
