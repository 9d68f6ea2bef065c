/*
 * Service base that joins the default EventBus for its lifetime and wraps outgoing data in an
 * IntentMessage. Because it subscribes to IntentMessage itself, a message it posts reaches its own
 * onDataMessage as well as every other registered subscriber.
 */
package com.branodor.hospital.base.base.other;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.branodor.hospital.base.base.eventbus.IntentMessage;
import com.branodor.hospital.base.manager.EventManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A started service on the event bus from onCreate to onDestroy; subclasses' @Subscribe methods
 * receive events too. It binds to nothing.
 */
public class BaseService extends Service {

    private EventManager eventManager;

    @Override
    public void onCreate() {
        super.onCreate();
        eventManager = new EventManager(this);
        eventManager.register();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a service that is being torn
        // down.
        eventManager.unRegister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void eventPost(Object event) {
        // onCreate must have run first; before that there is no manager.
        eventManager.post(event);
    }

    public void postIntentMessage(Object object, Class<?> cls) {
        IntentMessage intentMessage = new IntentMessage();
        intentMessage.obj = object;
        // cls travels with the message, but onIntentMessage here does not read it; only
        // subscribers that check it make use of it.
        intentMessage.cls = cls;
        eventPost(intentMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentMessage(IntentMessage message) {
        if (null != message) {
            onDataMessage(message.obj);
        }
    }

    public void onDataMessage(Object data) {
    }
}
