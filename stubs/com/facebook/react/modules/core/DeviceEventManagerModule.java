/*
 * Stand-in for React Native's DeviceEventManagerModule (the host, whose JavaScript engine cannot
 * run on this JVM).
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    /**
     * Sends native events to JavaScript's DeviceEventEmitter.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
