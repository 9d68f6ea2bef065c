/*
 * Stand-in for React Native's ReactApplicationContext (the host, whose JavaScript engine cannot
 * run on this JVM).
 */
package com.facebook.react.bridge;

import android.content.Context;

import java.util.List;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context, List<NativeModule> nativeModules) {
        super(context.getApplicationContext(), nativeModules);
    }
}
