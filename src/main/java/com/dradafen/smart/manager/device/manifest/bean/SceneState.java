/*
 * Holds a lightness and a temp int for a scene; the class is final, and the no-argument
 * constructor leaves both values at 0.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public final class SceneState implements Serializable {
    private int lightness;
    private int temp;

    public SceneState() { }

    public SceneState(int lightness, int temp) {
        this.lightness = lightness;
        this.temp = temp;
    }

    public int getLightness() {
        return lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // Example: lightness 80 and temp 40 print SceneState{lightness=80, temp=40}.
        return "SceneState{" +
            "lightness=" + lightness +
            ", temp=" + temp +
            '}';
    }
}
