/*
 * Supplies everything item-specific to MRecycleView: the row layout, row binding, an optional
 * empty view and item clicks.
 */
package com.branodor.hospital.base.widget.recycleview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.branodor.hospital.base.base.other.BaseAdapter;

public interface MRecycleTranction<T> {

    /**
     * 绑定条目数据
     */
    void onConvert(BaseAdapter adapter, BaseViewHolder helper, T t);


    /**
     * 空布局
     */
    View emptyView();


    /**
     * 布局ID
     */
    int getLayout();


    /**
     * 条目点击事件回调
     * @param t
     * @param p
     */
    void onItemClick(T t,int p);
}
