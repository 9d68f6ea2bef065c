/*
 * Stand-in for react-native-video (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
