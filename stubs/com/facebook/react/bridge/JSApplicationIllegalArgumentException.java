/*
 * Stand-in for React Native's JSApplicationIllegalArgumentException (the host, whose JavaScript
 * engine cannot run on this JVM): a native call JavaScript made that cannot be done.
 */
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }
}
