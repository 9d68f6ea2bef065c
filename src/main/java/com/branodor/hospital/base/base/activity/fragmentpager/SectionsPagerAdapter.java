/*
 * Serves a list of fragments to a ViewPager, storing each page's name as the "title" argument so
 * that getPageTitle can return it. updata swaps in a new list and forces the pager to rebuild
 * every page, because getItemPosition reports every page as gone. The isUpdate flag is true only
 * inside notifyDataSetChanged, and that is the only window in which destroyItem passes removal on
 * to the superclass.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签切换 adapter
 */
public class SectionsPagerAdapter extends MyFragmentStatePagerAdapter {
    private boolean isUpdate = false;
    private FragmentManager fragmentManager;

    public SectionsPagerAdapter(FragmentManager fm, List<FragmentPagerModel> fragmentList) {
        super(fm);
        fragmentManager = fm;
        // The field initializer for fragmentList runs after super(fm) and before this body, so the
        // list already exists here even though it is declared further down.
        this.fragmentList.clear();
        for (FragmentPagerModel fragment : fragmentList) {
            Bundle bundle = new Bundle();
            bundle.putString("title", fragment.name);
            // A new Bundle replaces any arguments the fragment already had.
            fragment.fragment.setArguments(bundle);
            this.fragmentList.add(fragment.fragment);
        }
    }

    public void updata(List<FragmentPagerModel> fragmentList) {
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            // Empties the list object returned by the manager before the new pages are added.
            fragmentManager.getFragments().clear();
        }
        this.fragmentList.clear();
        for (FragmentPagerModel model : fragmentList) {
            Bundle bundle = new Bundle();
            bundle.putString("title", model.name);
            model.fragment.setArguments(bundle);
            this.fragmentList.add(model.fragment);
        }
        notifyDataSetChanged();
    }

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null) {
            // Positions at or beyond the list size yield null.
            if (position < fragmentList.size()) {
                return fragmentList.get(position);
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        isUpdate = true;
        super.notifyDataSetChanged();
        isUpdate = false;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as removed on each data change, so notifyDataSetChanged re-creates all
        // pages from fragmentList.
        return POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        return fragmentList.get(position).getArguments().getString("title");
    }

    /**
     * Pages are removed only while updata refreshes the pager, so fragments that leave the
     * offscreen range stay in the manager and the new list's fragments take their places.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 只在更新时销毁 fragment
        if (isUpdate) {
            super.destroyItem(container, position, object);
        }
    }
}
