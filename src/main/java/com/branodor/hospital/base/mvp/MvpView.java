/*
 * Extends the marker view with UI-thread callbacks reporting data, errors and loading state, each
 * keyed by request URL.
 */
package com.branodor.hospital.base.mvp;

import android.support.annotation.UiThread;

public interface MvpView extends IMvpView {

    @UiThread
    <M> void mvpData(String url, M data);

    @UiThread
    void mvpError(String url, int errorType, String msg);

    @UiThread
    void mvpLoading(String url, boolean isLoading);
}
