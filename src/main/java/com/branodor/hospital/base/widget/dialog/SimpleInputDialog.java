/*
 * Shows a top dialog with a title, a single text field and an OK button, and hands the entered
 * text to a callback. The setters store the title, hint, field height and callback before initView
 * applies them. When a callback is set, tapping OK on an empty field shows a short toast and keeps
 * the dialog open; otherwise OK passes the text on and dismisses. Without a callback, OK just
 * dismisses.
 */
package com.branodor.hospital.base.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.other.BaseHTopDialog;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class SimpleInputDialog extends BaseHTopDialog {

    private REditText mEdit;
    private RTextView mOk;
    private TextView mTitle;
    private ImageView mClose;

    private String title = "", hint = "";

    private SimpleInputCallback simpleInputCallback;
    /**
     * 0 or less keeps the layout's own field height. A positive value is used as a pixel height,
     * and the text is also aligned to the top.
     */
    private int editHeight = 0;

    public SimpleInputDialog(Context context) {
        super(context);
    }

    public SimpleInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public SimpleInputDialog setEditHeight(int editHeight) {
        this.editHeight = editHeight;
        return this;
    }

    public SimpleInputDialog setSimpleInputCallback(SimpleInputCallback simpleInputCallback) {
        this.simpleInputCallback = simpleInputCallback;
        return this;
    }

    @Override
    public int layoutRes() {
        return R.layout.dialog_simpleinput_layout;
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mClose = (ImageView) findViewById(R.id.close);
        mEdit = (REditText) findViewById(R.id.edit);
        mOk = (RTextView) findViewById(R.id.ok);

        if (editHeight > 0) {
            mEdit.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, editHeight);
            mEdit.setLayoutParams(lp);
        }

        mTitle.setText(title);
        mEdit.setHint(hint);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != simpleInputCallback) {
                    // When isEmpty reports the field empty, the method returns before dismiss, so
                    // the user can still type.
                    if (isEmpty(mEdit)) {
                        ToastUtils.showShort("请输入");
                        return;
                    }
                    // The callback gets the field text as a String, and only then is the dialog
                    // dismissed.
                    simpleInputCallback.onResult(mEdit.getText().toString());
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface SimpleInputCallback {
        void onResult(String result);
    }
}
