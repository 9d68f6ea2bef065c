/*
 * Runs one audio or video call inside a background service. The static launchers outgoingCall and
 * incomingCall start it with intent extras. onStartCommand then builds a ServiceCommand and an
 * AVChatController, registers the SDK observers, parses the intent, and doInit either plays a
 * tone, opens the incoming call screen, or opens the outgoing screen and dials through the
 * handler. From then on, SDK events and EventBus messages (Command, IncomingMessage) drive the
 * call through the shared fields avChatData, remoteAccount and state, and most ServiceCommand
 * notifications are passed isVideoChat(). Hang-up paths clear the video_status preference and call
 * stopSelf, which leads to onDestroy unregistering the observers.
 */
package com.branodor.hospital.chat.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.other.BaseService;
import com.branodor.hospital.base.model.IncomingMessage;
import com.branodor.hospital.base.utils.L;
import com.branodor.hospital.base.utils.LogPlus;
import com.branodor.hospital.base.utils.PreferenceUtils;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.nim.common.log.LogUtil;
import com.branodor.hospital.chat.nim.controll.AVChatController;
import com.branodor.hospital.chat.nim.controll.AVChatSoundPlayer;
import com.branodor.hospital.chat.nim.module.AVChatControllerCallback;
import com.branodor.hospital.chat.nim.module.AVChatTimeoutObserver;
import com.branodor.hospital.chat.nim.module.SimpleAVChatStateObserver;
import com.branodor.hospital.chat.nim.receiver.PhoneCallStateObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatService extends BaseService {
    /**
     * Recreated on every onStartCommand; it receives the call-progress notifications.
     */
    private ServiceCommand serviceCommand;
    private AVChatController avChatController;
    public static final String TAG = "=============VC===========";
    private Context mContext;
    private String remoteAccount;
    /**
     * Current call data. It is filled from the broadcast intent, from a successful doCalling, or
     * re-read from the controller on hang-up. videoToAudio, audioToVideo and receiveAudioToVideo
     * read its chat id, so they need it non-null.
     */
    private AVChatData avChatData;
    /**
     * Holds an AVChatType value read from the intent or the call data. The switch methods and
     * handleCallControl change it, and isVideoChat() compares it with VIDEO.
     */
    private int state;
    private String displayName;

    private PreferenceUtils preferenceUtils;

    private String mUserRegisterNum;
    private String mDoctorName;
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String KEY_USER_REGISTER_NUM = "REGISTER_NUM";
    private boolean isInComingCall = false;
    /**
     * Set by parseIntent from KEY_SOURCE, falling back to -1 (FROM_UNKNOWN) when the extra is
     * absent. It selects which extras are read.
     */
    public int source = -1;
    public static final int FROM_UNKNOWN = -1;
    public static final int FROM_BROADCASTRECEIVER = 0;
    public static final int FROM_INTERNAL = 1;

    private static final String KEY_DOCTOR_NAME = "DOCTOR_NAME";

    /**
     * Starts the service for a call this side places. KEY_IN_CALLING is false, so parseIntent
     * treats it as outgoing, and the caller is expected to pass FROM_INTERNAL so the account,
     * register number, doctor name and call type are read back.
     */
    public static void outgoingCall(Context context, String account, String displayName, String register_num, int callTp, int source, String doctorName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, VideoChatService.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_USER_REGISTER_NUM, register_num);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, callTp);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_DOCTOR_NAME, doctorName);
        context.startService(intent);
    }

    /**
     * Starts the service for a call received from the remote side. Only the AVChatData (read back
     * with getSerializableExtra) carries the account and chat type, so source should be
     * FROM_BROADCASTRECEIVER for parseIntent to use it.
     */
    public static void incomingCall(Context context, AVChatData config, String displayName, int source) {
        Intent intent = new Intent();
        intent.setClass(context, VideoChatService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // init runs before parseIntent, so the controller is built with whatever avChatData the
        // service held before this intent; doInit later gives it the parsed data on the incoming
        // video path.
        init();
        parseIntent(intent);
        // Assigned after doInit returns, so the observers that write video_status depend on their
        // events arriving after onStartCommand has finished.
        preferenceUtils = PreferenceUtils.from("PREFERENCE_HYKD");
        return super.onStartCommand(intent, flags, startId);
    }

    public void videoToAudio() {
        // Sends control command 8, which the remote side handles in its own handleCallControl case
        // 8 by switching its state to audio. Local video is stopped only once the send succeeds.
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 8, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "videoSwitchAudio onSuccess");
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
                // The call is audio from here on, so isVideoChat() turns false.
                state = AVChatType.AUDIO.getValue();
                serviceCommand.onVideoToAudio(remoteAccount, isVideoChat());
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d(TAG, "videoSwitchAudio onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d(TAG, "videoSwitchAudio onException");
            }
        });
    }

    public void audioToVideo() {
        // Sends command 5, which makes the peer run receiveAudioToVideo. state is left unchanged
        // here; it turns to video only when the peer's command 6 reaches handleCallControl.
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 5, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "requestSwitchToVideo onSuccess");
                serviceCommand.onAudioToVideo(remoteAccount, isVideoChat());
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d(TAG, "requestSwitchToVideo onFailed"+i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d(TAG, "requestSwitchToVideo onException"+throwable);
            }
        });
    }

    /**
     * 被叫同意视频切换回调
     */
    public void receiveAudioToVideo() {
        // Sent as the reply to an incoming command 5, without asking the user.
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 6, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "receiveAudioToVideo onSuccess");
                state = AVChatType.VIDEO.getValue();
                serviceCommand.onAgreeAudioToVideo(remoteAccount, isVideoChat());
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d(TAG, "receiveAudioToVideo onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d(TAG, "receiveAudioToVideo onException");
            }
        });
    }

    private void parseIntent(Intent intent) {
        isInComingCall = intent.getBooleanExtra(KEY_IN_CALLING, false);
        displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
        source = intent.getIntExtra(KEY_SOURCE, -1);
        // Example: a start from incomingCall with source 0 takes state and remoteAccount from the
        // AVChatData. A start with source 1 takes them from KEY_CALL_TYPE (default -1) and
        // KEY_ACCOUNT. Any other source leaves both fields at their earlier values.
        switch (source) {
            case FROM_BROADCASTRECEIVER:
                // On this path the extra must be present, since getChatType is called on it right
                // away.
                avChatData = (AVChatData) intent.getSerializableExtra(KEY_CALL_CONFIG);
                state = avChatData.getChatType().getValue();
                remoteAccount = avChatData.getAccount();
                break;
             case FROM_INTERNAL:
                remoteAccount = intent.getStringExtra(KEY_ACCOUNT);
                mUserRegisterNum = intent.getStringExtra(KEY_USER_REGISTER_NUM);
                mDoctorName = intent.getStringExtra(KEY_DOCTOR_NAME);
                state = intent.getIntExtra(KEY_CALL_TYPE, -1);
                break;
            default:
                break;
        }
        doInit();
    }

    @Override
    public void onDestroy() {
        // serviceCommand is always set by then, because init creates it at the start of every
        // onStartCommand.
        serviceCommand.onFinish(isVideoChat());
        IncomingMessage message = new IncomingMessage();
        // Broadcasts an IncomingMessage of type 3 through eventPost when the call service goes
        // away.
        message.type = 3;
        eventPost(message);
        // Unregisters the same observer set that init registered.
        registerObserves(false);
        super.onDestroy();
    }

    private void init() {
        serviceCommand = new ServiceCommand();
        // A new controller replaces any earlier one on each start, so state kept in the old
        // controller, such as its time base, does not carry over.
        avChatController = new AVChatController(this, avChatData);
        registerObserves(true);
    }

    /**
     * Audio calls only play a tone here. Incoming video acts only for a broadcast start, and
     * outgoing video opens the call screen via callOut and dials through handler.
     */
    private void doInit() {
        // Any state other than AUDIO falls into the video branch. For example, an internal start
        // with no KEY_CALL_TYPE gives -1 and is dialled as video.
        if (state == AVChatType.AUDIO.getValue()) {
            if (isInComingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            }
        } else {
            if (isInComingCall) {
                // An incoming video call started from any other source does nothing here.
                if (source == FROM_BROADCASTRECEIVER) {
                    avChatController.setAvChatData(avChatData);
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                    serviceCommand.onReceiveing(remoteAccount, true);
                    VideoChatActivity.callIn(getApplication(), remoteAccount, displayName);
                }
            } else {
                VideoChatActivity.callOut(getApplication(), remoteAccount, displayName, mUserRegisterNum);
                // Dialling is posted to the handler instead of called directly, so callPhone runs
                // on a later turn of the looper, after doInit and onStartCommand have returned.
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void callPhone() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        serviceCommand.onCallOuting(remoteAccount, true);
        // The call is always placed as VIDEO, whatever state holds. On success the returned data
        // becomes avChatData, so later chat-id checks match this call.
        avChatController.doCalling(remoteAccount, AVChatType.VIDEO, new AVChatControllerCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                avChatData = data;
                avChatController.setAvChatData(avChatData);
                // A missing camera permission does not end the call; it only shows a toast and
                // leaves canSwitchCamera false.
                if (!PermissionUtils.isGranted(BASIC_PERMISSIONS)) {
                    ToastUtils.showShort("没有相机权限");
                } else {
                    canSwitchCamera = true;
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.showShort("呼叫失败:" + errorMsg);
                // A failed dial ends the service, and onDestroy then unregisters the observers.
                stopSelf();
            }
        });
    }

    private void registerObserves(boolean register) {
        // Called with the same boolean for every observer, so registration and removal stay
        // paired. onStartCommand registers again on each start.
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        // Uses isInComingCall as it stands at call time. Because init runs before parseIntent,
        // that is the value from the previous start, or false on the first one.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, isInComingCall);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the service. Every message, whatever its what value, dials through callPhone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            callPhone();
        }
    };
    /**
     * 音视频通话建立过程监听：
     * - 连接服务器结果事件
     * - 其他用户加入房间
     * - 其他用户离开房间
     * - 通话建立
     * - 收到视频数据监听
     * - 录制监听
     * - 硬件和网络条件监听
     */
    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onAVRecordingCompletion(String account, String filePath) {

            // Shows the saved path only when both the account and a non-empty path are given;
            // otherwise it falls back to a generic toast.
            if (account != null && filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音视频录制已结束, 账号：" + account + " 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {

            if (filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音频录制已结束, 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            // Returning true for every frame passes audio through unchanged.
            return true;
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return true;
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            L.i("SimpleAVChatStateObserver.class", "audioFile --------> " + audioFile + " videoFile -> " + videoFile);
            // The channel-join result code is only reported as a toast; see
            // handleWithConnectServerResult.
            handleWithConnectServerResult(code);
        }

        @Override
        public void onUserJoined(String account) {
            L.i("SimpleAVChatStateObserver.class", "onUserJoin -------> " + account);
            serviceCommand.onUserJoined(account, isVideoChat());
        }

        @Override
        public void onUserLeave(String account, int event) {
            L.e("SimpleAVChatStateObserver.class", "onUserLeave --------> " + account + "   event：" + event);
            // Clears video_status before hanging up with type 2, as in every path that ends a
            // connected call.
            preferenceUtils.putBoolean("video_status", false).apply();
            manualHangUp(2);
            serviceCommand.onUserLevel(account, event, isVideoChat());
        }

        @Override
        public void onCallEstablished() {
            L.e("SimpleAVChatStateObserver.class", "onCallEstablished");
            preferenceUtils.putBoolean("video_status", true).apply();
            // Once connected, the timeout observer is removed so the ring timeout can no longer
            // hang up a live call.
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, isInComingCall);
            // The time base is set only on the first establishment, so a second callback keeps the
            // original start time.
            if (avChatController.getTimeBase() == 0) {
                avChatController.setTimeBase(SystemClock.elapsedRealtime());
            }
            serviceCommand.onCallEstablished(remoteAccount, isVideoChat(), isInComingCall);
            isCallEstablished = true;
        }

    };
    /**
     * 通话过程中，收到对方挂断电话
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // Re-reads the data from the controller so the chat-id check uses the call the
            // controller is handling. A hang-up for any other chat id is ignored.
            avChatData = avChatController.getAvChatData();
            LogPlus.e("异常挂断", "异常挂断");
            if (avChatData != null && avChatData.getChatId() == avChatHangUpInfo.getChatId()) {
                serviceCommand.onCallingTimeOut(remoteAccount, isVideoChat());
                hangUpByOther(2);
            }
        }
    };
    /**
     * 监听对方接听或拒绝
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // 判断是否是自己的请求
            AVChatData avChatData = avChatController.getAvChatData();

            if (avChatData != null && avChatData.getChatId() == ackInfo.getChatId()) {
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    L.e("CALLEE_ACK_BUSY");
                    // Busy and reject pass different codes to hangUpByOther. Code 6 is turned into
                    // a plain hangUp(2) there, while code 5 goes to the controller's onHangUp.
                    hangUpByOther(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    L.e("CALLEE_ACK_REJECT");
                    hangUpByOther(5);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    L.e("CALLEE_ACK_AGREE");
                    AVChatSoundPlayer.instance().stop();
                    // Marks the call as established on both the controller and this service as
                    // soon as the callee agrees, before onCallEstablished arrives.
                    avChatController.isCallEstablish.set(true);
                    isCallEstablished = true;
                    serviceCommand.onCallAgree(remoteAccount, isVideoChat(), ackInfo.getChatId() + "");
                }
            }
        }
    };

    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // Fires only while the timeout observer is still registered, which means before
            // onCallEstablished runs.
            serviceCommand.onReceiveingTimeOut(remoteAccount, isVideoChat());
            //超时
            preferenceUtils.putBoolean("video_status", false).apply();
            manualHangUp(19);
        }
    };

    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleCallControl(netCallControlNotification);
        }
    };
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(final AVChatOnlineAckEvent avChatOnlineAckEvent) {
            // Checks against the field avChatData, so this has effect only after it is set by the
            // intent or by a successful doCalling.
            if (avChatData != null && avChatData.getChatId() == avChatOnlineAckEvent.getChatId()) {
                AVChatSoundPlayer.instance().stop();
                String client = null;
                // The client-type code is turned into a name only for the toast. An unlisted code
                // shows no toast, but the service still stops.
                switch (avChatOnlineAckEvent.getClientType()) {
                    case 1:
                        client = "Android";
                        break;
                    case 2:
                        client = "iOS";
                        break;
                    case 4:
                        client = "Windows";
                        break;
                    case 16:
                        client = "Web";
                        break;
                    case 64:
                        client = "Mac";
                        break;
                    default:
                        break;
                }
                if (client != null) {
                    String option = avChatOnlineAckEvent.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" : "拒绝！";
                    ToastUtils.showShort("通话已在" + client + "端被" + option);
                }
                stopSelf();
            }
        }
    };

    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // Uses the same code 6 as a busy callee, so it ends as a plain hangUp(2).
            hangUpByOther(6);
        }
    };

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Acts only when the SDK reports it won't log in again automatically: it stops the
            // ringer, logs out through the kit options and ends the service.
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();
                AVChatKit.getAvChatOptions().logout(BaseApp.getInstance());
                stopSelf();
            }
        }
    };

    /**
     * Becomes true after a successful dial with camera permission, or after a successful receive.
     */
    private boolean canSwitchCamera = false;

    /**
     * 通话过程中处理音视频切换
     */
    private void handleCallControl(AVChatControlEvent netCallControlNotification) {
        // 判断是否是自己的请求
        if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId()) {
            return;
        }

        // Example: a peer that calls audioToVideo sends 5. This side answers through
        // receiveAudioToVideo with 6, and the peer lands in case 6, so both sides end with state
        // VIDEO.
        switch (netCallControlNotification.getControlCommand()) {
            case 3:
                serviceCommand.onRemoteVideoOn(remoteAccount, isVideoChat());
                break;
            case 4:
                serviceCommand.onRemoteVideoOff(remoteAccount, isVideoChat());
                break;
            case 5:
                receiveAudioToVideo();
                break;
            // Command 6 is the answer receiveAudioToVideo sends. Here, as when this side sends it,
            // state becomes video, so isVideoChat() turns true.
            case 6:
                state = AVChatType.VIDEO.getValue();
                serviceCommand.onAgreeAudioToVideo(remoteAccount, isVideoChat());
                break;
            case 7:
                // Command 7 only shows a toast; state stays as it was.
                ToastUtils.showShort("对方不同意音频切换成视频");
                break;
            // Command 8 is the one videoToAudio sends; the call is audio from here on.
            case 8:
                state = AVChatType.AUDIO.getValue();
                serviceCommand.onVideoToAudio(remoteAccount, isVideoChat());
                break;
            default:
                break;
        }
    }

    /**
     * Set on CALLEE_ACK_AGREE and in onCallEstablished.
     */
    private boolean isCallEstablished = false;

    protected void handleWithConnectServerResult(int res) {
        L.i(TAG, "result code->" + res);
        // Only 200 counts as success. For example, 417 shows the channel toast, and any unlisted
        // code shows the generic error toast; no branch here hangs up.
        if (res == 200) {
            L.i(TAG, "onConnectServer success");
        } else if (res == 101) {
            ToastUtils.showShort("连接超时:19");
        } else if (res == 401) {
            ToastUtils.showShort("验证失败:10");
        } else if (res == 417) {
            ToastUtils.showShort("无效的channelId:14");
        } else {
            ToastUtils.showShort("连接服务器错误，直接退出:10");
        }
    }

    /**
     * Hangs up from this side with the given type, clears video_status, then stops the service.
     * Callers pass 2 for a user hang-up or a remote leave, and 19 for a timeout.
     */
    private void manualHangUp(int type) {
        avChatController.hangUp(type);
        preferenceUtils.putBoolean("video_status",
                false).apply();
        stopSelf();
    }

    /**
     * Ends a call closed by the remote side or by the environment. Besides clearing video_status
     * and stopping, it posts a message to FloatingService.
     */
    private void hangUpByOther(int exitCode) {
        preferenceUtils.putBoolean("video_status",
                false).apply();
        // 对方忙线时按普通挂断处理
        if (exitCode == 6) {
            avChatController.hangUp(2);
        } else {
            avChatController.onHangUp(exitCode);
        }
        postIntentMessage(null, FloatingService.class);
        stopSelf();
    }

    /**
     * True from the start of doReceive until its callback reports success or failure.
     */
    boolean isInReceiveing = false;
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Set when Type_onPause stops the preview, so Type_onResume resumes video only after a pause.
     */
    boolean hasOnPause = false;

    private boolean isVideoChat() {
        return state == AVChatType.VIDEO.getValue();
    }

    /**
     * chatData must be non-null, and remoteAccount is reset from it. The call is always answered
     * as video, and canSwitchCamera becomes true only on success.
     */
    private void doReceive(AVChatData chatData) {
        isInReceiveing = true;
        avChatData = chatData;
        avChatController.setAvChatData(avChatData);
        remoteAccount = avChatData.getAccount();
        // Answered as VIDEO; a failed answer ends the service.
        avChatController.receive(AVChatType.VIDEO, new AVChatControllerCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                isInReceiveing = false;
                canSwitchCamera = true;
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                isInReceiveing = false;
                stopSelf();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInComeingMessage(IncomingMessage message) {
        if (message != null) {
            // Only type 2 is handled. The app's stored incoming message is cleared, and the top
            // activity opens the audio-to-video screen for remoteAccount with the message time.
            if (message.type == 2) {
                BaseApp.getInstance().setCurrentIncomMessage(null);
                VideoChatActivity.callInAudioToVideo(ActivityUtils.getTopActivity(), remoteAccount, message.time);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessage(Command command) {
        // Commands are matched by their exact type string; a null command, a null type or an
        // unknown string does nothing.
        if (command == null || command.type == null) {
            return;
        }
        if ("Type_onResume".equals(command.type)) {
            if (hasOnPause) {
                avChatController.resumeVideo();
                hasOnPause = false;
            }
        } else if ("Type_onPause".equals(command.type)) {
            // Pausing only stops the local video preview while the call goes on; Type_onResume
            // starts it again.
            hasOnPause = true;
            AVChatManager.getInstance().stopVideoPreview();
        } else if ("Type_hangUp".equals(command.type)) {
            manualHangUp(2);
        } else if ("Type_receiveCall".equals(command.type)) {
            // Uses the avChatData parsed from the broadcast intent, so this needs an incoming
            // start; doReceive dereferences it.
            doReceive(avChatData);
        } else if ("Type_mute".equals(command.type)) {
            boolean allRemoteAudioMuted = AVChatManager.getInstance().isAllRemoteAudioMuted();
            // Reads the current mute flag and sets its opposite, so each Type_mute toggles remote
            // audio. Type_MicrophoneMute toggles the microphone the same way.
            AVChatManager.getInstance().muteAllRemoteAudio(!allRemoteAudioMuted);
        } else if ("Type_MicrophoneMute".equals(command.type)) {
            boolean microphoneMute = AVChatManager.getInstance().isMicrophoneMute();
            AVChatManager.getInstance().setMicrophoneMute(!microphoneMute);
        } else if ("Type_switchCamera".equals(command.type)) {
            avChatController.switchCamera();
        } else if ("Type_closeCamera".equals(command.type)) {
            // Closing and opening the camera mute and unmute the local video stream; the call
            // itself stays up.
            AVChatManager.getInstance().muteLocalVideo(true);
        } else if ("Type_openCamera".equals(command.type)) {
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }
}
