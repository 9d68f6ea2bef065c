/*
 * Stand-in for React Native's ReactInstanceManager (the host, whose JavaScript engine cannot run
 * on this JVM): builds every package's native modules and view managers with one
 * ReactApplicationContext, and tells it which host activity is resumed.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(application, nativeModules);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    /**
     * What JavaScript can call, by the modules' React names.
     */
    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    /**
     * What JavaScript can render, by the managers' React names.
     */
    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    void onHostResume(Activity activity) {
        reactContext.setCurrentActivity(activity);
    }

    void onHostPause() {
        reactContext.setCurrentActivity(null);
    }
}
