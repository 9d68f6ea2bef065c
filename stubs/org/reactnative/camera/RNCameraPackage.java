/*
 * Stand-in for react-native-camera (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
