/*
 * A dialog anchored at the top and 90% of the screen wide, whose layout holds a MAC field, two IP
 * fields and three text buttons. onCreateView only looks the views up, and setUiBeforShow leaves
 * them as the layout defines them.
 */
package com.branodor.hospital.base.logwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.TopBaseDialog;
import com.branodor.hospital.base.R;

public class DebugSettingDialog extends TopBaseDialog<DebugSettingDialog> {

    private EditText macedit,mediaip,hisip;
    private TextView mediachange,hischange,ok;
    private boolean isDebugMessage = false;
    public DebugSettingDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);

        View view = View.inflate(getContext(), R.layout.debug_setting_layout,null);
        macedit = view.findViewById(R.id.macedit);
        mediaip = view.findViewById(R.id.mediaip);
        hisip = view.findViewById(R.id.hisip);
        mediachange = view.findViewById(R.id.mediachange);
        hischange = view.findViewById(R.id.hischange);
        ok = view.findViewById(R.id.ok);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }
}
