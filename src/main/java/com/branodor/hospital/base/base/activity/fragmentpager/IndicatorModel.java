/*
 * Default tab strip styling; a subclass can change these fields on the model it returns from
 * buildIndicatorModel.
 */
package com.branodor.hospital.base.base.activity.fragmentpager;

import com.branodor.hospital.base.utils.D;

public class IndicatorModel {
    public int selectedTextColor = 0xFF3A7BFF;
    public int unSelectTextColor = 0xFF000000;
    public int textSize = D.mm2px(49);
    public int lineHeight = D.mm2px(10);
    public int lineColor = 0xFF3A7BFF;
}
