package com.branodor.hospital.chat.nim.module;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells an observer when a ring it waits on goes unanswered: 45 s after it registers for an
 * outgoing call, 55 s for an incoming one, unless it unregisters first. The event is the timeout
 * in seconds.
 */
public class AVChatTimeoutObserver {

    public static final int OUTGOING_TIMEOUT_SECONDS = 45;
    public static final int INCOMING_TIMEOUT_SECONDS = 55;

    private static final AVChatTimeoutObserver instance = new AVChatTimeoutObserver();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Observer<Integer>, Runnable> timers = new HashMap<>();

    public static AVChatTimeoutObserver getInstance() {
        return instance;
    }

    public void observeTimeoutNotification(final Observer<Integer> observer, boolean register, boolean isIncoming) {
        Runnable timer = timers.remove(observer);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
        if (register) {
            final int seconds = isIncoming ? INCOMING_TIMEOUT_SECONDS : OUTGOING_TIMEOUT_SECONDS;
            timer = new Runnable() {
                @Override
                public void run() {
                    timers.remove(observer);
                    observer.onEvent(seconds);
                }
            };
            timers.put(observer, timer);
            handler.postDelayed(timer, seconds * 1000L);
        }
    }
}
