/*
 * Support fragment base that hands each lifecycle callback to a FragmentMvpDelegateImpl after the
 * framework's own handling. The delegate reads presenters and views back through getPresenter()
 * and getMvpView(). Both return null here, so a plain subclass attaches no presenters. Lifecycle
 * calls reach the UI view only after getUiView() has built it; until then the delegate skips them.
 */
package com.branodor.hospital.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.branodor.hospital.base.mvp.delegate.FragmentMvpDelegate;
import com.branodor.hospital.base.mvp.delegate.FragmentMvpDelegateImpl;
import com.branodor.hospital.base.mvp.delegate.MvpDelegateCallback;

/**
 * Support fragment whose presenters and UI view are driven through a FragmentMvpDelegate. The UI
 * view is built by buildUiView() the first time getUiView() is asked for it.
 */
public abstract class MvpFragment<V extends IMvpView, P extends IMvpPresenter<V>> extends Fragment
        implements MvpDelegateCallback<V, P> {

    /**
     * Built in the field initialiser with this as both fragment and callback. It calls back only
     * later, during lifecycle events.
     */
    private final FragmentMvpDelegate<V, P> delegate = new FragmentMvpDelegateImpl<>(this, this);

    protected abstract IBaseUiView buildUiView();

    public IBaseUiView getUiView() {
        // A null from buildUiView() is not cached, so the next call tries again.
        if (delegate.getUiView() == null) {
            delegate.setBaseUIView(buildUiView());
        }
        return delegate.getUiView();
    }

    @Override
    public P[] getPresenter() {
        return null;
    }

    @Override
    public V[] getMvpView() {
        // Paired by index with getPresenter() in onViewCreated; null means no presenter gets a
        // view.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passes the host activity rather than the given context.
        delegate.onAttach(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters get the fragment here, after the activity was given to them in onAttach.
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are attached only now, once the fragment's view exists.
        delegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters lose their views here, before the fragment itself is destroyed.
        delegate.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.onDetach();
    }
}
