/*
 * Stand-in for RWidgetHelper's RLinearLayout (com.ruffian, served by no registry here): a plain LinearLayout; the
 * project sets none of the helper's shape or state attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RLinearLayout extends LinearLayout {

    public RLinearLayout(Context context) {
        super(context);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
