/*
 * Stand-in for react-native-splash-screen's SplashScreen (served by no registry here): a plain
 * full-screen dialog over the activity. JavaScript would hide it once loaded; no JavaScript runs
 * here, so it goes by itself after SHOW_MILLIS.
 */
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class SplashScreen {

    public static final long SHOW_MILLIS = 1500;

    public static void show(Activity activity, boolean fullScreen) {
        final Dialog dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, SHOW_MILLIS);
    }
}
