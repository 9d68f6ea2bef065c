/*
 * Stand-in for FlycoDialog's TopBaseDialog (served by no registry here): a BaseDialog at the top
 * of the screen.
 */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

public abstract class TopBaseDialog<T extends TopBaseDialog<T>> extends BaseDialog<T> {

    public TopBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP);
    }
}
