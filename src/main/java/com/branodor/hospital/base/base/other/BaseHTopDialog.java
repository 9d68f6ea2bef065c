package com.branodor.hospital.base.base.other;

import android.content.Context;
import android.view.Gravity;

/**
 * A BaseHDialog across the top of the screen.
 */
public abstract class BaseHTopDialog extends BaseHDialog {

    public BaseHTopDialog(Context context) {
        super(context, Gravity.TOP);
    }
}
