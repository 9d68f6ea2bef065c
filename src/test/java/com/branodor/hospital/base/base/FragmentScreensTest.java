/*
 * Robolectric tests for the fragment screens. A FragmentListActivity with two tabs must show one
 * fragment at a time, pause the one it hides, show an IntentMessage integer as a badge on the
 * second tab, and send a message to every fragment or, when it names a class, only to that one;
 * after recreate its fragment manager must hold just the new fragments. A FragmentPagerActivity
 * must put page titles on its tab strip, switch pages on a tab click and, after updata, hold only
 * the new pages. post sends a message on the default EventBus and runs the main looper's queue.
 */
package com.branodor.hospital.base.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.activity.fragmentlist.FragmentListActivity;
import com.branodor.hospital.base.base.activity.fragmentlist.FragmentModel;
import com.branodor.hospital.base.base.activity.fragmentpager.FragmentPagerActivity;
import com.branodor.hospital.base.base.activity.fragmentpager.FragmentPagerModel;
import com.branodor.hospital.base.base.activity.fragmentpager.IndicatorModel;
import com.branodor.hospital.base.base.activity.fragmentpager.SectionsPagerAdapter;
import com.branodor.hospital.base.base.eventbus.IntentMessage;
import com.branodor.hospital.base.base.fragment.BaseFragment;
import com.branodor.hospital.base.base.fragment.LazyFragment;
import com.branodor.hospital.base.base.other.BasePresenter;
import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpView;
import com.branodor.hospital.base.widget.TabView;
import com.branodor.hospital.base.widget.recycleview.MEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FragmentScreensTest {

    /**
     * Counts its pause and resume callbacks and keeps every data message in arrival order.
     */
    public static class PlainFragment extends BaseFragment<IMvpView, BasePresenter<IMvpView>> {
        final List<Object> messages = new ArrayList<>();
        int paused, resumed;

        @Override
        protected IBaseUiView buildUiView() {
            return new MEmptyView(getContext());
        }

        @Override
        public void onDataMessage(Object object) {
            messages.add(object);
        }

        @Override
        public void onFragmentPause() {
            paused++;
        }

        @Override
        public void onFragmentResume() {
            resumed++;
        }
    }

    /**
     * Records data messages like PlainFragment, to show that a LazyFragment receives them too.
     */
    public static class LazyOne extends LazyFragment<IMvpView, BasePresenter<IMvpView>> {
        final List<Object> messages = new ArrayList<>();

        @Override
        protected IBaseUiView buildUiView() {
            return new MEmptyView(getContext());
        }

        @Override
        public void onDataMessage(Object object) {
            messages.add(object);
        }
    }

    public static class TabsActivity extends FragmentListActivity {
        /**
         * Fields, so the test can reach the fragments; a recreated activity makes new ones.
         */
        final PlainFragment first = new PlainFragment();
        final LazyOne second = new LazyOne();

        @Override
        protected List<FragmentModel> buildFragmentList() {
            // Both tabs use the same pair of icons; the list is a mutable copy.
            return new ArrayList<>(Arrays.asList(
                    new FragmentModel(first, "首页", R.drawable.chat_incoming_icon_1, R.drawable.chat_incoming_icon_2),
                    new FragmentModel(second, "消息", R.drawable.chat_incoming_icon_1, R.drawable.chat_incoming_icon_2)));
        }
    }

    public static class PagesActivity extends FragmentPagerActivity<IMvpView, BasePresenter<IMvpView>> {
        @Override
        public IndicatorModel buildIndicatorModel() {
            return new IndicatorModel();
        }
    }

    /**
     * One model per name, each with a fresh PlainFragment.
     */
    private static List<FragmentPagerModel> pages(String... names) {
        List<FragmentPagerModel> models = new ArrayList<>();
        for (String name : names) {
            FragmentPagerModel model = new FragmentPagerModel();
            model.name = name;
            model.fragment = new PlainFragment();
            models.add(model);
        }
        return models;
    }

    private static void post(Object data) {
        IntentMessage message = new IntentMessage();
        message.obj = data;
        EventBus.getDefault().post(message);
        // Runs whatever the delivery queued on the main looper before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchFragmentsAndTheBadgeFollowsIntegerMessages() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.tab_root);
        // One tab view per FragmentModel.
        assertEquals(2, tabs.getChildCount());
        assertFalse(activity.first.isHidden());
        assertTrue(activity.second.isHidden());

        // Taken before the click so the check below counts only the pause the switch adds.
        int paused = activity.first.paused;
        tabs.getChildAt(1).performClick();
        // Runs the hide and show at once instead of waiting for the looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.first.isHidden());
        assertFalse(activity.second.isHidden());
        assertEquals(paused + 1, activity.first.paused);

        TabView second = (TabView) tabs.getChildAt(1);
        post(3);
        // 3 shows the badge point with the count; 0 then hides it as INVISIBLE.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tab_point).getVisibility());
        assertEquals("3", ((TextView) second.findViewById(R.id.tab_count)).getText().toString());
        post(0);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tab_point).getVisibility());

        // A message without a class reaches both fragments, in the order posted.
        assertEquals(Arrays.<Object>asList(3, 0), activity.first.messages);
        assertEquals(Arrays.<Object>asList(3, 0), activity.second.messages);
        // A message that names a page reaches that page alone.
        IntentMessage toLazy = new IntentMessage();
        toLazy.obj = "新消息";
        // Naming LazyOne makes this message skip the first fragment.
        toLazy.cls = LazyOne.class;
        EventBus.getDefault().post(toLazy);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(3, 0), activity.first.messages);
        assertEquals(Arrays.<Object>asList(3, 0, "新消息"), activity.second.messages);

        // Robolectric records the started intent instead of opening the screen, so the test reads
        // it back.
        activity.first.toActivity(PagesActivity.class);
        assertEquals(PagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedTabsHoldOnlyTheNewListsFragments() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        // Destroys and rebuilds the activity; the restored fragments must not stay beside the
        // newly built ones.
        controller.recreate();
        TabsActivity activity = controller.get();
        // List equality also checks the order: first tab, then second.
        assertEquals(Arrays.<Fragment>asList(activity.first, activity.second),
                activity.getSupportFragmentManager().getFragments());
    }

    @Test
    public void pagerTitlesGoOnTheTabStripAndTabsSwitchPages() {
        PagesActivity activity = Robolectric.buildActivity(PagesActivity.class).setup().get();
        activity.buildPager(pages("全部", "待诊"));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The indicator's first child is the strip with one TextView per page, in page order.
        LinearLayout tabStrip = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("全部", ((TextView) tabStrip.getChildAt(0)).getText().toString());
        assertEquals("待诊", ((TextView) tabStrip.getChildAt(1)).getText().toString());

        tabStrip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab takes the default IndicatorModel's selected text color, the model
        // PagesActivity builds.
        assertEquals(new IndicatorModel().selectedTextColor, ((TextView) tabStrip.getChildAt(1)).getCurrentTextColor());

        // updata puts new pages, with their titles, in the old ones' places.
        List<FragmentPagerModel> update = pages("已诊", "复诊");
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) pager.getAdapter();
        // updata swaps in the new models; idling lets the resulting fragment work run.
        adapter.updata(update);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("复诊", adapter.getPageTitle(1));
        // A set comparison, so order does not matter, but the old pages' fragments must be gone.
        assertEquals(new HashSet<Fragment>(Arrays.asList(update.get(0).fragment, update.get(1).fragment)),
                new HashSet<>(activity.getSupportFragmentManager().getFragments()));
    }
}
