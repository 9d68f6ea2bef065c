/*
 * Activity base that wraps each screen's content view in a BaseTitleUIView to give it a title bar.
 * converView builds the wrapper, places the content in plain or scrolling mode, and routes clicks
 * on the title bar's four areas to empty hooks that subclasses override. The title setters pass
 * straight through to the wrapper, so they work only after converView has set baseTitleUIView.
 * onCreate reads that field after super.onCreate, so it relies on converView having run during
 * that call. onKeyDown lets a subclass consume the back key by returning true from onBack.
 */
package com.branodor.hospital.base.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

public abstract class BaseTitleActivity<V extends IMvpView, P extends IMvpPresenter<V>> extends BaseActivity<V, P> implements IBaseTitleUiView{
    BaseTitleUIView baseTitleUIView;

    @Override
    protected BaseUiView converView(BaseUiView view) {
        baseTitleUIView = new BaseTitleUIView(this);
        // The flag must be set before addChildView, because addChildView reads it to choose the
        // scroll frame or the plain frame.
        baseTitleUIView.setContainerInScroll(isContainerInScroll());
        baseTitleUIView.addChildView(view);
        baseTitleUIView.getFistFramelayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFirstFrameClick();
            }
        });
        baseTitleUIView.getSecondFramelayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSecondFrameClick();
            }
        });
        baseTitleUIView.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightTextClick();
            }
        });
        baseTitleUIView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightViewClick();
            }
        });
        return baseTitleUIView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws NullPointerException if super.onCreate did not lead to converView, because
        // baseTitleUIView is still null at that point.
        baseTitleUIView.isShowBackButton(isShowBackButton());
    }

    protected void onRightViewClick() {

    }

    protected void onRightTextClick() {

    }

    protected void onFirstFrameClick() {

    }

    protected void onSecondFrameClick() {

    }

    @Override
    public void setLeftTitle(String s) {
        baseTitleUIView.setLeftTitle(s);
    }

    @Override
    public void setCenterTitle(String s) {
        baseTitleUIView.setCenterTitle(s);
    }

    @Override
    public void firstImage(int image) {
        baseTitleUIView.firstImage(image);
    }

    @Override
    public void secondImage(int image) {
        baseTitleUIView.secondImage(image);
    }

    @Override
    public void firstRedText(String s) {
        baseTitleUIView.firstRedText(s);
    }

    @Override
    public void secondRedText(String s) {
        baseTitleUIView.secondRedText(s);
    }

    @Override
    public void setRightText(String s) {
        baseTitleUIView.setRightText(s);
    }

    @Override
    public void setRightView(View view, ViewGroup.LayoutParams params) {
        baseTitleUIView.setRightView(view,params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBack runs on every key down, before the key code is checked. The key is consumed only
        // when onBack returns true and the key is BACK; every other case falls through to the
        // default handling.
        if (onBack()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onBack() {
        return false;
    }
    
    /**
     * The default shows the back button. It is read once in onCreate and applied through
     * TitleView.showBackButton.
     */
    public boolean isShowBackButton() {
        return true;
    }

    /**
     * The default false puts content in the plain frame. It is read once in converView, so
     * returning a different value later has no effect.
     */
    public boolean isContainerInScroll() {
        return false;
    }

    public void hideTitleBar() {
        baseTitleUIView.hideTitleBar();
    }
}
