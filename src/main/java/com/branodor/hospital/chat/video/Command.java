/*
 * Carries one call event or call action as a plain object, with type holding one of the Type_
 * string constants and the other public fields describing the call. ServiceCommand fills these
 * objects and posts them on the default EventBus, so subscribers tell commands apart by comparing
 * type with these constants. toString prints every field for logging.
 */
package com.branodor.hospital.chat.video;

/**
 * The value of each constant is the same as its name, so a type string seen in a log maps straight
 * back to its constant.
 */
public class Command {
    //************************ type
    /**
     * 接通消息
     */
    public static final String Type_onCallEstablished = "Type_onCallEstablished";
    /**
     * 呼入消息
     */
    public static final String Type_onReceiveing = "Type_onReceiveing";
    /**
     * 呼入超时未接听消息
     */
    public static final String Type_onReceiveingTimeOut = "Type_onReceiveingTimeOut";
    /**
     * 呼入对方挂机消息
     */
    public static final String Type_onReceiveingHangUp = "Type_onReceiveingHangUp";

    /**
     * Set by ServiceCommand.onCallOuting, whose method name differs from this constant's name.
     */
    public static final String Type_onCalling = "Type_onCalling";
    /**
     * 呼叫超时，包括对方在接听之前挂断，不接
     */
    public static final String Type_onCallingTimeOut = "Type_onCallingTimeOut";
    public static final String Type_onAudioToVideo = "Type_onAudioToVideo";
    public static final String Type_onVideoToAudio = "Type_onVideoToAudio";
    public static final String Type_onAgreeVideoToAudio = "Type_onAgreeVideoToAudio";
    public static final String Type_onAgreeAudioToVideo = "Type_onAgreeAudioToVideo";

    public static final String Type_onCallAgree = "Type_onCallAgree";
    public static final String Type_onUserJoined = "Type_onUserJoined";
    public static final String Type_onUserLevel = "Type_onUserLevel";
    public static final String Type_onRemoteVideoOff = "Type_onRemoteVideoOff";
    public static final String Type_onRemoteVideoOn = "Type_onRemoteVideoOn";
    public static final String Type_onLocalCameraOpen = "Type_onLocalCameraOpen";
    public static final String Type_onLocalCameraClose = "Type_onLocalCameraClose";
    public static final String Type_onFinish = "Type_onFinish";

    /**
     * ServiceCommand sets none of the constants from here to the end of the list.
     */
    public static final String Type_hangUp = "Type_hangUp";
    public static final String Type_mute = "Type_mute";
    public static final String Type_MicrophoneMute = "Type_MicrophoneMute";
    public static final String Type_closeCamera = "Type_closeCamera";
    public static final String Type_switchLocalAndRemote = "Type_switchLocalAndRemote";
    public static final String Type_switchCamera = "Type_switchCamera";
    public static final String Type_switchToAudio = "Type_switchToAudio";
    public static final String Type_switchToVideo = "Type_switchToVideo";
    public static final String Type_onPause = "Type_onPause";
    public static final String Type_onResume = "Type_onResume";
    public static final String Type_onDestory = "Type_onDestory";

    public static final String Type_openCamera = "Type_openCamera";
    public static final String Type_receiveCall = "Type_receiveCall";


    public String type;
    public String localAccount;
    public String remoteAccount;
    /**
     * Only ServiceCommand.onCallAgree fills this field; every other command leaves it null.
     */
    public String channelid;
    /**
     * ServiceCommand sets this field false in onCallOuting, copies the caller's value in
     * onCallEstablished, leaves the default false in onCallAgree, onUserJoined, onUserLevel and
     * onFinish, and sets it true everywhere else.
     */
    public boolean isInComingCall;
    /**
     * Only ServiceCommand.onUserLevel sets this field, so every other command carries 0.
     */
    public int event;
    /**
     * Defaults to true, but every ServiceCommand method overwrites it with its isVideo argument.
     */
    public boolean isVideoChat = true;

    @Override
    public String toString() {
        return "Command{" +
                "type='" + type + '\'' +
                ", localAccount='" + localAccount + '\'' +
                ", remoteAccount='" + remoteAccount + '\'' +
                ", channelid='" + channelid + '\'' +
                ", isInComingCall=" + isInComingCall +
                ", event=" + event +
                ", isVideoChat=" + isVideoChat +
                '}';
    }
}
