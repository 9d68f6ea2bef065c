/*
 * Lists the Fragment lifecycle callbacks, from attach through view creation, state saving and
 * destroy, that a delegate receives, typed by a view and its presenter. setBaseUIView and
 * getUiView let the delegate be given an IBaseUiView and return one.
 */
package com.branodor.hospital.base.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

public interface FragmentMvpDelegate<V extends IMvpView, P extends IMvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onAttach(Activity activity);

    void onDetach();

    void onDestroyView();

    void onDestroy();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void setBaseUIView(IBaseUiView baseUiView);

    IBaseUiView getUiView();
}
