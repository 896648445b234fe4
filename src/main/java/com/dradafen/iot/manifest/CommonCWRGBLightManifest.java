/*
 * Filters light state updates for brightness, colour temperature and the HSL fields. Each
 * attribute is checked on its own against its filter queue. Any value the queue rejects is
 * replaced with the value from the previous state, changing newDeviceState in place.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;

/**
 * 灯的数据过滤
 */

public abstract class CommonCWRGBLightManifest extends AbstractDeviceManifest {

    @Override
    public void processDeviceState(DeviceState lastDeviceState, DeviceState newDeviceState) {
        // All previous values are read before any setter runs on newDeviceState.
        int lastLightness = lastDeviceState.getLightness();
        int lastTemp = lastDeviceState.getTemp();
        int lastHslLightness = lastDeviceState.getHsl_lightness();
        int lastHsl_Saturation = lastDeviceState.getHsl_Saturation();
        String lastHsl = lastDeviceState.getHsl();

        // Each attribute uses its own queue keyed by its DeviceStateAttrKey, so a rejection on one
        // attribute leaves the others as reported.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(newDeviceState.getLightness())) {
            newDeviceState.setLightness(lastLightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.TEMP).isInvalidData(newDeviceState.getTemp())) {
            newDeviceState.setTemp(lastTemp);
        }
        // HSL is checked as a String; the HSL lightness and saturation below are checked as
        // separate ints.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL).isInvalidData(newDeviceState.getHsl())) {
            newDeviceState.setHsl(lastHsl);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_LIGHTNESS).isInvalidData(newDeviceState.getHsl_lightness())) {
            newDeviceState.setHsl_lightness(lastHslLightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_SATURATION).isInvalidData(newDeviceState.getHsl_Saturation())) {
            newDeviceState.setHsl_Saturation(lastHsl_Saturation);
        }
    }
}
