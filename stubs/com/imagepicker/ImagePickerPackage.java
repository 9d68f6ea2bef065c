/*
 * Stand-in for react-native-image-picker (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
