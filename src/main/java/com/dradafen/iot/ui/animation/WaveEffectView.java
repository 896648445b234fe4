package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Wave effect: brightness rises and falls along the row and the wave moves on.
 */
public class WaveEffectView extends BaseEffectView {

    public WaveEffectView(Context context) {
        super(context);
    }

    private static final float WAVES = 2f;
    private static final float FRAMES_PER_PERIOD = 20f;

    @Override
    protected float getLevel(int index, int count, int frame) {
        // Two waves span the row and move one period every 20 frames (1.6 s). Subtracting the
        // frame makes the wave travel towards higher indices.
        double phase = 2 * Math.PI * (WAVES * index / count - frame / FRAMES_PER_PERIOD);
        return DIM + (1f - DIM) * (float) (0.5 + 0.5 * Math.sin(phase));
    }
}
