/*
 * Receives Huawei HMS push callbacks and only logs which one fired, at error level under the tag
 * "hw push service"; no token, message or error is stored or forwarded.
 */
package com.dravanex.jishi.receiver;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HWPushService extends HmsMessageService {

    public static boolean alreadySearch = false;
    public static HWPushService delegate;

    @Override
    public void onNewToken(String s) {
        // The new token s is neither logged nor saved.
        Log.e("hw push service", "onNewToken");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("hw push service", "onMessageReceived");
    }

    @Override
    public void onMessageSent(String s) {
        Log.e("hw push service", "onMessageSent");
    }

    @Override
    public void onDeletedMessages() {
        Log.e("hw push service", "onDeletedMessages");
    }

    @Override
    public void onSendError(String s, Exception e) {
        Log.e("hw push service", "onSendError");
    }
}
