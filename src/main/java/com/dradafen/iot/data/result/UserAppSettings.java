/*
 * Holds two touch feedback settings, sound and vibration, as ints with no range check; both read 0
 * until their setter runs.
 */
package com.dradafen.iot.data.result;

public class UserAppSettings {
    private int touchSound;
    private int touchVibration;

    public int getTouchSound() {
        return touchSound;
    }

    public void setTouchSound(int touchSound) {
        this.touchSound = touchSound;
    }

    public int getTouchVibration() {
        return touchVibration;
    }

    public void setTouchVibration(int touchVibration) {
        this.touchVibration = touchVibration;
    }
}
