/*
 * Drives the three-state video call screen (outgoing call, incoming call, and in-call video) by
 * toggling which of three layouts is visible. It binds the local and remote video streams to a
 * large and a small surface renderer through AVChatManager, and runs a one-second call timer.
 * Button taps are forwarded to a VideoChatCallback, except the small-window tap, which first swaps
 * the two streams between the renderers here. Shared fields track which account each renderer
 * shows and whether video has been released. The expected flow is showCallingUi or
 * showReceiveingUi, then the surface setup (initSmallSurfaceView and initLargeSurfaceView, or
 * agreeAudioToVideo), and finally releaseVideo.
 */
package com.branodor.hospital.chat.video;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.utils.TimeUtils;
import com.branodor.hospital.chat.R;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VideoChatUiView extends BaseUiView implements View.OnClickListener {

    private RelativeLayout mCallOutLayout;
    private View mBack;
    private ImageView mUserIcon;
    private TextView mCallTip;
    private View mHandle;

    private RelativeLayout mIncomeLayout;
    private RelativeLayout mUserRela;
    private ImageView mUserImage;
    private TextView mUserName;
    private View mIncomeReceive;
    private View mIncomeRefuse;

    private RelativeLayout mPhoneingLayout;
    private RelativeLayout mLargeVideo;
    private RelativeLayout mSmallVideo;
    private RelativeLayout mControlRela;
    private View mChangeToSmallwindow;
    private View mCameraExchange;
    private TextView mTimer;
    private LinearLayout mControlBottom;
    private View mLockOrOpenAudio;
    private View mPhoneCallHangup;
    private View mVoice;
    private View mCloseCarema;

    private String remoteAccount;
    /**
     * Shown in the calling and incoming texts; if it is still null there, Java string
     * concatenation prints the word null.
     */
    private String displayName;

    /**
     * These surfaces stay in their containers; switchLocalAndRemote changes which stream each one
     * renders rather than moving the views, and agreeAudioToVideo replaces both with new
     * instances.
     */
    private AVChatSurfaceViewRenderer smallRender;
    private AVChatSurfaceViewRenderer largeRender;
    /**
     * Record which renderer currently receives the local camera and which the remote stream;
     * switchLocalAndRemote exchanges them.
     */
    private IVideoRender localRender;
    private IVideoRender remoteRender;
    /**
     * Account whose video each renderer shows, compared with AVChatKit.getAccount() to tell self
     * from remote; swapped together with the renderers.
     */
    private String largeAccount;
    private String smallAccount;
    /**
     * isReleasedVideo makes releaseVideo run once until a surface setup clears it; isVideoRuning
     * is true only from initLargeSurfaceView until releaseVideo.
     */
    private boolean isReleasedVideo = false;
    private boolean isVideoRuning = false;
    private VideoChatCallback chatCallback;

    public VideoChatUiView(@NonNull Context context) {
        super(context);
    }

    public VideoChatUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChatUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoChatUiView setChatCallback(VideoChatCallback chatCallback) {
        this.chatCallback = chatCallback;
        return this;
    }

    @Override
    public void onCreateView() {
        // Renderers are created before the layout lookups so the setup methods can bind them
        // later.
        smallRender = new AVChatSurfaceViewRenderer(getContext());
        largeRender = new AVChatSurfaceViewRenderer(getContext());

        mCallOutLayout = this.findViewById(R.id.call_out_layout);
        mBack = this.findViewById(R.id.back);
        mUserIcon = this.findViewById(R.id.user_icon);
        mCallTip = this.findViewById(R.id.call_tip);
        mHandle = this.findViewById(R.id.handle);

        mIncomeLayout = this.findViewById(R.id.income_layout);
        mUserRela = this.findViewById(R.id.user_rela);
        mUserImage = this.findViewById(R.id.user_image);
        mUserName = this.findViewById(R.id.user_name);
        mIncomeReceive = this.findViewById(R.id.income_receive);
        mIncomeRefuse = this.findViewById(R.id.income_refuse);

        mPhoneingLayout = this.findViewById(R.id.phoneing_layout);
        mLargeVideo = this.findViewById(R.id.large_video);
        mSmallVideo = this.findViewById(R.id.small_video);
        mControlRela = this.findViewById(R.id.control_rela);
        mChangeToSmallwindow = this.findViewById(R.id.change_to_smallwindow);
        mCameraExchange = this.findViewById(R.id.camera_exchange);
        mTimer = this.findViewById(R.id.timer);
        mControlBottom = this.findViewById(R.id.control_bottom);
        mLockOrOpenAudio = this.findViewById(R.id.lock_or_open_audio);
        mPhoneCallHangup = this.findViewById(R.id.phone_call_hangup);
        mVoice = this.findViewById(R.id.voice);
        mCloseCarema = this.findViewById(R.id.close_camera);

        // One listener serves all eleven clickable views; onClick dispatches on the view id.
        mHandle.setOnClickListener(this);
        mPhoneCallHangup.setOnClickListener(this);
        mLockOrOpenAudio.setOnClickListener(this);
        mVoice.setOnClickListener(this);
        mChangeToSmallwindow.setOnClickListener(this);
        mCameraExchange.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSmallVideo.setOnClickListener(this);
        mIncomeReceive.setOnClickListener(this);
        mIncomeRefuse.setOnClickListener(this);
        mCloseCarema.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.videochat_activity_layout;
    }

    @Override
    public void onResume() {

    }

    /**
     * Hides all three screens and stops the timer; releaseVideo also calls this as part of tearing
     * down video.
     */
    @Override
    public void onDestory() {
        mCallOutLayout.setVisibility(View.INVISIBLE);
        mIncomeLayout.setVisibility(View.INVISIBLE);
        mPhoneingLayout.setVisibility(View.INVISIBLE);
        disTimer();
    }

    public VideoChatUiView setRemoteAccount(String remoteAccount) {
        this.remoteAccount = remoteAccount;
        return this;
    }

    public VideoChatUiView setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;

    }

    /**
     * 正在呼出界面
     */
    public void showCallingUi() {
        // Resets the elapsed seconds so the timer started later by initLargeSurfaceView counts
        // from zero, since startTimer itself never resets it.
        setCurrentTime(0);
        mCallOutLayout.setVisibility(View.VISIBLE);
        mIncomeLayout.setVisibility(View.INVISIBLE);
        mPhoneingLayout.setVisibility(View.INVISIBLE);
        // setDisplayName must be called beforehand, or the tip contains null.
        mCallTip.setText("正在呼叫" + displayName + "...");
    }

    /**
     * 正在接听界面
     */
    public void showReceiveingUi(String remoteAccount) {
        setCurrentTime(0);
        // Overwrites any account given earlier through setRemoteAccount.
        this.remoteAccount = remoteAccount;
        mCallOutLayout.setVisibility(View.INVISIBLE);
        mIncomeLayout.setVisibility(View.VISIBLE);
        mPhoneingLayout.setVisibility(View.INVISIBLE);
        // The label uses displayName, not the remoteAccount passed in.
        mUserName.setText("医生:" + displayName);
    }

    /**
     * Switches to the in-call layout, starts the timer, and binds the given account's stream to
     * the large renderer: the local stream if it is our own account, the remote stream otherwise.
     */
    public void initLargeSurfaceView(String account) {
        this.largeAccount = account;
        mCallOutLayout.setVisibility(View.INVISIBLE);
        mIncomeLayout.setVisibility(View.INVISIBLE);
        mPhoneingLayout.setVisibility(View.VISIBLE);
        mLargeVideo.setVisibility(View.VISIBLE);
        // startTimer continues from the current value of currentTime, so a call that is already
        // counting keeps its elapsed time.
        startTimer();

        // Recorded for switchLocalAndRemote, which exchanges localRender and remoteRender: the large
        // renderer is recorded as whichever stream it shows.
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
            localRender = largeRender;
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
            remoteRender = largeRender;
        }
        addIntoLargeSizePreviewLayout(largeRender);
        // Re-arms releaseVideo and marks video as running.
        isReleasedVideo = false;
        isVideoRuning = true;
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // The view is detached from any previous parent first, because ViewGroup.addView rejects a
        // child that already has a parent.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mLargeVideo.removeAllViews();
        mLargeVideo.addView(surfaceView);
        // The large surface stays under the small one, which addIntoSmallSizePreviewLayout puts in
        // the media overlay layer so it draws on top.
        surfaceView.setZOrderMediaOverlay(false);
    }

    public boolean isVideoRuning() {
        return isVideoRuning;
    }


    public void initSmallSurfaceView(String account) {
        this.smallAccount = account;
        mCallOutLayout.setVisibility(View.INVISIBLE);
        mIncomeLayout.setVisibility(View.INVISIBLE);
        mPhoneingLayout.setVisibility(View.VISIBLE);
        mSmallVideo.setVisibility(View.VISIBLE);
        // The local binding is cleared with null before smallRender is bound, so whichever
        // renderer showed the local stream until now is unbound first.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        addIntoSmallSizePreviewLayout(smallRender);
        // smallRender is recorded as the local renderer whatever account was passed.
        localRender = smallRender;
        isReleasedVideo = false;
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mSmallVideo.removeAllViews();
        mSmallVideo.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        mSmallVideo.setVisibility(VISIBLE);
    }

    public void releaseVideo() {
        // Repeat calls do nothing until initLargeSurfaceView, initSmallSurfaceView or
        // agreeAudioToVideo clear the flag.
        if (isReleasedVideo) {
            return;
        }
        isVideoRuning = false;
        isReleasedVideo = true;
        // The layouts are hidden and the timer stopped before the preview and video are stopped in
        // the SDK.
        onDestory();
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * 切换本地和远端画面
     */
    private void switchLocalAndRemote() {
        // The remote account is the small one unless the small window shows ourselves
        String account = smallAccount;
        // TextUtils.equals accepts null, so a null smallAccount does not throw here.
        boolean isSmallSelf = TextUtils.equals(account, AVChatKit.getAccount());
        account = isSmallSelf ? largeAccount : account;

        // If no renderer has been recorded yet, the default arrangement is assumed: local in the
        // small window and remote in the large one.
        if (remoteRender == null && localRender == null) {
            localRender = smallRender;
            remoteRender = largeRender;
        }

        // Example: small shows self and large shows account d. Then account becomes d, localRender
        // moves from smallRender to largeRender, remoteRender moves to smallRender, and the
        // account names swap. The next tap therefore resolves account to d again and swaps back.
        IVideoRender previousLocal = localRender;
        localRender = remoteRender;
        remoteRender = previousLocal;
        // Both streams are unbound before either is rebound, because each renderer is about to
        // take the stream the other one held.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRender, false, 2);
        String s = largeAccount;
        largeAccount = smallAccount;
        smallAccount = s;
    }

    /**
     * 同意音频转视频
     */
    public void agreeAudioToVideo(String account) {
        // The accounts are set up front so the small window shows ourselves and the large one
        // shows the given remote account.
        this.largeAccount = account;
        this.smallAccount = AVChatKit.getAccount();
        isReleasedVideo = false;

        // New renderers replace the previous ones; the add helpers clear the old ones out of the
        // containers with removeAllViews.
        smallRender = new AVChatSurfaceViewRenderer(getContext());
        largeRender = new AVChatSurfaceViewRenderer(getContext());

        // Video is switched on again here because releaseVideo disables it; the surfaces are bound
        // only afterwards.
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();

        initSmallSurfaceView(smallAccount);
        // Undoes a mute left on by closeCamera.
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(false);
        }
        // Runs after initSmallSurfaceView, so for a remote account remoteRender becomes
        // largeRender while localRender stays smallRender.
        initLargeSurfaceView(account);
    }

    /**
     * 视频转音频
     */
    public void videoToAudio() {
        // Only hides the two video containers; unlike releaseVideo, it leaves the renderers and
        // SDK video untouched.
        mLargeVideo.setVisibility(INVISIBLE);
        mSmallVideo.setVisibility(INVISIBLE);
    }

    /**
     * 对方关闭摄像头
     */
    public void remoteVideoOff() {
        // Hides the large container whatever stream it currently shows after any swaps.
        mLargeVideo.setVisibility(INVISIBLE);
    }

    /**
     * 对方打开摄像头
     */
    public void remoteVideoOn() {
        mLargeVideo.setVisibility(VISIBLE);
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        // Mutes the local stream, paints smallRender black and shows the closed-camera icon;
        // openCamera reverses all three.
        AVChatManager.getInstance().muteLocalVideo(true);
        smallRender.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
        mCloseCarema.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_camera_closed));
    }

    /**
     * 打开摄像头
     */
    public void openCamera() {
        AVChatManager.getInstance().muteLocalVideo(false);
        smallRender.setBackgroundColor(Color.TRANSPARENT);
        mCloseCarema.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_camera_close));
    }

    @Override
    public void onClick(View v) {
        // Without a callback every tap is ignored, including the small-window swap.
        if (chatCallback == null) {
            return;
        }
        // Both the outgoing screen's handle and the in-call hang-up button report onHangUp.
        if (v.getId() == R.id.handle) {
            chatCallback.onHangUp();
        } else if (v.getId() == R.id.lock_or_open_audio) {
            chatCallback.onControlLeft();
        } else if (v.getId() == R.id.phone_call_hangup) {
            chatCallback.onHangUp();
        } else if (v.getId() == R.id.voice) {
            chatCallback.onControllRight();
        } else if (v.getId() == R.id.back) {
            chatCallback.onBack();
        } else if (v.getId() == R.id.change_to_smallwindow) {
            chatCallback.onSmallWindowClick();
        } else if (v.getId() == R.id.camera_exchange) {
            chatCallback.onCameraSwitch();
        } else if (v.getId() == R.id.small_video) {
            // The streams and accounts are exchanged here before onSurfaceSwitch is called.
            switchLocalAndRemote();
            chatCallback.onSurfaceSwitch();
        } else if (v.getId() == R.id.income_receive) {
            chatCallback.onReceived();
        } else if (v.getId() == R.id.income_refuse) {
            chatCallback.onReceiveRefused();
        } else if (v.getId() == R.id.close_camera) {
            chatCallback.onCameraClose();
        }
    }

    /**
     * The view only shows the state the caller decides: true selects the first speaker icon, false
     * the second.
     */
    public void setMute(boolean isMute) {
        if (isMute) {
            mLockOrOpenAudio.setBackgroundResource(R.drawable.video_ysq_laba_icon_1);
        }else{
            mLockOrOpenAudio.setBackgroundResource(R.drawable.video_ysq_laba_icon_2);
        }
    }

    public void setMicrophoneMute(boolean isMute) {
        if (isMute) {
            mVoice.setBackgroundResource(R.drawable.video_ysq_close_icon);
        }else{
            mVoice.setBackgroundResource(R.drawable.video_ysq_gray_icon);
        }
    }


    /**
     * Subscription of the running timer; startTimer replaces it each time.
     */
    private Disposable disposable;
    // 通话开始时长，用来计时
    private long currentTime = 0;

    public long getCurrentTime() {
        return currentTime;
    }

    public VideoChatUiView setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    /**
     * Disposes any running timer first, so only one interval ticks at a time.
     */
    public void startTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
        // interval(0, ...) emits at once, so starting from 0 the display shows 1 second
        // immediately, then one more each second. Ticks are observed on the main thread so mTimer
        // can be updated.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        currentTime++;
                        String timeStr = TimeUtils.secToTime(currentTime);
                        // A null result from TimeUtils.secToTime leaves the previous text on
                        // screen.
                        if (timeStr != null) {
                            mTimer.setText(timeStr);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The field is not cleared; a later startTimer disposes it again, which has no effect on an
     * already disposed subscription in RxJava.
     */
    public void disTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * Implemented by the screen's owner; each method answers one button, and onSurfaceSwitch
     * follows the local swap.
     */
    public interface VideoChatCallback {
        void onReceived();

        void onReceiveRefused();

        void onCameraSwitch();

        void onSurfaceSwitch();

        void onSmallWindowClick();

        void onControlLeft();

        void onControllRight();

        void onHangUp();

        void onBack();

        void onCameraClose();
    }
}
