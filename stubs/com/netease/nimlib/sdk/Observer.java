/*
 * Stand-in for the NIM SDK's Observer (served by no registry here).
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
