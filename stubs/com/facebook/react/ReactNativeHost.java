/*
 * Stand-in for React Native's ReactNativeHost (the host, whose JavaScript engine cannot run on
 * this JVM): holds the application's ReactInstanceManager, made from getPackages() on first use.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /**
     * The bundle's entry file; no JavaScript runs here.
     */
    protected String getJSMainModuleName() {
        return "index.android";
    }
}
