/*
 * Contract for a list view whose items can be replaced, added, removed, updated and cleared.
 */
package com.branodor.hospital.base.widget.recycleview;

import java.util.List;

public interface IMRecycleView<T> {

    void setData(List<T> data);

    void addData(T data);

    void removeData(int position);

    void updateData(T t, int position);

    void clear();


}
