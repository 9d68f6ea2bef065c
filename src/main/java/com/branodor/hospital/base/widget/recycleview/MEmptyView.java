/*
 * The fallback empty-state view for MRecycleView. It supplies only the layout resource to
 * BaseUiView and adds no setup of its own.
 */
package com.branodor.hospital.base.widget.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;

public class MEmptyView extends BaseUiView {


    public MEmptyView(@NonNull Context context) {
        super(context);
    }

    public MEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mrefresh_emptyview_layout;
    }

    /**
     * No views are looked up or filled here, so the layout appears exactly as defined.
     */
    @Override
    public void onCreateView() {

    }
}
