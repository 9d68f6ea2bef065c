/*
 * Registers a native module that JavaScript reaches as FaceDiscernModule. Its startFaceDiscern
 * call opens StartFaceActivity from whichever activity is currently in front.
 */
package com.dravanex.jishi;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FaceDiscernModule extends ReactContextBaseJavaModule {
    public FaceDiscernModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    /**
     * 返回一个字符串名字
     */
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every call
        // from the JS side.
        return "FaceDiscernModule";
    }

    /**
     * 在JavaScript中获取结果的方法
     */
    @ReactMethod
    public void sendImageToRN(Callback successBack){
    }

    /**
     * 在JavaScript中启动本地的方法
     */
    @ReactMethod
    public void startFaceDiscern(){
        Activity mActivity = getCurrentActivity();
        // The intent is built on the current activity, so the new screen opens in that activity's
        // task.
        Intent intent = new Intent(mActivity,StartFaceActivity.class);
        mActivity.startActivity(intent);
    }
}
