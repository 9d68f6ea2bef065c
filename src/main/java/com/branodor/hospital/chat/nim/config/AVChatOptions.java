package com.branodor.hospital.chat.nim.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Options of the video-call module: the screen its notifications open and their icon.
 */
public class AVChatOptions {

    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /**
     * The account was kicked out: logs out of IM and returns to the entrance screen, if there is
     * one.
     */
    public void logout(Context context) {
        NIMClient.getService(AuthService.class).logout();
        if (entranceActivity != null) {
            Intent intent = new Intent(context, entranceActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
