/*
 * Builds GradientDrawable shapes with a solid fill and rounded corners, one variant also drawing
 * an outline.
 */
package com.dradafen.iot.common;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * stroke is the outline color and strokeWidth its width in pixels, passed to setStroke in that
     * order; radius applies to all four corners.
     */
    public static GradientDrawable getDrawable(int color, int stroke, int strokeWidth, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, stroke);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable getDrawable(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}
