/*
 * Runs three upgrade tests over shared helpers that build the mesh. meshBulb provisions a
 * simulated bulb onto the home's mesh from the phone. gatewayWithBulb adds a Wi-Fi gateway stub
 * and binds a simulated bulb through it. update walks a settings screen to the update screen,
 * confirms, and answers the phone's BLE scan with the bulb's advertisement. Firmware offers are
 * posted to the cloud stub before screens open, and record builds the advertised bytes both paths
 * use.
 */
package com.dradafen.iot.settings;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.sigmesh.controller.MeshRecordParse;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.SimulatedMesh;
import com.telink.sig.mesh.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.device.api.GroupConfigSender;
import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.settings.SettingsSupport.tap;
import static com.dradafen.iot.TestSupport.waitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * BLE mesh: the firmware the cloud offers for a bulb on the home's mesh, started from the bulb's card after the home
 * list (and with it the mesh) reloaded, goes to the bulb over the mesh; the version it had and the new one show. A bulb
 * behind a gateway is upgraded in the gateway's mesh, and an image the app refuses ends in the failure state.
 */
@RunWith(RobolectricTestRunner.class)
public class BleUpgradeTest {

    /**
     * The product id posted to the cloud stub, given to gateway activation, and packed into the
     * advertised record by record.
     */
    static final String BULB = "00050204000401";
    /** The bulb's composition data: one element with the configuration, health, on/off and lightness servers. */
    static final String CPS = "11 02 01 00 01 00 00 01 03 00 00 00 04 00 00 00 02 00 00 10 00 13";

    @Test
    public void offeredFirmwareSentOverTheMesh() {
        TestSupport.registerAndLogin("bleota@example.com", "pw123456");
        // A random id from 0x010000 up to 0xFDFFFF, so each run gets a new device id that fits in
        // three bytes and leaves the record's top id byte zero.
        int did = 0x010000 + new Random().nextInt(0xFD0000);
        SimulatedMesh.Device bulb = meshBulb("A4:C1:38:6C:00:01", did);
        SettingsSupport.reloadHomes(did);
        TestSupport.cloudPost("stub/firmware", null, "{\"pid\":\"" + BULB + "\",\"updateType\":3,\"version\":\"T3.00.M00.B002_p00\",\"updateContent\":\"Dims smoother\"}");

        // Keeps the mesh object provisioning left in place; the wait below passes only once a
        // different object is returned, which shows the main screen reloaded the mesh.
        Mesh provisioned = GroupConfigSender.getInstance().getMeshData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // reloads the home list and its mesh
        waitAdvancing("the home's mesh reloaded from the cloud", () -> GroupConfigSender.getInstance().getMeshData() != provisioned);
        SettingActivity settings = SettingsSupport.openSettings(main, did, BleCWRGBLightActivity2.class).get();
        // The update row shows the bulb's version only after it has been read from the bulb.
        waitAdvancing("the version read from the bulb", () -> "T3.00.M00.B001_p00".equals(SettingsSupport.content(settings, R.id.ssi_update_device)));
        tap(settings.findViewById(R.id.ssi_update_device));
        BleDeviceUpdateActivity2 screen = Robolectric.buildActivity(BleDeviceUpdateActivity2.class,
                SettingsSupport.next(settings, BleDeviceUpdateActivity2.class)).setup().get();
        assertEquals("the version the bulb has", "T3.00.M00.B001_p00", text(screen, R.id.tv_ble_version_now));
        waitAdvancing("the new version offered", () -> text(screen, R.id.tv_ble_version_new).endsWith("T3.00.M00.B002_p00"));
        assertEquals("Dims smoother", text(screen, R.id.tv_ble_update_info));

        tap(screen.findViewById(R.id.rl_ble));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // The state text changing to the x0022 string marks completion; the failure test waits for
        // x0021 instead.
        waitAdvancing("the update complete", () -> screen.getString(R.string.x0022).equals(text(screen, R.id.tv_ble_update_state)));
        assertEquals("T3.00.M00.B002_p00", text(screen, R.id.tv_ble_version_now));
        // The simulated bulb now holds a 4096-byte image and reports the new version.
        assertEquals(4096, bulb.getFirmware().length);
        assertEquals("T3.00.M00.B002_p00", bulb.getFirmwareVersion(0));
        List<UpdateInfoBean> info = TestSupport.call(cb -> SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(did, cb));
        // After the upgrade the cloud no longer flags an update for the device.
        assertEquals("the cloud has the new version", "false", info.get(0).getIsUpdate());
    }

