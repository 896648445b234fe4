/*
 * A single shared instance holds the sensor registration, the listener and the last reported
 * state. registerSensor first drops any earlier registration and listener, then subscribes this
 * object to the default light sensor. The system then calls onSensorChanged, which compares each
 * reading with DARK_LUX and calls the listener only when the result differs from the one last
 * reported. unRegisterSensor stops the readings and clears the listener.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradafen.iot.App;
import com.dradafen.smart.common.LogUtil;

/**
 * Watches the ambient light sensor and tells the listener when the surroundings turn bright or
 * dark (for switching the scanner's torch); each change is reported once.
 */
public class LightSensorManager implements SensorEventListener {
    private static final String TAG = "LightSensorManager";
    /**
     * Illuminance (lux) below which the surroundings count as dark.
     */
    private static final float DARK_LUX = 10f;
    private static final LightSensorManager instance = new LightSensorManager();

    private SensorManager sensorManager;
    private OnBrightListener listener;
    /**
     * Null means nothing has been reported since the last registration, so the first reading is
     * always passed on.
     */
    private Boolean lastBright;

    public interface OnBrightListener {
        void isBright(boolean isBright);
    }

    private LightSensorManager() {
    }

    public static LightSensorManager getInstance() {
        return instance;
    }

    public void registerSensor(OnBrightListener listener) {
        // Clearing the earlier registration first means a second call replaces the listener rather
        // than adding another subscription.
        unRegisterSensor();
        this.listener = listener;
        // Reset so the first reading after registering is reported even when it matches the state
        // seen before.
        lastBright = null;
        sensorManager = (SensorManager) App.getApp().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Without a light sensor the listener is stored but never called.
        if (lightSensor == null) {
            LogUtil.d(TAG, "registerSensor() no light sensor");
            return;
        }
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive after unRegisterSensor has cleared the listener are dropped.
        if (event.sensor.getType() != Sensor.TYPE_LIGHT || listener == null) {
            return;
        }
        // For example, 9.5 lux counts as dark and 10 lux as bright.
        boolean bright = event.values[0] >= DARK_LUX;
        // The null check must come first, because comparing the Boolean with a boolean unboxes it.
        if (lastBright == null || lastBright != bright) {
            lastBright = bright;
            listener.isBright(bright);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
