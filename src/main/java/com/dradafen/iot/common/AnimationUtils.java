package com.dradafen.iot.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spinning animations about the view's own centre at constant speed.
 */
public class AnimationUtils {
    private static final int DEFAULT_DURATION = 1500;

    /**
     * Endless spin, one turn every 1.5 s.
     */
    public static RotateAnimation getRotateAnimation() {
        return getRotateAnimationInfinite(DEFAULT_DURATION);
    }

    /**
     * A single turn lasting duration ms; its listener's onAnimationEnd fires when it is done.
     */
    public static RotateAnimation getRotateAnimation(int duration) {
        RotateAnimation animation = newRotateAnimation(duration);
        animation.setRepeatCount(0);
        return animation;
    }

    /**
     * Endless spin, one turn every duration ms.
     */
    public static RotateAnimation getRotateAnimationInfinite(int duration) {
        RotateAnimation animation = newRotateAnimation(duration);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Pivots at half the view's own width and height, so the view spins in place. The linear
     * interpolator keeps the speed constant, so repeated turns join without easing.
     */
    private static RotateAnimation newRotateAnimation(int duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        // Keeps the last frame once the animation stops, so the view does not jump back.
        animation.setFillAfter(true);
        return animation;
    }
}
