/*
 * Stand-in for react-native-baidu-map (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package org.lovebing.reactnative.baidumap;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class BaiduMapPackage implements ReactPackage {

    public BaiduMapPackage(Context context) {
    }
}
