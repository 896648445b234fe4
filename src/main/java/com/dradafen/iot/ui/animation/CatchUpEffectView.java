package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Catch-up effect: a fast lamp runs after a slow one round the row.
 */
public class CatchUpEffectView extends BaseEffectView {

    public CatchUpEffectView(Context context) {
        super(context);
    }

    @Override
    protected float getLevel(int index, int count, int frame) {
        // The slow lamp moves every second frame and the fast one every frame, so the fast lamp
        // laps the slow one every 2 × count frames.
        int slow = (frame / 2) % count;
        int fast = frame % count;
        return index == slow || index == fast ? 1f : DIM;
    }
}
