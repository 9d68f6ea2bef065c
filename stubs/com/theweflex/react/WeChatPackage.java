/*
 * Stand-in for react-native-wechat (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.theweflex.react;

import com.facebook.react.ReactPackage;

public class WeChatPackage implements ReactPackage {
}
