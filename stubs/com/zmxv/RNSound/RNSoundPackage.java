/*
 * Stand-in for react-native-sound (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.zmxv.RNSound;

import com.facebook.react.ReactPackage;

public class RNSoundPackage implements ReactPackage {
}
