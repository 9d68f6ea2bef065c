/*
 * Stand-in for react-native-splash-screen (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;

public class SplashScreenReactPackage implements ReactPackage {
}
