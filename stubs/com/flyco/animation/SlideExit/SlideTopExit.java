/*
 * Stand-in for FlycoAnimation's SlideTopExit (served by no registry here): the view slides up out
 * of sight, fading.
 */
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float distance = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -distance),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
