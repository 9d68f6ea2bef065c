/*
 * Callback fired when the list asks for earlier items.
 */
package com.branodor.hospital.base.widget.recycleview;

public interface MIRecycleUpFetch {

    void onUpFetch();

}
