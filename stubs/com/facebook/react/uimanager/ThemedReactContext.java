/*
 * Stand-in for React Native's ThemedReactContext (the host, whose JavaScript engine cannot run on
 * this JVM): the context views are made with, themed by the host activity.
 */
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.Collections;

public class ThemedReactContext extends ReactContext {

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base, Collections.<NativeModule>emptyList());
    }
}
