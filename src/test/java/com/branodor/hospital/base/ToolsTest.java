/*
 * Robolectric tests for the base module's helpers: BroadcastManager and EventManager deliveries,
 * XSelector and XShape state colors, per-corner radii, and the view holders. The test object is
 * itself the EventBus subscriber through onRefresh, and both delivery tests count what arrives in
 * received; JUnit makes a new test object for each test, so the list starts empty every time.
 */
package com.branodor.hospital.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.eventbus.RefreshMessage;
import com.branodor.hospital.base.base.holder.BaseRecyclerViewHolder;
import com.branodor.hospital.base.base.holder.BaseViewHolder;
import com.branodor.hospital.base.manager.BroadcastManager;
import com.branodor.hospital.base.manager.EventManager;
import com.branodor.hospital.base.utils.XSelector;
import com.branodor.hospital.base.utils.XShape;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the broadcast receiver and by onRefresh; a size of 1 in either test means the
     * second send or post reached nobody.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * Makes this test object an EventBus subscriber for RefreshMessage once EventManager registers
     * it.
     */
    @Subscribe
    public void onRefresh(RefreshMessage message) {
        received.add(message.action);
    }

    @Test
    public void broadcastManagerSendsReceivesAndStops() {
        BroadcastManager manager = BroadcastManager.getInstance(app);
        manager.addAction("refresh_list", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The payload rides under BROADCAST_RESULT; the String sent arrives as a
                // Serializable extra.
                received.add(intent.getSerializableExtra(BroadcastManager.BROADCAST_RESULT));
            }
        });
        manager.sendBroadcast("refresh_list", "病历");
        // Lets any delivery queued on the main looper run before the receiver is removed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        manager.destroy("refresh_list");
        // Sent after destroy, so it must reach nobody.
        manager.sendBroadcast("refresh_list");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("病历", received.get(0));
    }

    @Test
    public void eventManagerDeliversWhileRegistered() {
        EventManager manager = new EventManager(this);
        RefreshMessage message = new RefreshMessage();
        message.action = "reload";
        manager.register();
        // EventBus delivers on the posting thread by default, so no looper idling is needed here.
        manager.post(message);
        manager.unRegister();
        // Posted after unRegister, so the count stays at 1.
        manager.post(message);
        assertEquals(1, received.size());
    }

    @Test
    public void selectorGivesPressedAndNormalLooks() {
        TextView view = new TextView(app);
        // By the assertions below: radius 8, then normal and pressed background, then normal and
        // pressed text color.
        XSelector.effectSolidView(view, 8, 0xFFFFFFFF, 0xFF3A7BFF, 0xFF333333, 0xFFFF0000);
        StateListDrawable background = (StateListDrawable) view.getBackground();
        // setState picks which shape the list shows; an empty state set gives the normal one.
        background.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0xFF3A7BFF, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        background.setState(new int[]{});
        assertEquals(0xFFFFFFFF, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFFFF0000, view.getTextColors().getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(0xFF333333, view.getTextColors().getDefaultColor());

        // A shape with states but no text color keeps the text rows in line with their colors.
        XSelector.getInstance().view(view)
                .add(XShape.getInstance(app).addState(XShape.STATE_SELECTED))
                .add(XShape.getInstance(app).text_color(0xFFFF0000).addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(app).text_color(0xFF333333)).create();
        // The states-only shape sets no text color, yet default stays grey and pressed red, so
        // each color stays with its own state.
        assertEquals(0xFF333333, view.getTextColors().getColorForState(new int[]{}, 0));
        assertEquals(0xFFFF0000, view.getTextColors().getColorForState(new int[]{android.R.attr.state_pressed}, 0));
    }

    @Test
    public void shapeKeepsEachCornersOwnRadius() {
        GradientDrawable corners = (GradientDrawable) XShape.getInstance(app).corners_topLeftRadius(1)
                .corners_topRightRadius(2).corners_bottomRightRadius(3).corners_bottomLeftRadius(4).buildDrawable();
        // Index 0 is unused so px[dp] holds the pixels for dp.
        float[] px = new float[5];
        for (int dp = 1; dp <= 4; dp++) {
            // Rounds to the nearest pixel: at density 1.5, 3 dp gives (int)(4.5 + 0.5) = 5.
            px[dp] = (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
        }
        // getCornerRadii lists x and y for top-left, top-right, bottom-right and bottom-left, so
        // each corner's value appears twice.
        assertArrayEquals(new float[]{px[1], px[1], px[2], px[2], px[3], px[3], px[4], px[4]},
                corners.getCornerRadii(), 0f);
    }

    @Test
    public void holdersFindAndSetTheirViews() {
        FrameLayout root = new FrameLayout(app);
        TextView text = new TextView(app);
        text.setId(R.id.text);
        ImageView image = new ImageView(app);
        image.setId(R.id.image);
        root.addView(text);
        root.addView(image);

        BaseViewHolder holder = new BaseViewHolder(root);
        // The setters chain; setVisible(false) hides with GONE, not INVISIBLE.
        holder.setText(R.id.text, "王医生").setTextColor(R.id.text, 0xFF112233).setVisible(R.id.image, false);
        assertEquals("王医生", text.getText().toString());
        assertEquals(0xFF112233, text.getCurrentTextColor());
        assertEquals(android.view.View.GONE, image.getVisibility());
        assertSame(text, holder.get(R.id.text));

        // Made as an empty anonymous subclass to reach findViewById on the same root.
        BaseRecyclerViewHolder<String> recyclerHolder = new BaseRecyclerViewHolder<String>(root) {
        };
        assertSame(image, recyclerHolder.findViewById(R.id.image));

        com.branodor.hospital.base.base.holder_plus.BaseViewHolder<String> plus =
                new com.branodor.hospital.base.base.holder_plus.BaseViewHolder<String>(root) {
                };
        // A view that never got a holder has no tag.
        assertNull(com.branodor.hospital.base.base.holder_plus.BaseViewHolder.getTag(new FrameLayout(app)));
        // setTag puts the holder on its root view, where the static getTag finds it.
        plus.setTag();
        assertSame(plus, com.branodor.hospital.base.base.holder_plus.BaseViewHolder.getTag(root));
        // A null root is refused with an IllegalArgumentException whose message names null.
        try {
            new com.branodor.hospital.base.base.holder_plus.BaseViewHolder<String>(null) {
            };
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("null"));
        }
    }
}
