/*
 * A React Native module registered under the name "PublicAndroidUtils", with one JS-callable
 * method that starts ForegroundService.
 */
package com.dravanex.jishi;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dravanex.jishi.service.ForegroundService;

import javax.annotation.Nonnull;

public class PublicAndroidUtils extends ReactContextBaseJavaModule {

    private static final String TAG = "PublicAndroidUtils";

    public PublicAndroidUtils(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startMyService(){
        // Uses the activity returned by MainActivity.instances() as both caller and Intent
        // context, not the React context; startService returns before the service actually starts.
        MainActivity.instances().startService(
                                                new Intent(MainActivity.instances(),
                                                        ForegroundService.class));
    }

    @Nonnull
    @Override
    public String getName() {
        return "PublicAndroidUtils";
    }
}
