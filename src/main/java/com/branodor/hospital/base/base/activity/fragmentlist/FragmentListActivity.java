/*
 * Builds a bottom-tab screen in which a subclass supplies FragmentModel entries. Each entry's
 * fragment is added into the fragment_root container and gets a tab, and only one fragment is
 * visible at a time. A tab selection goes from FragmentListUiView.select through the
 * TabViewCallback into showFragment, which hides every listed fragment and shows the chosen one in
 * a new transaction. The fragmentTransaction field is shared by onInit, showFragment and
 * hideAllFragment, so hiding always lands in the transaction begun last. Integer messages drive
 * the badge on the second tab, and fragments can carry an integer id in their arguments.
 */
package com.branodor.hospital.base.base.activity.fragmentlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.activity.BaseActivity;
import com.branodor.hospital.base.mvp.IBaseUiView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment列表 + P层
 * 实现tab切换等功能 最简单的底部导航栏
 * 根据一个list完成fragment切换 , 一般适用于 tab 切换 等
 * 根据order - 按照先后顺序  根据id - 绑定 fragment示例 和一个 id
 */
public abstract class FragmentListActivity extends BaseActivity<FragmentListView, FragmentListPresenter> {

    /**
     * Bundle key under which bindFragmentWithId stores a fragment's id and getFragmentById reads
     * it back.
     */
    public static final String fragmentid = "fragmentid";
    private FragmentListUiView uiView;
    private FragmentListPresenter presenter = new FragmentListPresenter();
    private FragmentManager fragmentManager;
    /**
     * Transaction currently being built; showFragment replaces it on every call, so
     * hideAllFragment only works after a beginTransaction.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab order equals list order: entry i is shown when tab i is selected.
     */
    private List<FragmentModel> fragmentList = new ArrayList<>();

    @Override
    protected FragmentListPresenter[] getPresenterArray() {
        return new FragmentListPresenter[]{
                presenter
        };
    }

    protected abstract List<FragmentModel> buildFragmentList();

    @Override
    protected IBaseUiView buildUiView() {
        // Kept in a field because onInit adds tabs to it; the callback routes every tab selection,
        // including the initial select(0), into showFragment.
        uiView = new FragmentListUiView(this);
        uiView.setTabViewCallback(new FragmentListUiView.TabViewCallback() {
            @Override
            public void onTabClick(int index, String name) {
                showFragment(index);
            }
        });
        return uiView;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments that the manager restored after a recreation are removed, so only the new
        // list's fragments sit in the container.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.fragment_root) {
                fragmentTransaction.remove(restored);
            }
        }
        //是否自动初始化 fragmentList
        if (isAuToBuildFragment()) {
            fragmentList.clear();
            // The subclass's list replaces the field, so the clear() above only empties the
            // previous list object.
            fragmentList = buildFragmentList();
            for (int i = 0; i < fragmentList.size(); i++) {
                FragmentModel fragment = fragmentList.get(i);
                fragmentTransaction.add(R.id.fragment_root, fragment.fragment);
                //添加tab
                uiView.addTab(fragment.title,
                        fragment.selectedBg,
                        fragment.unSelectBg, i);
                // Every fragment except the first is added hidden, so with three entries only
                // index 0 is visible after the commit.
                if (i > 0) {
                    fragmentTransaction.hide(fragment.fragment);
                }
            }

            if (fragmentList.size() > 0) {
                FragmentModel fragment = fragmentList.get(0);
                if (fragment != null) {
                    fragmentTransaction
                            .show(fragment.fragment);
                    // Committed before select(0) below, because select calls back into
                    // showFragment, which replaces the fragmentTransaction field with a new
                    // transaction.
                    fragmentTransaction.commit();
                }
                //初始化选中第一个
                uiView.select(0);
            }
        }
    }

    /**
     * 是否 自动初始化 fragment 列表
     */
    public boolean isAuToBuildFragment() {
        return true;
    }

    /**
     * 根据index 显示 fragment
     */
    public void showFragment(int index) {
        // A fresh transaction per switch; for example showFragment(2) hides entries 0, 1 and 2,
        // then shows 2, leaving only the third fragment visible.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment();
        if (fragmentList.size() > 0) {
            FragmentModel fragment = fragmentList.get(index);
            if (fragment != null) {
                fragmentTransaction
                        .show(fragment.fragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragment() {
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                FragmentModel fragment = fragmentList.get(i);
                fragmentTransaction.hide(fragment.fragment);
            }
        }
    }

    @Override
    public void onDataMessage(Object data) {
        super.onDataMessage(data);
        //第二个tab的小红点数量
        if (data instanceof Integer) {
            // A value of 0 hides the badge on the tab at position 1; any other value, such as 5,
            // shows the badge with the text "5".
            int num = (int) data;
            if (num == 0) {
                uiView.hideTabPoint();
            } else {
                uiView.showTabPoint(String.valueOf(num));
            }
        }
    }

    /**
     * 根据 fragmentid查找fragment
     */
    private FragmentModel getFragmentById(int id) {
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                FragmentModel fragment = fragmentList.get(i);
                // Bundle.getInt returns 0 when the key is absent, so a fragment never bound with
                // an id matches id 0; the first match in list order is returned, otherwise null.
                Bundle arguments = fragment.fragment.getArguments();
                if (arguments != null) {
                    if (arguments.getInt(fragmentid) == id) {
                        return fragment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 绑定 fragment 和 id
     */
    public void bindFragmentWithId(Fragment fragment, int id) {
        // Existing arguments are kept and only the id key is added or overwritten.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(fragmentid, id);
        fragment.setArguments(arguments);
    }
}
