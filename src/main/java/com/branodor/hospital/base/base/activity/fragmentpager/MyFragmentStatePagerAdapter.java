/*
 * Adds nothing to FragmentStatePagerAdapter: subclasses supply getItem and getCount, and pages far
 * from the current one keep only their saved state.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The project's base for pagers of fragments.
 */
public abstract class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
