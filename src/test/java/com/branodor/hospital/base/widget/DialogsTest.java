/*
 * Checks the base dialog widgets against a plain Activity. Each test builds a dialog through its
 * fluent setters, shows it, reads its views by id and clicks a button or row. Callbacks append to
 * a shared events list, so the first entry shows what the click reported, and isShowing shows
 * whether the click dismissed the dialog.
 */
package com.branodor.hospital.base.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.dialog.LoadingDialog;
import com.branodor.hospital.base.widget.dialog.BaseDialog;
import com.branodor.hospital.base.widget.dialog.BottomSelectDialog;
import com.branodor.hospital.base.widget.dialog.MessageTipDialog;
import com.branodor.hospital.base.widget.dialog.SelectPop;
import com.branodor.hospital.base.widget.dialog.SimpleInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.branodor.hospital.base.TestUtil.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Filled by the dialogs' callbacks. JUnit makes a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void messageTipShowsItsTextsAndReportsTheButtons() {
        MessageTipDialog dialog = MessageTipDialog.createDialog(activity).setContent("确认结束问诊？")
                .setRightText("结束").setMessageDialogCallback(new MessageTipDialog.MessageDialogCallback() {
                    @Override
                    public void onOk() {
                        events.add("ok");
                    }

                    @Override
                    public void onCancel() {
                        events.add("cancel");
                    }
                });
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // With no title set, the title view is GONE, and the cancel button keeps its own text
        // because only the right button's text was set.
        assertEquals(View.GONE, root.findViewById(R.id.dialog_title).getVisibility());
        assertEquals("确认结束问诊？", text(root, R.id.dialog_content));
        assertEquals("取消", text(root, R.id.dialog_cancel));
        // Clicking OK dismisses the dialog, and the first callback reported is onOk.
        root.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ok", events.get(0));
    }

    @Test
    public void bottomSelectReportsTheTappedRow() {
        BottomSelectDialog dialog = new BottomSelectDialog(activity).setTitle("选择科室")
                .setMessageList("内科", "外科").setBottomSelectCallback(new BottomSelectDialog.BottomSelectCallback() {
                    @Override
                    public void onSelect(String data, int pos) {
                        events.add(data + pos);
                    }
                });
        dialog.show();
        LinearLayout rows = dialog.findViewById(R.id.content_list);
        // One row is built for each string passed to setMessageList.
        assertEquals(2, rows.getChildCount());
        assertEquals("选择科室", text(dialog.getWindow().getDecorView(), R.id.title));
        // The tapped row reports its text and index together, giving "外科1" for the second row, and
        // the dialog closes after the pick.
        rows.getChildAt(1).performClick();
        assertEquals("外科1", events.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void simpleInputRefusesEmptyTextThenGivesTheResult() {
        SimpleInputDialog dialog = new SimpleInputDialog(activity).setTitle("备注").setHint("请输入备注")
                .setSimpleInputCallback(new SimpleInputDialog.SimpleInputCallback() {
                    @Override
                    public void onResult(String result) {
                        events.add(result);
                    }
                });
        dialog.show();
        EditText edit = dialog.findViewById(R.id.edit);
        assertEquals("请输入备注", edit.getHint().toString());
        // An empty field brings up a toast and keeps the dialog open. onResult is not called,
        // since the first recorded result below is the typed text.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("请输入", latestToast());
        assertTrue(dialog.isShowing());

        edit.setText("复诊");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("复诊", events.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectPopListsItsItemsAndReportsTheTappedOne() {
        SelectPop pop = new SelectPop(activity).setSrcList("全部", "已接诊")
                .setSelectPopCallback(new SelectPop.SelectPopCallback() {
                    @Override
                    public void onItemClick(int position, String text) {
                        events.add(position + text);
                    }
                });
        pop.showAsDropDown(activity.getWindow().getDecorView());
        LinearLayout list = (LinearLayout) pop.findViewById(R.id.lin);
        assertEquals(2, list.getChildCount());
        // The first row's text uses color 0xff3a7bff, the same value TabView shows when selected.
        assertEquals(0xff3a7bff, ((TextView) list.getChildAt(0).findViewById(R.id.text)).getCurrentTextColor());
        // The last row hides its divider line.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.line).getVisibility());
        // The tapped row reports its position ahead of its text, and the pop closes.
        list.getChildAt(1).performClick();
        assertEquals("1已接诊", events.get(0));
        assertFalse(pop.isShowing());
    }

    @Test
    public void loadingAndPlainDialogsShowTheirLayouts() {
        // BaseDialog takes a style and a layout resource and shows that layout as given.
        BaseDialog plain = new BaseDialog(activity, R.style.loadindialog, R.layout.dialog_messagetip_layout);
        plain.show();
        assertTrue(plain.findViewById(R.id.dialog_ok) != null);

        // setMessage works both before show and while showing, and it updates the visible message
        // view each time.
        LoadingDialog dialog = new LoadingDialog(activity).setMessage("正在呼叫");
        dialog.show();
        assertEquals("正在呼叫", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.setMessage("已接通");
        assertEquals("已接通", text(dialog.getWindow().getDecorView(), R.id.message));
    }
}
