/*
 * Drives whole video calls through the chat module against a remote peer that the test scripts.
 * Each test logs in and starts a call, either by dialling out or by having the peer ring. It then
 * builds the VideoChatService from the started-service intent and the VideoChatActivity from the
 * started-activity intent, so both exist before any button is pressed. The peer's answers, joins,
 * refusals, hang-ups and control bytes, and taps on the screen, all pass through the main looper.
 * Each step idles it before checking the call manager, the views or whether the service stopped
 * itself.
 */
package com.branodor.hospital.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.utils.PreferenceUtils;
import com.branodor.hospital.chat.api.ChatManager;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.video.FloatingService;
import com.branodor.hospital.chat.video.VideoChatActivity;
import com.branodor.hospital.chat.video.VideoChatService;
import com.branodor.hospital.chat.video.VideoServiceApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatPeer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static com.branodor.hospital.base.TestUtil.await;
import static com.branodor.hospital.base.TestUtil.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class VideoCallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Call manager singleton; the mute and chat-id checks read its state after the screen's
     * buttons act on it.
     */
    private final AVChatManager calls = AVChatManager.getInstance();
    /**
     * Remote end of the call; the test plays its side and afterwards reads what it received from
     * this one.
     */
    private AVChatPeer peer;
    /**
     * Set by startServiceAndScreen, which every test reaches through callOut or ringIn, so
     * tearDown always has a controller to destroy.
     */
    private ServiceController<VideoChatService> service;
    private VideoChatActivity screen;

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        PreferenceUtils.init(app);
        ChatManager.getInstance().setYxAccount("张医生").init(app);
        // Logs in as "me" and idles so the login result is delivered before any call starts.
        ChatManager.getInstance().login("me", "token");
        idle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(Activity.class).setup();
        peer = new AVChatPeer("doctor");
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private void startServiceAndScreen() {
        // Starting a call queues a VideoChatService start; this builds the service from that
        // intent and runs one start command with flags 0 and start id 1.
        service = Robolectric.buildService(VideoChatService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // The call screen intent is read after the service's start command has run, then used to
        // build the activity through resume.
        Intent screenIntent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoChatActivity.class, screenIntent).setup().get();
        idle();
    }

    private void callOut() {
        ChatManager.getInstance().callOut("doctor", "王医生", "R001", "李医生");
        startServiceAndScreen();
    }

    private void ringIn() {
        // Idling delivers the ring, so the service start it causes is queued before
        // startServiceAndScreen looks for it.
        peer.ring(AVChatType.VIDEO);
        idle();
        startServiceAndScreen();
    }

    private void establishedIncomingCall() {
        ringIn();
        click(R.id.income_receive);
        // The call counts as established only once both the local accept and the peer's join have
        // been processed.
        peer.join();
        idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Returns the drawable resource id the view's background was created from, so icon swaps
        // can be checked by id.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private boolean serviceStopped() {
        // True once the service has called stopSelf, which is how every ending path below is
        // detected.
        return shadowOf(service.get()).isStoppedBySelf();
    }

    @Test
    public void outgoingCallDialsIsAnsweredAndRunsItsControlsUntilHangUp() throws Exception {
        callOut();
        // The dialling tip uses the display name passed as callOut's second argument, not the
        // account.
        assertEquals("正在呼叫王医生...", text(R.id.call_tip));
        // A positive chat id shows the outgoing call was placed with the call manager.
        assertTrue(calls.getCurrentChatId() > 0);

        peer.answer();
        peer.join();
        idle();
        // After answer and join, the in-call layout is shown with one video view in each of the
        // large and small containers.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phoneing_layout).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.large_video)).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.small_video)).getChildCount());
        // Polls until the call timer shows one elapsed second.
        await(() -> "00:01".equals(text(R.id.timer)));

        // Each control tap changes call-manager state and swaps the button's background; the
        // camera switch and the small-video tap are only required not to break the call.
        click(R.id.lock_or_open_audio);
        assertTrue(calls.isMicrophoneMute());
        assertEquals(R.drawable.video_ysq_laba_icon_1, background(R.id.lock_or_open_audio));
        click(R.id.voice);
        assertTrue(calls.isAllRemoteAudioMuted());
        assertEquals(R.drawable.video_ysq_close_icon, background(R.id.voice));
        click(R.id.camera_exchange);
        click(R.id.small_video);
        // The first tap mutes local video with a toast and the closed-camera icon; the second tap
        // unmutes it.
        click(R.id.close_camera);
        assertTrue(calls.isLocalVideoMuted());
        assertEquals("摄像头已关闭", latestToast());
        assertEquals(R.drawable.icon_camera_closed, background(R.id.close_camera));
        click(R.id.close_camera);
        assertFalse(calls.isLocalVideoMuted());

        click(R.id.phone_call_hangup);
        // Hanging up notifies the peer and stops the service, but the screen finishes only after
        // the service is destroyed and the looper idled.
        assertTrue(peer.isHungUpFromHere());
        assertTrue(serviceStopped());
        service.destroy();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedOrBusyOutgoingCallsEnd() {
        callOut();
        peer.refuse();
        idle();
        assertTrue(serviceStopped());
        // The first service is destroyed before dialling again, so the second callOut builds a
        // fresh controller, which tearDown then destroys.
        service.destroy();

        callOut();
        peer.busy();
        idle();
        assertTrue(serviceStopped());
    }

    @Test
    public void incomingCallRingsWithANotificationAndIsAnswered() {
        ringIn();
        // For an incoming call the name line shows the caller's account after a fixed prefix, and
        // exactly one call notification is posted.
        assertEquals("医生:doctor", text(R.id.user_name));
        assertEquals(1, AVChatKit.getNotifications().size());

        click(R.id.income_receive);
        peer.join();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.large_video).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.small_video)).getChildCount());
        assertFalse(serviceStopped());

        // The call goes on while the call screen is paused, and after it resumes.
        VideoServiceApi screenEvents = new VideoServiceApi();
        // VideoServiceApi is built fresh here, not taken from the screen; its pause and resume
        // events must neither stop the service nor hang up.
        screenEvents.onPause();
        idle();
        screenEvents.onResume();
        idle();
        assertFalse(serviceStopped());
        assertFalse(peer.isHungUpFromHere());
    }

    @Test
    public void refusingAnIncomingCallHangsUp() {
        ringIn();
        click(R.id.income_refuse);
        // Refusing from the screen hangs up toward the peer and stops the service at once, with no
        // idle in between.
        assertTrue(peer.isHungUpFromHere());
        assertTrue(serviceStopped());
    }

    @Test
    public void aRingNobodyAnswersTimesOut() {
        ringIn();
        // Advances the main looper clock by 46 seconds with nobody answering; the ring must then
        // have been hung up from this side.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertTrue(peer.isHungUpFromHere());
        assertTrue(serviceStopped());
    }

    @Test
    public void peerCameraAndControlCommandsReachTheCall() {
        establishedIncomingCall();
        // Byte 4 from the peer hides the large video and byte 3 shows it again; byte 5 makes this
        // side send back byte 6, the first command the peer records.
        peer.sendControl((byte) 4);
        idle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.large_video).getVisibility());
        peer.sendControl((byte) 3);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.large_video).getVisibility());
        peer.sendControl((byte) 5);
        idle();
        assertEquals(Byte.valueOf((byte) 6), peer.getReceivedCommands().get(0));
    }

    @Test
    public void peerHangingUpEndsTheCall() {
        establishedIncomingCall();
        peer.hangUp();
        idle();
        assertTrue(serviceStopped());
    }

    @Test
    public void peerLeavingEndsTheCall() {
        establishedIncomingCall();
        peer.leave();
        idle();
        assertTrue(serviceStopped());
    }

    @Test
    public void aLocalPhoneCallEndsTheCall() {
        establishedIncomingCall();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing state on the device's own phone line ends the video call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(serviceStopped());
    }

    @Test
    public void aKickOutLogsOutAndStopsTheService() {
        establishedIncomingCall();
        // A kick-out logs the account out entirely, not only the call, and stops the service.
        peer.kickOut();
        idle();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertTrue(serviceStopped());
    }

    @Test
    public void smallWindowKeepsTheCallTimeAndTapsBackToTheVideoScreen() throws Exception {
        establishedIncomingCall();
        // Waits until two seconds have elapsed, so the time handed to the small window is at least
        // 2.
        await(() -> "00:02".equals(text(R.id.timer)));
        // Allows overlay drawing so the switch to the small window goes ahead; the video screen
        // finishes and a FloatingService start is queued.
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.change_to_smallwindow);
        assertTrue(screen.isFinishing());

        ServiceController<FloatingService> floatingService = Robolectric.buildService(FloatingService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The window manager shadow lists every view added as a window, so its size shows whether
        // a floating window was added or replaced.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int shown = windows.getViews().size();
        // A second start while the window is up puts the new window in its place.
        floatingService.startCommand(0, 2);
        List<View> views = windows.getViews();
        // An unchanged count means the earlier window was removed as the new one was added; the
        // newest entry is the floating window.
        assertEquals(shown, views.size());
        View floating = views.get(views.size() - 1);
        floating.performClick();
        idle();

        // Tapping the window reopens the call screen in audio-to-video mode, carrying an elapsed
        // time of at least the 2 already shown.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoChatActivity.CallType_AudioToVideo, back.getIntExtra(VideoChatActivity.CallType, 0));
        assertTrue(back.getLongExtra(VideoChatActivity.TimeType, 0) >= 2);
        screen = Robolectric.buildActivity(VideoChatActivity.class, back).setup().get();
        idle();
        // Timer strings are fixed-width mm:ss, so string comparison orders them by time. "00:03"
        // against "00:03" gives 0 and "00:12" gives a positive result, showing the timer continued
        // from the carried value.
        assertTrue(text(R.id.timer).compareTo("00:03") >= 0);
    }
}
