/*
 * Stand-in for React Native's MainReactPackage, its core modules, (a React Native package served by no registry here): it gives
 * JavaScript no modules and no views.
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
