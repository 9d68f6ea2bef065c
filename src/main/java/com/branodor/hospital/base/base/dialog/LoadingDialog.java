/*
 * A loading dialog with a transparent, title-less window. Its message text can be set before or
 * after the dialog is created: it is kept in a field and applied to the view once that view
 * exists.
 */
package com.branodor.hospital.base.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.branodor.hospital.base.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {

    private GifImageView mLoading;
    private TextView mMessage;

    private String message;
    private float dimAmount;

    public LoadingDialog(Context context) {
        super(context, R.style.loadindialog);
        setDialogTheme();
        mLoading = findViewById(R.id.loading);
        mMessage = findViewById(R.id.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        // the views only exist once the content view is set
        mLoading = findViewById(R.id.loading);
        mMessage = findViewById(R.id.message);
        if (mMessage != null && message != null) {
            mMessage.setText(message);
        }
    }

    /**
     * Must run before any content view is set, because Android rejects window feature requests
     * after content is added; the constructor calls it ahead of onCreate.
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns this so calls can be chained; before onCreate the text only waits in the field.
     */
    public LoadingDialog setMessage(String message) {
        this.message = message;
        if (mMessage != null) {
            mMessage.setText(message);
        }
        return this;
    }
}
