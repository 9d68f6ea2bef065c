/*
 * Gives the SDK's AVChatStateObserver a default implementation, so a caller can subclass it and
 * override only the events it needs. Each callback either writes one log line holding TAG and its
 * own method name, or has an empty body; the three frame filters return false. No argument is ever
 * read, so result codes, accounts and paths reach the log only if a subclass logs them. The class
 * keeps no state beyond TAG, so instances need no setup and the order of callbacks does not matter
 * here.
 */
package com.branodor.hospital.chat.nim.module;

import com.branodor.hospital.base.utils.LogPlus;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

public class SimpleAVChatStateObserver implements AVChatStateObserver {
    /**
     * The ".class" suffix is part of the literal tag. Every log call here uses it, and because it
     * is public, subclasses can log under the same tag.
     */
    public final static String TAG = "SimpleAVChatStateObserver.class";

    /*
     * 截图结果
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // Only the event name is logged; success and file are dropped, so a failed snapshot looks
        // the same as a successful one in the log.
        LogPlus.e(TAG,"onTakeSnapshotResult --------> ");
    }

    /*
     * 通话录制状态改变通知
     */
    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
        LogPlus.e(TAG,"onAVRecordingCompletion --------> ");
    }

    /*
     * 音频录制状态改变通知
     */
    @Override
    public void onAudioRecordingCompletion(String filePath) {
        LogPlus.e(TAG,"onAudioRecordingCompletion --------> ");
    }

    /*
     * 录制过程中的磁盘空间警告
     */
    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
        // availableSize is neither checked nor logged, so nothing here stops a recording when
        // space runs low.
        LogPlus.e(TAG,"onLowStorageSpaceWarning --------> ");
    }

    /*
     * 音频混合状态改变通知
     */
    @Override
    public void onAudioMixingEvent(int event) {
        LogPlus.e(TAG,"onAudioMixingEvent --------> ");
    }

    /*
     * 音效播放事件通知
     */
    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
        LogPlus.e(TAG,"onAudioEffectPlayEvent --------> ");
    }

    /*
     * 混音当前的播放进度
     */
    @Override
    public void onAudioMixingProgressUpdated(long currentPos, long totalPos) {
        LogPlus.e(TAG,"onAudioMixingProgressUpdated --------> ");
    }

    /*
     * 通知预加载结果
     */
    @Override
    public void onAudioEffectPreload(int effectId, int error) {
        LogPlus.e(TAG,"onAudioEffectPreload --------> ");
    }

    /**
     * 音频输出设备变化通知
     *
     * @param outputDevice 音频输出设备
     * @param availableOutputDevices 可用的音频输出设备列表
     * @param devicesChange 是否为连接到新的可用的设备 true 连接到新的外接设备;
     *                      false 表示有可用的外接设备断开连接, 或则有外接设备插入但不可用
     */
    @Override
    public void onAudioDeviceChanged(int outputDevice, Set<Integer> availableOutputDevices, boolean devicesChange) {

    }

    /**
     * 开启视频的结果通知
     *
     * @param resultCode code说明 = 200:开启视频成功;
     *                            其他:开启视频失败,报警错误码,关闭视频
     */
    @Override
    public void onPublishVideoResult(int resultCode) {
        // resultCode is not compared with 200, so a failed publish is logged like a successful one
        // and video is not closed here.
        LogPlus.e(TAG,"onPublishVideoResult --------> ");
    }

    /**
     * 关闭视频的结果通知
     *
     * @param resultCode code说明 = 200:关闭视频成功;
     *                            其他:关闭视频提示失败
     */
    @Override
    public void onUnpublishVideoResult(int resultCode) {

        LogPlus.e(TAG,"onUnpublishVideoResult --------> ");
    }

    /**
     * 订阅对方视频流的结果通知
     *
     * @param account 成员帐号
     * @param resultCode code说明 = 200:订阅成功;
     *                            其他:订阅失败
     * @param videoType 视频类型;
     */
    @Override
    public void onSubscribeVideoResult(String account, int resultCode, int videoType) {

        // account, resultCode and videoType are all dropped; only the event marker is logged.
        LogPlus.e(TAG,"onSubscribeVideoResult --------> ");
    }

    /**
     * Returns false without reading frame or maybeDualInput, leaving the frame as received.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    /**
     * Same for the nrtc overload: the main frame, the additional frames and the filter parameter
     * are not touched.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] additionalVideoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    /**
     * Audio counterpart of the filters above; the frame is not read or changed.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    /**
     * 取消订阅对方视频流的结果通知
     *
     * @param account 成员帐号
     * @param resultCode code说明 = 200:取消订阅成功;
     *                            其他:取消订阅失败
     * @param videoType 视频类型;
     */
    @Override
    public void onUnsubscribeVideoResult(String account, int resultCode, int videoType) {

        LogPlus.e(TAG,"onUnsubscribeVideoResult --------> ");
    }

    /**
     * 接收对方发布的视频流
     *
     * @param account 成员帐号
     * @param videoTypes 视频类型;
     */
    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

        // The videoTypes array is not read, so the log does not show which streams the peer
        // published.
        LogPlus.e(TAG,"onRemotePublishVideo --------> ");
    }

    /**
     * 对方取消视频的通知
     *
     * @param account 成员帐号
     */
    @Override
    public void onRemoteUnpublishVideo(String account) {

        LogPlus.e(TAG,"onRemoteUnpublishVideo --------> ");
    }

    /**
     * 取消对方的音频流的通知
     *
     * @param resultCode code说明 = 200:取消成功;
     *                            其他:取消失败
     */
    @Override
    public void onUnsubscribeAudioResult(int resultCode) {

        // As with the other subscribe and unsubscribe results, a non-200 code gets no separate
        // handling here.
        LogPlus.e(TAG,"onUnsubscribeAudioResult --------> ");
    }

    /**
     * 订阅对方的音频流的通知的通知
     *
     * @param resultCode code说明 = 200:获取音频流 成功;
     *                            其他:获取音频流 失败
     */
    @Override
    public void onSubscribeAudioResult(int resultCode) {

        LogPlus.e(TAG,"onSubscribeAudioResult --------> ");
    }

    /**
     * 返回加入房间结果
     */
    @Override
    public void onJoinedChannel(int resultCode, String channelName, String account, int elapsed) {

        // resultCode, channelName, account and elapsed are all dropped, so a failed join cannot be
        // told apart from a successful one in this log.
        LogPlus.e(TAG,"onJoinedChannel --------> ");
    }

    /**
     * 某个用户加入房间的通知
     *
     * @param account 成员帐号
     */
    @Override
    public void onUserJoined(String account) {

        // account is not logged, so in a multi-party call the log does not say who joined.
        LogPlus.e(TAG,"onUserJoined --------> ");
    }

    /**
     * 某个用户离开房间的通知
     *
     * @param account 成员帐号
     */
    @Override
    public void onUserLeave(String account, int event) {

        // Neither account nor the leave event type is logged.
        LogPlus.e(TAG,"onUserLeave --------> ");
    }

    /**
     * 自己离开房间的通知
     *
     */
    @Override
    public void onLeaveChannel() {

        LogPlus.e(TAG,"onLeaveChannel --------> ");
    }

    /*
     * 协议不兼容
     */
    @Override
    public void onProtocolIncompatible(int status) {
        // status is not logged, so the log shows that an incompatibility happened but not which
        // kind.
        LogPlus.e(TAG,"onProtocolIncompatible --------> ");
    }

    /**
     * 与服务器连接断开的回调
     *
     * @param event 断开类型
     */
    @Override
    public void onDisconnectServer(int event) {
        // The disconnect event type is dropped, so different disconnect causes leave identical log
        // lines.
        LogPlus.e(TAG,"onDisconnectServer --------> ");
    }

    /**
     * 网络状况回调
     *
     * @param netStatus 0-未测试;
     *                  1-状况很好;
     *                  2-状况好;
     *                  3-状况一般;
     *                  4-状况差;
     *                  5-状况很差;
     *                  6-完全不能够通话;
     */
    @Override
    public void onNetworkQuality(String account, int netStatus, AVChatNetworkStats avChatNetworkStats) {
        // netStatus and the stats object are ignored; even status 6 gets no handling here.
        LogPlus.e(TAG,"onNetworkQuality --------> ");
    }

    @Override
    public void onCallEstablished() {
        LogPlus.e(TAG,"onCallEstablished --------> ");
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        // code and desc are dropped, so device errors cannot be told apart from this log.
        LogPlus.e(TAG,"onDeviceEvent --------> ");
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        // netType is not logged; a subclass must override to see the new connection type.
        LogPlus.e(TAG,"onConnectionTypeChanged --------> ");
    }

    /*
     * 音视频统计数据
     */
    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    /**
     * 通知发言者的信息时，该函数被触发。
     *
     * @param map 有人说话的集合
     * @param mixedAudioVolume 混音后的音量
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> map, int mixedAudioVolume) {
    }

    /**
     * 首次视频帧解码成功回调
     */
    @Override
    public void onFirstVideoFrameAvailable(String account) {
        LogPlus.e(TAG,"onFirstVideoFrameAvailable --------> ");
    }


    @Override
    public void onLiveEvent(int event) {
        // The event value is ignored; only the marker is written.
        LogPlus.e(TAG,"onLiveEvent --------> ");
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        LogPlus.e(TAG,"onFirstVideoFrameRendered --------> ");
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        // width, height and rotate are not logged, so a resolution change shows up only as a
        // marker.
        LogPlus.e(TAG,"onVideoFrameResolutionChanged --------> ");
    }

    //视频帧率回调
    @Override
    public void onVideoFpsReported(String account, int fps) {
        // fps is not logged, so frame-rate drops are not visible in this log.
        LogPlus.e(TAG,"onVideoFpsReported --------> ");
    }

    /*
     * 录制开始时的通知
     */
    @Override
    public void onAVRecordingStart(String account,String absoluteFile) {
    }

    /**
     * Like onAVRecordingStart, onSessionStats, onReportSpeaker and onAudioDeviceChanged, this has
     * an empty body, so these events leave no log trace unless a subclass overrides them.
     */
    @Override
    public void onAudioRecordingStart(String account) {
    }

}
