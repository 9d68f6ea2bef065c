/*
 * Stand-in for Umeng's UMConfigure (served by no registry here; its analytics server cannot be
 * had): it logs the app key it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appkey + " on " + channel);
    }
}
