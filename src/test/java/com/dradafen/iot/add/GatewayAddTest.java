/*
 * Runs the gateway route for a Bluetooth bulb end to end under Robolectric. A stub Wi-Fi gateway
 * holding one Bluetooth sub-device is registered, and the UI is walked from the product list to
 * the gateway set-up screen. The cloud's device list and the stub are then checked. Each next(...)
 * takes the activity started by the tap before it, so the taps must stay in this order.
 */
package com.dradafen.iot.add;

import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.AddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;

/**
 * With a gateway in the home, the user adds a Bluetooth bulb through it; the gateway scans for the bulb, the app
 * has it set the bulb's password and adds the bulb to the home as the gateway's sub-device.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAddTest {

    @Test
    public void bulbJoinsTheHomeThroughTheGateway() {
        AddTestSupport.loggedInOnWifi("gateway@example.com");
        // The stub runs until stop() in the finally block, so it is stopped even when an assertion
        // fails.
        WifiDeviceStub gateway = TestSupport.addWifiDevice("00050401000202", "Hall gateway");
        try {
            // The bulb's id is the gateway's plus one, e.g. a gateway with did 100 gives a bulb
            // with did 101.
            int bulb = gateway.did + 1;
            gateway.addBleDevice(bulb, "00050204000401", "A4:C1:38:6C:00:01");
            // Polls until the SDK cache reports the gateway online; the add flow starts only after
            // that.
            AddTestSupport.waitFor("the gateway online", () -> AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(gateway.did)));

            ActivityController<?> ble = next(AddTestSupport.pickProduct(4), AddBleDeviceActivity.class); // Bluetooth CW bulb
            AddTestSupport.tap(ble, R.id.si_gateway);
            ActivityController<?> select = next(ble, SelectGatewayDeviceActivity.class);
            AddTestSupport.tap(select, R.id.tb_menu); // the only gateway is chosen already
            ActivityController<?> recovery = next(select, AddWifiDeviceRecoveryActivity.class);
            AddTestSupport.tap(recovery, R.id.bt_ok);
            ActivityController<?> config = next(recovery, AddGatewayBleConfigActivity.class);

            TextView state = config.get().findViewById(R.id.tv_time_left);
            AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete).equals(state.getText().toString()));
            DeviceModel device = AddTestSupport.inDeviceList(bulb);
            assertEquals("Bluetooth CW bulb", device.getDeviceName());
            // The bulb must be stored as the gateway's sub-device, and the user the gateway holds
            // for it must be the logged-in user's id as a string.
            assertEquals(gateway.did, device.getMainDeviceId());
            assertEquals(String.valueOf(SYSdk.getCacheInstance().getUser().getUserId()), gateway.bleUser(bulb));
        } finally {
            gateway.stop();
        }
    }
}
