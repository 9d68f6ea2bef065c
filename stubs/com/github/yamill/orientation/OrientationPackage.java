/*
 * Stand-in for react-native-orientation (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.github.yamill.orientation;

import com.facebook.react.ReactPackage;

public class OrientationPackage implements ReactPackage {
}
