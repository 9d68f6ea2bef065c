/*
 * Renders a title bar from R.layout.title_layout and implements IBaseTitleUiView, so a screen can
 * set a left- or center-aligned title, two right-side slots that each hold an image and a red-tip
 * text, a right text label, or a custom right view. onCreateView looks up every child view and
 * hides both right slots, so the setters must run after it. Each setter then reveals the slot it
 * fills. The back area calls the hosting BaseTitleActivity, and the result of its onBack decides
 * whether the activity is finished.
 */
package com.branodor.hospital.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodor.hospital.base.R;
import com.branodor.hospital.base.base.activity.BaseTitleActivity;
import com.branodor.hospital.base.base.activity.IBaseTitleUiView;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.ruffian.library.widget.RTextView;

public class TitleView extends BaseUiView implements IBaseTitleUiView {

    private TextView base_title;
    private View base_back;
    private FrameLayout back_container;
    /**
     * These are right-side slots one and two. Each stays GONE until an image or red-text setter
     * for that slot is called, or until setRightView hides it again.
     */
    private FrameLayout basetitle_right_frame_one, basetitle_right_frame_two;
    private ImageView basetitle_image_one, basetitle_image_two;
    private RTextView basetitle_redtip_one, basetitle_redtip_two;
    private LinearLayout mCustomContainer;
    private TextView right_text;
    private RelativeLayout mTitleContainer;
    private View mTitleLine;

    public TitleView(@NonNull Context context) {
        super(context);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {

        base_title = findViewById(R.id.base_title);
        right_text = findViewById(R.id.right_text);
        base_back = findViewById(R.id.base_back);
        back_container = findViewById(R.id.back_container);
        basetitle_right_frame_one = findViewById(R.id.basetitle_right_frame_one);
        basetitle_right_frame_two = findViewById(R.id.basetitle_right_frame_two);
        basetitle_image_one = findViewById(R.id.basetitle_image_one);
        basetitle_image_two = findViewById(R.id.basetitle_image_two);
        basetitle_redtip_one = findViewById(R.id.basetitle_redtip_one);
        basetitle_redtip_two = findViewById(R.id.basetitle_redtip_two);
        mCustomContainer = findViewById(R.id.custom_container);

        // Both right slots start hidden, so a title bar with no right items shows nothing there.
        basetitle_right_frame_one.setVisibility(View.GONE);
        basetitle_right_frame_two.setVisibility(View.GONE);

        mTitleContainer = findViewById(R.id.title_container);
        mTitleLine = findViewById(R.id.title_line);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.title_layout;
    }

    @Override
    public void setLeftTitle(String string) {
        base_title.setGravity(Gravity.LEFT);
        base_title.setText(string);
        // Tapping a left-aligned title acts like tapping the back area and runs the listener set
        // by showBackButton(true). If that was never called, performClick finds no listener and
        // nothing happens.
        base_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                back_container.performClick();
            }
        });
    }

    @Override
    public void setCenterTitle(String string) {
        base_title.setGravity(Gravity.CENTER_HORIZONTAL);
        base_title.setText(string);
    }

    @Override
    public void firstImage(int drawable) {
        basetitle_right_frame_one.setVisibility(View.VISIBLE);
        // The drawable is set as the background, not the image source, so it stretches to the
        // view's bounds. A value of 0 removes the background.
        basetitle_image_one.setBackgroundResource(drawable);
    }

    @Override
    public void secondImage(int drawable) {
        basetitle_right_frame_two.setVisibility(View.VISIBLE);
        basetitle_image_two.setBackgroundResource(drawable);
    }

    @Override
    public void firstRedText(String text) {
        basetitle_right_frame_one.setVisibility(View.VISIBLE);
        // Showing the red tip also reveals its parent slot. The slot's image is left as it was.
        basetitle_redtip_one.setVisibility(View.VISIBLE);
        basetitle_redtip_one.setText(text);
    }

    @Override
    public void secondRedText(String text) {
        basetitle_right_frame_two.setVisibility(View.VISIBLE);
        basetitle_redtip_two.setVisibility(View.VISIBLE);
        basetitle_redtip_two.setText(text);
    }

    @Override
    public void setRightText(String text) {
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(text);
    }

    @Override
    public void setRightView(View view, ViewGroup.LayoutParams layoutParams) {
        // A custom right view replaces both image slots. Any earlier custom view is removed, so
        // only the latest view passed here stays in the container.
        basetitle_right_frame_one.setVisibility(View.GONE);
        basetitle_right_frame_two.setVisibility(View.GONE);
        mCustomContainer.setVisibility(View.VISIBLE);
        mCustomContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // The caller's layoutParams are applied to the view unchanged.
        view.setLayoutParams(layoutParams);
        mCustomContainer.addView(view);
    }

    /**
     * When shown, the back container is widened to mm2px(90) and given a click listener. When
     * hidden, the arrow is INVISIBLE rather than GONE and the container keeps mm2px(45) of width.
     * The hide branch does not clear a listener set by an earlier call.
     */
    public void showBackButton(boolean isShow) {
        if (isShow) {
            base_back.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = back_container.getLayoutParams();
            layoutParams.width = mm2px(90);
            back_container.setLayoutParams(layoutParams);
            back_container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the host is not a BaseTitleActivity, this cast throws ClassCastException.
                    // onBack returning true means the activity handled back itself, so finish is
                    // skipped. Returning false finishes it.
                    BaseTitleActivity activity = (BaseTitleActivity) getActivity();
                    if (activity != null) {
                        if (!activity.onBack()) {
                            activity.finish();
                        }
                    }
                }
            });
        } else {
            base_back.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = back_container.getLayoutParams();
            layoutParams.width = mm2px(45);
            back_container.setLayoutParams(layoutParams);
        }
    }

    /**
     * The getters return the raw views so callers can attach listeners or content. They are null
     * until onCreateView has run.
     */
    public FrameLayout getFistFramelayout() {
        return basetitle_right_frame_one;
    }

    public FrameLayout getSecondFramelayout() {
        return basetitle_right_frame_two;
    }

    public TextView getRightText() {
        return right_text;
    }

    public LinearLayout getRightView() {
        return mCustomContainer;
    }

    public View getBack() {
        return base_back;
    }
}
