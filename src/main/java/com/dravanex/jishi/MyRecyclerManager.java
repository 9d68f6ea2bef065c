package com.dravanex.jishi;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class MyRecyclerManager extends SimpleViewManager<MyRecyclerView> {
    @Override
    protected MyRecyclerView createViewInstance(ThemedReactContext themedReactContext) {
        MyRecyclerView view = new MyRecyclerView(themedReactContext);
        return view;
    }
    @Override
    public String getName() {
        // JavaScript looks this view up by the name "RecyclerView", so renaming it breaks that
        // lookup.
        return "RecyclerView";
    }
}
