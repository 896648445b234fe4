package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Flash effect: the whole row blinks on and off.
 */
public class FlashEffectView extends BaseEffectView {

    public FlashEffectView(Context context) {
        super(context);
    }

    private static final int FRAMES_PER_STATE = 4;

    @Override
    protected float getLevel(int index, int count, int frame) {
        // Four frames bright, then four dim: 320 ms each at 80 ms per frame.
        return (frame / FRAMES_PER_STATE) % 2 == 0 ? 1f : DIM;
    }
}
