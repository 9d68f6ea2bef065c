/*
 * Base activity that ties presenters, one UI view and EventBus to the Android lifecycle. The
 * presenter array is read once in onCreate, and that same array is detached in onDestroy, so a
 * subclass must be able to return it before onCreate runs. The UI view is kept for the life of the
 * activity. It receives start, resume, pause, stop and destroy after the activity's own handling.
 * From onCreate until onDestroy, any IntentMessage posted on the default bus reaches onDataMessage
 * on the main thread.
 */
package com.branodor.hospital.base.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branodor.hospital.base.base.eventbus.IntentMessage;
import com.branodor.hospital.base.manager.EventManager;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP activity. Inside onCreate the presenters are attached, buildUiView() runs, a BaseUiView goes
 * through converView() and becomes the content view, then onInit() runs. The activity is on the
 * event bus until onDestroy, and its lifecycle is forwarded to the UI view.
 */
public abstract class BaseActivity<V extends IMvpView, P extends IMvpPresenter<V>> extends AppCompatActivity {

    private P[] presenters;
    private IBaseUiView uiView;
    private EventManager eventManager;

    /**
     * Null by default, which means there are no presenters to attach or detach.
     */
    protected P[] getPresenterArray() {
        return null;
    }

    protected abstract IBaseUiView buildUiView();

    /**
     * The view that becomes the content; subclasses may wrap it.
     */
    protected BaseUiView converView(BaseUiView view) {
        return view;
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager(this);
        // Registered first, so events posted by presenters or by onInit during creation already
        // reach this activity.
        eventManager.register();
        presenters = getPresenterArray();
        if (presenters != null) {
            for (P presenter : presenters) {
                presenter.attachActivity(this);
                // The activity is passed as the view only when it implements IMvpView itself;
                // otherwise presenters get the activity but no view. The cast is unchecked, so V
                // must be a type this activity really is.
                if (this instanceof IMvpView) {
                    presenter.attachView((V) this);
                }
            }
        }
        uiView = buildUiView();
        // A UI view that is not a BaseUiView is still kept for lifecycle calls but is never set as
        // content, so the subclass must set its own layout.
        if (uiView instanceof BaseUiView) {
            setContentView(converView((BaseUiView) uiView));
        }
        // Runs after the content is set, so subclasses can look up views here.
        onInit(savedInstanceState);
    }

    /**
     * EventBus接收全局消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentMessage(IntentMessage message) {
        // Only obj is passed on and the message's cls is not checked here, so every created
        // BaseActivity gets every IntentMessage.
        if (null != message) {
            onDataMessage(message.obj);
        }
    }

    public void onDataMessage(Object data) {
    }

    public Activity getActivity() {
        return this;
    }

    public void toActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Lays the content out under a transparent status bar drawn with dark icons.
     */
    public void setLigthFullScreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (uiView != null) uiView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (uiView != null) uiView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uiView != null) uiView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (uiView != null) uiView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UI view hears of destruction before the presenters lose their view and activity.
        if (uiView != null) uiView.onDestory();
        if (presenters != null) {
            for (P presenter : presenters) {
                presenter.detachView();
                presenter.detachActivity();
            }
        }
        // Balances the register in onCreate; EventManager checks registration first.
        eventManager.unRegister();
    }
}
