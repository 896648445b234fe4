/*
 * Runs the direct, gateway-less batch route over a simulated mesh. Two unprovisioned bulbs are put
 * in the simulated radio range and registered on the cloud stub. The test waits for the phone to
 * hold the home's network key, then walks the UI into the batch screen. The bulbs' advertisements
 * are fed to the phone's LE scans on every poll until both are added. The bulbs are then checked
 * as provisioned, as nodes of the cloud's mesh, and as devices in the home.
 */
package com.dradafen.iot.add;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.addDevice.mesh.BatchAddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.util.Arrays;
import com.telink.sig.mesh.light.SimulatedMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.device.api.GroupConfigSender;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Batch: the user picks a Bluetooth bulb, adds directly (no gateway), and from the scan switches to batch adding;
 * the app provisions and key-binds each bulb in range on the mesh in turn and adds it to the home on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshBatchAddTest {

    /**
     * Product id parsed by bulb() into the advertised record, and sent to the cloud stub with each
     * bulb.
     */
    static final String BULB = "00050204000401";
    /**
     * MAC to advertised record for every bulb put in range; being linked, advertise() feeds the
     * bulbs in the order they were added.
     */
    final Map<String, byte[]> inRange = new LinkedHashMap<>();

    @Test
    public void twoBulbsJoinTheHomeInOneBatch() {
        AddTestSupport.loggedInOnWifi("meshbatch@example.com");
        bluetoothOn();
        bulb("A4:C1:38:5B:00:01", 5830001);
        bulb("A4:C1:38:5B:00:02", 5830002);

        // The first network key of the mesh the cloud holds for the home.
        String homeKey = homeMesh().netKeys.get(0).key;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The phone's mesh data holds the key as bytes; printed as hex with no separator and
        // compared ignoring case, it must match the cloud's key before adding starts.
        AddTestSupport.waitFor("the phone on the home's mesh", () -> homeKey.equalsIgnoreCase(
                Arrays.bytesToHexString(GroupConfigSender.getInstance().getMeshData().networkKey, "")));
        ActivityController<?> ble = next(AddTestSupport.pickProduct(4), AddBleDeviceActivity.class); // Bluetooth CW bulb
        AddTestSupport.tap(ble, R.id.si_direct);
        ActivityController<ScanMeshDeviceActivity> scan = next(ble, ScanMeshDeviceActivity.class);
        AddTestSupport.tap(scan, R.id.tb_menu);
        ActivityController<BatchAddMeshBleConfigActivity> batch = next(scan, BatchAddMeshBleConfigActivity.class);
        RecyclerView added = batch.get().findViewById(R.id.rv_device);
        // Advertising on each poll, not once, reaches scans started after earlier bulbs were
        // bound.
        AddTestSupport.waitFor("both bulbs added", () -> {
            advertise();
            return added.getAdapter().getItemCount() == 2;
        });
        List<String> nodes = new ArrayList<>();
        // Cloud nodes store MACs without colons, so the check below strips them from the simulated
        // MACs.
        for (MeshStorage.Node node : homeMesh().nodes) {
            nodes.add(node.macAddress);
        }
        for (String mac : inRange.keySet()) {
            assertTrue(mac + " provisioned", SimulatedMesh.getDevice(mac).isProvisioned());
            assertTrue(mac + " in the home's mesh", nodes.contains(mac.replace(":", "")));
        }
        assertEquals("Bluetooth CW bulb", AddTestSupport.inDeviceList(5830001).getDeviceName());
        assertEquals("Bluetooth CW bulb", AddTestSupport.inDeviceList(5830002).getDeviceName());

        // Moving the clock 150 s on with no unprovisioned bulb left lets the batch end. The guide
        // should then read x0055 formatted with the count 2.
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS); // no more bulbs: the batch ends
        TextView guide = batch.get().findViewById(R.id.tv_guide);
        String ended = batch.get().getString(R.string.x0055, 2);
        TestSupport.waitUntil("the batch ended: " + ended, () -> ended.equals(guide.getText().toString())); // posted from the scan's thread
    }

    /** The home's mesh as the cloud keeps it (get/mesh.do): its keys and nodes. */
    static MeshStorage homeMesh() {
        // Returns the mesh the SDK hands to the callback that TestSupport.call supplies.
        return TestSupport.<MeshStorage>call(cb -> SYSdk.getSigMeshInstance().getMesh(cb));
    }

    /** The phone's Bluetooth LE is on and the mesh radio service runs. */
    public static void bluetoothOn() {
        // Shadows three things the add flow can look at: an enabled adapter, the LE system
        // feature, and a running-services list holding just the MeshService component.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityManager.RunningServiceInfo mesh = new ActivityManager.RunningServiceInfo();
        mesh.service = new ComponentName(RuntimeEnvironment.getApplication(), MeshService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(mesh));
    }

    /**
     * An unprovisioned bulb in range, known to the cloud from the factory; it advertises the app's 62-byte record
     * (MeshRecordParse: vendor, protocol type, product type and version at 50-55, device id at 56-59, little-endian).
     */
    void bulb(String mac, int did) {
        // Only bytes 50-59 are filled; the rest of the 62-byte record stays zero.
        byte[] record = new byte[62];
        // Hex chars 0-3 and 8-11 of BULB become 16-bit values written low byte first. Chars 6-7
        // and 12-13 fill single bytes 52 and 55, and chars 4-5 are not used.
        int vendor = Integer.parseInt(BULB.substring(0, 4), 16), type = Integer.parseInt(BULB.substring(8, 12), 16);
        record[50] = (byte) vendor;
        record[51] = (byte) (vendor >> 8);
        record[52] = (byte) Integer.parseInt(BULB.substring(6, 8), 16);
        record[53] = (byte) type;
        record[54] = (byte) (type >> 8);
        record[55] = (byte) Integer.parseInt(BULB.substring(12, 14), 16);
        // Little-endian id, e.g. 5830001 = 0x0058F571 gives 71 F5 58 00 at 56..59.
        for (int i = 0; i < 4; i++) {
            record[56 + i] = (byte) (did >> (8 * i));
        }
        // The simulated mesh holds the bulb unprovisioned, while inRange keeps the record for
        // advertise().
        SimulatedMesh.addDevice(mac, record, null);
        inRange.put(mac, record);
        // Registers the MAC, did and product id with the cloud stub, so the cloud already knows
        // the bulb when the app adds it.
        TestSupport.cloudPost("stub/meshDevice", null, "{\"deviceAddress\":\"" + mac + "\",\"did\":" + did + ",\"pid\":\"" + BULB
                + "\",\"aligenieAuthValue\":\"00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00\"}");
    }

    /** The unprovisioned bulbs advertise, one after another, to the phone's LE scans that are still running. */
    void advertise() {
        // The callbacks list is copied because a callback may stop its scan while being called.
        // Each scan is rechecked before use, so a stopped scan is never fed. Provisioned bulbs are
        // skipped, so a bound bulb is never offered again.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (Map.Entry<String, byte[]> bulb : inRange.entrySet()) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                if (!SimulatedMesh.getDevice(bulb.getKey()).isProvisioned() && shadowOf(adapter).getLeScanCallbacks().contains(scan)) {
                    scan.onLeScan(adapter.getRemoteDevice(bulb.getKey()), -60, bulb.getValue());
                }
            }
        }
    }
}
