/*
 * Runs a mesh group repair through the screens against SimulatedMesh. Both bulbs are out of range
 * before the app starts, so creating the group leaves their subscription sets empty. The group's
 * control screen leads to its edit screen, where the error marks of the member rows are checked.
 * Each repair is started from row 0 and ends on a toast, after which the bulbs' subscription sets
 * are compared with the group's local id. The click helper idles the main looper after every tap
 * so the next tap is not dropped.
 */
package com.dradafen.iot.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.settings.BleUpgradeTest;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.telink.sig.mesh.light.SimulatedMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.dradafen.iot.TestSupport.waitAdvancing;
import static com.dradafen.iot.device.DeviceListTest.card;
import static com.dradafen.iot.device.GroupTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the BLE mesh: two bulbs out of range are made a group, so neither takes its address and both show an error;
 * a repair with one bulb back subscribes that one only and says the repair failed; with both back it succeeds and
 * both bulbs answer to the group's address.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupTest {

    @Test
    public void groupOfMeshBulbsIsRepaired() {
        TestSupport.registerAndLogin("meshgroup@example.com", "pw123456");
        // A new did on each run keeps runs from reusing ids: nextInt gives 0 to 0xFCFFFF, so did
        // falls between 0x010000 and 0xFDFFFF, and bulb b's did + 1 is at most 0xFE0000.
        int did = 0x010000 + new Random().nextInt(0xFD0000);
        SimulatedMesh.Device a = BleUpgradeTest.meshBulb("A4:C1:38:6D:00:01", did);
        SimulatedMesh.Device b = BleUpgradeTest.meshBulb("A4:C1:38:6D:00:02", did + 1);
        // Both bulbs are set out of range before any screen is built, so the group is created
        // while neither bulb can be reached.
        SimulatedMesh.setInRange(a, false);
        SimulatedMesh.setInRange(b, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // stays under the add screen and reloads the home after it
        // The cache entry for did is bulb a, and its name is the card that gets tapped.
        TestSupport.tapCard(main, SYSdk.getCacheInstance().getDeviceForId(did).getDeviceName());
        BleCWRGBLightActivity2 bulb = next(main, BleCWRGBLightActivity2.class);
        click(bulb, R.id.tb_setting);
        SettingActivity bulbSettings = next(bulb, SettingActivity.class);
        click(bulbSettings, R.id.ssi_add_group);
        GroupAddActivity add = next(bulbSettings, GroupAddActivity.class);
        click(add, R.id.select_all);
        click(add, R.id.tb_menu);
        waitAdvancing("the group created", add::isFinishing);
        // The group becomes a mesh group in the cache only after the home reloads. Reading index 0
        // assumes this account has no other group.
        waitAdvancing("the home's groups reloaded", () -> SYSdk.getCacheInstance().getGroupList().get(0).isMeshGroup());
        GroupModel group = SYSdk.getCacheInstance().getGroupList().get(0);
        // Neither bulb could be reached, so neither took the group's address.
        assertTrue(a.getSubscriptions().isEmpty() && b.getSubscriptions().isEmpty());

        TestSupport.tapCard(main, group.getGroupName());
        BleCWRGBLightActivity2 groupControl = next(main, BleCWRGBLightActivity2.class);
        click(groupControl, R.id.tb_setting);
        GroupSettingActivity settings = next(groupControl, GroupSettingActivity.class);
        click(settings, R.id.ssi_devices);
        // The edit screen is built from the intent that the settings screen started, so it
        // receives that intent's extras.
        GroupEditActivity edit = Robolectric.buildActivity(GroupEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView members = edit.findViewById(R.id.rv_device);
        assertTrue(error(members, 0) && error(members, 1));

        SimulatedMesh.setInRange(a, true);
        // With only a back in range, the repair is expected to end with the x0016 toast.
        repair(members, edit.getString(R.string.x0016));
        // iterator().next() reads a's only subscription, and it throws if the set is empty.
        assertEquals(group.getGroupLocalId(), (int) a.getSubscriptions().iterator().next());
        assertTrue(b.getSubscriptions().isEmpty());

        SimulatedMesh.setInRange(b, true);
        repair(members, edit.getString(R.string.x0015));
        // Comparing with a singleton set also shows that the second repair gave a no extra
        // address.
        assertEquals(Collections.singleton(group.getGroupLocalId()), a.getSubscriptions());
        assertEquals(Collections.singleton(group.getGroupLocalId()), b.getSubscriptions());
    }

    private static boolean error(RecyclerView members, int row) {
        // True when the row's error mark is visible.
        return card(members, row).findViewById(R.id.item_error).getVisibility() == View.VISIBLE;
    }

    /** Taps a member's error mark, confirms the repair and waits for the toast that ends it. */
    private static void repair(RecyclerView members, String toast) {
        // Row 0's error mark starts every repair. The assertions after each call show which bulbs
        // it reached.
        card(members, 0).findViewById(R.id.item_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // The wait matches the exact toast text, so an earlier toast with different text cannot
        // end it.
        waitAdvancing("the repair done", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the view binding takes one tap per frame
    }
}
