package com.dradafen.iot.ui.animation;

/**
 * Preview of a light-strip effect: a row of lamps of the given size and colour that runs the
 * effect between startAnimation and stopAnimation.
 */
public interface ILightAnimation {
    /**
     * Lamp size in pixels.
     */
    void setRadius(int radius);

    /**
     * Colour shown until setColor is called.
     */
    void setDefaultColor(int color);

    /**
     * This is the colour the effect runs in, and it replaces the default.
     */
    void setColor(int color);

    void startAnimation();

    void stopAnimation();
}
