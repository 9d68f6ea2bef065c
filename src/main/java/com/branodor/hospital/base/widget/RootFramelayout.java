/*
 * A FrameLayout that adds no behavior of its own; its three constructors pass the context,
 * attributes and default style straight to FrameLayout, so it lays out children exactly as
 * FrameLayout does.
 */
package com.branodor.hospital.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RootFramelayout extends FrameLayout {
    public RootFramelayout(@NonNull Context context) {
        super(context);
    }

    public RootFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
