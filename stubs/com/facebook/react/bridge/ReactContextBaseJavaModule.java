/*
 * Stand-in for React Native's ReactContextBaseJavaModule (the host, whose JavaScript engine cannot
 * run on this JVM).
 */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    /**
     * The host activity while it is resumed, else null.
     */
    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
