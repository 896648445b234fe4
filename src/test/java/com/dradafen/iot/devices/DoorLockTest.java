/*
 * Adds a gateway and a lock behind it, lets the lock report its state, then powers the gateway off
 * so the lock screen can only show what the cloud kept. The lock's cloud record has mainDeviceId
 * set to the gateway, and the same did and product id are used to attach the lock to the gateway.
 * cloudState reads the test server's state dump as raw text, and the screen checks compare the
 * rendered icons with the expected resource ids.
 */
package com.dradafen.iot.devices;

import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.lock.DoorLockLogListActivity;
import com.dradafen.iot.view.device.lock.DoorLookActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.http.callback.HttpManager;
import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A BLE door lock behind a gateway reported itself open at battery level 2; its screen shows that kept state. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {

    @Test
    public void opensAndShowsTheLocksCachedState() throws Exception {
        TestSupport.registerAndLogin("lock@example.com", "pw123456");
        WifiDeviceStub gateway = TestSupport.addWifiDevice("00050401000202", "Hall gateway");
        // The lock's did is the gateway's plus one. It is used both in the cloud record and in
        // addSubDevice.
        int did = gateway.did + 1;
        DeviceModel m = new DeviceModel();
        m.setDeviceId(did);
        m.setProductId("00050206000101");
        m.setDeviceName("Front door");
        m.setMainDeviceId(gateway.did);
        m.setRoomId(0);
        m.setDeviceMac("A4:C1:38:00:00:01");
        m.setDeviceVersion("1.0.0");
        m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        TestSupport.call(cb -> HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));
        WifiDeviceStub lock = gateway.addSubDevice(did, "00050206000101");
        lock.set("battery", "2");
        lock.set("status", "1");
        // Both key orders are accepted because the JSON is matched as plain text and not parsed.
        waitUntil("the cloud keeping the lock's state", () -> cloudState().contains("\"status\":\"1\",\"battery\":\"2\"")
                || cloudState().contains("\"battery\":\"2\",\"status\":\"1\""));
        gateway.powerOff(); // the screen has only what was kept

        DoorLookActivity screen = DevicesTestSupport.openFromCard("Front door", DoorLookActivity.class);
        assertEquals("Front door", DevicesTestSupport.text(screen.getWindow().getDecorView(), R.id.tb_title));
        assertEquals(R.mipmap.ic_switch_equipment_open, shadowOf(((ImageView) screen.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        // The reported battery "2" is expected to show as ic_battery_lv3.
        assertEquals(R.mipmap.ic_battery_lv3, shadowOf(((ImageView) screen.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.imp_device_record).performClick();
        DevicesTestSupport.next(screen, DoorLockLogListActivity.class);
    }

    static String cloudState() {
        try (InputStream in = new URL(System.getProperty("app.resource.server") + "stub/state").openStream()) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // throws NoSuchElementException, which is wrapped like any other failure.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so the lambda passed to waitUntil can call this
            // method.
            throw new IllegalStateException(e);
        }
    }
}
