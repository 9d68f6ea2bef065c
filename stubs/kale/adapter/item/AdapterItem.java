/*
 * Stand-in for kale CommonAdapter's AdapterItem (served by no registry here): one row's layout,
 * its view lookups and the binding of its data.
 */
package kale.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;

public interface AdapterItem<T> {

    int getLayoutResId();

    void bindViews(@NonNull View root);

    void setViews();

    void handleData(T data, int position);
}
