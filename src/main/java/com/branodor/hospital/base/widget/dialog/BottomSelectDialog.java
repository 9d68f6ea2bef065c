/*
 * Shows a bottom sheet that lists strings as tappable rows and reports the chosen one with its
 * index. The configuration setters only store values and return this for chaining. initView then
 * builds the rows from messageList, so the setters must run before the view is built. Each row is
 * a SelectItemView. A tap calls the callback, if one is set, and then dismisses the dialog.
 */
package com.branodor.hospital.base.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.other.BaseHBottomDialog;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

public class BottomSelectDialog extends BaseHBottomDialog {

    private TextView mTitle;
    private ImageView mClose;
    private LinearLayout mContentList;
    private RRelativeLayout root;
    private BottomSelectCallback bottomSelectCallback;
    private String title;
    /**
     * Starts empty so the varargs setter can append to it. setMessageList(ArrayList) swaps in the
     * caller's list object, and later varargs calls append to that list.
     */
    private ArrayList<String> messageList = new ArrayList<>();
    private boolean isShowTitle = true;

    public BottomSelectDialog(Context context) {
        super(context);
    }

    public BottomSelectDialog setBottomSelectCallback(BottomSelectCallback bottomSelectCallback) {
        this.bottomSelectCallback = bottomSelectCallback;
        return this;
    }

    public BottomSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSelectDialog setMessageList(ArrayList<String> messageList) {
        this.messageList = messageList;
        return this;
    }

    /**
     * Appends rather than replaces. Calling it with ("A") and then ("B") gives row A followed by
     * row B.
     */
    public BottomSelectDialog setMessageList(String... messageArray) {
        for (int i = 0; i < messageArray.length; i++) {
            messageList.add(messageArray[i]);
        }
        return this;
    }

    public BottomSelectDialog setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    @Override
    public int layoutRes() {
        return R.layout.dialog_selectmessage_layout;
    }

    @Override
    public void initView() {

        mTitle = (TextView) findViewById(R.id.title);
        mClose = (ImageView) findViewById(R.id.close);
        mContentList = (LinearLayout) findViewById(R.id.content_list);
        root = (RRelativeLayout) findViewById(R.id.root);

        // Clearing first keeps the rows from doubling if initView runs more than once.
        mContentList.removeAllViews();

        mTitle.setText(title);

        if (!isShowTitle) {
            mTitle.setVisibility(View.GONE);
            mClose.setVisibility(View.GONE);
        }

        // With more than 8 entries, the root height is fixed at mm2px(1200), so 9 or more rows no
        // longer make the sheet taller. With 8 or fewer, the layout keeps its own height.
        if (messageList.size() > 8) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mm2px(1200));
            root.setLayoutParams(lp);
        }

        for (int i = 0; i < messageList.size(); i++) {
            String message = messageList.get(i);

            SelectItemView selectItemView = new SelectItemView(getContext());

            // Without a title, the first row drops its divider. For example, with isShowTitle
            // false and three items, row 0 has no line while rows 1 and 2 do.
            if (!isShowTitle && i == 0) {
                selectItemView.setShowLine(false);
            } else {
                selectItemView.setShowLine(true);
            }

            selectItemView.setText(message);
            // The tag carries the row text, which the click handler reads back. pos is a fresh
            // copy for each pass of the loop, so each listener reports its own index.
            selectItemView.setTag(message);
            int pos = i;
            selectItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != bottomSelectCallback) {
                        String data = (String) v.getTag();
                        bottomSelectCallback.onSelect(data, pos);
                    }
                    // The dialog closes on every row tap, whether or not a callback is set.
                    dismiss();
                }
            });
            mContentList.addView(selectItemView);
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * A row view that keeps its text and line state in fields. Setters called before onCreateView
     * still take effect when it runs, and setters called after it update the views directly.
     */
    public class SelectItemView extends BaseUiView {

        private RTextView mText;
        private View line;

        String text = "";
        boolean isShowLine = true;

        public SelectItemView(@NonNull Context context) {
            super(context);
        }

        public SelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public SelectItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public String getText() {
            return text;
        }

        public SelectItemView setText(String text) {
            this.text = text;
            if (mText != null) {
                mText.setText(text);
            }
            return this;
        }

        @Override
        public void onCreateView() {
            mText = (RTextView) findViewById(R.id.text);
            line = findViewById(R.id.line);

            if (!isShowLine) {
                line.setVisibility(GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            mText.setText(text);
        }

        public SelectItemView setShowLine(boolean showLine) {
            isShowLine = showLine;
            if (null == line) {
                return this;
            }
            if (!isShowLine) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            return this;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_select_item_layout;
        }
    }


    /**
     * Receives the row text and its zero-based position in messageList.
     */
    public interface BottomSelectCallback {
        void onSelect(String data, int pos);
    }
}
