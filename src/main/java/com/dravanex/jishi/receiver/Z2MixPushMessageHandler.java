/*
 * Handles NetEase NIM mixed-push events. A tapped notification whose payload names a session is
 * turned into an ACTION_VIEW intent carrying that session. Clearing push notifications wipes all
 * of the app's notifications, then restores the call notifications AVChatKit keeps.
 */
package com.dravanex.jishi.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.branodor.hospital.chat.nim.AVChatKit;
import com.dravanex.jishi.MainApplication;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

public class Z2MixPushMessageHandler implements MixPushMessageHandler {


    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> data) {
        Log.i(Z2MixPushMessageHandler.class.getSimpleName(), "rev pushMessage payload " + data);
        String sessionId = data.get(PAYLOAD_SESSION_ID);
        String sessionType = data.get(PAYLOAD_SESSION_TYPE);
        // Both keys are required; if either is missing, nothing is started and false is returned.
        if (sessionId != null && sessionType != null) {
            int type = Integer.valueOf(sessionType);
                ArrayList<IMMessage> messages = new ArrayList<>();
                // The empty message with time 0 only carries the session id, plus the type that
                // SessionTypeEnum.typeOfValue maps from the payload's integer.
                IMMessage msg = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(type), 0);
                messages.add(msg);
                Intent intent = new Intent()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK is needed because context may not be an Activity; CLEAR_TOP with
                // SINGLE_TOP brings an existing target activity forward instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
                context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        NotificationManager nm = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // cancelAll also removes call notifications, so each one AVChatKit holds is re-posted
            // under its own key as the notification id.
            nm.cancelAll();
            // 重新显示音视频通话的通知 / Re-post the notifications kept by AVChatKit
            SparseArray<Notification> notifications = AVChatKit.getNotifications();
            if (notifications != null) {
                for (int i = 0; i < notifications.size(); i++) {
                    int key = notifications.keyAt(i) ;
                    Notification notification = notifications.get(key) ;
                    nm.notify(key,notification);
                }
            }
        }
        return true;
    }
}
