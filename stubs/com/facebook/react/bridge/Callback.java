/*
 * Stand-in for React Native's Callback (the host, whose JavaScript engine cannot run on this JVM):
 * a JavaScript function a native method answers once.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
