/*
 * Dialog base that sets the content, window background, gravity and size in onCreate, using the
 * gravity given at construction. Subclasses supply the layout and bind their views in initView,
 * which runs after the window is set up.
 */
package com.branodor.hospital.base.base.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.branodor.hospital.base.utils.D;

/**
 * Dialog built from layoutRes(): the first show inflates it and runs initView(). This one sits in
 * the centre; BaseHTopDialog and BaseHBottomDialog span the width at the top or the bottom.
 */
public abstract class BaseHDialog extends Dialog {

    private final int gravity;

    public BaseHDialog(Context context) {
        this(context, Gravity.CENTER);
    }

    protected BaseHDialog(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
    }

    public abstract int layoutRes();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        // Centred dialogs get a fixed width of 900 design units, e.g. 1200 px on a 1440-px-wide
        // screen. Top and bottom dialogs fill the width, and the height follows the layout.
        window.setLayout(gravity == Gravity.CENTER ? mm2px(900) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    public int mm2px(int mm) {
        return D.mm2px(mm);
    }

    public boolean isEmpty(EditText editText) {
        // True for both null and zero-length text.
        return TextUtils.isEmpty(editText.getText());
    }
}
