package com.dradafen.iot.devices;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.iot.view.device.screen.SmartScreenBindDevicesActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** J23: a socket is picked for the smart screen; the screen's device list then shows it, by name. */
@RunWith(RobolectricTestRunner.class)
public class SmartScreenTest {

    @Test
    public void showsTheDevicesBoundToIt() throws Exception {
        TestSupport.registerAndLogin("screen@example.com", "pw123456");
        WifiDeviceStub lamp = TestSupport.addWifiDevice("00050101000202", "Lamp socket");
        WifiDeviceStub smartScreen = TestSupport.addWifiDevice("0005040E000101", "Hall screen");
        try {
            SmartScreenActivity screen = DevicesTestSupport.openFromCard("Hall screen", SmartScreenActivity.class);
            screen.findViewById(R.id.rl_device).performClick();
            SmartScreenBindDevicesActivity bound = DevicesTestSupport.next(screen, SmartScreenBindDevicesActivity.class);
            RecyclerView rows = bound.findViewById(R.id.rv);
            waitUntil("the empty list", () -> bound.findViewById(R.id.rl_empty).isShown());

            bound.findViewById(R.id.tb_menu).performClick();
            SelectDeviceActivity select = DevicesTestSupport.next(bound, SelectDeviceActivity.class);
            waitUntil("the device page", () -> select.getCurrentFragment() != null);
            select.findViewById(R.id.item_select).performClick(); // all on the page
            waitUntil("the socket picked", () -> select.getCheckedDatas().size() == 1);
            select.findViewById(R.id.tb_menu).performClick();
            waitUntil("the choice saved", select::isFinishing);

            SmartScreenBindDevicesActivity again = Robolectric.buildActivity(SmartScreenBindDevicesActivity.class, bound.getIntent()).setup().get();
            RecyclerView list = again.findViewById(R.id.rv);
            waitUntil("the socket listed", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("Lamp socket", DevicesTestSupport.text(ScenePanelTest.row(list, 0), R.id.item_name));
        } finally {
            lamp.stop();
            smartScreen.stop();
        }
    }
}
