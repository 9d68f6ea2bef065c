/*
 * Turns call-state callbacks into Command objects and posts them on the default EventBus. Each
 * method builds a new Command, sets type to its matching constant, copies isVideo into isVideoChat
 * and passes the command to post. Every method except onFinish also fills the remote account and
 * takes the local account from AVChatKit. The class holds no state, so any instance works and the
 * methods may be called in any order.
 */
package com.branodor.hospital.chat.video;

import com.branodor.hospital.base.utils.LogPlus;
import com.branodor.hospital.chat.nim.AVChatKit;

import org.greenrobot.eventbus.EventBus;

public class ServiceCommand {

    /**
     * This is the only method that sets channelid; isInComingCall stays at its default of false.
     */
    public void onCallAgree(String srcAccid, boolean isVideo, String channelid) {
        Command command = new Command();
        command.type = Command.Type_onCallAgree;
        command.remoteAccount = srcAccid;
        command.channelid = channelid;
        command.localAccount = AVChatKit.getAccount();
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * Leaves isInComingCall false and channelid null.
     */
    public void onUserJoined(String srcAccid, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onUserJoined;
        command.remoteAccount = srcAccid;
        command.localAccount = AVChatKit.getAccount();
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * event is passed through unchanged as command.event.
     */
    public void onUserLevel(String account, int event, boolean isVideo) {
        Command command = new Command();
        // This is the only command type whose event field gets set.
        command.type = Command.Type_onUserLevel;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.event = event;
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * Sets no accounts, so localAccount and remoteAccount stay null and subscribers receive only
     * the type and the video flag.
     */
    public void onFinish(boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onFinish;
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * Unlike the other methods, this one takes isInComingCall from the caller, so a single type
     * covers both call directions.
     */
    public void onCallEstablished(String account, boolean isVideo, boolean isInComingCall) {
        Command command = new Command();
        command.type = Command.Type_onCallEstablished;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = isInComingCall;
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * Sets isInComingCall false explicitly and uses Type_onCalling as the type.
     */
    public void onCallOuting(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onCalling;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = false;
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * This method and the two that follow set isInComingCall true.
     */
    public void onReceiveing(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onReceiveing;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onReceiveingHangUp(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onReceiveingHangUp;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onReceiveingTimeOut(String account, boolean isVideo) {
        // Logs with LogPlus.e before posting, using the same message text as onCallingTimeOut and
        // onRemoteVideoOff.
        LogPlus.e("超时监听的日志。。。。。。。。。。。onReceiveingTimeOut", "超时了：：：：：");
        Command command = new Command();
        command.type = Command.Type_onReceiveingTimeOut;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }
    public void onCallingTimeOut(String account, boolean isVideo) {
        LogPlus.e("超时监听的日志。。。。。。。。。。。onCallingTimeOut", "超时了：：：：：");
        Command command = new Command();
        command.type = Command.Type_onCallingTimeOut;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        // isInComingCall is set true here as well, so this command and the one from
        // onReceiveingTimeOut differ only in type.
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    /**
     * From here through onLocalCameraClose, each method sets isInComingCall true whatever the call
     * direction, and copies isVideo as given.
     */
    public void onVideoToAudio(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onVideoToAudio;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onAudioToVideo(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onAudioToVideo;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onAgreeVideoToAudio(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onAgreeVideoToAudio;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onAgreeAudioToVideo(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onAgreeAudioToVideo;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onRemoteVideoOff(String account, boolean isVideo) {
        // Logs before posting, with the same message text as the two timeout methods.
        LogPlus.e("超时监听的日志。。。。。。。。。。。onRemoteVideoOff", "超时了：：：：：");
        Command command = new Command();
        command.type = Command.Type_onRemoteVideoOff;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onRemoteVideoOn(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onRemoteVideoOn;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onLocalCameraOpen(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onLocalCameraOpen;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }

    public void onLocalCameraClose(String account, boolean isVideo) {
        Command command = new Command();
        command.type = Command.Type_onLocalCameraClose;
        command.remoteAccount = account;
        command.localAccount = AVChatKit.getAccount();
        command.isInComingCall = true;
        command.isVideoChat = isVideo;
        post(command);
    }


    /**
     * Every method ends here. EventBus.getDefault() is the process-wide bus, so each subscriber
     * registered for Command receives every post.
     */
    private void post(Command command){
        EventBus.getDefault().post(command);
    }
}
