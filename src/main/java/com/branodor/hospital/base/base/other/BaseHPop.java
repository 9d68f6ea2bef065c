/*
 * Popup base that rebuilds its content on every show. build() inflates layoutRes() and calls
 * initView() before the framework displays the popup, so views bound in initView belong to the
 * current showing only.
 */
package com.branodor.hospital.base.base.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup built from layoutRes(): every show inflates it anew and runs initView(). A tap outside
 * dismisses it.
 */
public abstract class BaseHPop extends PopupWindow {

    private final Context context;

    public BaseHPop(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that the outside-touch setting can dismiss the popup on older
        // platforms.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable, so the back key and input go to the popup while it is shown.
        setFocusable(true);
    }

    public abstract int layoutRes();

    public abstract void initView();

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        // Works only after a show has inflated the content; before that there is no content view.
        return getContentView().findViewById(id);
    }

    private void build() {
        setContentView(LayoutInflater.from(context).inflate(layoutRes(), null));
        initView();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // PopupWindow's shorter showAsDropDown overloads end in this one, so they rebuild too.
        build();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        build();
        super.showAtLocation(parent, gravity, x, y);
    }
}
