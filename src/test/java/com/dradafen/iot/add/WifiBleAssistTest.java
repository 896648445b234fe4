/*
 * Runs the Bluetooth-assisted route for a Wi-Fi ceiling light. overBluetooth walks from the picked
 * product to the set-up screen. It feeds the light's advertisement to the phone's scans and puts a
 * fake GATT service on the light's link. That service passes each write the app makes to the light
 * stub and, when told to answer, sends back the stub's reply as a notification. One test expects
 * completion, with the router and account on the light. The other keeps the light silent and
 * expects the failure screen only after the receive timeout.
 */
package com.dradafen.iot.add;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.sdk.SYSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user picks a ceiling light that is set up with Bluetooth's help, gives the router's password and picks the
 * light from a Bluetooth scan; the app writes the router and the account to the light over its GATT link, the light
 * answers with its token, and the app adds it to the home on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBleAssistTest {

    /**
     * A row index; the first test waits until the list has more rows than this, so the index
     * exists before it is clicked.
     */
    static final int ASSISTED_CEILING_LIGHT = 13; // in the Lights list of the add-device screen

    @Test
    public void ceilingLightJoinsTheHomeOverBluetooth() throws Exception {
        AddTestSupport.loggedInOnWifi("bleassist@example.com");
        WifiDeviceStub light = AddTestSupport.wifiDevice("00050104001001");
        try {
            ActivityController<AddDeviceNewActivity> add = AddTestSupport.addScreen();
            AddTestSupport.waitFor("the product list", () -> ((RecyclerView) add.get().findViewById(R.id.rv_data)).getAdapter().getItemCount() > ASSISTED_CEILING_LIGHT);
            AddTestSupport.clickItem(add.get().findViewById(R.id.rv_data), ASSISTED_CEILING_LIGHT);
            ActivityController<AddDeviceConfigWithBleActivity> config = overBluetooth(add, light, true);

            TextView state = config.get().findViewById(R.id.tv_time_left);
            AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete).equals(state.getText().toString()));
            assertEquals(View.VISIBLE, config.get().findViewById(R.id.bt_fun1).getVisibility());
            assertEquals("Ceiling light (Bluetooth assisted)", AddTestSupport.inDeviceList(light.did).getDeviceName());
            // The user id, router SSID and password reached the stub only through the app's GATT
            // writes.
            assertEquals(String.valueOf(SYSdk.getCacheInstance().getUser().getUserId()), light.userId);
            assertEquals(AddTestSupport.ROUTER, light.routerSsid);
            assertEquals("router-pass", light.routerPassword);
            // Set-up is done only once the light also shows online on the broker.
            AddTestSupport.waitFor("the light on the broker", light::isOnline);
        } finally {
            light.stop();
        }
    }

    @Test
    public void lightThatNeverAnswersEndsInFailureAfterTheReceiveTimeout() throws Exception {
        AddTestSupport.loggedInOnWifi("bleassist-silent@example.com");
        WifiDeviceStub light = AddTestSupport.wifiDevice("00050104001001");
        try {
            // answers is false, so the light takes every write and never notifies.
            ActivityController<AddDeviceConfigWithBleActivity> config = overBluetooth(AddTestSupport.pickProduct(ASSISTED_CEILING_LIGHT), light, false);
            // After 9 s the failure view must still be hidden; 2 s later, at 11 s, it must show,
            // which puts the receive timeout between the two.
            ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
            assertEquals(View.GONE, config.get().findViewById(R.id.rl_config_fail).getVisibility());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestSupport.waitUntil("the failure screen", () -> config.get().findViewById(R.id.rl_config_fail).getVisibility() == View.VISIBLE); // posted from the SDK's thread
            assertEquals(View.GONE, config.get().findViewById(R.id.rl_config_ing).getVisibility());
        } finally {
            light.stop();
        }
    }

    /**
     * From the picked product on: the router's password, the reset guide, the Bluetooth scan the light advertises to,
     * and the set-up screen, with the light's GATT service (fff1 notify, fff2 write) taking what the app writes.
     */
    static ActivityController<AddDeviceConfigWithBleActivity> overBluetooth(ActivityController<AddDeviceNewActivity> add, WifiDeviceStub light, boolean answers) {
        // Shares the adapter, LE feature and service shadows set up by the mesh test.
        MeshBatchAddTest.bluetoothOn();
        ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
        ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
        AddTestSupport.tap(router, R.id.bt_ok);
        ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
        AddTestSupport.tap(recovery, R.id.bt_ok);
        ActivityController<ScanMeshDeviceActivity> scan = next(recovery, ScanMeshDeviceActivity.class);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice ble = adapter.getRemoteDevice(light.mac);
        // Set before the scan, so the gatt the app opens later is given the fake service first.
        shadowOf(ble).setGattConnectionInterceptor(gatt -> gattService(gatt, light, answers));
        RecyclerView found = scan.get().findViewById(R.id.rv_device);
        // Every running scan gets the advertisement on each poll until the scan list shows exactly
        // one device. The copy guards against a scan stopping inside its callback.
        AddTestSupport.waitFor("the light in the scan", () -> {
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(ble, -60, light.bleAdvertisement());
            }
            return found.getAdapter().getItemCount() == 1;
        });
        AddTestSupport.clickItem(scan.get().findViewById(R.id.rv_device), 0);
        ActivityController<AddDeviceConfigWithBleActivity> config = next(scan, AddDeviceConfigWithBleActivity.class);
        // The connection only comes up after the set-up screen is open, so that screen's callback
        // receives it.
        shadowOf(ble).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED); // the light takes the link
        return config;
    }

    static void gattService(BluetoothGatt gatt, WifiDeviceStub light, boolean answers) {
        // Primary service fff0 with a notify characteristic fff1 and a writable fff2; made
        // discoverable so the app's service discovery finds it.
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("fff1"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid("fff2"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowOf(gatt).addDiscoverableService(service);
        // The app's own callback is taken before being replaced; the wrapper forwards every event
        // it overrides to it.
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The written bytes are read before the app's callback runs, so they stay those of
                // this write even if the app writes again from that callback.
                String answer = answers ? light.onBleWrite(shadowOf(g).getLatestWrittenBytes()) : null;
                app.onCharacteristicWrite(g, c, status);
                // With no answer (answers false, or a null reply from the stub) no notification
                // follows, and the app is left waiting for one.
                if (answer != null) {
                    notify.setValue(answer.getBytes(StandardCharsets.UTF_8));
                    app.onCharacteristicChanged(g, notify);
                }
            }
        });
    }

    /**
     * Builds the full 128-bit UUID from a 16-bit one on the Bluetooth base UUID, e.g. fff0 gives
     * 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }
}
