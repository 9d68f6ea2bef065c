/*
 * Drives the debug log tooling end to end. A LogWindowEntity posted on the default EventBus
 * reaches a LogMessageManager. A DebugConfigWindow shown over a bare Activity then opens the
 * settings dialog and the log list, and the list's row opens a LogDialog that splits the result
 * text into rows. Each post is awaited before the interface reads the store. Refresh and clear on
 * the list dialog are checked against that same store.
 */
package com.branodor.hospital.base.logwindow;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.app.BaseApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.branodor.hospital.base.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DebugWindowTest {

    @Test
    public void barOpensSettingsAndTheLogListWhoseRowOpensTheResultInChunks() throws Exception {
        // The store is built before the post, because the await below counts on it taking in the
        // posted entity.
        final LogMessageManager store = new LogMessageManager();
        StringBuilder result = new StringBuilder();
        // Builds 85 numbered lines, each ending in a newline, so the result breaks into chunks of
        // 40, 40 and 5 lines.
        for (int i = 1; i <= 85; i++) {
            result.append("line").append(i).append('\n');
        }
        LogWindowEntity entity = new LogWindowEntity();
        entity.setId(7);
        entity.setInterfacename("/visit");
        entity.setRequest("url:/api/visit");
        entity.setResult(result.toString());
        entity.setTime("12");
        EventBus.getDefault().post(entity);
        // Polls until the store holds the entity, so the windows opened next read a filled store.
        await(() -> store.getRecentMessage().size() == 1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugConfigWindow window = new DebugConfigWindow();
        window.show(activity);

        // Each click opens a new dialog, and getLatestDialog returns the one just shown, so the
        // order of clicks decides which dialog each check reads.
        activity.findViewById(R.id.setting).performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting instanceof DebugSettingDialog);
        assertNotNull(setting.findViewById(R.id.macedit));

        activity.findViewById(R.id.net).performClick();
        Dialog logWindow = ShadowDialog.getLatestDialog();
        assertTrue(logWindow instanceof LogWindowDialog);
        ListView list = logWindow.findViewById(R.id.loglistview);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Dialog logDialog = ShadowDialog.getLatestDialog();
        assertTrue(logDialog instanceof LogDialog);
        assertEquals("url:/api/visit", ((EditText) logDialog.findViewById(R.id.request)).getText().toString());
        ListView rows = logDialog.findViewById(R.id.result);
        // the header, then 40, 40 and 5 lines
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(((String) rows.getAdapter().getItem(3)).startsWith("line81\n"));

        // Reposts the same object under a new id, and the store keeps it as a second message. The
        // list count is read only after refresh is clicked.
        entity.setId(8);
        EventBus.getDefault().post(entity);
        await(() -> store.getRecentMessage().size() == 2);
        logWindow.findViewById(R.id.refresh).performClick();
        assertEquals(2, list.getAdapter().getCount());

        // Clear empties both the list's adapter and the store behind it.
        logWindow.findViewById(R.id.clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(store.getRecentMessage().isEmpty());

        // Messages that come one right after another are all kept.
        for (int i = 1; i <= 20; i++) {
            LogWindowEntity message = new LogWindowEntity();
            message.setId(100 + i);
            message.setInterfacename("/visit");
            store.addNetMessage(message);
        }
        // The await accepts 20 or more, and the next assertion pins the count to exactly 20, so no
        // rapid message is lost or doubled.
        await(() -> store.getRecentMessage().size() >= 20);
        assertEquals(20, store.getRecentMessage().size());
        // Shuts down the store and then the window at the end.
        store.destory();
        window.onDestory();
    }
}
