/*
 * Exposes MyVideView to React Native as the native component "MyVideoView": each JS instance
 * creates a new MyVideView, and its url prop is passed unchanged to setUrl.
 */
package com.dravanex.jishi;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class MyVideoViewManager  extends SimpleViewManager<MyVideView> {
    @Override
    protected MyVideView createViewInstance(ThemedReactContext reactContext) {
        return new MyVideView(reactContext);
    }

    @ReactProp(name = "url")
    public void setURL(MyVideView view,String url){
        view.setUrl(url);
    }

    @Override
    public String getName() {
        return "MyVideoView";
    }
}
