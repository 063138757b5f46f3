package com.brinorex.nomesbebe;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a SemiCircleView's sweep from the angle it has when the animation is made to newAngle.
 */
public class SemiCircleAnimation extends Animation {

    private final SemiCircleView semiCircleView;
    private final float oldAngle;
    private final float newAngle;

    public SemiCircleAnimation(SemiCircleView semiCircleView, int newAngle) {
        this.semiCircleView = semiCircleView;
        this.oldAngle = semiCircleView.getAngle();
        this.newAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        semiCircleView.setAngle(oldAngle + (newAngle - oldAngle) * interpolatedTime);
    }
}
