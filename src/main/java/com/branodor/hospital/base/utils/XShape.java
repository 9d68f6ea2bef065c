package com.branodor.hospital.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应属性java模型
 */
public class XShape {


    /**
     * These values are passed straight to GradientDrawable.setShape and match its RECTANGLE, OVAL,
     * LINE and RING constants.
     */
    public final static int RECTANGLE=0;
    public final static int OVAL = 1;
    public final static int LINE = 2;
    public final static int RING=3;

    /**
     * These are this class's own codes. XSelector.add maps them to android.R.attr states.
     */
    public final static int STATE_PRESSED = 1;
    public final static int STATE_FOCUESD = 2;
    public final static int STATE_ENABLED = 3;
    public final static int STATE_CHECKED = 4;
    public final static int STATE_SELECTED = 5;

    //形状 0矩形  1椭圆形 2线形 3环形
    private int shape = RECTANGLE;

    // 圆角半径 (-1 means unset, so the per-corner radii apply)
    private int corners_radius = -1;
    // 左上角圆角半径
    private int corners_topLeftRadius = 0;
    // 右上角圆角半径
    private int corners_topRightRadius = 0;
    // 左下角圆角半径
    private int corners_bottomLeftRadius = 0;
    // 右下角圆角半径
    private int corners_bottomRightRadius = 0;

    // 线宽
    private int stroke_width = 0;
    // 线条颜色
    private int stroke_color = 0;
    // 线段宽度
    private int stroke_dashWidth = -1;
    // 线段间距
    private int stroke_dashGap = -1;

    // 填充的颜色
    private int solid_color = 0;

    //改变TextView的颜色(不作为shape的属性，作为列表的属性)
    private int text_color = -1;

    // 宽度
    private int size_width = -1;
    // 高度
    private int size_height = -1;


    //背景状态
    private List<Integer> state = new ArrayList<>();
    /**
     * 上下文
     */
    private Context context;


    private XShape(Context context) {
        this.context = context;
    }

    /**
     * 创建对象
     *
     * @param context 上下文
     * @return XShape
     */
    public static XShape getInstance(Context context) {
        return new XShape(context);
    }


    public XShape shape(int shape){
        this.shape=shape;
        return this;
    }

    /**
     * 设置圆角大小 (会覆盖其余圆角大小)
     *
     * @param CornerRadius 圆角大小
     */
    public XShape corners_radius(int CornerRadius) {
        // Sizes are turned into pixels when set, using the context's density, so the context must
        // not be null. Example: 8 at density 2.0 gives 16px.
        this.corners_radius = dp2px(context, CornerRadius);
        return this;
    }

    /**
     * 设置左上角圆角的大小
     *
     * @param CornerRadius 圆角大小
     */
    public XShape corners_topLeftRadius(int CornerRadius) {
        this.corners_topLeftRadius = dp2px(context, CornerRadius);
        return this;
    }

    /**
     * 设置右上角圆角的大小
     *
     * @param CornerRadius 圆角大小
     */
    public XShape corners_topRightRadius(int CornerRadius) {
        this.corners_topRightRadius = dp2px(context, CornerRadius);
        return this;
    }

    /**
     * 设置左下角圆角的大小
     *
     * @param CornerRadius 圆角大小
     */
    public XShape corners_bottomLeftRadius(int CornerRadius) {
        this.corners_bottomLeftRadius = dp2px(context, CornerRadius);
        return this;
    }

    /**
     * 设置右下角圆角的大小
     *
     * @param CornerRadius 圆角大小
     */
    public XShape corners_bottomRightRadius(int CornerRadius) {
        this.corners_bottomRightRadius = dp2px(context, CornerRadius);
        return this;
    }

    /**
     * 设置边框宽度
     *
     * @param StrokeWidth 边框的粗细
     */
    public XShape stroke_width(int StrokeWidth) {
        this.stroke_width = dp2px(context, StrokeWidth);
        return this;
    }

    /**
     * 设置边框颜色
     *
     * @param StrokeColor 边框的颜色
     */
    public XShape stroke_color(int StrokeColor) {
        this.stroke_color = StrokeColor;
        return this;
    }

    /**
     * 设置边框是虚线时虚线的宽度
     *
     * @param DashWidth 虚线宽
     */
    public XShape stroke_dashWidth(int DashWidth) {
        this.stroke_dashWidth = dp2px(context, DashWidth);
        return this;
    }

    /**
     * 设置边框是虚线时虚线的间隔
     *
     * @param DashGap 虚线间隔
     */
    public XShape stroke_dashGap(int DashGap) {
        this.stroke_dashGap = dp2px(context, DashGap);
        return this;
    }


    /**
     * 设置颜色填充的颜色
     *
     * @param SolidColor 填充的颜色
     */
    public XShape solid_color(int SolidColor) {
        this.solid_color = SolidColor;
        return this;
    }


    /**
     * 设置文字颜色填充
     *
     * @param TextColor 文字颜色填充
     */
    public XShape text_color(int TextColor) {
        this.text_color = TextColor;
        return this;
    }


    /**
     * -1 means no text color.
     */
    public int getTextColor() {
        return this.text_color;
    }


    /**
     * 设置宽度
     *
     * @param sizeWidth 宽度
     */
    public XShape size_width(int sizeWidth) {
        this.size_width = dp2px(context, sizeWidth);
        return this;
    }

    /**
     * 设置高度
     *
     * @param sizeHeight 高度
     */
    public XShape size_height(int sizeHeight) {
        this.size_height = dp2px(context, sizeHeight);
        return this;
    }


    /**
     * Returns the live list, so changes to it change this shape.
     */
    public List<Integer> getState() {
        return state;
    }

    public XShape addState(int state) {
        this.state.add(state);
        return this;
    }


    /**
     * 创建
     */
    public Drawable buildDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(solid_color);

        // One x and one y radius per corner: top-left, top-right, bottom-right, bottom-left.
        float[] radiusArr = new float[8];

        radiusArr[0] = radiusArr[1] = corners_topLeftRadius;
        radiusArr[2] = radiusArr[3] = corners_topRightRadius;
        radiusArr[4] = radiusArr[5] = corners_bottomRightRadius;
        radiusArr[6] = radiusArr[7] = corners_bottomLeftRadius;

        gd.setCornerRadii(radiusArr);
        // A uniform radius, once set, is applied after the per-corner array and takes their place.
        if (corners_radius >= 0) {
            gd.setCornerRadius(corners_radius);
        }

        // A solid stroke is set first and is replaced by a dashed one only when both dash values
        // are set, since -1 means unset. A width of 0 draws no visible stroke.
        gd.setStroke(stroke_width, stroke_color);
        if (stroke_dashWidth >= 0 && stroke_dashGap >= 0) {
            gd.setStroke(stroke_width, stroke_color, stroke_dashWidth, stroke_dashGap);
        }
        // The size is applied only when both width and height are set.
        if (size_width >= 0 && size_height >= 0) {
            gd.setSize(size_width, size_height);
        }

        // The shape is applied after all other properties.
        gd.setShape(this.shape);

        return gd;

    }


    /**
     * dp专px
     *
     * @param context  上下文
     * @param dipValue dp值
     * @return px值
     */
    private static int dp2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel, while negative values round
        // toward zero. Example: 5 at density 1.5 gives 7.5+0.5, which is 8. Example: -3 at density
        // 2.0 gives -5.5, which is -5.
        return (int) (dipValue * scale + 0.5f);
    }

}
