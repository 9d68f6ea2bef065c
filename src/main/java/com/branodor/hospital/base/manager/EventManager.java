/*
 * Wraps the default EventBus for a single subscriber. The isRegistered checks make register and
 * unRegister safe to repeat, because EventBus throws on a second register. EventBus also rejects a
 * subscriber class that has no @Subscribe methods.
 */
package com.branodor.hospital.base.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers one subscriber on EventBus's default bus and posts to it.
 */
public class EventManager {

    private final Object subscriber;

    public EventManager(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
