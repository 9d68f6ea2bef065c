/*
 * Keeps one app-wide helper that registers BroadcastReceivers by action name, sends broadcasts
 * limited to the app's own package, and unregisters receivers by action. Each addAction records
 * its actions against the receiver in receiverMap, and destroy looks receivers up there, so only
 * receivers added through addAction can be removed by action.
 */
package com.branodor.hospital.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.branodor.hospital.base.utils.LogPlus;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BroadcastManager {

    /**
     * Extra key under which sendBroadcast stores its payload; receivers read it back with the same
     * key.
     */
    public static final String BROADCAST_RESULT = "broadcast_result";

    private Context mContext;
    private static BroadcastManager instance;
    /**
     * Maps each action to its receiver; one receiver can sit under several actions.
     */
    private Map<String, BroadcastReceiver> receiverMap;


    private BroadcastManager(Context context) {
        mContext = context;
        receiverMap = new HashMap<>();
    }


    /**
     * The first call builds the instance with that caller's context; every later call returns it
     * and ignores its argument.
     */
    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null)
                    instance = new BroadcastManager(context);
            }
        }
        return instance;
    }

    public void addAction(String actions, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(actions);
            mContext.registerReceiver(receiver, filter);
            // The map is written only after registerReceiver succeeds, so a failed registration
            // leaves no entry for destroy.
            receiverMap.put(actions, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One filter covers all the actions, so a single registration serves them and destroying any
     * one of them unregisters the receiver for all.
     */
    public void addAction(String[] actions, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            mContext.registerReceiver(receiver, filter);
            for (String action : actions) {
                receiverMap.put(action, receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendBroadcast(String action) {
        // An empty String is the payload, as String is Serializable.
        sendBroadcast(action, "");
    }

    public void sendBroadcast(String action, Serializable obj) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // Restricts delivery to receivers in this app's package.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra(BROADCAST_RESULT, obj);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For a receiver added for {"a","b"}, destroy("a","b") unregisters it at "a"; "b" then finds
     * no entry and is skipped. An IllegalArgumentException from unregisterReceiver ends the loop
     * and is only logged.
     */
    public void destroy(String... action) {
        try {
            if (receiverMap != null) {
                for (String item : action) {
                    BroadcastReceiver receiver = receiverMap.get(item);
                    if (receiver != null) {
                        mContext.unregisterReceiver(receiver);
                        // Every action of this receiver goes, so it is unregistered only once.
                        receiverMap.values().removeAll(Collections.singleton(receiver));
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            LogPlus.d("Broadcastmanager", e.toString());
        }


    }


}
