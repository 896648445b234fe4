/*
 * Adds a gateway stub and a three-key switch behind it, then works the switch's screen key by key.
 * Each key's state is read from the drawable resource its ImageView was created from. Each wait
 * needs both the stub's statusN attribute and the key image to agree, so the screen shows the
 * device's report and not just the tap. The gateway's own screen then switches the gateway.
 */
package com.dradafen.iot.control;

import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A three-key switch behind a gateway: each key of its screen switches its own circuit; the gateway switches. */
@RunWith(RobolectricTestRunner.class)
public class SwitchControlTest {

    @Test
    public void eachKeySwitchesItsCircuitThroughTheGateway() throws Exception {
        TestSupport.registerAndLogin("switch@example.com", "pw123456");
        WifiDeviceStub gateway = ControlTestSupport.addWifiDevice("00050401000202", "Living room hub");
        WifiDeviceStub wallSwitch = ControlTestSupport.addSubDevice(gateway, "00050203000301", "Kitchen switch");
        try {
            Switch3WifiActivity screen = ControlTestSupport.openFromCard("Kitchen switch", Switch3WifiActivity.class);
            // The first key shows the closed image once the switch's state has loaded.
            waitUntil("the switch's state shown", () -> key(screen, R.id.btn_onoff_1) == R.mipmap.ic_switch_equipment_close);

            screen.findViewById(R.id.btn_onoff_1).performClick();
            waitUntil("key 1 on", () -> "1".equals(wallSwitch.getState().get("status1")) && key(screen, R.id.btn_onoff_1) == R.mipmap.ic_switch_equipment_open);
            screen.findViewById(R.id.btn_onoff_3).performClick();
            waitUntil("key 3 on", () -> "1".equals(wallSwitch.getState().get("status3")) && key(screen, R.id.btn_onoff_3) == R.mipmap.ic_switch_equipment_open);
            screen.findViewById(R.id.btn_onoff_1).performClick();
            waitUntil("key 1 off", () -> "0".equals(wallSwitch.getState().get("status1")) && key(screen, R.id.btn_onoff_1) == R.mipmap.ic_switch_equipment_close);
            // Key 2 was never tapped, so its circuit and its image stay off while keys 1 and 3
            // change.
            assertEquals("0", wallSwitch.getState().get("status2"));
            assertEquals(R.mipmap.ic_switch_equipment_close, key(screen, R.id.btn_onoff_2));

            GatewayActivity gatewayScreen = ControlTestSupport.openFromCard("Living room hub", GatewayActivity.class);
            gatewayScreen.findViewById(R.id.imp_onoff).performClick();
            waitUntil("the gateway on", () -> "1".equals(gateway.getState().get("status")));
        } finally {
            gateway.stop();
        }
    }

    /**
     * Robolectric records the resource id a drawable was made from, so comparing it with the
     * mipmap ids tells open from closed.
     */
    static int key(Switch3WifiActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
