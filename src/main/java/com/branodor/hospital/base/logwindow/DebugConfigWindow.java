/*
 * Shows a small debug bar in the bottom-start corner with two tappable views: one opens a settings
 * dialog, the other a dialog listing stored network log entries. show() also creates a
 * LogMessageManager, which subscribes to the default EventBus and stores each posted log entry
 * until onDestory unregisters it. From API 23 the bar is added to the Activity's own content view.
 * Below that it is added to the WindowManager as a separate overlay window, so onDestory must be
 * called to take it off the screen.
 */
package com.branodor.hospital.base.logwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DebugConfigWindow{


    private View view;
    private TextView setting,net;
    private Context context;
    private LogMessageManager logMessageManager;
    LogWindowDialog logWindowDialog;
    DebugSettingDialog debugSettingDialog;


    public void show(final Context context){
        // Created before the views so that log entries are collected from the moment the bar
        // appears, whether or not the log dialog is open.
        logMessageManager = new LogMessageManager();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Not focusable, so the overlay never takes key input away from the app beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        view = View.inflate(context, com.branodor.hospital.base.R.layout.debug_window_layout,null);
        setting =  view.findViewById(com.branodor.hospital.base.R.id.setting);
        net =  view.findViewById(com.branodor.hospital.base.R.id.net);
        // Each tap builds a fresh dialog, and the field keeps only the latest one.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(context);
            }
        });
        net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogWindowDialog(context);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // With a non-Activity context on API 23 or later nothing is added and the bar stays
            // hidden, though the listeners and the manager are already set up.
            if (context instanceof Activity){
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity= Gravity.START | Gravity.BOTTOM;
                ((Activity) context).addContentView(view,params1);
            }
        }else {
            windowManager.addView(view, params);

        }
    }


    private void showSettingDialog(Context context){

        debugSettingDialog = new DebugSettingDialog(context);
        debugSettingDialog.show();

    }


    private void showLogWindowDialog(Context context){
        logWindowDialog = new LogWindowDialog(context);
        logWindowDialog.show();

    }

    public void onDestory(){
        if (logMessageManager != null){
            logMessageManager.destory();
        }
        // Below API 23 the bar is a window of its own, which goes with the screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && view != null){
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }

}
