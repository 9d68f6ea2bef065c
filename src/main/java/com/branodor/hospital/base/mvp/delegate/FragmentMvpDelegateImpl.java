/*
 * Lifecycle delegate for MVP fragments. It stores no presenter list: each callback asks the
 * callback object for its array again, so later replacements are the ones that get detached.
 * Attach and detach mirror each other: the activity at attach and detach, the fragment at create
 * and destroy, views at view creation and view destruction. The UI view is only held, and it must
 * be set through setBaseUIView before it hears any lifecycle call.
 */
package com.branodor.hospital.base.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /**
     * The callback's presenters, none when it gives null.
     */
    private List<P> presenters() {
        P[] presenters = callback.getPresenter();
        // Arrays.asList wraps the array rather than copying it.
        return presenters == null ? Collections.<P>emptyList() : Arrays.asList(presenters);
    }

    @Override
    public void onAttach(Activity activity) {
        for (P presenter : presenters()) {
            presenter.attachActivity(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (P presenter : presenters()) {
            presenter.attachFragment(fragment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        List<P> presenters = presenters();
        V[] views = callback.getMvpView();
        // Without views nothing is attached, even when presenters exist.
        if (views == null) return;
        // Example: with three presenters and two views, views[0] goes to the first presenter and
        // views[1] to the second, while the third gets none.
        for (int i = 0; i < presenters.size() && i < views.length; i++) {
            presenters.get(i).attachView(views[i]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        // The UI view hears first, while the presenters still hold their views.
        if (uiView != null) uiView.onDestoryView();
        for (P presenter : presenters()) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        if (uiView != null) uiView.onDestory();
        for (P presenter : presenters()) {
            presenter.detachFragment();
            // For BasePresenter this also clears view and activity, so the detachActivity in
            // onDetach finds the activity already null.
            presenter.destroy();
        }
    }

    @Override
    public void onDetach() {
        for (P presenter : presenters()) {
            presenter.detachActivity();
        }
    }

    @Override
    public void onStart() {
        // Null until the fragment has built its UI view.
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
