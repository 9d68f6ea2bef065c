package com.branodor.hospital.base.base.other;

import android.content.Context;
import android.view.Gravity;

/**
 * A BaseHDialog across the bottom of the screen.
 */
public abstract class BaseHBottomDialog extends BaseHDialog {

    public BaseHBottomDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
