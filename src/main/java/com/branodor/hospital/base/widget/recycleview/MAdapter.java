/*
 * A BaseAdapter that hands item binding to an optional MRecycleTranction. The adapter itself never
 * inflates or fills item views.
 */
package com.branodor.hospital.base.widget.recycleview;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.branodor.hospital.base.base.other.BaseAdapter;

import java.util.List;

public class MAdapter<T> extends BaseAdapter<T> {


    private MRecycleTranction mRecycleTranction;


    public MAdapter setRecycleTranction(MRecycleTranction mRecycleTranction) {
        this.mRecycleTranction = mRecycleTranction;
        return this;
    }

    public MAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public MAdapter(@Nullable List<T> data) {
        super(data);
    }

    public MAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Until a transformer is set, rows are created from the layout but nothing is bound to
        // them.
        if (mRecycleTranction != null) {
            mRecycleTranction.onConvert(this, helper, item);
        }
    }
}
