package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Meteor effect: a bright head with a fading tail runs along the row.
 */
public class MeteorEffectView extends BaseEffectView {

    public MeteorEffectView(Context context) {
        super(context);
    }

    private static final int TAIL = 5;

    @Override
    protected float getLevel(int index, int count, int frame) {
        // The head runs TAIL frames past the last lamp so the tail can leave the row. With count
        // 10, one pass takes 15 frames.
        int head = frame % (count + TAIL);
        int distance = head - index;
        if (distance >= 0 && distance < TAIL) {
            // The tail fades linearly. Four lamps behind the head gets 1 - 0.8 × 0.85 = 0.32.
            return 1f - (float) distance / TAIL * (1f - DIM);
        }
        return DIM;
    }
}
