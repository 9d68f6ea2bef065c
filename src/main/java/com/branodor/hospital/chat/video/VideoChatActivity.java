/*
 * Runs the video call screen. The static launchers pack the call type, peer account and optional
 * extras into an Intent. buildUiView reads them back to pick the outgoing, incoming or
 * audio-to-video layout. onCreate registers a VideoServiceApi whose callbacks update the view and
 * the shared state field, while the view's button callbacks send commands to that same service.
 * state decides what back and home do: during a live call the screen moves to FloatingService as
 * an overlay, and otherwise the call is hung up and the activity closes.
 */
package com.branodor.hospital.chat.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.base.base.activity.BaseActivity;
import com.branodor.hospital.base.model.IncomingMessage;
import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.utils.LogPlus;
import com.branodor.hospital.base.widget.dialog.MessageTipDialog;
import com.netease.nimlib.sdk.avchat.AVChatManager;

public class VideoChatActivity extends BaseActivity<VideoChatView, VideoChatPresenter> {


    /**
     * The single presenter instance, returned by getPresenterArray so the base activity can manage
     * it.
     */
    private VideoChatPresenter presenter = new VideoChatPresenter();

    @Override
    protected VideoChatPresenter[] getPresenterArray() {
        return new VideoChatPresenter[]{presenter};
    }

    private VideoChatUiView chatView;

    /**
     * Overwritten in buildUiView from the launching intent, where an intent without a CallType
     * extra yields -1.
     */
    private int callType = CallType_Callout;

    private String account;
    private String mUserRegisterNum;
    private String displayname;

    /**
     * Holds one of the State_ constants and stays 0 until a layout or a service callback sets it.
     * onKeyDown branches on it.
     */
    private int state;

    //通话状态
    public static final int State_Calling = 1;
    public static final int State_Receiving = 2;
    public static final int State_Phoneing = 3;
    public static final int State_Finished = 4;

    /**
     * Kept so onActivityResult can still start FloatingService with this message after the user
     * returns from the overlay permission screen.
     */
    private IncomingMessage mIncomingMessage;

    public static final String CallType = "CallType";
    public static final int CallType_Callout = 2;
    public static final int CallType_CallIn = 1;
    public static final int CallType_AudioToVideo = 3;

