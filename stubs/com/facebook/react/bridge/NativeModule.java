/*
 * Stand-in for React Native's NativeModule (the host, whose JavaScript engine cannot run on this
 * JVM).
 */
package com.facebook.react.bridge;

public interface NativeModule {
    /**
     * The name JavaScript reaches the module by.
     */
    String getName();
}
