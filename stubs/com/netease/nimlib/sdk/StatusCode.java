/*
 * Stand-in for the NIM SDK's StatusCode (served by no registry here): the login states of the
 * in-memory server.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT;

    /**
     * A session the server ended; the SDK will not log in again by itself.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
