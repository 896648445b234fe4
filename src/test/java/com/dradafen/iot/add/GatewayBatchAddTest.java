/*
 * Runs the gateway batch route end to end. A stub gateway holds two Bluetooth bulbs of the same
 * product, and the UI is walked to the batch screen through the recovery screen's menu instead of
 * its OK button. Both bulbs are checked on the cloud and in the stub. The main looper's clock is
 * then moved on so the batch runs out of bulbs and reports how many it added.
 */
package com.dradafen.iot.add;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Batch: with a gateway that adds in batches, the user picks a Bluetooth bulb, chooses the gateway and taps
 * "Batch add"; the gateway scans again after each bulb it binds, and every bulb in its range joins the home under it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayBatchAddTest {

    @Test
    public void twoBulbsJoinTheHomeThroughTheGatewayInOneBatch() {
        AddTestSupport.loggedInOnWifi("gatewaybatch@example.com");
        WifiDeviceStub gateway = TestSupport.addWifiDevice("00050401000202", "Hall gateway");
        try {
            // Ids follow the gateway's, e.g. did 100 gives bulbs 101 and 102; the bulbs differ
            // only in MAC.
            int[] bulbs = {gateway.did + 1, gateway.did + 2};
            gateway.addBleDevice(bulbs[0], "00050204000401", "A4:C1:38:6D:00:01");
            gateway.addBleDevice(bulbs[1], "00050204000401", "A4:C1:38:6D:00:02");
            // Besides being online, the cached gateway must have bit 11 (mask 2048) of its
            // attribute set, which the wait's message names as adding in batches; the recovery
            // screen below is expected to offer batch add for such a gateway.
            AddTestSupport.waitFor("the gateway online, as one that adds in batches", () -> AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(gateway.did))
                    && (SYSdk.getCacheInstance().getDeviceForId(gateway.did).getAttribute() & (1 << 11)) != 0);

            ActivityController<?> ble = next(AddTestSupport.pickProduct(4), AddBleDeviceActivity.class); // Bluetooth CW bulb
            AddTestSupport.tap(ble, R.id.si_gateway);
            ActivityController<?> select = next(ble, SelectGatewayDeviceActivity.class);
            AddTestSupport.tap(select, R.id.tb_menu);
            ActivityController<?> recovery = next(select, AddWifiDeviceRecoveryActivity.class);
            // The x0050 text must appear somewhere in the recovery screen's view tree before its
            // menu is tapped to open the batch screen.
            assertNotNull("batch add offered", TestSupport.find(recovery.get().getWindow().getDecorView(), recovery.get().getString(R.string.x0050)));
            AddTestSupport.tap(recovery, R.id.tb_menu);
            ActivityController<?> batch = next(recovery, BatchAddGatewayBleConfigActivity.class);

            RecyclerView added = batch.get().findViewById(R.id.rv_device);
            // rv_device lists the bulbs bound so far, so a count of exactly 2 means both bulbs
            // went through.
            AddTestSupport.waitFor("both bulbs added", () -> added.getAdapter().getItemCount() == 2);
            for (int bulb : bulbs) {
                DeviceModel device = AddTestSupport.inDeviceList(bulb);
                assertEquals("Bluetooth CW bulb", device.getDeviceName());
                assertEquals(gateway.did, device.getMainDeviceId());
                assertEquals(String.valueOf(SYSdk.getCacheInstance().getUser().getUserId()), gateway.bleUser(bulb));
            }

            // Moving the clock 150 s on with no bulb left lets the batch's scan come up empty. The
            // guide should then read x0055 formatted with the count 2.
            ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS); // no more bulbs: the batch ends
            TextView guide = batch.get().findViewById(R.id.tv_guide);
            String ended = batch.get().getString(R.string.x0055, 2);
            TestSupport.waitUntil("the batch ended: " + ended, () -> ended.equals(guide.getText().toString())); // posted from the scan's thread
        } finally {
            gateway.stop();
        }
    }
}
