/*
 * Stand-in for RWidgetHelper's REditText (com.ruffian, served by no registry here): a plain EditText; the
 * project sets none of the helper's shape or state attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class REditText extends EditText {

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
