/*
 * Stand-in for React Native's SimpleViewManager (the host, whose JavaScript engine cannot run on
 * this JVM).
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
