/*
 * Becomes a foreground service as soon as it is created, by building its ongoing notification in
 * onCreate and passing it to startForeground. On Android 8 and later the low-importance channel it
 * posts on is created first. Starting it again only returns START_STICKY, and it cannot be bound.
 */
package com.dravanex.jishi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dravanex.jishi.MainActivity;
import com.dravanex.jishi.R;

/**
 * Runs in the foreground with an ongoing notification, which keeps the app's process alive for
 * incoming calls; tapping it opens MainActivity. The system restarts it if it is killed.
 */
public class ForegroundService extends Service {

    /**
     * startForeground needs a non-zero id.
     */
    public static final int NOTIFICATION_ID = 0x0F01;
    private static final String CHANNEL = "foreground";

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android 8; creating one that already exists leaves
        // it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Immutable, so whoever fires it cannot fill in its intent; FLAG_UPDATE_CURRENT refreshes
        // a matching existing PendingIntent.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.pay_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.foreground_running))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system kills the service it re-creates it, passing a null intent, which this
        // method ignores anyway.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
