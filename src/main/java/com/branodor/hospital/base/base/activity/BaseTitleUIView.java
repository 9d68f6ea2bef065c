/*
 * View that stacks a title bar above a content area, using the base_title_layout resource.
 * onCreateView looks up the title bar, a scroll view with its inner frame, and a plain frame.
 * setContainerInScroll shows either the scroll view or the plain frame and hides the other, and
 * addChildView places the page content into whichever one the flag selects. The title setters and
 * the frame, text and right-view getters all pass through to the TitleView, which lets the
 * activity fill the title and attach listeners without reaching into its children.
 */
package com.branodor.hospital.base.base.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.widget.TitleView;

public class BaseTitleUIView extends BaseUiView implements IBaseTitleUiView {
    private TitleView mTitleview;
    private ScrollView mScroll;
    private FrameLayout mScrollcontainer;
    private FrameLayout mContainer;

    /**
     * Starts false, but the visibility of the two containers is changed only inside
     * setContainerInScroll, not here.
     */
    private boolean isContainerInScroll = false;

    public BaseTitleUIView(@NonNull Context context) {
        super(context);
    }

    public BaseTitleUIView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleUIView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        // Each cast assumes base_title_layout declares this id with this view type; a mismatch
        // throws ClassCastException.
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mScrollcontainer = (FrameLayout) findViewById(R.id.scrollcontainer);
        mContainer = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_title_layout;
    }

    public void addChildView(View childView) {
        // The child always fills its container. Calling removeAllViews first means a second call
        // replaces the content instead of stacking it. The flag is read at call time, so flipping
        // it later hides an already added child rather than moving it.
        childView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isContainerInScroll) {
            mScrollcontainer.removeAllViews();
            mScrollcontainer.addView(childView);
        } else {
            mContainer.removeAllViews();
            mContainer.addView(childView);
        }
    }

    @Override
    public void setLeftTitle(String s) {
        mTitleview.setLeftTitle(s);
    }

    @Override
    public void setCenterTitle(String s) {
        mTitleview.setCenterTitle(s);
    }

    @Override
    public void firstImage(int image) {
        mTitleview.firstImage(image);
    }

    @Override
    public void secondImage(int image) {
        mTitleview.secondImage(image);
    }

    @Override
    public void firstRedText(String s) {
        mTitleview.firstRedText(s);
    }

    @Override
    public void secondRedText(String s) {
        mTitleview.secondRedText(s);
    }

    @Override
    public void setRightText(String s) {
        mTitleview.setRightText(s);
    }

    @Override
    public void setRightView(View rightView, ViewGroup.LayoutParams lp) {
        mTitleview.setRightView(rightView, lp);
    }

    public void setContainerInScroll(boolean containerInScroll) {
        isContainerInScroll = containerInScroll;
        // Exactly one of the two containers is visible afterwards. For example, true hides
        // mContainer and shows mScroll, which holds mScrollcontainer.
        if (isContainerInScroll) {
            mContainer.setVisibility(GONE);
            mScroll.setVisibility(VISIBLE);
        } else {
            mScroll.setVisibility(GONE);
            mContainer.setVisibility(VISIBLE);
        }
    }

    public void isShowBackButton(boolean showBackButton) {
        // Passes the flag to TitleView.showBackButton. Despite its name, this method sets the
        // value rather than querying it.
        mTitleview.showBackButton(showBackButton);
    }

    public FrameLayout getFistFramelayout() {
        return mTitleview.getFistFramelayout();
    }

    public FrameLayout getSecondFramelayout() {
        return mTitleview.getSecondFramelayout();
    }

    public TextView getRightText() {
        return mTitleview.getRightText();
    }

    public LinearLayout getRightView() {
        return mTitleview.getRightView();
    }

    public void hideTitleBar() {
        // GONE also frees the space the title bar took up. Nothing in this class makes it visible
        // again.
        mTitleview.setVisibility(GONE);
    }
}
