/*
 * Stand-in for jpush-react-native (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package cn.jpush.reactnativejpush;

import com.facebook.react.ReactPackage;

public class JPushPackage implements ReactPackage {

    public JPushPackage(boolean toastEnabled, boolean logEnabled) {
    }
}
