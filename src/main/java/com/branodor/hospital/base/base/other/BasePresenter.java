/*
 * Presenter base that keeps plain references to whatever it is attached to. Subclasses read the
 * protected fields directly and must expect null outside the attached span. detachView and
 * detachActivity each clear one field, while destroy clears all three at once.
 */
package com.branodor.hospital.base.base.other;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

/**
 * Holds the view, activity and fragment it is attached to, each null once detached.
 */
public class BasePresenter<V extends IMvpView> implements IMvpPresenter<V> {

    protected V view;
    protected Activity activity;
    protected Fragment fragment;

    @Override
    public void attachView(@NonNull V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        // Same result as calling all three detach methods.
        view = null;
        activity = null;
        fragment = null;
    }

    @Override
    public void attachActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detachActivity() {
        activity = null;
    }

    @Override
    public void attachFragment(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void detachFragment() {
        fragment = null;
    }
}
