/*
 * A single handler that init installs as the process default, remembering the one it replaces.
 * init must run first, since uncaughtException writes under the directory init sets. Each crash
 * leaves one file named by the millisecond clock before the exception goes on to the earlier
 * handler.
 */
package com.dravanex.jishi.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps an uncaught exception's stack trace in the app's files (crash/crash-&lt;time&gt;.log), then
 * hands the exception to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards repeated init: otherwise defaultHandler would become this handler and
        // uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Created on each crash; if it cannot be, the writer below fails and the failure is only
        // logged.
        crashDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(
                new File(crashDir, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashHandler", "could not keep the crash", e);
        }
        // Handed on after the file is closed, so the trace is on disk before the earlier handler
        // runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
