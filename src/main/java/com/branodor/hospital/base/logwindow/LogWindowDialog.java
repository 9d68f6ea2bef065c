/*
 * Lists the stored log entries, newest first, with buttons to re-read or wipe them; tapping a row
 * opens a LogDialog for that entry. The list is read once when the view is built and only changes
 * on refresh or clear. Its own LogMessageManager also stores incoming log events while the dialog
 * is open and is unsubscribed on dismiss.
 */
package com.branodor.hospital.base.logwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.branodor.hospital.base.R;
import com.branodor.hospital.base.utils.L;

import java.util.ArrayList;

public class LogWindowDialog extends BaseDialog<LogWindowDialog> {


    private ArrayList<LogWindowEntity> data = new ArrayList<>();

    private TextView refresh,clear;
    private LogWindowAdapter logWindowAdapter;

    private ListView loglistview;

    private LogMessageManager logMessageManager;

    public LogWindowDialog( Context context) {
        super(context);
    }



    @Override
    public View onCreateView() {
        logMessageManager = new LogMessageManager();
        widthScale(0.9f);
        heightScale(0.8f);

        View view =View.inflate(getContext(), R.layout.logwindow_layout,null);
        loglistview = view.findViewById(R.id.loglistview);
        clear = view.findViewById(R.id.clear);
        refresh =view.findViewById(R.id.refresh);
        // Wipes storage and empties the same list the adapter holds, so the rows disappear at
        // once.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessageManager.clear();
                data.clear();
                logWindowAdapter.setData(data);
                logWindowAdapter.notifyDataSetChanged();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        loglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item for the tapped position shows a placeholder toast instead of opening
                // a dialog.
                LogWindowEntity data = (LogWindowEntity) parent.getItemAtPosition(position);
                if (data != null){
                    LogDialog logDialog = new LogDialog(getContext());
                    logDialog.setData(data);
                    logDialog.show();
                }else{
                    ToastUtils.showShort("暂无数据");
                }
            }
        });
        // Loaded before the adapter is made. getRecentMessage returns an empty list rather than
        // null, so the adapter always gets a list.
        data = logMessageManager.getRecentMessage();
        logWindowAdapter = new LogWindowAdapter(data,1);
        loglistview.setAdapter(logWindowAdapter);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (logMessageManager != null){
                    logMessageManager.destory();
                }
            }
        });
        return view;
    }


    /**
     * Reads preferences on the main thread and swaps the adapter's list. Entries still queued on
     * the background store may not show until the next refresh.
     */
    private void refreshData(){
        ArrayList<LogWindowEntity> data = logMessageManager.getRecentMessage();
        L.i("获取最新日志数据："+data.size());
        this.data = data;
        logWindowAdapter.setData(this.data);
        logWindowAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUiBeforShow() {

    }
}
