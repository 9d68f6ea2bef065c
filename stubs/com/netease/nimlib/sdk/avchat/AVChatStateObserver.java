/*
 * Stand-in for the NIM AVChat SDK's AVChatStateObserver (served by no registry here): the call
 * events; the in-memory server sends onJoinedChannel, onUserJoined, onUserLeave and
 * onCallEstablished.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Receives the call events that AVChatManager posts through NIMClient.post: onJoinedChannel with
 * result 200, the current chat id in decimal as the channel, a null account and 0 elapsed;
 * onUserJoined followed at once by onCallEstablished; and onUserLeave with event 0 when AVChatPeer
 * leaves.
 */
public interface AVChatStateObserver {
    void onTakeSnapshotResult(String account, boolean success, String file);
    void onAVRecordingCompletion(String account, String filePath);
    void onAudioRecordingCompletion(String filePath);
    void onLowStorageSpaceWarning(long availableSize);
    void onAudioMixingEvent(int event);
    void onAudioEffectPlayEvent(int effectId, int event);
    void onAudioMixingProgressUpdated(long currentPos, long totalPos);
    void onAudioEffectPreload(int effectId, int error);
    void onAudioDeviceChanged(int outputDevice, Set<Integer> availableOutputDevices, boolean devicesChange);
    void onPublishVideoResult(int resultCode);
    void onUnpublishVideoResult(int resultCode);
    void onSubscribeVideoResult(String account, int resultCode, int videoType);
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);
    boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] additionalVideoFrames, VideoFilterParameter videoFilterParameter);
    boolean onAudioFrameFilter(AVChatAudioFrame frame);
    void onUnsubscribeVideoResult(String account, int resultCode, int videoType);
    void onRemotePublishVideo(String account, int[] videoTypes);
    void onRemoteUnpublishVideo(String account);
    void onUnsubscribeAudioResult(int resultCode);
    void onSubscribeAudioResult(int resultCode);
    void onJoinedChannel(int resultCode, String channelName, String account, int elapsed);
    void onUserJoined(String account);
    void onUserLeave(String account, int event);
    void onLeaveChannel();
    void onProtocolIncompatible(int status);
    void onDisconnectServer(int event);
    void onNetworkQuality(String account, int netStatus, AVChatNetworkStats avChatNetworkStats);
    void onCallEstablished();
    void onDeviceEvent(int code, String desc);
    void onConnectionTypeChanged(int netType);
    void onSessionStats(AVChatSessionStats sessionStats);
    void onReportSpeaker(Map<String, Integer> map, int mixedAudioVolume);
    void onFirstVideoFrameAvailable(String account);
    void onLiveEvent(int event);
    void onFirstVideoFrameRendered(String account);
    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);
    void onVideoFpsReported(String account, int fps);
    void onAVRecordingStart(String account,String absoluteFile);
    void onAudioRecordingStart(String account);
}
