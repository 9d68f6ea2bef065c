/*
 * Stand-in for RWidgetHelper's RRelativeLayout (com.ruffian, served by no registry here): a plain RelativeLayout; the
 * project sets none of the helper's shape or state attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RRelativeLayout extends RelativeLayout {

    public RRelativeLayout(Context context) {
        super(context);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
