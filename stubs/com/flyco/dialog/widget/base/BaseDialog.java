/*
 * Stand-in for FlycoDialog's BaseDialog (served by no registry here): a dialog whose content comes
 * from onCreateView(), sized as a share of the screen, with optional show and dismiss animations.
 */
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * onCreateView() runs when the dialog is first shown, setUiBeforShow() at every show. A width or
 * height scale is the dialog's share of the screen; a height scale of 0 wraps the content.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    private float widthScale = 1;
    private float heightScale = 0;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    private boolean isDismissing;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    public T heightScale(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = onCreateView();
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * widthScale),
                heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (metrics.heightPixels * heightScale));
        if (showAnim != null) {
            showAnim.listener(null).playOn(contentView);
        }
    }

    /**
     * With a dismiss animation, the dialog goes once the animation has played.
     */
    @Override
    public void dismiss() {
        if (dismissAnim == null || contentView == null) {
            super.dismiss();
            return;
        }
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDismissing = false;
                BaseDialog.super.dismiss();
            }
        }).playOn(contentView);
    }
}
