package com.dradafen.iot.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Image that spins like a running fan (or a playing record): the higher the speed, the faster
 * it turns; speed 0 or less stops it.
 */
public class MusicButton extends AppCompatImageView {
    /**
     * Milliseconds for one turn at speed 1.
     */
    private static final int TURN_MILLIS_AT_SPEED_1 = 3000;
    private int speed;

    public MusicButton(Context context) {
        super(context);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playMusic(int speed) {
        // Repeating the running speed does nothing, so the turn is not restarted.
        if (speed == this.speed && getAnimation() != null) {
            return;
        }
        // The speed is kept even when it stops the spin.
        this.speed = speed;
        clearAnimation();
        if (speed <= 0) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        // Integer division: speed 2 gives 1500 ms per turn, speed 4 gives 750; above 3000 it gives
        // 0.
        animation.setDuration(TURN_MILLIS_AT_SPEED_1 / speed);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }
}
