/*
 * Application subclass that publishes itself through a static accessor once onCreate runs. It then
 * initializes multidex, NetManager and the utility library with itself, and calls clear on a new
 * LogMessageManager. It also holds one IncomingMessage for code that reaches it through
 * getInstance.
 */
package com.branodor.hospital.base.app;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.branodor.hospital.base.logwindow.LogMessageManager;
import com.branodor.hospital.base.model.IncomingMessage;
import com.branodor.hospital.base.net.NetManager;

public class BaseApp extends Application {

    private static BaseApp instance = null;

    private IncomingMessage currentIncomMessage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        NetManager.init(this);
        Utils.init(this);
        new LogMessageManager().clear();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApp getInstance() {
        return instance;
    }

    public IncomingMessage getCurrentIncomMessage() {
        return currentIncomMessage;
    }

    public BaseApp setCurrentIncomMessage(IncomingMessage currentIncomMessage) {
        this.currentIncomMessage = currentIncomMessage;
        return this;
    }
}
