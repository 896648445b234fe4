package com.dradafen.iot.ui;

import android.graphics.Color;

/**
 * Colour stops of the hue bar: red, yellow, green, cyan, blue, magenta and back to red, evenly
 * spaced, so a position p (0..1) on the bar shows hue p * 360.
 */
public class ColorPickGradient {
    public static final int[] PICKCOLORBAR_COLORS = new int[]{
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /**
     * Positions match the colours one to one: seven stops, six 60° segments, e.g. p 0.5 is cyan,
     * hue 180.
     */
    public static final float[] PICKCOLORBAR_POSITIONS = new float[]{
            0f, 1f / 6, 2f / 6, 3f / 6, 4f / 6, 5f / 6, 1f};

    public ColorPickGradient() {
    }
}
