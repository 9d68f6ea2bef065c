/*
 * Stand-in for FlycoAnimation's FadeEnter (served by no registry here): fades the view in.
 */
package com.flyco.animation.FadeEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
