/*
 * List adapter for the rows of the log window. createItem ignores its argument and always returns
 * the same row kind. Each row's views are bound once, then refilled for every entry shown in that
 * row.
 */
package com.branodor.hospital.base.logwindow;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branodor.hospital.base.R;

import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Rows of LogWindowDialog: the interface name and the time the call took.
 */
public class LogWindowAdapter extends CommonAdapter<LogWindowEntity> {

    /**
     * itemTypeSize is handed to CommonAdapter as the number of row kinds.
     */
    public LogWindowAdapter(@Nullable List<LogWindowEntity> datas, int itemTypeSize) {
        super(datas, itemTypeSize);
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        return new AdapterItem<LogWindowEntity>() {
            TextView name, time;

            @Override
            public int getLayoutResId() {
                // Every row uses this one layout.
                return R.layout.logwindow_listitem;
            }

            @Override
            public void bindViews(@NonNull View root) {
                name = root.findViewById(R.id.interfacename);
                time = root.findViewById(R.id.time);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(LogWindowEntity data, int position) {
                name.setText(data.interfacename);
                // time is a String, so this is the text overload of setText rather than the
                // resource-id one. A null name or time shows as empty text.
                time.setText(data.time);
            }
        };
    }
}
