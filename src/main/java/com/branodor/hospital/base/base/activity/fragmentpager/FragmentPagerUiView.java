/*
 * Shows a sliding tab strip above a ViewPager of fragments. The owning activity must pass a
 * FragmentManager first. setFragmentList then builds a SectionsPagerAdapter over the given pages,
 * sets it on the pager and links the strip to the pager, so the tab titles come from the adapter.
 * setIndicator applies colors and sizes from an IndicatorModel to the strip.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;
import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.utils.D;

import java.util.List;

public class FragmentPagerUiView extends BaseUiView {
    private SlidingTabLayout mIndicator;
    private ViewPager mViewpager;
    private FragmentManager fragmentManager;
    private IndicatorModel indicatorModel;
    private SectionsPagerAdapter sectionsPagerAdapter;

    public FragmentPagerUiView(@NonNull Context context) {
        super(context);
    }

    public FragmentPagerUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentPagerUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        mIndicator = (SlidingTabLayout) findViewById(R.id.indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one, so moving between nearby tabs
        // does not recreate them.
        mViewpager.setOffscreenPageLimit(3);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragmentpageractivity_activity_layout;
    }

    public SlidingTabLayout getIndicator() {
        return mIndicator;
    }

    public ViewPager getViewpager() {
        return mViewpager;
    }

    public FragmentPagerUiView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public void setIndicator(IndicatorModel indicatorModel) {
        this.indicatorModel = indicatorModel;
        // When the strip has not been looked up yet, the model is only stored and no styling is
        // applied.
        if (mIndicator != null) {
            mIndicator.setTabSpaceEqual(false);
            mIndicator.setTextAllCaps(true);
            mIndicator.setTextsize(D.px2sp(this.indicatorModel.textSize));
            mIndicator.setTextSelectColor(this.indicatorModel.selectedTextColor);
            mIndicator.setTextUnselectColor(this.indicatorModel.unSelectTextColor);
            mIndicator.setIndicatorColor(this.indicatorModel.lineColor);
            mIndicator.setIndicatorHeight(D.px2dip(this.indicatorModel.lineHeight));
            // Indicator width and tab padding are fixed values here rather than read from the
            // model.
            mIndicator.setIndicatorWidth(D.px2dip(mm2px(200)));
            mIndicator.setTabPadding(D.px2dip(mm2px(30)));
        }
    }

    public void setFragmentList(List<FragmentPagerModel> fragmentList) {
        // Both checks return silently, leaving any earlier adapter on the pager.
        if (fragmentList == null) return;
        if (fragmentManager == null) return;

        // A new adapter on every call; it overwrites each fragment's arguments with its title.
        sectionsPagerAdapter = new SectionsPagerAdapter(fragmentManager, fragmentList);
        mViewpager.setAdapter(sectionsPagerAdapter);
        mIndicator.setViewPager(mViewpager);
    }
}
