/*
 * Covers the React Native host application under Robolectric: start-up wiring, the native modules
 * and view managers JavaScript calls, the crash handler, face liveness, push callbacks and a
 * status-bar spacer view. Tests reach modules through the React context of the current instance
 * manager, which these tests use only after a MainActivity has been built, so most tests begin
 * with openMain. JavaScript callback replies collect in one list, and emitted events are read back
 * as name=payload strings. Started activities and services are popped from the application shadow
 * in launch order.
 */
package com.dravanex.jishi;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.branodor.hospital.base.widget.recycleview.MRecycleView;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.video.VideoChatActivity;
import com.branodor.hospital.chat.video.VideoChatService;
import com.dravanex.jishi.bar.StatusBarHeightView;
import com.dravanex.jishi.receiver.HWPushService;
import com.dravanex.jishi.receiver.Z2MixPushMessageHandler;
import com.dravanex.jishi.service.ForegroundService;
import com.dravanex.jishi.utils.Config;
import com.dravanex.jishi.utils.CrashHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.huawei.hms.push.RemoteMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatPeer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final List<Object> replies = new ArrayList<>();
    /**
     * Keeps only the first argument of each JavaScript callback, in arrival order, so assertions
     * index across calls: startVideo replies sit at 0 and 1, isOppO replies at 2 and 3.
     */
    private final Callback reply = new Callback() {
        @Override
        public void invoke(Object... args) {
            replies.add(args[0]);
        }
    };

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by the given time and runs whatever falls due, for dialogs that
     * close after a delay.
     */
    private static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ReactInstanceManager host() {
        return app.getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Building MainActivity queues a battery-optimisation request and a ForegroundService start;
     * clearing both makes later getNext calls return only what the test itself triggered.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        return main;
    }

    /**
     * Joins each emitted event's name and payload by string concatenation, so an event with a null
     * payload reads as videoend=null.
     */
    private List<String> emitted() {
        List<String> names = new ArrayList<>();
        for (Object[] event : host().getCurrentReactContext().getEmittedEvents()) {
            names.add(event[0] + "=" + event[1]);
        }
        return names;
    }

    @Test
    public void startInitialisesTheAppAndMainActivityHostsEveryPackage() {
        // Application start must already have set the singleton, the default crash handler, the
        // face licence, and the call kit's entrance activity and notification icon.
        assertSame(app, MainApplication.getInstance());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(FaceSDKManager.getInstance().getLicenseStatus().contains(Config.licenseID));
        assertEquals(MainActivity.class, AVChatKit.getAvChatOptions().entranceActivity);
        assertEquals(R.drawable.pay_icon, AVChatKit.getAvChatOptions().notificationIconRes);

        // Built directly instead of through openMain, so the intents MainActivity starts on
        // creation are still there to check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(main, MainActivity.instances());
        assertEquals(android.graphics.Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The dialog shown on creation is dismissed once 2000 ms of looper time pass.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<String> names = new ArrayList<>();
        // Module names and view manager names together must include every name listed below.
        for (NativeModule module : host().getNativeModules()) names.add(module.getName());
        for (ViewManager manager : host().getViewManagers()) names.add(manager.getName());
        assertTrue(names.containsAll(Arrays.asList("StartVideoModule", "FaceDiscernModule", "PublicAndroidUtils",
                "MyVideoView", "RecyclerView")));

        // A VideoEndAction broadcast is forwarded to JavaScript as a videoend event with no
        // payload.
        app.sendBroadcast(new Intent(MainActivity.VideoEndAction));
        idle();
        assertTrue(emitted().contains("videoend=null"));

        // Logging out with true starts an intent with APP_QUIT set and flags exactly CLEAR_TOP
        // plus SINGLE_TOP.
        MainActivity.logout(main, true);
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("APP_QUIT", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, relaunch.getFlags());
    }

    @Test
    public void crashHandlerKeepsTheTraceAndHandsItOn() {
        final List<Throwable> handed = new ArrayList<>();
        // The recording handler is installed before init, so it is the default handler
        // CrashHandler finds when it is initialised.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed.add(e);
            }
        });
        CrashHandler.getInstance().init(app);
        IllegalStateException crash = new IllegalStateException("boom");
        // The crash must reach the earlier handler unchanged and leave exactly one file in the
        // crash folder under the app's files directory.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed.get(0));
        assertEquals(1, new File(app.getFilesDir(), "crash").list().length);
    }

    @Test
    public void startVideoModuleLogsInOutAndDrivesItsScreens() throws Exception {
        openMain();
        // The module comes from the live React context, which this test reaches only after
        // openMain.
        StartVideoModule module = host().getCurrentReactContext().getNativeModule(StartVideoModule.class);
        module.startVideo("doctor01", "token", reply);
        idle();
        // A good login replies "成功" and stores the account both in the call kit and on the
        // application.
        assertEquals("成功", replies.get(0));
        assertEquals("doctor01", AVChatKit.getAccount());
        assertEquals("doctor01", app.getYxAccount());
        // A kick-out caused by another peer is reported with a toast.
        new AVChatPeer("other").kickOut();
        idle();
        assertEquals("云信帐号被踢出!", ShadowToast.getTextOfLatestToast());
        // An empty token makes the login fail, so the second reply is "失败".
        module.startVideo("doctor01", "", reply);
        idle();
        assertEquals("失败", replies.get(1));
        // After dologin the client is in the UNLOGIN state.
        module.dologin();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        module.setYxName("张医生");
        assertEquals("张医生", app.getYxName());
        // Only checked to complete without throwing.
        module.stopPlay();

        // startJS opens TestMyView; its top layout holds an MRecycleView as its second child, and
        // its back button finishes it.
        module.startJS();
        Intent test = shadowOf(app).getNextStartedActivity();
        assertEquals(TestMyView.class.getName(), test.getComponent().getClassName());
        TestMyView testView = Robolectric.buildActivity(TestMyView.class, test).setup().get();
        assertTrue(((ViewGroup) testView.findViewById(R.id.top_layout)).getChildAt(1) instanceof MRecycleView);
        testView.findViewById(R.id.goback).performClick();
        assertTrue(testView.isFinishing());

        module.showJp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // hideJp closes the dialog within 2 ms of looper time. hideJp2 waits longer: the dialog is
        // still up after 50 ms and gone after 100.
        module.hideJp();
        idleFor(2);
        assertFalse(dialog.isShowing());
        module.showJp();
        module.hideJp2();
        idleFor(50);
        assertTrue(dialog.isShowing());
        idleFor(50);
        assertFalse(dialog.isShowing());

        // Called on the bridge thread, showJp shows the dialog on the UI thread.
        Thread bridge = new Thread(module::showJp);
        bridge.start();
        // join ensures the thread has returned before the check, so the dialog still being hidden
        // shows the show was posted, not performed directly.
        bridge.join();
        assertFalse(dialog.isShowing());
        idle();
        assertTrue(dialog.isShowing());
        module.hideJp();
        idleFor(2);
        // Once another activity is current, showJp shows a dialog of that activity.
        MainActivity next = openMain();
        module.showJp();
        AlertDialog nextDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, nextDialog);
        assertSame(next, nextDialog.getOwnerActivity());

        // isOppO replies false for the default test brand and true once the brand is OPPO; these
        // land at reply indexes 2 and 3.
        module.isOppO(reply);
        ShadowBuild.setBrand("OPPO");
        module.isOppO(reply);
        assertEquals(Arrays.<Object>asList(false, true), replies.subList(2, 4));
    }

    @Test
    public void faceDiscernOpensTheLivenessCheckBehindTheLicence() {
        MainActivity main = openMain();
        // Starting face discernment launches StartFaceActivity, which sets exactly one liveness
        // type, starts the liveness screen and finishes itself.
        host().getCurrentReactContext().getNativeModule(FaceDiscernModule.class).startFaceDiscern();
        StartFaceActivity start = Robolectric.buildActivity(StartFaceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(1, FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList().size());
        Intent check = shadowOf(start).getNextStartedActivity();
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, check).setup().get();
        // The first content view of the liveness screen is a status text, and here it must contain
        // 未授权.
        TextView status = (TextView) ((ViewGroup) liveness.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(status.getText().toString().contains("未授权"));

        // A liveness timeout shows a toast and leaves the screen open.
        liveness.onLivenessCompletion(FaceStatusEnum.Error_LivenessTimeout, "timeout", new HashMap<String, String>());
        assertEquals("活体检测采集超时", ShadowToast.getTextOfLatestToast());
        assertFalse(liveness.isFinishing());

        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", "aGVsbG8=");
        // Success with a bestImage0 entry emits face_live_success carrying that image string
        // unchanged, then finishes the screen.
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "ok", images);
        assertTrue(emitted().contains("face_live_success=aGVsbG8="));
        assertTrue(liveness.isFinishing());
    }

    @Test
    public void videoViewTakesItsUrlAndTellsJavaScriptWhenTheVideoEnds() throws Exception {
        MainActivity main = openMain();
        MyVideoViewManager manager = null;
        // Picks the video view manager out of the registered managers; if several matched, the
        // last one would be kept.
        for (ViewManager viewManager : host().getViewManagers()) {
            if (viewManager instanceof MyVideoViewManager) manager = (MyVideoViewManager) viewManager;
        }
        // Pairs the React context with MainActivity so view creation has an activity-backed themed
        // context.
        ThemedReactContext context = new ThemedReactContext(
                (ReactApplicationContext) host().getCurrentReactContext(), main);
        MyVideView view = manager.createView(context);
        // Setting the url prop loads that address into the player, which must be the MyJZplay
        // subclass.
        manager.updateProperty(view, "url", "http://localhost/consult.mp4");
        JzvdStd player = view.findViewById(R.id.my_video_view);
        assertTrue(player instanceof MyJZplay);
        assertEquals("http://localhost/consult.mp4", player.jzDataSource.getCurrentUrl());

        // Reaching the end of playback emits the same videoend event as the broadcast does.
        player.onAutoCompletion();
        idle();
        assertTrue(emitted().contains("videoend=null"));

        // Every registered MyRecyclerManager must create an MRecycleView.
        for (ViewManager viewManager : host().getViewManagers()) {
            if (viewManager instanceof MyRecyclerManager) {
                assertTrue(((MyRecyclerManager) viewManager).createView(context) instanceof MRecycleView);
            }
        }
    }

    @Test
    public void startMyServiceRunsTheForegroundService() {
        openMain();
        // startMyService starts ForegroundService; running its start command must post a
        // foreground notification.
        host().getCurrentReactContext().getNativeModule(PublicAndroidUtils.class).startMyService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started)
                .create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void anIncomingCallOpensTheCallScreenAndPushCleaningKeepsItsNotification() {
        openMain();
        host().getCurrentReactContext().getNativeModule(StartVideoModule.class).startVideo("me", "token", reply);
        // There is no idle between login and ring; the single idle below delivers both, in order.
        new AVChatPeer("doctor").ring(AVChatType.VIDEO);
        idle();
        ServiceController<VideoChatService> service = Robolectric.buildService(VideoChatService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The call screen intent carries the caller's account as both account and display name.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("doctor", screen.getStringExtra(VideoChatActivity.AccountType));
        assertEquals("doctor", screen.getStringExtra(VideoChatActivity.DisplayNameType));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A stray notification with id 99 is posted. cleanMixPushNotifications(0) must then report
        // success, remove it, and leave as many notifications as the call kit holds.
        notifications.notify(99, new android.app.Notification());
        assertTrue(new Z2MixPushMessageHandler().cleanMixPushNotifications(0));
        assertEquals(AVChatKit.getNotifications().size(), shadowOf(notifications).getAllNotifications().size());
        assertEquals(null, shadowOf(notifications).getNotification(99));
        // This test has no @After, so the call service is destroyed here.
        service.destroy();
    }

    @Test
    public void pushCallbacksAndNotificationClicks() {
        HWPushService push = Robolectric.buildService(HWPushService.class).create().get();
        push.onNewToken("token");
        push.onMessageReceived(new RemoteMessage());
        push.onMessageSent("1");
        push.onDeletedMessages();
        push.onSendError("1", new Exception());
        // Each of the five push callbacks above writes one log line under the hw push service tag.
        assertEquals(5, ShadowLog.getLogsForTag("hw push service").size());

        Z2MixPushMessageHandler handler = new Z2MixPushMessageHandler();
        HashMap<String, String> payload = new HashMap<>();
        payload.put(Z2MixPushMessageHandler.PAYLOAD_SESSION_ID, "patient01");
        // A payload with only a session id is refused; adding session type "0" lets the click
        // start an ACTION_VIEW intent carrying one entry under the notify-content extra.
        assertFalse(handler.onNotificationClicked(app, payload));
        payload.put(Z2MixPushMessageHandler.PAYLOAD_SESSION_TYPE, "0");
        assertTrue(handler.onNotificationClicked(app, payload));
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, session.getAction());
        assertEquals(1, ((List<?>) session.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")).size());
    }

    @Test
    public void statusBarHeightViewIsOneBarHighOrPadsBelowIt() {
        MainActivity main = openMain();
        // Looks up the platform's status_bar_height dimension by name to get the bar height in
        // pixels.
        int bar = main.getResources().getDimensionPixelSize(
                main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        AttributeSet below = Robolectric.buildAttributeSet().addAttribute(R.attr.type, "belowStatusBar").build();
        // With type belowStatusBar the view pads its top by one bar height.
        assertEquals(bar, new StatusBarHeightView(main, below).getPaddingTop());
        AttributeSet height = Robolectric.buildAttributeSet().addAttribute(R.attr.type, "statusBarHeight").build();
        StatusBarHeightView view = new StatusBarHeightView(main, height);
        // With type statusBarHeight and an unspecified height spec, the view measures exactly one
        // bar high and has no top padding.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(bar, view.getMeasuredHeight());
        assertEquals(0, view.getPaddingTop());
    }

    @Test
    public void pushPermissionNamesAreDeclaredInTheManifest() throws Exception {
        // Manifest here is the app package's own generated class, because android.Manifest is not
        // imported. Every permission it names must resolve through the package manager, so each
        // one is declared in the manifest.
        for (java.lang.reflect.Field field : Manifest.permission.class.getFields()) {
            String name = (String) field.get(null);
            assertEquals(name, app.getPackageManager().getPermissionInfo(name, 0).name);
        }
    }
}
