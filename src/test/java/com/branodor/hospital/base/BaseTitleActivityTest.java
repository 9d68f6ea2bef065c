/*
 * Checks BaseTitleActivity through a small subclass that Robolectric builds: the texts set in
 * onInit appear in the title and right-hand views, and a click on the back area finishes the
 * activity unless onBack returns true.
 */
package com.branodor.hospital.base;

import android.os.Bundle;
import android.widget.TextView;

import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.activity.BaseTitleActivity;
import com.branodor.hospital.base.base.other.BasePresenter;
import com.branodor.hospital.base.mvp.IBaseUiView;
import com.branodor.hospital.base.mvp.IMvpView;
import com.branodor.hospital.base.widget.recycleview.MEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BaseTitleActivityTest {

    /**
     * Public and static so Robolectric can create it through its no-argument constructor.
     */
    public static class TitleActivity extends BaseTitleActivity<IMvpView, BasePresenter<IMvpView>> {
        /**
         * Static because the test cannot reach the instance before it is built; each test sets it
         * first.
         */
        static boolean swallowBack;

        @Override
        protected IBaseUiView buildUiView() {
            return new MEmptyView(this);
        }

        @Override
        protected void onInit(Bundle savedInstanceState) {
            setCenterTitle("标题");
            setRightText("保存");
        }

        @Override
        public boolean onBack() {
            return swallowBack;
        }
    }

    @Test
    public void showsTitleAndRightTextAndBackFinishes() {
        TitleActivity.swallowBack = false;
        // setup runs the activity through create, start and resume, so onInit has already set both
        // texts.
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals("标题", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        assertEquals("保存", ((TextView) activity.findViewById(R.id.right_text)).getText().toString());
        activity.findViewById(R.id.back_container).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStaysWhenOnBackSwallowsIt() {
        // Here onBack reports the press as handled, so the activity must stay open.
        TitleActivity.swallowBack = true;
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        activity.findViewById(R.id.back_container).performClick();
        assertFalse(activity.isFinishing());
    }
}
