/*
 * Stand-in for the NIM AVChat SDK's AVChatManager (served by no registry here): the calls of the
 * in-memory server. One call at a time; each call gets a new chat id and AVChatData. The other end
 * is an AVChatPeer; its events reach the observers registered here, on the main thread. The
 * renderers and the camera do no media work; the mute switches are kept.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {

    /** The code a call fails with when this account is not logged in. */
    public static final int CODE_NOT_LOGGED_IN = 403;
    /** The code a request about a call that is not the current one fails with. */
    public static final int CODE_NO_SUCH_CALL = 404;

    private static final AVChatManager instance = new AVChatManager();

    private long lastChatId = 0;
    private AVChatData currentCall;
    AVChatPeer peer;

    private boolean localVideoMuted, allRemoteAudioMuted, microphoneMute;

    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new ArrayList<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(controlObservers, observer, register);
    }

    /**
     * Answers from this account's other devices; none are on this server, so none come.
     */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    /*
     * No media runs here, so these change nothing but that closing the engine clears the mutes.
     */

    public void enableRtc() {
    }

    public void disableRtc() {
        localVideoMuted = false;
        allRemoteAudioMuted = false;
        microphoneMute = false;
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void switchCamera() {
    }

    public void setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    /**
     * The current call's chat id, 0 with none.
     */
    public long getCurrentChatId() {
        return currentCall == null ? 0 : currentCall.getChatId();
    }

    /**
     * Places a call to account: a new chat id, handed back in the call's AVChatData. The peer
     * answers, refuses or is busy.
     */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            failed(callback, CODE_NOT_LOGGED_IN);
            return;
        }
        currentCall = new AVChatData(++lastChatId, account, type);
        succeeded(callback, currentCall);
    }

    /**
     * Accepts the ringing call; this device joins its channel.
     */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId)) {
            failed(callback, CODE_NO_SUCH_CALL);
            return;
        }
        joinedChannel();
        succeeded(callback, null);
    }

    /**
     * Ends the call on this side; the peer learns of it.
     */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId)) {
            failed(callback, CODE_NO_SUCH_CALL);
            return;
        }
        currentCall = null;
        if (peer != null) peer.hungUpFromHere = true;
        succeeded(callback, null);
    }

    /**
     * Sends a control command to the other end of the call.
     */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId)) {
            failed(callback, CODE_NO_SUCH_CALL);
            return;
        }
        if (peer != null) peer.receivedCommands.add(command);
        succeeded(callback, null);
    }

    /*
     * Server side, for the peer.
     */

    AVChatData ring(String account, AVChatType type) {
        currentCall = new AVChatData(++lastChatId, account, type);
        notifyAll(incomingCallObservers, currentCall);
        return currentCall;
    }

    AVChatData currentCall() {
        return currentCall;
    }

    void calleeAck(final AVChatCalleeAckEvent event) {
        if (event.getEvent() != AVChatEventType.CALLEE_ACK_AGREE) {
            currentCall = null;
        } else {
            joinedChannel();
        }
        notifyAll(calleeAckObservers, event);
    }

    void control(AVChatControlEvent event) {
        notifyAll(controlObservers, event);
    }

    void hungUpByPeer(AVChatCommonEvent event) {
        currentCall = null;
        notifyAll(hangUpObservers, event);
    }

    void userJoined(final String account) {
        notifyState(new StateEvent() {
            @Override
            public void on(AVChatStateObserver observer) {
                observer.onUserJoined(account);
                observer.onCallEstablished();
            }
        });
    }

    void userLeft(final String account, final int event) {
        notifyState(new StateEvent() {
            @Override
            public void on(AVChatStateObserver observer) {
                observer.onUserLeave(account, event);
            }
        });
    }

    private void joinedChannel() {
        final String channel = String.valueOf(getCurrentChatId());
        notifyState(new StateEvent() {
            @Override
            public void on(AVChatStateObserver observer) {
                observer.onJoinedChannel(200, channel, null, 0);
            }
        });
    }

    private boolean isCurrent(long chatId) {
        return chatId != 0 && chatId == getCurrentChatId();
    }

    private interface StateEvent {
        void on(AVChatStateObserver observer);
    }

    private void notifyState(final StateEvent event) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    event.on(observer);
                }
            }
        });
    }

    private static <T> void notifyAll(final List<Observer<T>> observers, final T event) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : new ArrayList<>(observers)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> void succeeded(final AVChatCallback<T> callback, final T result) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void failed(final AVChatCallback<?> callback, final int code) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }
}
