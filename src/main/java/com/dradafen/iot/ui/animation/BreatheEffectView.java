/*
 * Gives every lamp the same brightness, which depends on the frame alone: a cosine curve from DIM
 * at frame 0, up to full at frame 12.5 and back to DIM at frame 25.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Breathe effect: the whole row slowly brightens and dims.
 */
public class BreatheEffectView extends BaseEffectView {

    public BreatheEffectView(Context context) {
        super(context);
    }

    private static final float FRAMES_PER_BREATH = 25f;

    @Override
    protected float getLevel(int index, int count, int frame) {
        return DIM + (1f - DIM) * (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * frame / FRAMES_PER_BREATH));
    }
}
