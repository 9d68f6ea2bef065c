/*
 * Builds a pressed/default style for a view: each XShape passed to add becomes one entry of a
 * StateListDrawable, and shapes that carry a text color also add rows to two index-aligned lists
 * of states and colors. create then sets the drawable as the view's background and, for a
 * TextView, turns the two lists into a ColorStateList for its text. Android picks the first entry
 * whose states all match, so state-specific shapes must be added before a shape with no states.
 * The static helpers chain getInstance, view, add and create for common solid and stroke looks.
 */
package com.branodor.hospital.base.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XSelector {
    /**
     * Replaced by every getInstance call; view and add return this field rather than this, so one
     * chain must not call getInstance again before create.
     */
    private static XSelector instance;
    private View v;
    /**
     * One state row per entry of textcolorlist, at the same index; an empty row matches any state.
     */
    private List<List<Integer>> textcolorstatelist = new ArrayList<>();
    private List<Integer> textcolorlist = new ArrayList<>();
    /**
     * Entries are kept in the order add was called, which is the order Android checks them in.
     */
    private StateListDrawable mStateListDrawable = new StateListDrawable();
    private ColorStateList mColorStateList;

    /**
     * 构造方法私有
     */
    private XSelector() {
    }


    /**
     * 获取实例对象，进行相关状态的设置
     */
    public static XSelector getInstance() {
        // Each call returns a fresh builder, so lists and drawable never carry over from an
        // earlier chain.
        instance = new XSelector();
        return instance;
    }


    /**
     * 设置使用的View
     */
    public XSelector view(View v) {
        this.v = v;
        return instance;
    }


    /**
     * 创建相应的效果
     * create()方法必须调用
     */
    public void create() {
        if (v != null) {
            if (mStateListDrawable != null) {
                // Runs even when add was never called, leaving an empty StateListDrawable, which
                // draws nothing, as the background.
                v.setBackgroundDrawable(mStateListDrawable);
            }
            // Text color is only applied to TextView and its subclasses, and only when some added
            // shape set a text color.
            if (v instanceof TextView && textcolorlist.size() > 0 && textcolorstatelist.size() > 0) {
                TextView tv = (TextView) v;
                int[][] states = new int[textcolorlist.size()][];
                int[] colors = new int[textcolorlist.size()];
                for (int i = 0; i < textcolorlist.size(); i++) {
                    colors[i] = textcolorlist.get(i);
                    // Lists filled only by add have equal sizes, so this check never skips an
                    // index.
                    if (i < textcolorstatelist.size()) {
                        List<Integer> itemstates = textcolorstatelist.get(i);
                        if (itemstates != null) {
                            if (itemstates.size() > 0) {

                                int[] steates = new int[itemstates.size()];
                                for (int j = 0; j < itemstates.size(); j++) {
                                    steates[j] = itemstates.get(j);
                                }
                                states[i] = steates;
                            } else {
                                states[i] = new int[]{};
                            }
                        }


                    }
                }
                // Example: effectSolidView with text colors adds rows {pressed} then {} with
                // colors select then normal, so a pressed view shows the select color and any
                // other state falls through to the normal one.
                mColorStateList = new ColorStateList(states, colors);
                tv.setTextColor(mColorStateList);
            }
        }
    }


    /**
     * 向里面添加不同的类型
     */
    public XSelector add(XShape Effect) {

        if (mStateListDrawable != null) {
            // A shape with states becomes one drawable entry that needs all of them at once, while
            // each state gets its own single-state text color row, so a shape with pressed and
            // selected plus a text color adds two color rows.
            if (Effect.getState().size() > 0) {
                int[] states = new int[Effect.getState().size()];
                for (int i = 0; i < Effect.getState().size(); i++) {
                    int stateone = Effect.getState().get(i);
                    List<Integer> textcolorstate = new ArrayList<>();

                    // Unrecognized state codes put 0 into the drawable row and an empty, match-all
                    // row into the text colors.
                    switch (stateone) {
                        case XShape.STATE_CHECKED:
                            states[i] = android.R.attr.state_checked;
                            // -1 is the unset value from XShape, so a text color of 0xFFFFFFFF,
                            // whose int value is -1, is treated as no text color.
                            if (Effect.getTextColor() != -1) {
                                textcolorstate.add(android.R.attr.state_checked);
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                        case XShape.STATE_ENABLED:
                            states[i] = android.R.attr.state_enabled;
                            if (Effect.getTextColor() != -1) {
                                textcolorstate.add(android.R.attr.state_enabled);
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                        case XShape.STATE_FOCUESD:
                            states[i] = android.R.attr.state_focused;
                            if (Effect.getTextColor() != -1) {
                                textcolorstate.add(android.R.attr.state_focused);
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                        case XShape.STATE_SELECTED:
                            states[i] = android.R.attr.state_selected;
                            if (Effect.getTextColor() != -1) {
                                textcolorstate.add(android.R.attr.state_selected);
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                        case XShape.STATE_PRESSED:
                            states[i] = android.R.attr.state_pressed;
                            if (Effect.getTextColor() != -1) {
                                textcolorstate.add(android.R.attr.state_pressed);
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                        default:
                            states[i] = 0;
                            if (Effect.getTextColor() != -1) {
                                textcolorlist.add(Effect.getTextColor());
                            }
                            break;
                    }
                    // A state row goes in only beside its color, so the two lists stay aligned.
                    if (Effect.getTextColor() != -1) {
                        textcolorstatelist.add(textcolorstate);
                    }

                }
                // Added after the loop so all of the shape's states go into one entry.
                mStateListDrawable.addState(states, Effect.buildDrawable());
            } else {
                //默认状态 textcolorstatelist添加空list占位
                mStateListDrawable.addState(new int[]{}, Effect.buildDrawable());

                // A shape without states becomes the catch-all entry; its text color gets an empty
                // state row, which matches any state.
                if (Effect.getTextColor() != -1) {
                    List<Integer> textcolorstate = new ArrayList<>();
                    textcolorstatelist.add(textcolorstate);
                    textcolorlist.add(Effect.getTextColor());

                }

            }

        }

        return instance;
    }


    /**********************************************************
     * 以下为常用方法的简易调用
     *********************************************************/


    /**
     * 直接修饰一个实心的
     */
    public static void effectSolidView(View v, int CornerRadius, int NormalColor, int SelectColor) {
        // Null views are ignored, so no builder is created.
        if (v == null) return;

        // The pressed shape is added first because the stateless normal shape that follows would
        // otherwise match every state; both use the same radius, given in dp and converted to
        // pixels by XShape.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .solid_color(SelectColor)
                        .addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .solid_color(NormalColor)).create();

    }

    /**
     * 直接修饰一个实心的(附带字体颜色)
     */
    public static void effectSolidView(View v, int CornerRadius, int NormalColor, int SelectColor, int NormalTextColor, int SelectTextColor) {
        if (v == null) return;

        // Same pressed-then-normal order, with each shape also carrying its text color, so the
        // text switches between the two colors together with the background.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .solid_color(SelectColor)
                        .text_color(SelectTextColor)
                        .addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .solid_color(NormalColor)
                        .text_color(NormalTextColor)).create();

    }


    /**
     * 直接修饰一个实心的
     */
    public static void effectSolidView(View v, int CornerRadius, int NormalColor) {
        if (v == null) return;

        // A single stateless shape, so the background looks the same in every state and no text
        // color is set.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .solid_color(NormalColor)).create();

    }


    /**
     * 直接修饰一个空心的
     */
    public static void effectStrokeView(View v, int CornerRadius, int StrokeWidth, int StrokeColor) {
        if (v == null) return;

        // Both shapes are built from the same radius, width and color, so pressing does not change
        // how the border looks.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(StrokeColor)
                        .addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(StrokeColor)).create();

    }


    /**
     * 直接修饰一个空心的(附带字体颜色)
     */
    public static void effectStrokeView(View v, int CornerRadius, int StrokeWidth, int NormalStrokeColor, int SelectStrokeColor, int NormalTextColor, int SelectTextColor) {
        if (v == null) return;

        // Pressed gets the select stroke and text colors and all other states the normal ones; the
        // stroke width is in dp.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(SelectStrokeColor)
                        .text_color(SelectTextColor)
                        .addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(NormalStrokeColor)
                        .text_color(NormalTextColor)).create();

    }


    /**
     * 直接修饰一个空心的
     */
    public static void effectStrokeView(View v, int CornerRadius, int StrokeWidth, int NormalStrokeColor, int SelectStrokeColor) {
        if (v == null) return;

        // Like the seven-argument version but without text colors, so only the border color
        // changes when pressed.
        XSelector.getInstance().view(v)
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(SelectStrokeColor)
                        .addState(XShape.STATE_PRESSED))
                .add(XShape.getInstance(v.getContext())
                        .corners_radius(CornerRadius)
                        .stroke_width(StrokeWidth)
                        .stroke_color(NormalStrokeColor)).create();

    }

}
