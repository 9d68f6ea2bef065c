/*
 * Bridges the video screen and other Command subscribers through the default EventBus. Each public
 * action wraps a type string in a Command and posts it. onCommandMessage receives Command events
 * on the main thread and routes known status types to the single registered VideoServiceCallback.
 * registerVideoService must run before any status can be delivered, and unRegisterVideoService
 * stops delivery. Because this object subscribes to the same Command class it posts, its own
 * commands come back to it but match no branch and are ignored.
 */
package com.branodor.hospital.chat.video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoServiceApi {
    /**
     * Single callback slot: a new registration replaces it, and unregistering leaves it set but no
     * longer fed.
     */
    private VideoServiceCallback videoServiceCallback;

    /**
     * 注册监听回调
     */
    public void registerVideoService(VideoServiceCallback videoServiceCallback) {
        this.videoServiceCallback = videoServiceCallback;
        // The isRegistered check keeps repeated registration away from EventBus.register, which
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 解除注册监听回调
     */
    public void unRegisterVideoService() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        // Action methods only post, so they work whether or not this object is registered.
        Command command = new Command();
        command.type = "Type_onResume";
        post(command);
    }

    /**
     * onPause
     */
    public void onPause() {
        Command command = new Command();
        command.type = "Type_onPause";
        post(command);
    }

    /**
     * onDestory
     */
    public void onDestory() {
        Command command = new Command();
        command.type = "Type_onDestory";
        post(command);
    }

    /**
     * 挂断
     */
    public void hangUp() {
        Command command = new Command();
        command.type = "Type_hangUp";
        post(command);
    }

    /**
     * 麦克风开关
     */
    public void microphoneMute() {
        Command command = new Command();
        command.type = "Type_MicrophoneMute";
        post(command);
    }

    /**
     * 扬声器开关
     */
    public void mute() {
        Command command = new Command();
        command.type = "Type_mute";
        post(command);
    }

    /**
     * 接收电话
     */
    public void receiveCall() {
        Command command = new Command();
        command.type = "Type_receiveCall";
        post(command);
    }

    /**
     * 前后置摄像头开关
     */
    public void switchCamera() {
        Command command = new Command();
        command.type = "Type_switchCamera";
        post(command);
    }

    /**
     * 切换本地和远端画面
     */
    public void switchLocalAndRemote() {
        Command command = new Command();
        command.type = "Type_switchLocalAndRemote";
        post(command);
    }

    /**
     * 切换为音频模式
     */
    public void switchToAudio() {
        Command command = new Command();
        command.type = "Type_switchToAudio";
        post(command);
    }

    /**
     * 切换为视频模式
     */
    public void switchToVideo() {
        Command command = new Command();
        command.type = "Type_switchToVideo";
        post(command);
    }

    /**
     * 打开摄像头
     */
    public void openCamera() {
        Command command = new Command();
        command.type = "Type_openCamera";
        post(command);
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        Command command = new Command();
        command.type = "Type_closeCamera";
        post(command);
    }

    /**
     * Delivery thread follows each subscriber's ThreadMode; onCommandMessage below uses MAIN.
     */
    private void post(Command command) {
        EventBus.getDefault().post(command);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessage(Command command) {
        // Commands without a type, or arriving before a callback is set, are dropped.
        if (command == null || command.type == null) {
            return;
        }
        if (videoServiceCallback == null) {
            return;
        }

        // Type strings must match the sender's exactly; unknown types fall through without effect.
        if (command.type.equals("Type_onCallEstablished")) {
            videoServiceCallback.onCallEstablished(command);
        } else if (command.type.equals("Type_onCalling")) {
            videoServiceCallback.onCalling(command);
        } else if (command.type.equals("Type_onFinish")) {
            videoServiceCallback.onFinish(command);
        } else if (command.type.equals("Type_onReceiveing")) {
            videoServiceCallback.onReceiveing(command);
        } else if (command.type.equals("Type_onUserJoined")) {
            videoServiceCallback.onUserJoined(command);
        } else if (command.type.equals("Type_onUserLevel")) {
            videoServiceCallback.onUserLevel(command);
        } else if (command.type.equals("Type_onVideoToAudio")) {
            videoServiceCallback.onVideoToAudio(command);
        } else if (command.type.equals("Type_onAudioToVideo")) {
            videoServiceCallback.onAudioToVideo(command);
        } else if (command.type.equals("Type_onAgreeAudioToVideo")) {
            videoServiceCallback.onAgreeAudioToVideo(command);
        } else if (command.type.equals("Type_onRemoteVideoOff")) {
            videoServiceCallback.onRemoteVideoOff(command);
        } else if (command.type.equals("Type_onRemoteVideoOn")) {
            videoServiceCallback.onRemoteVideoOn(command);
        } else if ("Type_onReceiveingTimeOut".equals(command.type)) {
            videoServiceCallback.onDidNotAnswer(command);
        }
    }

    /**
     * One method per status type handled in onCommandMessage, each receiving the whole Command.
     */
    public interface VideoServiceCallback {
        void onCallEstablished(Command command);
        void onCalling(Command command);
        void onFinish(Command command);
        void onReceiveing(Command command);
        void onUserJoined(Command command);
        void onUserLevel(Command command);
        void onVideoToAudio(Command command);
        void onAudioToVideo(Command command);
        void onAgreeAudioToVideo(Command command);
        void onRemoteVideoOff(Command command);
        void onRemoteVideoOn(Command command);
        void onDidNotAnswer(Command command);
    }
}
