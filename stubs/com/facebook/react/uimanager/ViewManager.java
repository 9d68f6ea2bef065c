/*
 * Stand-in for React Native's ViewManager (the host, whose JavaScript engine cannot run on this
 * JVM): makes the views JavaScript renders by the manager's name and sets their props through the
 * @ReactProp setters, as the host's UI manager does.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /**
     * Sets the prop named name, as JavaScript would render it.
     */
    public void updateProperty(T view, String name, Object value) throws Exception {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(name)) {
                method.invoke(this, view, value);
                return;
            }
        }
        throw new IllegalArgumentException(getName() + " has no prop " + name);
    }
}
