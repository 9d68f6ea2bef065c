package com.branodor.hospital.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.branodor.hospital.base.utils.D;

/**
 * A piece of screen built from one layout. Every constructor inflates getLayoutRes() into this
 * view and calls onCreateView() at once, so a subclass's views are bound right after new; field
 * initialisers of the subclass run only after that. The lifecycle calls do nothing by default.
 */
public abstract class BaseUiView extends FrameLayout implements IBaseUiView {

    public BaseUiView(@NonNull Context context) {
        super(context);
        create();
    }

    public BaseUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public BaseUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    private void create() {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this);
        onCreateView();
    }

    /**
     * The activity this view's context belongs to, or null for a context of none, such as a
     * service's.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public int mm2px(int mm) {
        return D.mm2px(mm);
    }

    @Override
    public void onDestoryView() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }
}
