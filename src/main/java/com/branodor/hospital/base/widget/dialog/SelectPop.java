/*
 * Shows a popup list of strings, one PopTextView per entry, and reports a tap with its index and
 * text before dismissing. srcList is filled through the setters before initView builds the rows.
 * If the list is null or empty, the layout's existing children are left as they are. A first entry
 * equal to "全部" is styled with the blue, larger look, and the last row has no divider.
 */
package com.branodor.hospital.base.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.other.BaseHPop;
import com.branodor.hospital.base.mvp.BaseUiView;

import java.util.ArrayList;
import java.util.List;

public class SelectPop extends BaseHPop {

    private SelectPopCallback selectPopCallback;
    /**
     * Starts empty so the varargs setter can append to it. The List overload swaps in the caller's
     * list object instead.
     */
    private List<String> srcList = new ArrayList<>();

    private LinearLayout linearLayout;

    public SelectPop(Context context) {
        super(context);
    }

    public SelectPop setSelectPopCallback(SelectPopCallback selectPopCallback) {
        this.selectPopCallback = selectPopCallback;
        return this;
    }

    public SelectPop setSrcList(List<String> srcList) {
        this.srcList = srcList;
        return this;
    }

    /**
     * Appends, so repeated calls add to earlier entries rather than replacing them.
     */
    public SelectPop setSrcList(String... srcArray) {
        for (int i = 0; i < srcArray.length; i++) {
            srcList.add(srcArray[i]);
        }
        return this;
    }

    @Override
    public int layoutRes() {
        return R.layout.common_selectpop_layout;
    }

    @Override
    public void initView() {

        linearLayout = (LinearLayout) findViewById(R.id.lin);

        // Only a non-empty list clears the container. With no entries, the layout keeps whatever
        // children it declares.
        if (null != srcList && srcList.size() > 0) {
            linearLayout.removeAllViews();
            for (int i = 0; i < srcList.size(); i++) {
                PopTextView textView = new PopTextView(getContext());
                // The tag stores the index as an Integer. The click handler unboxes it and looks
                // up the text in srcList at click time.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != selectPopCallback) {
                            int position = (int) v.getTag();
                            selectPopCallback.onItemClick(position, srcList.get(position));
                        }
                        dismiss();
                    }
                });
                String name = srcList.get(i);
                // Only index 0 gets the highlight. The same text at a later index is styled as a
                // normal row.
                if (name.equals("全部") && i == 0) {
                    textView.setBlueAndBigSize();
                }
                // The last row hides its divider. With a single entry, that row is both
                // highlighted if it matches and left without a line.
                if (i == srcList.size() - 1) {
                    textView.setShowLine(false);
                }
                textView.setText(name);
                linearLayout.addView(textView);
            }
        }
    }


    public interface SelectPopCallback {
        void onItemClick(final int position, String text);
    }


    /**
     * Its setters write straight to mText and mLine, so they depend on onCreateView having found
     * those views. The fields record the last values set.
     */
    public class PopTextView extends BaseUiView {

        private View mLine;
        private TextView mText;

        private String text;
        private int textSize;
        private int textColor;

        private boolean isBlueAndBigSize = false, isShowLine = true;

        public PopTextView(@NonNull Context context) {
            super(context);
        }

        public PopTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public PopTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public PopTextView setShowLine(boolean showLine) {
            this.isShowLine = showLine;
            if (isShowLine) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
            return this;
        }

        public PopTextView setBlueAndBigSize() {
            isBlueAndBigSize = true;
            // 0xff3a7bff is an ARGB value with full alpha. The size 50 is converted through mm2px
            // in setTextSize.
            setTextColor(0xff3a7bff);
            setTextSize(50);
            return this;
        }

        public PopTextView setText(String text) {
            this.text = text;
            mText.setText(text);
            return this;
        }

        public PopTextView setTextColor(int textColor) {
            this.textColor = textColor;
            mText.setTextColor(textColor);
            return this;
        }

        public PopTextView setTextSize(int textSize) {
            this.textSize = textSize;
            // COMPLEX_UNIT_PX makes the converted value count as raw pixels, so no further scaling
            // is applied.
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mm2px(textSize));
            return this;
        }

        @Override
        public void onCreateView() {
            mText = (TextView) findViewById(R.id.text);
            mLine = findViewById(R.id.line);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.pop_textitem_layout;
        }
    }
}
