/*
 * Stand-in for SoLoader, part of the React Native host: the served com.facebook.soloader 0.6.0
 * throws on this JVM (Robolectric's ApplicationInfo has no nativeLibraryDir), and the host's
 * native libraries it would load cannot run here anyway. init loads nothing.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
