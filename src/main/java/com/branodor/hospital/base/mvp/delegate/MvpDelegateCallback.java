/*
 * Gives access to arrays of presenters and of views, both typed by the same view bound.
 */
package com.branodor.hospital.base.mvp.delegate;

import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

public interface MvpDelegateCallback<V extends IMvpView, P extends IMvpPresenter<V>> {

    P[] getPresenter();

    V[] getMvpView();

}
