/*
 * Shows a confirm dialog with a title, content and two buttons whose labels default to leftText
 * and rightText. The setters store values and return this. initView copies the values into the
 * views and hides the title when it is null or empty. Either button dismisses the dialog first,
 * then calls onCancel or onOk on the callback if one is set.
 */
package com.branodor.hospital.base.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.other.BaseHDialog;

public class MessageTipDialog extends BaseHDialog {

    private String title = "";
    private String content = "";

    private String leftText = "取消";
    private String rightText = "确定";

    private TextView mDialogTitle;
    private TextView mDialogContent;
    private TextView mDialogCancel;
    private TextView mDialogOk;

    private MessageDialogCallback messageDialogCallback;

    public MessageTipDialog(Context context) {
        super(context);
    }

    public static MessageTipDialog createDialog(Context context) {
        return new MessageTipDialog(context);
    }

    public MessageTipDialog setMessageDialogCallback(MessageDialogCallback messageDialogCallback) {
        this.messageDialogCallback = messageDialogCallback;
        return this;
    }

    public MessageTipDialog setLeftText(String text) {
        this.leftText = text;
        return this;
    }

    public MessageTipDialog setRightText(String text) {
        this.rightText = text;
        return this;
    }

    /**
     * Acts on the view directly, so it takes effect only once initView has looked up mDialogOk.
     */
    public MessageTipDialog setRightTextGone() {
        mDialogOk.setVisibility(View.GONE);
        return this;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * If the title is null or empty and the view already exists, the title view is hidden at once.
     * Setting a non-empty title later does not make it visible again.
     */
    public MessageTipDialog setTitle(String title) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            if (null != mDialogTitle) {
                mDialogTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public MessageTipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public int layoutRes() {
        return R.layout.dialog_messagetip_layout;
    }

    @Override
    public void initView() {
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mDialogContent = (TextView) findViewById(R.id.dialog_content);
        mDialogCancel = (TextView) findViewById(R.id.dialog_cancel);
        mDialogOk = (TextView) findViewById(R.id.dialog_ok);

        mDialogTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        }
        mDialogContent.setText(content);
        mDialogCancel.setText(leftText);
        mDialogOk.setText(rightText);

        // dismiss runs before the callback, so the callback runs after the dialog has been asked
        // to close.
        mDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (null != messageDialogCallback) {
                    messageDialogCallback.onCancel();
                }
            }
        });

        mDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (null != messageDialogCallback) {
                    messageDialogCallback.onOk();
                }
            }
        });
    }

    /**
     * onOk follows the right button, and onCancel follows the left one.
     */
    public interface MessageDialogCallback {
        void onOk();

        void onCancel();
    }
}
