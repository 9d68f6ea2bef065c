/*
 * Describes one bottom tab: FragmentListActivity adds the fragment to the container and passes
 * title, selectedBg and unSelectBg to addTab, and the four-argument constructor sets exactly those
 * fields.
 */
package com.branodor.hospital.base.base.activity.fragmentlist;

import android.support.v4.app.Fragment;

//  fragment列表 实体
public class FragmentModel {
    //显示数量
    public int count;
    //标题
    public String title;
    //是否显示小红点
    public boolean isShowPoint;
    //选中背景
    public int selectedBg;
    //未选中背景
    public int unSelectBg;
    //fragment实例
    public Fragment fragment;
    //fragment id
    public int id;

    public FragmentModel() {
    }

    public FragmentModel(Fragment fragment, String title, int selectedBg, int unSelectBg) {
        this.fragment = fragment;
        this.title = title;
        this.selectedBg = selectedBg;
        this.unSelectBg = unSelectBg;
    }
}
