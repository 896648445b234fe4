package com.dradafen.iot.ui.animation;

import android.content.Context;

/**
 * Static effect: every lamp lit steadily in the colour.
 */
public class StaticEffectView extends BaseEffectView {

    public StaticEffectView(Context context) {
        super(context);
    }

    @Override
    protected float getLevel(int index, int count, int frame) {
        // Every frame is at full brightness, so running this effect changes nothing visible.
        return 1f;
    }
}
