/*
 * Stand-in for React Native's ReactActivity (the host, whose JavaScript engine cannot run on this
 * JVM): on create the application's host makes its ReactInstanceManager, and while resumed this
 * activity is the modules' current activity. It shows the main component's name where JavaScript
 * would render.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

    private ReactInstanceManager reactInstanceManager;

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        TextView root = new TextView(this);
        root.setText(getMainComponentName());
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause();
    }
}
