/*
 * Base activity for a titled screen with swipeable fragment pages: buildUiView creates the pager
 * view and hands it the support FragmentManager, onInit styles the tab strip from the subclass's
 * IndicatorModel, and buildPager passes the page list on to the view. buildPager depends on
 * buildUiView having run first, since it calls the view stored there.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.branodor.hospital.base.base.activity.BaseTitleActivity;
import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;

import java.util.List;

/**
 * 可左右滑动的fragment切换 + P
 */
public abstract class FragmentPagerActivity<V extends IMvpView, P extends IMvpPresenter<V>> extends BaseTitleActivity<V, P> {
    private FragmentPagerUiView uiView;
    private FragmentManager fragmentManager;

    @Override
    protected IBaseUiView buildUiView() {
        uiView = new FragmentPagerUiView(this);
        fragmentManager = getSupportFragmentManager();
        uiView.setFragmentManager(fragmentManager);
        return uiView;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        uiView.setIndicator(buildIndicatorModel());
    }

    public abstract IndicatorModel buildIndicatorModel();

    public void buildPager(List<FragmentPagerModel> models) {
        uiView.setFragmentList(models);
    }
}
