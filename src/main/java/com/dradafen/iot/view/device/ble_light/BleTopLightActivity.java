package com.dradafen.iot.view.device.ble_light;

import com.dradafen.iot.view.device.ble_light.toplight.CWTopLightActivity;

/**
 * Control page of the Bluetooth mesh ceiling light (BleTopLightManifest, state class BleLight):
 * the colour-temperature top light page, which already drives mesh devices through their control
 * model (state sync over the mesh, brightness, colour temperature, modes, schedules).
 */
public class BleTopLightActivity extends CWTopLightActivity {
}