    /**
     * Only this launcher passes a register number, which is used only in the log when the call
     * goes unanswered. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void callOut(Context context, String account, String displayname, String registerNum) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra(CallType, CallType_Callout);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AccountType, account);
        intent.putExtra(DisplayNameType, displayname);
        intent.putExtra(RegisterNum, registerNum);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in ringing mode for an incoming call, with no register number.
     */
    public static void callIn(Context context, String account, String displayname) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra(CallType, CallType_CallIn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AccountType, account);
        intent.putExtra(DisplayNameType, displayname);
        context.startActivity(intent);
    }

    /**
     * Used when a running audio call switches to video. It passes the elapsed time so the
     * on-screen timer continues, but passes no display name.
     */
    public static void callInAudioToVideo(Context context, String account, long time) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra(CallType, CallType_AudioToVideo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AccountType, account);
        intent.putExtra(TimeType, time);
        context.startActivity(intent);
    }

    /**
     * Intent extra keys shared by the launchers above and the reads in buildUiView.
     */
    public static final String AccountType = "AccountType";

    public static final String TimeType = "TimeType";
    public static final String DisplayNameType = "DisplayNameType";
    public static final String RegisterNum = "RegisterNumber";

    /**
     * Tracks the local camera, which starts on. onCameraClose flips it on each press and picks
     * open or close from its current value.
     */
    private boolean cameraState = true;

    @Override
    protected IBaseUiView buildUiView() {
        // The callbacks below all act through mVideoServiceApi, which is created only in onCreate.
        chatView = new VideoChatUiView(this);
        chatView.setChatCallback(new VideoChatUiView.VideoChatCallback() {
            @Override
            public void onHangUp() {
                mVideoServiceApi.hangUp();
            }

            @Override
            public void onControlLeft() {
                mVideoServiceApi.microphoneMute();
                // The button first toggles through the service. The view then shows the flag read
                // back from the SDK, so display and real state agree.
                boolean microphoneMute = AVChatManager.getInstance().isMicrophoneMute();
                chatView.setMute(microphoneMute);
            }

            @Override
            public void onControllRight() {
                mVideoServiceApi.mute();
                // Reads the SDK's all-remote-audio flag after the toggle, rather than inverting a
                // local copy.
                boolean allRemoteAudioMuted = AVChatManager.getInstance().isAllRemoteAudioMuted();
                chatView.setMicrophoneMute(allRemoteAudioMuted);
            }

            @Override
            public void onSmallWindowClick() {
                changeToAudioWindow();
            }

            @Override
            public void onCameraSwitch() {
                mVideoServiceApi.switchCamera();
            }

            @Override
            public void onSurfaceSwitch() {
                mVideoServiceApi.switchLocalAndRemote();
            }

            @Override
            public void onReceived() {
                mVideoServiceApi.receiveCall();
            }

            @Override
            public void onReceiveRefused() {
                mVideoServiceApi.hangUp();
            }

            @Override
            public void onBack() {
                mVideoServiceApi.hangUp();
                finish();
            }

            @Override
            public void onCameraClose() {
                if (cameraState) {
                    mVideoServiceApi.closeCamera();
                    chatView.closeCamera();
                    ToastUtils.showShort("摄像头已关闭");
                    cameraState = false;
                } else {
                    mVideoServiceApi.openCamera();
                    chatView.openCamera();
                    ToastUtils.showShort("摄像头已打开");
                    cameraState = true;
                }
            }
        });
        // If the intent has no CallType extra, the value here is -1 and none of the branches below
        // match, so no layout is shown and state stays 0.
        callType = getIntent().getIntExtra(VideoChatActivity.CallType, -1);
        account = getIntent().getStringExtra(VideoChatActivity.AccountType);
        mUserRegisterNum = getIntent().getStringExtra(VideoChatActivity.RegisterNum);
        displayname = getIntent().getStringExtra(VideoChatActivity.DisplayNameType);
        chatView.setDisplayName(displayname);

        chatView.setRemoteAccount(account);
        if (callType == CallType_CallIn) {
            chatView.showReceiveingUi(account);
            state = State_Receiving;
        } else if (callType == CallType_Callout) {
            chatView.showCallingUi();
            state = State_Calling;
        } else if (callType == CallType_AudioToVideo) {
            //音转视
            time = getIntent().getLongExtra(VideoChatActivity.TimeType, 0);
            // A missing TimeType extra gives 0, so the timer then starts from zero.
            chatView.setCurrentTime(time);
            // The microphone state carries over from the ongoing audio call instead of being reset.
            boolean microphoneMute = AVChatManager.getInstance().isMicrophoneMute();
            chatView.setMute(microphoneMute);
            chatView.agreeAudioToVideo(account);
            state = State_Phoneing;
        }
        return chatView;
    }

    /**
     * Every service callback passes its command through here. It only logs the command.
     */
    protected void onCommand(Command command) {
        LogPlus.e("========command======",command.toString());

    }

    /**
     * Created in onCreate, and left null there when callType is -1.
     */
    private VideoServiceApi mVideoServiceApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 中间设置成透明状态栏
        this.setLigthFullScreen();
        // Relies on buildUiView having already read the call type. With no CallType extra, the
        // screen is shown but no video service is registered.
        if (callType == -1) {
            return;
        }
        //点亮屏幕
        dismissKeyguard();

        mVideoServiceApi = new VideoServiceApi();
        mVideoServiceApi.registerVideoService(new VideoServiceApi.VideoServiceCallback() {
            @Override
            public void onCallEstablished(Command command) {
                //已经建立连接 通话中
                //切换小屏，小屏打开
                onCommand(command);
                // Once connected, the local preview goes to the small surface, and onUserJoined
                // later puts the remote picture on the large one.
                chatView.initSmallSurfaceView(command.localAccount);
                state = State_Phoneing;
            }

            @Override
            public void onCalling(Command command) {
                onCommand(command);
                //正在呼叫，等待接通
                chatView.showCallingUi();
                state = State_Calling;
            }

            @Override
            public void onFinish(Command command) {
                onCommand(command);
                //通话结束，释放视频并关闭页面
                chatView.releaseVideo();
                state = State_Finished;
                // Closes the screen only when videoCloseWillFinishActivity agrees, and as written
                // it always returns true.
                finishActivity();
            }

            @Override
            public void onReceiveing(Command command) {
                //有一个电话呼进
                onCommand(command);
                // Uses the account from the command, not the intent, since the caller is only
                // known from this event.
                chatView.showReceiveingUi(command.remoteAccount);
                state = State_Receiving;
            }

            @Override
            public void onUserJoined(Command command) {
                onCommand(command);
                //对方加入，显示对方画面
                chatView.initLargeSurfaceView(command.remoteAccount);
            }

            // Only shows a toast and logs. It does not change state or close the screen.
            @Override
            public void onUserLevel(Command command) {
                //某个account离开了
                ToastUtils.showShort("连接超时，对方已离开！");
                onCommand(command);
            }

            @Override
            public void onVideoToAudio(Command command) {
                //视频转为音频
                onCommand(command);
                chatView.videoToAudio();
            }

            @Override
            public void onAudioToVideo(Command command) {
                //对方请求在音频与自己之间转为视频
                //同意

                onCommand(command);
                // Switches the view to video for the remote account from the command. state is
                // left unchanged.
                chatView.agreeAudioToVideo(command.remoteAccount);


            }

            @Override
            public void onAgreeAudioToVideo(Command command) {
                //同意之后
                onCommand(command);


            }

            @Override
            public void onRemoteVideoOff(Command command) {
                onCommand(command);
                ToastUtils.showShort("对方关闭了摄像头");
                chatView.remoteVideoOff();
            }

            @Override
            public void onRemoteVideoOn(Command command) {
                onCommand(command);
                ToastUtils.showShort("对方打开了摄像头");
                chatView.remoteVideoOn();
            }

            @Override
            public void onDidNotAnswer(Command command) {
                // Logs the register number passed by callOut, which is null for the other
                // launchers.
                LogPlus.e("门诊号============",mUserRegisterNum);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatView is set only in buildUiView, so it is checked before it is released.
        if (chatView != null) {
            chatView.onDestory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lets an incoming call light the screen and show over the lock screen, and keeps the display
     * on for the rest of the call.
     */
    private void dismissKeyguard() {
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void changeToAudioWindow() {
        IncomingMessage incomingMessage = new IncomingMessage();
        // Builds the hand-off message for FloatingService, carrying the peer account and the timer
        // value so the overlay can continue counting.
        incomingMessage.type = 1;
        incomingMessage.account = account;
        incomingMessage.time = chatView.getCurrentTime();
        smallScreenViewMove(incomingMessage);
    }

    public void smallScreenViewMove(IncomingMessage msg) {
        // Stored before the permission check, because if the settings screen has to be opened
        // first, the message is picked up again in onActivityResult.
        this.mIncomingMessage = msg;
        // Overlay permission is checked only from Android 6.0 (API 23). Earlier versions go
        // straight to starting FloatingService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new MessageTipDialog(getActivity()).setTitle("").setRightText("允许").setContent("当前无权限，请打开悬浮窗权限").setMessageDialogCallback(new MessageTipDialog.MessageDialogCallback() {
                    @Override
                    public void onOk() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // Request code 1 must match the check in onActivityResult.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();

            } else {
                Intent intent = new Intent(this, FloatingService.class);
                // Every start of FloatingService passes the message under the same
                // "income_message" key.
                intent.putExtra("income_message", msg);
                this.startService(intent);
                // Closes this screen once the overlay service is started, so that only the
                // floating window stays.
                finish();
            }
        } else {

            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("income_message", msg);
            this.startService(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the permission again, since the settings screen returns no usable result code. If
        // it was denied, the activity stays open in its current state.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.showShort("授权失败");
                    // SYSTEM_ALERT_WINDOW permission not granted...
                } else {
                    ToastUtils.showShort("授权成功");
                    Intent intent = new Intent(this, FloatingService.class);
                    intent.putExtra("income_message", mIncomingMessage);
                    this.startService(intent);
                    finish();
                }
            }

        }
    }

    private long time;

    /**
     * Back and home are handled the same way. A live call moves to the floating window, while
     * ringing or dialing hangs up first. Any other state, including State_Finished and 0, falls
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //高清视频窗口
            if (state == State_Phoneing) {
                changeToAudioWindow();
                return true;
            } else if (state == State_Calling) {
                mVideoServiceApi.hangUp();
                finishActivity();
                return true;
            } else if (state == State_Receiving) {
                mVideoServiceApi.hangUp();
                finishActivity();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            //高清视频窗口
            if (state == State_Phoneing) {
                changeToAudioWindow();
                return true;
            } else if (state == State_Calling) {
                mVideoServiceApi.hangUp();
                finishActivity();
                return true;
            } else if (state == State_Receiving) {
                mVideoServiceApi.hangUp();
                finishActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The single exit path used by the service callbacks and the key handling.
     */
    public void finishActivity() {
        if (videoCloseWillFinishActivity()) {
            finish();
        }
    }

    private void sendOutMessage(String action) {

    }


    //视频关闭是否会结束当前Activity
    public boolean videoCloseWillFinishActivity() {
        // Always true here, so finishActivity always calls finish.
        return true;
    }


}
