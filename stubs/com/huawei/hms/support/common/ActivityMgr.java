/*
 * Stand-in for Huawei HMS's ActivityMgr (served by no registry here): HMS keeps the application to
 * find its current activity; here it is only kept.
 */
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
