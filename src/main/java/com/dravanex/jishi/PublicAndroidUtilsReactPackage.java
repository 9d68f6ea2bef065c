/*
 * Registers PublicAndroidUtils with React Native: each call builds a new module list bound to the
 * given context, and the package contributes no view managers.
 */
package com.dravanex.jishi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class PublicAndroidUtilsReactPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // The list is mutable and holds exactly one module.
        List<NativeModule> list = new ArrayList<>();
        list.add(new PublicAndroidUtils(reactContext));
        return list;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
