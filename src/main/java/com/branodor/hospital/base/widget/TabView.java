/*
 * Shows one tab: an icon, a title, a count badge and a dot. buildRes stores the title and two
 * drawable ids and draws the unselected look, and select and unSelect then swap the icon and the
 * title color between the stored ids.
 */
package com.branodor.hospital.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.ruffian.library.widget.RTextView;

public class TabView extends BaseUiView {

    private ImageView mImage;
    private TextView mTitle;
    private RTextView mCount;
    private FrameLayout mBgPoint;
    private String title;
    private int selectBg;
    private int unSelectBg;

    public TabView(@NonNull Context context) {
        super(context);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        mImage=findViewById(R.id.image);
        mTitle=findViewById(R.id.title);
        mCount=findViewById(R.id.tab_count);
        mBgPoint=findViewById(R.id.tab_point);
    }


    /**
     * Call before select or unSelect; until then both stored ids are 0.
     */
    public void buildRes(String title, int selectBg, int unSelectBg){
        this.title=title;
        this.selectBg=selectBg;
        this.unSelectBg=unSelectBg;
        mTitle.setText(title);
        mTitle.setTextColor(Color.BLACK);
        mImage.setBackgroundResource(unSelectBg);
    }

    public void showPoint(){
        mBgPoint.setVisibility(View.VISIBLE);
    }

    public void hidePoint(){
        // INVISIBLE keeps the dot's space in the layout, unlike GONE.
        mBgPoint.setVisibility(View.INVISIBLE);
    }

    /**
     * A null or empty count leaves the previous badge text in place.
     */
    public void setCount(String count){
        if(!TextUtils.isEmpty(count))
        {
            mCount.setText(count);
        }
    }


    public void select(){
        mImage.setBackgroundResource(selectBg);
        // Selected titles use the opaque color 0xff3a7bff; unSelect and buildRes use black.
        mTitle.setTextColor(0xff3a7bff);
    }

    public void unSelect(){
        mImage.setBackgroundResource(unSelectBg);
        mTitle.setTextColor(Color.BLACK);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tab_layout;
    }
}
