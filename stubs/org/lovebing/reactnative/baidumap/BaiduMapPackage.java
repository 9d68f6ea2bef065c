/*
 * Stand-in for react-native-baidu-map (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package org.lovebing.reactnative.baidumap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import android.content.Context;

public class BaiduMapPackage implements ReactPackage {

    public BaiduMapPackage(Context context) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
