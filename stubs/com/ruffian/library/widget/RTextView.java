/*
 * Stand-in for RWidgetHelper's RTextView (com.ruffian, served by no registry here): a plain TextView; the
 * project sets none of the helper's shape or state attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
