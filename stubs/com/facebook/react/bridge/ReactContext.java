/*
 * Stand-in for React Native's ReactContext (the host, whose JavaScript engine cannot run on this
 * JVM). The device event emitter records and logs each event JavaScript would receive.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {

    private final List<NativeModule> nativeModules;
    private final List<Object[]> emittedEvents = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base, List<NativeModule> nativeModules) {
        super(base);
        this.nativeModules = nativeModules;
    }

    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    Log.i("ReactNativeJS", "event " + eventName + ": " + data);
                    emittedEvents.add(new Object[]{eventName, data});
                }
            };

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) emitter;
        }
        // Any other JavaScript module throws here, unlike React Native, which hands back a proxy
        // that calls into JavaScript.
        throw new IllegalArgumentException("no JavaScript module " + jsInterface.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) return (T) module;
        }
        return null;
    }

    /**
     * The events emitted so far, oldest first, each {name, data}.
     */
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
