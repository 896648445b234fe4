/*
 * Holds a light's mode plus five single-letter int values, all starting at zero, behind plain
 * getters and setters; isOnOff is true only when the inherited status is 1.
 */
package com.dradafen.iot.data.device;

/**
 * className : ColorLight
 * des :
 */
public class ColorLight extends BaseDeviceState {
    /**
     * These fields are package-private, so code in the same package can also write them without
     * the setters.
     */
    int mode;
    int C;
    int W;
    int R;
    int G;
    int B;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getC() {
        return C;
    }

    public void setC(int c) {
        C = c;
    }

    public int getW() {
        return W;
    }

    public void setW(int w) {
        W = w;
    }

    public int getR() {
        return R;
    }

    public void setR(int r) {
        R = r;
    }

    public int getG() {
        return G;
    }

    public void setG(int g) {
        G = g;
    }

    public int getB() {
        return B;
    }

    public void setB(int b) {
        B = b;
    }

    @Override
    public boolean isOnOff() {
        return getStatus()==1;
    }

    @Override
    public void initType() {
    }
}
