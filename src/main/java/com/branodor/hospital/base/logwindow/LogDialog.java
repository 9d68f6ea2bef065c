/*
 * Shows one logged request and its response in a tall dialog. The request text sits in a list
 * header that collapses or expands when its title is tapped. The response is cut into blocks of up
 * to 40 lines, each shown as its own list row. setData must be called before show, because
 * setUiBeforShow reads the entry to fill the header and the list, using the views onCreateView has
 * already built.
 */
package com.branodor.hospital.base.logwindow;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.branodor.hospital.base.R;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class LogDialog extends BaseDialog {

    View v;
    private ListView result;
    private TextView request_title;
    private LogWindowEntity data;
    private LogResultContentAdapter adapter;
    private EditText request;
    public LogDialog(Context context) {
        super(context);
    }
    /**
     * Holds the response blocks, and is replaced by buildStringList's result rather than filled in
     * place.
     */
    private List<String> dataList = new ArrayList<>();
    public void setData(LogWindowEntity data){
        this.data = data;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    private FlipVerticalSwingEnter bas_in = new FlipVerticalSwingEnter();
    private FadeExit bas_out = new FadeExit();
    private View initHeaderView(){
        final View headerView = View.inflate(getContext(), R.layout.log_dialog_listview_headerview,null);
        request = headerView.findViewById(R.id.request);
        request_title = headerView.findViewById(R.id.request_title);
        // Tapping the title toggles only the request text's visibility; the title itself stays
        // shown.
        request_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (request.getVisibility() == View.VISIBLE){
                    request.setVisibility(View.GONE);
                }else{
                    request.setVisibility(View.VISIBLE);
                }
            }
        });
        return headerView;
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        heightScale(0.85f);
        showAnim(new FadeEnter());
        dismissAnim(new SlideTopExit());
        v = View.inflate(getContext(), R.layout.log_dialog_layout,null);
        result = v.findViewById(R.id.result);
        // The header is added here, before setUiBeforShow sets the adapter, since older ListView
        // versions refuse a header added after the adapter.
        result.addHeaderView(initHeaderView());

        return v;
    }

    @Override
    public void setUiBeforShow() {
        // The link mask is set before setText because it only applies to text set afterwards.
        request.setMovementMethod(LinkMovementMethod.getInstance());
        request.setAutoLinkMask(Linkify.WEB_URLS);
        // Results appear only when both request and result are non-empty, so an entry with a
        // result but no request shows an empty list.
        if (data != null){
            if (!TextUtils.isEmpty(data.request)){
                dataList.clear();
                if (!TextUtils.isEmpty(data.result)){
                    dataList = buildStringList(data.result);
                    adapter = new LogResultContentAdapter(dataList,1);
                    result.setAdapter(adapter);
                }

            }
            if (!TextUtils.isEmpty(data.request)){
                request.setText(data.request);
            }

        }
    }

    /**
     * Splits text into blocks of 40 lines each. Lines inside a block are joined with newlines, a
     * full block gets no trailing newline, and the final partial block keeps one after its last
     * line: 85 lines give blocks of 40, 40 and 5 lines. An empty string gives an empty list, and
     * if reading fails the blocks gathered so far are returned.
     */
    public List<String> buildStringList(String data){
        List<String> strings = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(data));
        try {

            int i=0;
            StringBuffer strbuffer = new StringBuffer();
            String line = reader.readLine();
            while (line != null) {
                strbuffer.append(line);
                line = reader.readLine();
                i++;
                if (i == 40){
                    strings.add(strbuffer.toString());
                    strbuffer = new StringBuffer();
                    i=0;
                }else{
                    strbuffer.append("\n");
                }

            }
            // Skipped when the line count is a multiple of 40, so no empty block is added.
            if (!TextUtils.isEmpty(strbuffer.toString())) {
                strings.add(strbuffer.toString());
            }

        } catch (Exception e) {

        }
        return strings;
    }



    /**
     * Uses one row type, and each string is one block of response text.
     */
    public class LogResultContentAdapter extends CommonAdapter<String> {


        public LogResultContentAdapter(@Nullable List<String> datas, int itemTypeSize) {
            super(datas, itemTypeSize);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new AdapterItem<String>() {
                EditText log_edit;
                @Override
                public int getLayoutResId() {
                    return R.layout.log_dialog_result_listitem;
                }

                @Override
                public void bindViews(@NonNull View root) {
                    log_edit = root.findViewById(R.id.log_edit);

                }

                @Override
                public void setViews() {


                }

                @Override
                public void handleData(String data, int position) {
                    log_edit.setMovementMethod(LinkMovementMethod.getInstance());
                    log_edit.setAutoLinkMask(Linkify.WEB_URLS);
                    // An empty block clears the text and shows a placeholder hint, so a reused row
                    // keeps no old text.
                    if (!TextUtils.isEmpty(data)){
                        log_edit.setHint("");
                        log_edit.setText(data);
                    }else{
                        log_edit.setHint("暂无数据");
                        log_edit.setText("");
                    }

                }
            };
        }
    }
}
