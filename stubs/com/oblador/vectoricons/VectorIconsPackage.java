/*
 * Stand-in for react-native-vector-icons (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
