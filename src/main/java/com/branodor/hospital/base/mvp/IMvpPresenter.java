/*
 * Declares the presenter contract, typed by its view, for attaching and detaching a view, an
 * Activity or a support Fragment and for destroying, each marked to run on the UI thread.
 */
package com.branodor.hospital.base.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

public interface IMvpPresenter<V extends IMvpView> {

    @UiThread
    void attachView(@NonNull V view);

    @UiThread
    void detachView();

    @UiThread
    void destroy();

    @UiThread
    void attachActivity(@NonNull Activity activity);

    @UiThread
    void detachActivity();

    @UiThread
    void attachFragment(@NonNull Fragment fragment);

    @UiThread
    void detachFragment();

}
