/*
 * Fixes the holder type to BaseViewHolder, so subclasses only write convert for each item; a null
 * data list starts empty.
 */
package com.branodor.hospital.base.base.other;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter of one row layout with the plain BaseViewHolder.
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * layoutResId is the row layout used for every item.
     */
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
