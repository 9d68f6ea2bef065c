/*
 * Shows an incoming-call window that floats over other apps while the service runs. Each start
 * command reads an IncomingMessage from the intent, removes any window that is still shown, and
 * adds a new draggable IncomingView whose timer starts from the message's time. Tapping the window
 * sets the message type to 2, stores the current timer value, removes the window and posts the
 * message through eventPost. A data message sent to onDataMessage, or destroying the service, only
 * removes the window.
 */
package com.branodor.hospital.chat.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.branodor.hospital.base.base.other.BaseService;
import com.branodor.hospital.base.model.IncomingMessage;
import com.branodor.hospital.base.widget.IncomingView;

/**
 * 悬浮窗服务
 */
public class FloatingService extends BaseService {

    private WindowManager windowManager;
    private IncomingView incomingView;
    /**
     * Guards dismissComingCall so removeView runs only while the view is attached; it is set after
     * addView and cleared after removal.
     */
    private boolean isShowInComing;
    /**
     * x and y hold the last raw touch position, so each move event shifts the window by the
     * distance covered since the previous event.
     */
    private int x;
    private int y;

    /**
     * The touch listener returns this flag. Returning true consumes the event, so the click
     * listener does not fire.
     */
    private boolean isclick;
    private long startTime;
    private long endTime;

    public FloatingService() {
        isShowInComing = false;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The IncomingMessage under "income_message" supplies the starting timer value and becomes
        // the object that is posted on click.
        showFloatingWindow((IncomingMessage) intent.getSerializableExtra("income_message"));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDataMessage(Object data) {
        dismissComingCall();
    }

    /**
     * 隐藏来电界面
     */
    public void dismissComingCall() {
        if (!isShowInComing || null == incomingView || null == windowManager) {
            return;
        }
        windowManager.removeView(incomingView);
        // The removed window's timer stops with it.
        incomingView.stop();
        isShowInComing = false;
    }

    @Override
    public void onDestroy() {
        dismissComingCall();
        super.onDestroy();
    }

    /**
     * 创建悬浮窗
     */
    private void showFloatingWindow(IncomingMessage message) {
        // The window of an earlier start goes before the new one is shown.
        dismissComingCall();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        incomingView = new IncomingView(getApplicationContext());
        incomingView.setCurrentTime(message.time);
        incomingView.startTimer(true);
        incomingView.setBackgroundColor(Color.BLUE);
        incomingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isclick = false;
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        int movedX = nowX - x;
                        int movedY = nowY - y;
                        x = nowX;
                        y = nowY;
                        // Example: a press at (500,800) followed by a move to (520,790) gives
                        // movedX 20 and movedY -10, so the window moves from (300,50) to (320,40).
                        params.x = params.x + movedX;
                        params.y = params.y + movedY;
                        // A move marks the gesture as a drag, but ACTION_UP then recomputes
                        // isclick from press duration alone.
                        isclick = true;
                        windowManager.updateViewLayout(v, params);
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // A press longer than 100 ms suppresses the click. For example, a press
                        // down at 1000 and up at 1080 lasts 80 ms, so isclick is false and onClick
                        // fires.
                        if ((endTime - startTime) > 100.0) {
                            isclick = true;
                        } else {
                            isclick = false;
                        }
                        break;
                }
                //拖动是否可点击
                return isclick;
            }
        });

        // From Android 8.0 (O), overlay windows must use TYPE_APPLICATION_OVERLAY; earlier
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window is not focusable, so key input keeps going to whatever is underneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 300;
        params.y = 50;
        windowManager.addView(incomingView, params);
        isShowInComing = true;
        incomingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.type = 2;
                // The posted message carries the elapsed timer value at the moment of the tap, not
                // the value it started with.
                message.time = incomingView.getCurrentTime();
                incomingView.stop();
                dismissComingCall();
                eventPost(message);
            }
        });
    }
}
