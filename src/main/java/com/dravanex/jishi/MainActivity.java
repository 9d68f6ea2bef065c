/*
 * Hosts the React Native root component and wires native services around it. onCreate shows the
 * splash screen and initialises the push client. On Android 6.0 and later it asks for an exemption
 * from battery optimisation if the app lacks one. It then starts ForegroundService, registers a
 * receiver that turns VideoEndAction broadcasts into a videoend event for JavaScript, and makes
 * the status bar translucent. The static instance points at the live activity between onCreate and
 * onDestroy. Static start and logout relaunch this activity on top of its task with extra data.
 */
package com.dravanex.jishi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dravanex.jishi.bar.StatusBarUtil;
import com.dravanex.jishi.service.ForegroundService;
import com.umeng.analytics.MobclickAgent;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
    /**
     * Key under which logout stores its quit flag in the relaunch intent.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * Set by registerVideoEndBrostcat in onCreate and unregistered in onDestroy; null before
     * registration.
     */
    VideoEndBrostcast videoEndBrostcast;
    /**
     * Action broadcast by MyJZplay when playback ends on its own; the receiver filter matches on
     * it.
     */
    public static final String VideoEndAction = "VideoEndAction";
    /**
     * Assigned in onCreate and set to null in onDestroy, so static readers get null when no
     * activity is alive.
     */
    public static MainActivity instance;

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must match the name the JavaScript side registers its root component under, or nothing
        // renders.
        return "hyapp";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the remaining setup, so it is already up while the services below start.
        SplashScreen.show(this, true);
        JPushInterface.init(this);
        // The battery check and the settings intent both need API 23, hence the version guard;
        // older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isIgnoringBatteryOptimizations()) {
                requestIgnoreBatteryOptimizations();
            }
        }
        instance = this;
        // Once started, the service runs until it is stopped. Starting it again while it runs
        // redelivers the intent to it rather than creating a second instance.
        getApplicationContext().startService(new Intent(this, ForegroundService.class));
        registerVideoEndBrostcat();
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * Returns the same static reference as instance: null before onCreate and after onDestroy.
     */
    public static MainActivity instances() {
        return instance;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The push and analytics clients are told about pause and resume so that they can track
        // when the activity is in the foreground.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered on this activity, so it is removed before the reference is
        // cleared to avoid leaking it.
        unRegisterVideoEnd();
        instance = null;
    }

    /**
     * 退出
     *
     * @param context
     * @param quit    是否退出app
     */
    public static void logout(Context context, boolean quit) {
        // A bare intent serves only to carry extras, which start merges into the launch intent.
        Intent extras = new Intent();
        extras.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extras);
    }

    /**
     * 启动MainActivity
     *
     * @param context
     * @param extras  额外的信息
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // If a MainActivity already exists, CLEAR_TOP finishes the activities above it and
        // SINGLE_TOP hands it the intent through onNewIntent; otherwise a new instance is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Launching from a non-activity context would need FLAG_ACTIVITY_NEW_TASK, which is not
        // added here, so callers pass an activity context.
        context.startActivity(intent);
    }

    public void registerVideoEndBrostcat() {
        videoEndBrostcast = new VideoEndBrostcast();
        IntentFilter videoEndFilter = new IntentFilter(VideoEndAction);
        // Registered on the activity context, so it only receives broadcasts while this activity
        // keeps the registration.
        registerReceiver(videoEndBrostcast, videoEndFilter);
    }

    public void unRegisterVideoEnd() {
        // Returns early when registration never ran, since unregistering an unknown receiver
        // throws.
        if (videoEndBrostcast == null) {
            return;
        }
        unregisterReceiver(videoEndBrostcast);
    }

    /**
     * As an inner class, each receiver holds a reference to the MainActivity that created it.
     */
    class VideoEndBrostcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(VideoEndAction)) {
                // The event reaches JavaScript through MainApplication's React context with a null
                // payload; JS listeners subscribe to videoend.
                ReactContext reactContext = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                DeviceEventManagerModule.RCTDeviceEventEmitter event = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                event.emit("videoend", null);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when PowerManager is unavailable, so in that case onCreate still makes the
        // exemption request.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    //忽略电池优化
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system dialog for this package, which the package URI identifies. Any
            // exception, such as no activity handling the action, is caught and printed, so
            // onCreate carries on.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
