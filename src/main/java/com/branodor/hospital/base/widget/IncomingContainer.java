/*
 * Lets the user drag the child whose id is R.id.square anywhere inside this LinearLayout with a
 * ViewDragHelper, which is created when the view is attached to a window. Touch events reach the
 * helper from both interception and onTouchEvent, and the callback clamps each move so the child
 * stays inside the layout.
 */
package com.branodor.hospital.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.branodor.hospital.base.R;

public class IncomingContainer extends LinearLayout {
    private ViewDragHelper dragHelper;
    public IncomingContainer(Context context) {
        super(context);
    }

    public IncomingContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomingContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created here rather than in a constructor, so the touch methods below expect the view to
        // be attached first; 1.0f is the helper's normal touch-slop sensitivity.
        dragHelper= ViewDragHelper.create(this,1.0f,new MyCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        // On release or cancel the drag state is cleared and the event is left to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }

        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so its move and up events are sent here too.
        return true;
    }

    @Override
    public void computeScroll() {
        if(dragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public class MyCallback extends ViewDragHelper.Callback{
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the square child can be captured; touches on any other child start no drag.
            return child.getId()==R.id.square;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            // Example: layout 300 px wide, child 100 px, left padding 10: left is held between 10
            // and 200; right padding is not subtracted.
            final int rightBound = getWidth() - child.getWidth();

            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight();

            final int newTop = Math.min(Math.max(top, topBound), bottomBound);

            return newTop;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper check touch slop and intercept a drag that starts
            // over a clickable child.
            return getMeasuredWidth()-child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight()-child.getMeasuredHeight();
        }
    }
}
