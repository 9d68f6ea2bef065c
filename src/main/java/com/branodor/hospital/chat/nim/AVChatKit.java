/*
 * Static holder for the call module, shared by every caller in the process. init registers a
 * listener with the call SDK. For each incoming call, the listener resolves a display name, posts
 * a notification and hands the call data to VideoChatService. setContext and init must both have
 * run before a call arrives, because the listener uses the context and the options. Outgoing calls
 * pass straight through to VideoChatService.
 */
package com.branodor.hospital.chat.nim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.branodor.hospital.chat.nim.config.AVChatOptions;
import com.branodor.hospital.chat.nim.model.IUserInfoProvider;
import com.branodor.hospital.chat.video.VideoChatService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Entry to the video-call module: the logged-in account, the options, the user info provider,
 * and the incoming-call listener that posts a call notification and starts VideoChatService.
 */
public class AVChatKit {

    /**
     * One id serves for both the notification and its PendingIntent request code, so a new
     * incoming call replaces the previous notification instead of adding another.
     */
    private static final int CALL_NOTIFICATION_ID = 0x0A1C;
    private static final String CALL_CHANNEL = "avchat_call";

    private static Context context;
    private static String account;
    private static AVChatOptions avChatOptions;
    private static IUserInfoProvider userInfoProvider;
    /**
     * Filled only by showCallNotification, always under that single id.
     */
    private static final SparseArray<Notification> notifications = new SparseArray<>();

    private static final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            // Without a provider, the raw account serves as the display name.
            String displayName = userInfoProvider == null ? data.getAccount()
                    : userInfoProvider.getUserDisplayName(data.getAccount());
            showCallNotification(displayName);
            // The same name goes to both the notification and the service.
            VideoChatService.incomingCall(context, data, displayName, VideoChatService.FROM_BROADCASTRECEIVER);
        }
    };

    /**
     * Called in the main process only: from here on incoming calls reach VideoChatService.
     */
    public static void init(AVChatOptions options) {
        avChatOptions = options;
        // true registers the listener; from here on, each incoming call runs onEvent.
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so this static field holds no activity.
        AVChatKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static AVChatOptions getAvChatOptions() {
        return avChatOptions;
    }

    /**
     * The call notifications posted, by notification id.
     */
    public static SparseArray<Notification> getNotifications() {
        // Returns the live array rather than a copy, so callers can read or clear it.
        return notifications;
    }

    public static void outgoingCall(Context context, String account, String displayName, String registerNum,
                                    int callType, int source, String doctorName) {
        VideoChatService.outgoingCall(context, account, displayName, registerNum, callType, source, doctorName);
    }

    private static void showCallNotification(String displayName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. This runs for every call, and a repeated
            // create keeps the channel's importance.
            manager.createNotificationChannel(new NotificationChannel(CALL_CHANNEL, "音视频通话",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL)
                .setSmallIcon(avChatOptions.notificationIconRes)
                .setContentTitle(displayName)
                .setContentText("邀请你视频通话")
                .setCategory(NotificationCompat.CATEGORY_CALL);
        // Without an entrance activity, the notification has no tap action.
        if (avChatOptions.entranceActivity != null) {
            Intent intent = new Intent(context, avChatOptions.entranceActivity);
            // FLAG_UPDATE_CURRENT lets a later call refresh the pending intent under the same
            // request code, and FLAG_IMMUTABLE stops whoever receives it from changing it.
            builder.setContentIntent(PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        notifications.put(CALL_NOTIFICATION_ID, notification);
        manager.notify(CALL_NOTIFICATION_ID, notification);
    }
}
