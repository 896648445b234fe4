package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.drawable.GradientDrawable;

/**
 * One colour slot of the colour edit grids: its colour (ARGB), its slot type (preset, custom,
 * add button or empty, see EditColorAdapter / LightEditColorAdapter) and whether it is selected.
 */
public class ColorBean {
    private int color;
    private int type;
    private boolean checked;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 纯色圆形背景
     */
    public GradientDrawable getColorDrawable() {
        // A new drawable on each call, so a change one caller makes to it (bounds, alpha) never
        // shows on another slot's background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