    /**
     * Through a gateway: a bulb the gateway bound (and so put in its BLE mesh) is upgraded from its card, the phone
     * joining the gateway's mesh for it; the bulb and the cloud have the new version, and the gateway reads it from the bulb.
     */
    @Test
    public void bulbBehindAGatewayUpgradedInTheGatewaysMesh() throws InterruptedException {
        WifiDeviceStub gateway = gatewayWithBulb("gatewayota@example.com", "A4:C1:38:6F:00:01");
        try {
            // The bulb's id is the gateway's plus one, as set up by gatewayWithBulb.
            int did = gateway.did + 1;
            TestSupport.cloudPost("stub/firmware", null, "{\"pid\":\"" + BULB + "\",\"updateType\":3,\"version\":\"T3.00.M00.B002_p00\"}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BleDeviceUpdateActivity2 screen = update(SettingsSupport.openSettings(main, did, BleCWRGBLightActivity2.class).get(), "T3.00.M00.B002_p00");
            // Uses waitClocked rather than waitAdvancing because the gateway stub answers in real
            // time.
            waitClocked("the update complete", () -> screen.getString(R.string.x0022).equals(text(screen, R.id.tv_ble_update_state)));
            assertEquals("T3.00.M00.B002_p00", SimulatedMesh.getDevice("A4:C1:38:6F:00:01").getFirmwareVersion(0));
            SettingActivity again = SettingsSupport.openSettings(main, did, BleCWRGBLightActivity2.class).get();
            // Reopening settings makes the app read the version again, this time through the
            // gateway, and it must now be the new one.
            waitClocked("the new version read through the gateway", () -> "T3.00.M00.B002_p00".equals(SettingsSupport.content(again, R.id.ssi_update_device)));
            List<UpdateInfoBean> info = TestSupport.call(cb -> SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(did, cb));
            assertEquals("the cloud has the new version", "false", info.get(0).getIsUpdate());
        } finally {
            // The gateway stub is stopped even when an assertion fails.
            gateway.stop();
        }
    }

    /** An image the app refuses, for a bulb behind a gateway, ends in the update screen's failure state; the bulb keeps its firmware. */
    @Test
    public void refusedImageForABulbBehindAGatewayFails() throws InterruptedException {
        WifiDeviceStub gateway = gatewayWithBulb("gatewayota2@example.com", "A4:C1:38:6F:00:02");
        try {
            // The broken flag makes the stub offer an image the app refuses.
            TestSupport.cloudPost("stub/firmware", null, "{\"pid\":\"" + BULB + "\",\"updateType\":3,\"version\":\"T3.00.M00.B002_p00\",\"broken\":true}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BleDeviceUpdateActivity2 screen = update(SettingsSupport.openSettings(main, gateway.did + 1, BleCWRGBLightActivity2.class).get(), "T3.00.M00.B002_p00");
            waitClocked("the update failed", () -> screen.getString(R.string.x0021).equals(text(screen, R.id.tv_ble_update_state)));
            assertEquals("T3.00.M00.B001_p00", SimulatedMesh.getDevice("A4:C1:38:6F:00:02").getFirmwareVersion(0));
            // The bulb keeps its old version and never received an image.
            assertNull(SimulatedMesh.getDevice("A4:C1:38:6F:00:02").getFirmware());
        } finally {
            gateway.stop();
        }
    }

    /**
     * A new account with a gateway in its home, and a bulb (in range of the gateway and of the phone) added through the
     * gateway as the app's gateway add does, which puts it in the gateway's BLE mesh; the bulb's id is the gateway's + 1.
     */
    static WifiDeviceStub gatewayWithBulb(String account, String mac) {
        TestSupport.registerAndLogin(account, "pw123456");
        WifiDeviceStub gateway = TestSupport.addWifiDevice("00050401000202", "Hall gateway");
        // The bulb's id is the gateway's plus one, the convention the tests rely on.
        int did = gateway.did + 1;
        // Registers the bulb with the gateway stub, then makes it visible to the phone as a
        // simulated mesh device advertising the same product and id.
        gateway.addBleDevice(did, BULB, mac);
        com.dradafen.iot.add.MeshBatchAddTest.bluetoothOn();
        SimulatedMesh.addDevice(mac, record(BULB, did), null);
        // The gateway must be online in the SDK cache before activation is asked of it.
        waitClocked("the gateway online", () -> AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(gateway.did)));
        AtomicReference<DeviceModel> added = new AtomicReference<>();
        // Activates through this gateway, for this one product and mac, with a 60 s timeout, a 30
        // s BLE scan and local devices off.
        SYSdk.getSigGatewayInstance().startActivateV3(new ActivateParameters().setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(BULB).setActivateTimeOut(60 * 1000).setActivateScanBleTime(30 * 1000).setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(gateway.did).setActivateDeviceMac(mac), new IGatewayActivateListener() {
            @Override
            public void onSuccess(int step, DeviceModel model) {
                // Only a success reported at step 6 is kept; other steps leave the reference null,
                // so the wait below keeps going.
                if (step == 6) added.set(model);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        waitClocked("the bulb added through the gateway", () -> added.get() != null);
        // Activation is stopped explicitly once the bulb is in, then the home list is reloaded for
        // the new id.
        SYSdk.getSigGatewayInstance().stopActivate();
        SettingsSupport.reloadHomes(did);
        return gateway;
    }

    /**
     * Taps Update once the bulb's version (read through its gateway) and the offer are known, confirms the offered
     * version on the update screen, where the version the bulb has shows, and lets the bulb answer the phone's scan;
     * returns the update screen.
     */
    static BleDeviceUpdateActivity2 update(SettingActivity settings, String version) throws InterruptedException {
        waitClocked("the bulb's version read through the gateway", () -> "T3.00.M00.B001_p00".equals(SettingsSupport.content(settings, R.id.ssi_update_device)));
        // The small red tip on the update row appears once an offer is known; waiting for it keeps
        // the tap from reaching the row before there is one.
        View tip = settings.findViewById(R.id.ssi_update_device).findViewById(R.id.item_red_small_tip_right);
        waitClocked("a new version offered", () -> tip.getVisibility() == View.VISIBLE);
        tap(settings.findViewById(R.id.ssi_update_device));
        BleDeviceUpdateActivity2 screen = Robolectric.buildActivity(BleDeviceUpdateActivity2.class,
                SettingsSupport.next(settings, BleDeviceUpdateActivity2.class)).setup().get();
        waitClocked("the offer on the update screen", () -> text(screen, R.id.tv_ble_version_new).endsWith(version));
        assertEquals("the version the bulb has", "T3.00.M00.B001_p00", text(screen, R.id.tv_ble_version_now));
        Thread.sleep(1100); // a person reads the offer: the app connects to a mesh at most once a second
        tap(screen.findViewById(R.id.rl_ble));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // After the confirmation the app starts an LE scan; the test waits until a scan callback
        // is registered on the shadow adapter.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        waitClocked("the phone scanning for the bulb", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Iterates over a copy, since advertising can lead the app to start or stop scans and so
        // change the shadow's callback list.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            SimulatedMesh.advertiseTo(scan, true);
        }
        return screen;
    }

    /**
     * Waits while the app's clock keeps pace with the real one: the gateway and the downloads answer in real time, and
     * the app's gateway tasks time out on its own clock.
     */
    static void waitClocked(String what, BooleanSupplier condition) {
        // Sets a 60-second real-time deadline. Each round advances the main looper 10 ms and
        // sleeps 10 ms, so the app's clock moves about as fast as the wall clock while polling.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception, so callers need no
                // throws clause for it.
                throw new IllegalStateException(e);
            }
        }
    }

    static String text(BleDeviceUpdateActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A bulb put on the home's mesh by the app's own provisioning (as a batch add does), known to the cloud from the
     * factory; the phone's Bluetooth is on and it keeps a proxy connection to the home's mesh.
     */
    public static SimulatedMesh.Device meshBulb(String mac, int did) {
        // CPS is written with spaces for reading; they are removed before the hex is turned into
        // bytes.
        return meshBulb(mac, did, BULB, MeshRecordParse.hexStringToBytes(CPS.replace(" ", "")));
    }

    /** A bulb of this product with these servers (its composition data), put on the home's mesh as meshBulb(mac, did) does. */
    public static SimulatedMesh.Device meshBulb(String mac, int did, String pid, byte[] cps) {
        com.dradafen.iot.add.MeshBatchAddTest.bluetoothOn();
        // Fetches the home list, then the home's mesh, and switches the phone to that mesh.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        MeshStorage mesh = TestSupport.call(cb -> SYSdk.getSigMeshInstance().getMesh(cb));
        SYSdk.getSigMeshInstance().switchMesh(mesh);
        // The phone counts as on the home's mesh once its network key, as hex, matches the fetched
        // mesh's first net key, ignoring case.
        TestSupport.waitUntil("the phone on the home's mesh", () -> mesh.netKeys.get(0).key.equalsIgnoreCase(
                Arrays.bytesToHexString(GroupConfigSender.getInstance().getMeshData().networkKey, "")));

        byte[] record = record(pid, did);
        SimulatedMesh.Device bulb = SimulatedMesh.addDevice(mac, record, null, cps);
        // Registers the bulb with the cloud stub as known from the factory, with its mac, id,
        // product and composition data.
        TestSupport.cloudPost("stub/meshDevice", null, "{\"deviceAddress\":\"" + mac + "\",\"did\":" + did + ",\"pid\":\"" + pid
                + "\",\"aligenieAuthValue\":\"00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00\",\"cpsData\":\"" + Arrays.bytesToHexString(cps, " ") + "\"}");
        AtomicReference<Integer> bound = new AtomicReference<>();
        // Provisions just this one device, seen at signal -60 and advertising the same record.
        SYSdk.getSigMeshInstance().startMeshActivate(Collections.singletonList(new SigMeshDevice(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), -60, record)), new MeshActivateParameter(), new MeshActivateCallBack() {
            @Override
            public void onFail(int code) {
                // A failure stores the negated code, so the assertion below reports it instead of
                // the wait running out.
                bound.set(-code);
            }

            @Override
            public void onProgress(int index, int total, int step) {
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                bound.set(list.get(0).isBindState);
            }
        });
        // Either callback sets bound, so the wait ends on success or failure; the first device's
        // bind state must then be 3.
        waitAdvancing("the bulb provisioned", () -> bound.get() != null);
        SYSdk.getSigMeshInstance().stopMeshActivate();
        assertEquals(3, (int) bound.get());
        return bulb;
    }

    /** What a bulb of the product advertises (MeshRecordParse: vendor, protocol, type and version at 50-55, device id at 56-59). */
    static byte[] record(String pid, int did) {
        // Builds 62 zero bytes and fills only positions 50 to 59. For BULB, chars 0-3 "0005" give
        // vendor 5, written low byte first as 05 00, and chars 4-5 are not used. Chars 6-7 give
        // byte 52, chars 8-11 "0004" give type 4 as 04 00 at 53-54, and chars 12-13 give byte 55.
        byte[] record = new byte[62];
        int vendor = Integer.parseInt(pid.substring(0, 4), 16), type = Integer.parseInt(pid.substring(8, 12), 16);
        // The id goes low byte first, so did 0x010203 becomes 03 02 01 00 at positions 56 to 59.
        byte[] head = {(byte) vendor, (byte) (vendor >> 8), (byte) Integer.parseInt(pid.substring(6, 8), 16), (byte) type, (byte) (type >> 8),
                (byte) Integer.parseInt(pid.substring(12, 14), 16), (byte) did, (byte) (did >> 8), (byte) (did >> 16), (byte) (did >> 24)};
        System.arraycopy(head, 0, record, 50, head.length);
        return record;
    }
}
