/*
 * Wraps Dialog with a given theme and content layout resource; it is not closed by touches
 * outside.
 */
package com.branodor.hospital.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    private int res;

    public BaseDialog(Context context, int theme, int res) {
        super(context, theme);
        this.setContentView(res);
        this.res = res;
        this.setCanceledOnTouchOutside(false);
    }
}
