/*
 * Keeps every lamp at full level and changes the lamp colour instead. Each lamp takes the base
 * colour's hue plus an even share of the colour wheel, and the whole pattern turns on by a fixed
 * step each frame.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Color;

/**
 * Flow effect: a rainbow starting at the colour's hue flows along the row.
 */
public class FlowEffectView extends BaseEffectView {

    public FlowEffectView(Context context) {
        super(context);
    }

    private static final float HUE_STEP_PER_FRAME = 10f;

    @Override
    protected float getLevel(int index, int count, int frame) {
        return 1f;
    }

    @Override
    protected int getLampColor(int index, int count, int frame) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // With 10 lamps, lamp 3 at frame 2 gets the base hue plus 108 plus 20 degrees, wrapped
        // into 0 to 360. Saturation and value are then forced to full, so only the hue of the set
        // colour survives.
        hsv[0] = (hsv[0] + 360f * index / count + frame * HUE_STEP_PER_FRAME) % 360f;
        hsv[1] = 1f;
        hsv[2] = 1f;
        return Color.HSVToColor(hsv);
    }
}
