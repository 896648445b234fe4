package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Stack effect: lamps light one after another until the row is full, then it starts over.
 */
public class StackEffectView extends BaseEffectView {

    public StackEffectView(Context context) {
        super(context);
    }

    @Override
    protected float getLevel(int index, int count, int frame) {
        // Each cycle is count + 1 frames, so one frame shows the whole row dim before it fills
        // again.
        int lit = frame % (count + 1);
        return index < lit ? 1f : DIM;
    }
}
