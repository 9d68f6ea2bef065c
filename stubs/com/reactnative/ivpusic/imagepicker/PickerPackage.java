/*
 * Stand-in for react-native-image-crop-picker (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;

public class PickerPackage implements ReactPackage {
}
