/*
 * Keeps a list of observers and one PhoneStateListener, created on first use. Every register or
 * unregister call re-subscribes that listener with TelephonyManager: for call-state changes while
 * the list has observers, for nothing once it is empty. The listener forwards only non-idle
 * states, and only while AVChatProfile reports a call going on.
 */
package com.branodor.hospital.chat.nim.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.nim.AVChatProfile;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when a phone call rings or is taken on the device while a video call goes
 * on; the event is TelephonyManager's call state. It listens to the phone while anyone observes.
 */
public class PhoneCallStateObserver {

    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        // Removing first keeps a twice-registered observer listed once and makes unregistering an
        // unknown one harmless.
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
        if (listener == null) {
            listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state != TelephonyManager.CALL_STATE_IDLE && AVChatProfile.getInstance().isAVChatting()) {
                        // Iterates over a copy, so an observer can unregister from inside onEvent.
                        for (Observer<Integer> observer : new ArrayList<>(observers)) {
                            observer.onEvent(state);
                        }
                    }
                }
            };
        }
        TelephonyManager telephony = (TelephonyManager) AVChatKit.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Re-run on every call, so listening stops as soon as the last observer leaves.
        telephony.listen(listener, observers.isEmpty() ? PhoneStateListener.LISTEN_NONE
                : PhoneStateListener.LISTEN_CALL_STATE);
    }
}
