/*
 * Both tests run deleteBulb with a fresh account and a different MAC, differing only in whether
 * the bulb can be reached. deleteBulb puts a simulated bulb with a random device id on the mesh,
 * deletes it from its settings screen, and checks that the cloud mesh and the home list no longer
 * hold it. The returned simulated device then shows whether the reset reached the bulb:
 * unprovisioned when in range, still provisioned when not. onCloudMesh matches the bulb's MAC
 * against the nodes of the mesh fetched from the SDK.
 */
package com.dradafen.iot.settings;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.SimulatedMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Random;

import static com.dradafen.iot.settings.SettingsSupport.tap;
import static com.dradafen.iot.TestSupport.waitAdvancing;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * On the BLE mesh: a bulb deleted from its settings screen is reset off the mesh, and the cloud's mesh and the
 * home's device list drop it; a bulb out of range is dropped all the same once its reset goes unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshDeleteTest {

    @Test
    public void deletedBulbLeavesTheMesh() {
        SimulatedMesh.Device bulb = deleteBulb("meshdelete@example.com", "A4:C1:38:6E:00:01", true);
        assertFalse("the bulb reset", bulb.isProvisioned());
    }

    @Test
    public void bulbOutOfRangeIsDeletedAnyway() {
        SimulatedMesh.Device bulb = deleteBulb("meshdelete2@example.com", "A4:C1:38:6E:00:02", false);
        assertTrue("the bulb kept its keys", bulb.isProvisioned());
    }

    /** Puts a bulb on the home's mesh, deletes it from its settings screen and checks the cloud and the list dropped it. */
    private static SimulatedMesh.Device deleteBulb(String account, String mac, boolean inRange) {
        TestSupport.registerAndLogin(account, "pw123456");
        // The id lies in 0x010000 to 0xFDFFFF, so a draw of 5 gives 0x010005. It is random so that
        // each run uses a new device id.
        int did = 0x010000 + new Random().nextInt(0xFD0000);
        SimulatedMesh.Device bulb = BleUpgradeTest.meshBulb(mac, did);
        SettingsSupport.reloadHomes(did);
        // A precondition: the bulb must be on the cloud mesh before deletion, or its absence
        // afterwards would prove nothing.
        assertTrue(onCloudMesh(mac));
        // Reachability is set only after the bulb is registered and before the delete, so only the
        // reset is affected.
        SimulatedMesh.setInRange(bulb, inRange);

        SettingActivity settings = SettingsSupport.openSettings(did).get();
        tap(settings.findViewById(R.id.tv_device_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        waitAdvancing("the settings screen closed", settings::isFinishing);
        assertFalse("gone from the home's mesh on the cloud", onCloudMesh(mac));
        // The homes are reloaded so the cache reflects the cloud's list before the null check.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        assertNull("gone from the home's devices", SYSdk.getCacheInstance().getDeviceForId(did));
        return bulb;
    }

    private static boolean onCloudMesh(String mac) {
        MeshStorage mesh = TestSupport.call(cb -> SYSdk.getSigMeshInstance().getMesh(cb));
        for (MeshStorage.Node node : mesh.nodes) {
            // The simulated MAC has colons and the node's does not, and the letter case may
            // differ. A4:C1:38:6E:00:01 becomes A4C1386E0001, which matches a4c1386e0001.
            if (mac.replace(":", "").equalsIgnoreCase(node.macAddress)) return true;
        }
        return false;
    }
}
