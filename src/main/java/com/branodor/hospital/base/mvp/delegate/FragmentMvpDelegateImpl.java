package com.branodor.hospital.base.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

/**
 * Attaches the callback's presenters to the fragment's activity, the fragment and, pairwise by
 * index, its views, detaching each at the matching end of the lifecycle; forwards the lifecycle to
 * the UI view.
 */
public class FragmentMvpDelegateImpl<V extends IMvpView, P extends IMvpPresenter<V>>
        implements FragmentMvpDelegate<V, P> {

    private final Fragment fragment;
    private final MvpDelegateCallback<V, P> callback;
    private IBaseUiView uiView;

    public FragmentMvpDelegateImpl(Fragment fragment, MvpDelegateCallback<V, P> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        P[] presenters = callback.getPresenter();
        if (presenters == null) return;
        for (P presenter : presenters) {
            presenter.attachActivity(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P[] presenters = callback.getPresenter();
        if (presenters == null) return;
        for (P presenter : presenters) {
            presenter.attachFragment(fragment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        P[] presenters = callback.getPresenter();
        V[] views = callback.getMvpView();
        if (presenters == null || views == null) return;
        for (int i = 0; i < presenters.length && i < views.length; i++) {
            presenters[i].attachView(views[i]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        if (uiView != null) uiView.onDestoryView();
        P[] presenters = callback.getPresenter();
        if (presenters == null) return;
        for (P presenter : presenters) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        if (uiView != null) uiView.onDestory();
        P[] presenters = callback.getPresenter();
        if (presenters == null) return;
        for (P presenter : presenters) {
            presenter.detachFragment();
            presenter.destroy();
        }
    }

    @Override
    public void onDetach() {
        P[] presenters = callback.getPresenter();
        if (presenters == null) return;
        for (P presenter : presenters) {
            presenter.detachActivity();
        }
    }

    @Override
    public void onStart() {
        if (uiView != null) uiView.onStart();
    }

    @Override
    public void onResume() {
        if (uiView != null) uiView.onResume();
    }

    @Override
    public void onPause() {
        if (uiView != null) uiView.onPause();
    }

    @Override
    public void onStop() {
        if (uiView != null) uiView.onStop();
    }

    @Override
    public void setBaseUIView(IBaseUiView baseUiView) {
        this.uiView = baseUiView;
    }

    @Override
    public IBaseUiView getUiView() {
        return uiView;
    }
}
