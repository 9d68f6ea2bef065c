/*
 * Pairs a tab title with the fragment shown on that page.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import android.support.v4.app.Fragment;

public class FragmentPagerModel {
    public String name;
    public Fragment fragment;
}
