/*
 * Stand-in for React Native's ReactApplication (the host, whose JavaScript engine cannot run on
 * this JVM).
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
