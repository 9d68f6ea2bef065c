/*
 * Stand-in for kale CommonAdapter (served by no registry here): a ListView adapter whose rows are
 * AdapterItems, each made once per row view and reused with it.
 */
package kale.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

@SuppressWarnings("unchecked")
public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> data;
    private final int viewTypeCount;

    public CommonAdapter(@Nullable List<T> data, int viewTypeCount) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.viewTypeCount = viewTypeCount;
    }

    @NonNull
    public abstract AdapterItem createItem(Object type);

    /**
     * Takes the list itself; call notifyDataSetChanged() to show it.
     */
    public void setData(@NonNull List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item;
        if (convertView == null) {
            // createItem always gets 0 here, because getItemViewType keeps BaseAdapter's default;
            // kale's CommonAdapter instead passes the type that getItemType returns for each row's
            // data.
            item = createItem(getItemViewType(position));
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(item);
            item.bindViews(convertView);
            item.setViews();
        } else {
            item = (AdapterItem) convertView.getTag();
        }
        item.handleData(getItem(position), position);
        return convertView;
    }
}
