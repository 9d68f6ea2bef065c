/*
 * Lets React Native use MyVideoViewManager and MyRecyclerManager: each createViewManagers call
 * makes a new instance of both, and the package adds no native modules.
 */
package com.dravanex.jishi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Gives JavaScript the MyVideoView and RecyclerView views.
 */
public class MyVideoViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list holding the two managers in this order.
        return Arrays.<ViewManager>asList(new MyVideoViewManager(), new MyRecyclerManager());
    }
}
