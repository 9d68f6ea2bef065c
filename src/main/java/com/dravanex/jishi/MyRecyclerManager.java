/*
 * Lets JavaScript render an MRecycleView as a native component named RecyclerView. Each use on the
 * JS side gets a new view instance, and no props are exposed here.
 */
package com.dravanex.jishi;

import com.branodor.hospital.base.widget.recycleview.MRecycleView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class MyRecyclerManager extends SimpleViewManager<MRecycleView> {
    @Override
    protected MRecycleView createViewInstance(ThemedReactContext themedReactContext) {
        return new MRecycleView(themedReactContext);
    }
    @Override
    public String getName() {
        return "RecyclerView";
    }
}
