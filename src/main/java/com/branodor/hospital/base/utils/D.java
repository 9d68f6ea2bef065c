package com.branodor.hospital.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size conversions. One mm is one pixel of a 1080-pixel-wide design, scaled to the screen width.
 * The system metrics are used, so these work before any Application exists.
 */
public class D {

    private static final float DESIGN_WIDTH = 1080f;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int mm2px(int mm) {
        return Math.round(mm * metrics().widthPixels / DESIGN_WIDTH);
    }

    public static int px2sp(int px) {
        return Math.round(px / metrics().scaledDensity);
    }

    public static int px2dip(int px) {
        return Math.round(px / metrics().density);
    }
}
