/*
 * Drives the call screen's icon and status text with two RxJava one-second interval subscriptions:
 * startWaitReceiveding blinks the icon between two images while waiting, and startTimer counts
 * elapsed seconds into currentTime and shows them as a clock. Each start method disposes both
 * subscriptions first, and stop disposes them, so the two loops do not run together when used
 * through these methods. Ticks are observed on the main thread, so the views are touched only
 * there.
 */
package com.branodor.hospital.base.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.ruffian.library.widget.RLinearLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class IncomingView extends BaseUiView {

    private static final int Timeout = 15 * 1000;

    private RLinearLayout mSquare;
    private ImageView mImage;
    private TextView mTime;
    /**
     * Set in onSubscribe, which runs before the first tick, so a later start or stop can dispose
     * it.
     */
    private Disposable disposable_timer;
    private Disposable disposable_comming;
    private long currentTime = 0;
    /**
     * Keeps its value between calls, so a new wait loop continues the alternation from where the
     * last one stopped.
     */
    private int draw_tag = 1;
    private PointF initPoint;
    private IncomingCallback incomingCallback;

    public IncomingView setIncomingCallback(IncomingCallback incomingCallback){
        this.incomingCallback=incomingCallback;
        return this;
    }

    public IncomingView(@NonNull Context context) {
        super(context);
    }

    public IncomingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        mSquare=findViewById(R.id.square);
        mImage=findViewById(R.id.image);
        mTime=findViewById(R.id.time);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.incoming_call_layout;
    }


    public long getCurrentTime() {
        return currentTime;
    }

    public IncomingView setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    /**
     * @param isContinue true 持续上一次的计时 false 重新刷新
     */
    public void startTimer(boolean isContinue) {

        if(disposable_comming!=null)
        {
            disposable_comming.dispose();
        }

        if(disposable_timer!=null)
        {
            disposable_timer.dispose();
        }

        // With isContinue true the count resumes from currentTime, which setCurrentTime can
        // preset; e.g. 65 shows "01:06" on the first tick.
        if (!isContinue) {
            currentTime = 0;
        }
        mImage.setBackgroundResource(R.drawable.chat_incoming_icon_2);
        // interval(0, 1, SECONDS) emits at once, so a fresh start shows "00:01" immediately and
        // adds one second per tick after that.
        Observable.interval(0,1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable_timer = d;
            }

            @Override
            public void onNext(Long value) {
                currentTime++;
                String time=secToTime(currentTime);
                if(time!=null)
                {
                    mTime.setText(time);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void startWaitReceiveding() {

        if(disposable_comming!=null)
        {
            disposable_comming.dispose();
        }

        if(disposable_timer!=null)
        {
            disposable_timer.dispose();
        }
        mTime.setText("等待接听...");
        // The first tick, emitted immediately, flips draw_tag from 1 to 2 and shows
        // chat_incoming_icon_2; later ticks alternate each second.
        Observable.interval(0,1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable_comming=d;
            }

            @Override
            public void onNext(Long value) {

                if(draw_tag==1)
                {
                    draw_tag=2;
                }else {
                    draw_tag=1;
                }
                if(draw_tag==1)
                {
                    mImage.setBackgroundResource(R.drawable.chat_incoming_icon_1);
                }else if(draw_tag==2)
                {
                    mImage.setBackgroundResource(R.drawable.chat_incoming_icon_2);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Disposes both loops but leaves currentTime and the shown text as they are, so
     * startTimer(true) can resume the count.
     */
    public void stop(){

        if(disposable_comming!=null)
        {
            disposable_comming.dispose();
        }

        if(disposable_timer!=null)
        {
            disposable_timer.dispose();
        }

    }


    /**
     * @param second 全路程多少秒
     * @return "00:00"," 00:00:00", 超出99小时 为 "99:59:59"
     */
    public static String secToTime(long second) {
        String strTime = "00:00";
        // Zero or negative seconds give "00:00".
        if (second <= 0) {
            return strTime;
        }
        long minute = second / 60;
        // Under an hour the result is mm:ss, e.g. 125 gives "02:05".
        if (minute < 60) {
            long leftSecond = second % 60;
            strTime = unitFormat(minute)
                    + ":" + unitFormat(leftSecond);
            return strTime;
        }
        long hour = minute / 60;
        // Capped once the hour count passes 99, e.g. 360000 seconds, which is 100 hours.
        if (hour > 99)
            return "99:59:59";
        minute = minute % 60;
        // Example: 3725 gives hour 1, minute 2 and leftSecond 3725 - 3600 - 120 = 5, so
        // "01:02:05".
        long leftSecond = second - hour * 3600 - minute * 60;
        strTime = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                + unitFormat(leftSecond);
        return strTime;
    }

    public static String unitFormat(long i) {
        String retStr;
        // Pads 0 to 9 to two digits; larger and negative values are printed as they are.
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

public interface IncomingCallback{
    public void onClick();
}


}
