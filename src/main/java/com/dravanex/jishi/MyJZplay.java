/*
 * A JzvdStd video player that forces a fresh measure and layout at its current size after every
 * layout request. When playback ends on its own, it broadcasts VideoEndAction, which MainActivity
 * forwards to JavaScript as videoend.
 */
package com.dravanex.jishi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJZplay extends JzvdStd {

    public MyJZplay(Context context) {
        super(context);
    }

    public MyJZplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Requests layout once the video is prepared, which also queues the re-measure below.
        this.requestLayout();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // MainActivity forwards this to JavaScript as "videoend".
        getContext().sendBroadcast(new Intent(MainActivity.VideoEndAction));
    }

    // 每次请求布局后，按当前尺寸立即重新测量并布局
    @Override
    public void requestLayout() {
        super.requestLayout();
        // post runs the runnable later on the main thread, after the current request returns; each
        // request queues it again.
        this.post(mLayoutRunnable);
    }

    private final Runnable mLayoutRunnable = () -> {
        // EXACTLY specs at the current size keep the view at that size, e.g. 720x405 stays
        // 720x405, while its children are measured and laid out again.
        measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
        );
        layout(getLeft(), getTop(), getRight(), getBottom());
    };
}
