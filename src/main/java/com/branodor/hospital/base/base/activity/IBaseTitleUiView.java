/*
 * Operations for filling a title bar: left and center titles, two image slots with red text, and
 * right-side text or a custom view with its layout params.
 */
package com.branodor.hospital.base.base.activity;

import android.view.View;
import android.view.ViewGroup;

public interface IBaseTitleUiView {
    void setLeftTitle(String s);

    void setCenterTitle(String s);

    void firstImage(int image);

    void secondImage(int image);

    void firstRedText(String s);

    void secondRedText(String s);

    void setRightText(String s);

    void setRightView(View view, ViewGroup.LayoutParams lp);
}
