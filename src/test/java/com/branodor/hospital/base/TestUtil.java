/*
 * Test helpers: await polls a condition while running the main looper's queued work, and
 * latestToast reads the text of the last toast shown.
 */
package com.branodor.hospital.base;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work that other threads hand back to the main looper, and reads toasts.
 */
public class TestUtil {

    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what other threads posted to the main looper before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            // Fails after 10000 ms, polling every 5 ms.
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(5);
        }
    }

    public static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }
}
