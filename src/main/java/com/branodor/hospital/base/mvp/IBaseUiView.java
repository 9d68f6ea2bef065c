/*
 * Declares a UI unit's layout resource plus its view and lifecycle callbacks.
 */
package com.branodor.hospital.base.mvp;

public interface IBaseUiView {

    int getLayoutRes();

    void onCreateView();

    void onDestoryView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
