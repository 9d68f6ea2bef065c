/*
 * Boots the application under Robolectric and plays the JavaScript side, invoking native module
 * methods by reflection and printing what comes back. start creates MainActivity, lists the module
 * and view names the ReactInstanceManager holds, and calls four module methods through call. It
 * then idles the main looper, so that posted work runs before the application's fields are
 * printed, and does so again after the video-end broadcast, before the recorded events are
 * printed.
 */
package com.dravanex.jishi;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric (MainApplication.onCreate, then MainActivity) and plays the
 * JavaScript side for a moment: it calls native methods by their React names and prints what
 * comes back. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private ReactInstanceManager host;

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its setup has run before
        // any module is called.
        Robolectric.buildActivity(MainActivity.class).setup();
        host = app.getReactNativeHost().getReactInstanceManager();
        for (NativeModule module : host.getNativeModules()) System.out.println("module " + module.getName());
        for (ViewManager manager : host.getViewManagers()) System.out.println("view " + manager.getName());

        call("StartVideoModule", "startVideo", "doctor01", "token", printing("startVideo"));
        call("StartVideoModule", "isOppO", printing("isOppO"));
        call("StartVideoModule", "setYxName", "张医生");
        call("PublicAndroidUtils", "startMyService");
        // Runs whatever the calls posted to the main thread before the account and name are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("account " + app.getYxAccount() + ", name " + app.getYxName());

        app.sendBroadcast(new android.content.Intent(MainActivity.VideoEndAction));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Object[] event : host.getCurrentReactContext().getEmittedEvents()) {
            System.out.println("event " + event[0] + ": " + event[1]);
        }
    }

    /**
     * Each Callback prints only args[0], so it expects to be invoked with at least one argument.
     */
    private static Callback printing(final String method) {
        return new Callback() {
            @Override
            public void invoke(Object... args) {
                System.out.println(method + " -> " + args[0]);
            }
        };
    }

    /**
     * What the bridge does for JavaScript's NativeModules[module][method](args).
     */
    private void call(String module, String method, Object... args) throws Exception {
        // Matches on React name, Java method name, @ReactMethod and argument count only, not on
        // types: startVideo with three arguments takes the first annotated three-parameter
        // startVideo that getMethods() returns.
        for (NativeModule nativeModule : host.getNativeModules()) {
            if (!nativeModule.getName().equals(module)) continue;
            for (Method candidate : nativeModule.getClass().getMethods()) {
                if (candidate.getName().equals(method) && candidate.isAnnotationPresent(ReactMethod.class)
                        && candidate.getParameterTypes().length == args.length) {
                    System.out.println("call " + module + "." + method);
                    // An exception thrown inside the module method comes out wrapped in
                    // InvocationTargetException and ends start.
                    candidate.invoke(nativeModule, args);
                    return;
                }
            }
        }
        // Reached when no module has that name or none of its annotated methods takes that many
        // arguments.
        throw new IllegalArgumentException("no method " + module + "." + method);
    }
}
