/*
 * Lays out a fragment container above a horizontal row of TabView tabs and keeps track of which
 * tab is selected. addTab appends tabs that share the row equally and remember their position in
 * the view tag. A click, or a direct select call, unselects all tabs, selects one and reports its
 * index and title through the TabViewCallback. addTab, select and the badge methods use the tab
 * row that onCreateView looks up in the layout.
 */
package com.branodor.hospital.base.base.activity.fragmentlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.widget.TabView;

public class FragmentListUiView extends BaseUiView {
    private FrameLayout mRoot;
    private LinearLayout mTabRoot;
    private TabViewCallback tabViewCallback;

    public FragmentListUiView(@NonNull Context context) {
        super(context);
    }

    public FragmentListUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentListUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        mRoot = (FrameLayout) findViewById(R.id.fragment_root);
        mTabRoot = (LinearLayout) findViewById(R.id.tab_root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragmentlist_activity_layout;
    }

    public FrameLayout getRoot() {
        return mRoot;
    }

    public LinearLayout getTabRoot() {
        return mTabRoot;
    }

    public void addTab(String name, int selector, int unSelect, int index) {
        final TabView tabView = new TabView(getContext());
        // Width and height match the parent and the weight is 1, so n tabs each take 1/n of the
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        tabView.setLayoutParams(lp);
        tabView.buildRes(name, selector, unSelect);
        // The tag holds the tab's position; it equals the child index only when tabs are added in
        // the order 0, 1, 2 and so on.
        tabView.setTag(index);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) tabView.getTag();
                select(index);
            }
        });
        mTabRoot.addView(tabView);
    }

    public void select(int index) {
        for (int i = 0; i < mTabRoot.getChildCount(); i++) {
            TabView tabView = (TabView) mTabRoot.getChildAt(i);
            // All tabs are cleared first so exactly one stays selected; the callback fires on
            // every select, also when the same tab is chosen again.
            tabView.unSelect();
        }
        TabView tabView = (TabView) mTabRoot.getChildAt(index);
        tabView.select();
        if (tabViewCallback != null) {
            tabViewCallback.onTabClick(index, tabView.getTitle());
        }
    }

    public void showTabPoint(String number) {
        // Always targets the second child, so at least two tabs must exist before the badge is
        // shown or hidden.
        TabView tabView = (TabView) mTabRoot.getChildAt(1);
        tabView.showPoint();
        tabView.setCount(number);
    }

    public void hideTabPoint() {
        TabView tabView = (TabView) mTabRoot.getChildAt(1);
        tabView.hidePoint();
    }

    public interface TabViewCallback {
        void onTabClick(int index, String name);
    }

    public FragmentListUiView setTabViewCallback(TabViewCallback tabViewCallback) {
        this.tabViewCallback = tabViewCallback;
        return this;
    }
}
