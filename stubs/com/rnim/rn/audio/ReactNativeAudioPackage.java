/*
 * Stand-in for react-native-audio (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.rnim.rn.audio;

import com.facebook.react.ReactPackage;

public class ReactNativeAudioPackage implements ReactPackage {
}
