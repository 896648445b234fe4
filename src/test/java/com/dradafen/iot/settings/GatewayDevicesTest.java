/*
 * Checks that a BLE sub-device registered against a gateway appears in the gateway's settings. A
 * device model whose main device id points at the stubbed gateway is added directly through
 * HttpManager, and the homes are reloaded until that sub-device is cached. The settings screen,
 * opened from the gateway's control screen, must then show a count of 1 and list the device by
 * name. Only the gateway has a stub, so only it is stopped at the end.
 */
package com.dradafen.iot.settings;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.http.callback.HttpManager;
import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.settings.SettingsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Gateway sub-devices: a gateway's settings count the BLE devices behind it and list them. */
@RunWith(RobolectricTestRunner.class)
public class GatewayDevicesTest {

    @Test
    public void subDevicesListed() throws Exception {
        TestSupport.registerAndLogin("gateway@example.com", "pw123456");
        WifiDeviceStub gateway = TestSupport.addWifiDevice("00050401000202", "Gateway");
        try {
            DeviceModel m = new DeviceModel();
            // The sub-device takes the id one past the gateway's, so a gateway with did 500 gives
            // 501. It must differ from the gateway's own did.
            m.setDeviceId(gateway.did + 1);
            m.setProductId("00050204000E01");
            m.setDeviceName("Kitchen bulb");
            m.setRoomId(0);
            // This link to the gateway is what the settings count and the sub-device list are
            // checked against.
            m.setMainDeviceId(gateway.did);
            m.setDeviceMac("A4C13800E5B2");
            m.setDeviceVersion("1.0.0");
            m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
            TestSupport.call(cb -> HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));
            // The wait is on the sub-device's id, since that is the record added last.
            SettingsSupport.reloadHomes(m.getDeviceId());
            SettingActivity settings = SettingsSupport.openSettings(gateway.did, GatewayActivity.class).get();
            // The expected text is the count followed by the localized suffix string, so the
            // comparison does not depend on the language.
            assertEquals("1 " + settings.getString(R.string.room_edit_page_select_suffix), SettingsSupport.content(settings, R.id.ssi_device_bind));
            tap(settings.findViewById(R.id.ssi_device_bind));
            GatewayBleDevicesActivity list = Robolectric.buildActivity(GatewayBleDevicesActivity.class,
                    SettingsSupport.next(settings, GatewayBleDevicesActivity.class)).setup().get();
            RecyclerView rv = list.findViewById(R.id.rv);
            // The list fills asynchronously, so its item count is polled before any row is read.
            waitUntil("the bulb listed", () -> rv.getAdapter().getItemCount() == 1);
            // row measures and lays out the list first, so the view holder for position 0 exists.
            assertNotNull(TestSupport.find(SettingsSupport.row(rv, 0), "Kitchen bulb"));
        } finally {
            gateway.stop();
        }
    }
}
