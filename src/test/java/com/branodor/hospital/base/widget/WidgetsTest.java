/*
 * Exercises the custom views. The MRecycleView cases cover its data methods, empty view, item
 * clicks, and load-more and up-fetch hooks. Other tests cover the IncomingView call timer and
 * waiting animation, IncomingContainer dragging a child square, the TitleView slots and TabView
 * selection. Views are measured and laid out by hand at exact sizes so child counts and positions
 * can be read. Gestures go through drag, and timers are awaited by polling.
 */
package com.branodor.hospital.base.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.other.BaseAdapter;
import com.branodor.hospital.base.widget.recycleview.MIRecycleLoadMore;
import com.branodor.hospital.base.widget.recycleview.MEmptyView;
import com.branodor.hospital.base.widget.recycleview.MIRecycleUpFetch;
import com.branodor.hospital.base.widget.recycleview.MRecycleTranction;
import com.branodor.hospital.base.widget.recycleview.MRecycleView;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.branodor.hospital.base.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Exact specs force the given size. It is re-run after each data change, so the list lays out
     * rows for the new data before its children are counted.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Presses at the first point, moves through the others and lifts at the last.
     */
    private static void drag(View view, float[][] path) {
        // Every event shares one down time and each comes 10 ms after the one before, so the view
        // sees a single gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, path[i][0], path[i][1], 0));
        }
        float[] last = path[path.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + path.length * 10, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Relies on this nesting: the empty view is the first child of the list's first child, and its
     * first child is the text view read here.
     */
    private static String emptyText(MRecycleView<String> list) {
        MEmptyView empty = (MEmptyView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        return text(empty.getChildAt(0));
    }

    @Test
    public void recycleViewFollowsItsDataShowsTheEmptyViewAndReportsClicks() {
        final List<String> clicks = new ArrayList<>();
        final MRecycleView<String> list = new MRecycleView<>(activity);
        activity.setContentView(list);
        list.setRecycleTranction(new MRecycleTranction<String>() {
            @Override
            public void onConvert(BaseAdapter adapter, BaseViewHolder helper, String s) {
                ((TextView) helper.itemView).setText(s);
            }

            @Override
            public View emptyView() {
                // Returning null leaves the list its built-in empty view, whose text is checked
                // below.
                return null;
            }

            @Override
            public int getLayout() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onItemClick(String s, int p) {
                clicks.add(s + p);
            }
        });
        layout(list, 1080, 1920);
        assertEquals("暂无数据", emptyText(list));

        // A mutable ArrayList because addData and removeData follow. The data goes from a, b to a,
        // b, c, then b, c, then z, c.
        list.setData(new ArrayList<>(Arrays.asList("a", "b")));
        list.addData("c");
        list.removeData(0);
        list.updateData("z", 0);
        layout(list, 1080, 1920);
        assertEquals(Arrays.asList("z", "c"), list.getDataList());
        assertEquals(2, list.getChildCount());
        assertEquals("z", text(list.getChildAt(0)));
        // Clicking the second row reports item c at position 1.
        list.getChildAt(1).performClick();
        assertEquals("c1", clicks.get(0));

        list.clear();
        layout(list, 1080, 1920);
        // After clear, the list again holds a single child, the empty view.
        assertEquals(1, list.getChildCount());
        assertEquals("暂无数据", emptyText(list));
    }

    @Test
    public void recycleViewAsksForMoreAtTheEndAndForEarlierAtTheTop() {
        final List<String> asked = new ArrayList<>();
        MRecycleView<String> list = new MRecycleView<>(activity);
        activity.setContentView(list);
        list.setMiRecycleLoadMore(new MIRecycleLoadMore() {
            @Override
            public void onLoadMore() {
                asked.add("more");
            }
        }).setMiRecycleUpFetch(new MIRecycleUpFetch() {
            @Override
            public void onUpFetch() {
                asked.add("up");
            }
        }).setRecycleTranction(new MRecycleTranction<String>() {
            @Override
            public void onConvert(BaseAdapter adapter, BaseViewHolder helper, String s) {
            }

            @Override
            public View emptyView() {
                return new View(activity);
            }

            @Override
            public int getLayout() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onItemClick(String s, int p) {
            }
        });
        // With three rows in a list 1920 pixels high, both the top and the end are in view after
        // layout.
        list.setData(Arrays.asList("a", "b", "c"));
        layout(list, 1080, 1920);
        // Idling the main looper runs whatever the list deferred there. The expected order is up
        // before more.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("up", "more"), asked);
    }

    @Test
    public void incomingViewCountsTheCallAndBlinksWhileWaiting() throws Exception {
        final IncomingView view = new IncomingView(activity);
        final TextView time = view.findViewById(R.id.time);
        // Counting up (true) from 59 gives 01:00 after a tick. startTimer(false) then gives 00:01,
        // so it does not carry on from 01:00.
        view.setCurrentTime(59);
        view.startTimer(true);
        await(() -> "01:00".equals(text(time)));
        view.startTimer(false);
        await(() -> "00:01".equals(text(time)));

        // While waiting, the time view shows the waiting text and the image background alternates.
        // The loop collects distinct resource ids until it has seen two.
        view.startWaitReceiveding();
        assertEquals("等待接听...", text(time));
        final View image = view.findViewById(R.id.image);
        final List<Integer> seen = new ArrayList<>();
        await(() -> {
            int id = shadowOf(image.getBackground()).getCreatedFromResId();
            if (!seen.contains(id)) seen.add(id);
            return seen.size() == 2;
        });
        assertTrue(seen.containsAll(Arrays.asList(R.drawable.chat_incoming_icon_1, R.drawable.chat_incoming_icon_2)));
        // stop leaves the waiting text in place.
        view.stop();
        assertEquals("等待接听...", text(time));
    }

    @Test
    public void incomingContainerKeepsTheDraggedSquareInside() {
        IncomingContainer container = new IncomingContainer(activity);
        View square = new View(activity);
        square.setId(R.id.square);
        square.setClickable(true);
        // A 100-pixel square inside the 500-pixel container. Since it is clickable, the first drag
        // starts on it.
        container.addView(square, new LinearLayout.LayoutParams(100, 100));
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(container);
        activity.setContentView(parent);
        layout(parent, 500, 500);

        // The drag moves 850 pixels from (50, 50) to (900, 900), but the square stops at 400,
        // which keeps its 100-pixel size inside the container.
        drag(parent, new float[][]{{50, 50}, {70, 70}, {300, 300}, {900, 900}});
        assertEquals(400, square.getLeft());
        assertEquals(400, square.getTop());

        // A square that takes no clicks leaves the whole gesture to the container.
        square.setClickable(false);
        // Starting at the square's new place and moving 850 pixels back, the square is held at 0.
        drag(parent, new float[][]{{400, 400}, {380, 380}, {150, 150}, {-450, -450}});
        assertEquals(0, square.getLeft());
        assertEquals(0, square.getTop());
    }

    @Test
    public void titleViewShowsItsSlots() {
        TitleView title = new TitleView(activity);
        assertEquals(View.GONE, title.getFistFramelayout().getVisibility());
        // The first slot is GONE by default, and secondImage makes the second slot visible.
        title.setLeftTitle("返回列表");
        title.firstRedText("5");
        title.secondImage(R.drawable.chat_incoming_icon_1);
        assertEquals("返回列表", text(title.findViewById(R.id.base_title)));
        assertEquals("5", text(title.findViewById(R.id.basetitle_redtip_one)));
        assertEquals(View.VISIBLE, title.getSecondFramelayout().getVisibility());

        View custom = new View(activity);
        title.setRightView(custom, new LinearLayout.LayoutParams(10, 10));
        // setRightView places the custom view in the right container and leaves the first slot
        // hidden.
        assertEquals(View.GONE, title.getFistFramelayout().getVisibility());
        assertEquals(custom, title.getRightView().getChildAt(0));
        title.showBackButton(false);
        // Hiding uses INVISIBLE, not GONE, so the back view keeps its space in the layout.
        assertEquals(View.INVISIBLE, title.getBack().getVisibility());
    }

    @Test
    public void tabViewSelectsAndShowsItsCount() {
        TabView tab = new TabView(activity);
        tab.buildRes("消息", R.drawable.chat_incoming_icon_1, R.drawable.chat_incoming_icon_2);
        TextView title = tab.findViewById(R.id.title);
        View image = tab.findViewById(R.id.image);
        tab.select();
        // Selecting tints the title 0xff3a7bff and shows the first drawable; unSelect turns the
        // title black.
        assertEquals(0xff3a7bff, title.getCurrentTextColor());
        assertEquals(R.drawable.chat_incoming_icon_1, shadowOf(image.getBackground()).getCreatedFromResId());
        tab.unSelect();
        assertEquals(0xff000000, title.getCurrentTextColor());
        tab.showPoint();
        tab.setCount("9");
        // An empty count does not overwrite the earlier one, so "9" stays shown.
        tab.setCount("");
        assertEquals("9", text(tab.findViewById(R.id.tab_count)));
    }
}
