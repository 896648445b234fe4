/*
 * Runs Robolectric tests of what a smart screen is bound to. The first test opens the screen's
 * bound-devices page and sees it empty. It then selects every device offered on the selection
 * page, saves, and reopens the page to find the socket listed by name. The second test creates two
 * scenes through the SDK, each acting on the socket, and binds both through the scene picker. It
 * checks the bound list by name before and after one scene is renamed in the cloud. The shows
 * helper holds the reopen-and-compare step, and both tests stop their device stubs in finally.
 */
package com.dradafen.iot.devices;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.screen.ScreenSceneBindActivity;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.iot.view.device.screen.SmartScreenBindDevicesActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A socket, and then two scenes, are picked for the smart screen; the screen's lists then show them, by name. */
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
            // Nothing is bound yet, so the empty view must show before a device is picked through
            // the toolbar menu.
            waitUntil("the empty list", () -> bound.findViewById(R.id.rl_empty).isShown());

            bound.findViewById(R.id.tb_menu).performClick();
            SelectDeviceActivity select = DevicesTestSupport.next(bound, SelectDeviceActivity.class);
            // The selection page shows its devices in a fragment, so the test waits for that
            // fragment before tapping select-all.
            waitUntil("the device page", () -> select.getCurrentFragment() != null);
            select.findViewById(R.id.item_select).performClick(); // all on the page
            // One checked device is expected although the account holds two stubs, so the screen
            // itself must not be offered as something it can be bound to.
            waitUntil("the socket picked", () -> select.getCheckedDatas().size() == 1);
            select.findViewById(R.id.tb_menu).performClick();
            // Saving finishes the selection page; the bound list is reopened only after that, so
            // it loads the stored choice.
            waitUntil("the choice saved", select::isFinishing);

            // The page is opened again from the screen, not read from the old page, so the list
            // loads afresh after the save.
            screen.findViewById(R.id.rl_device).performClick();
            SmartScreenBindDevicesActivity again = DevicesTestSupport.next(screen, SmartScreenBindDevicesActivity.class);
            RecyclerView list = again.findViewById(R.id.rv);
            waitUntil("the socket listed", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("Lamp socket", DevicesTestSupport.text(ScenePanelTest.row(list, 0), R.id.item_name));
        } finally {
            lamp.stop();
            smartScreen.stop();
        }
    }

    /** Two scenes are picked for the smart screen; its scene list shows them by name, a renamed one by its new name. */
    @Test
    public void showsTheScenesBoundToItByName() throws Exception {
        TestSupport.registerAndLogin("screenscenes@example.com", "pw123456");
        WifiDeviceStub lamp = TestSupport.addWifiDevice("00050101000202", "Lamp socket");
        WifiDeviceStub smartScreen = TestSupport.addWifiDevice("0005040E000101", "Hall screen");
        try {
            // Scenes belong to a home, so both are made in the account's current home, which is
            // the home the picker lists.
            int hid = SYSdk.getCacheInstance().getCurrentHomeId();
            WisdomModel allOff = scene(hid, "All off at night", lamp.did);
            scene(hid, "Reading light", lamp.did);
            SmartScreenActivity screen = DevicesTestSupport.openFromCard("Hall screen", SmartScreenActivity.class);
            screen.findViewById(R.id.rl_wisdom).performClick();
            SmartScreenBindDevicesActivity bound = DevicesTestSupport.next(screen, SmartScreenBindDevicesActivity.class);
            waitUntil("the empty list", () -> bound.findViewById(R.id.rl_empty).isShown());
            bound.findViewById(R.id.tb_menu).performClick();
            ScreenSceneBindActivity pick = DevicesTestSupport.next(bound, ScreenSceneBindActivity.class);
            RecyclerView scenes = pick.findViewById(R.id.rv);
            // Exactly two rows are expected, because the only scenes in this home are the two made
            // above.
            waitUntil("the home's scenes listed", () -> scenes.getAdapter().getItemCount() == 2);
            // Both rows are tapped to select them, and the toolbar menu then saves the choice.
            ScenePanelTest.row(scenes, 0).performClick();
            ScenePanelTest.row(scenes, 1).performClick();
            pick.findViewById(R.id.tb_menu).performClick();
            waitUntil("the choice saved", pick::isFinishing);
            shows(screen, "All off at night", "Reading light");

            // The scene id comes from the model the SDK returned when the scene was made. The
            // rename goes through the SDK, not the screen's pages, so the bound list must pick up
            // the new name from the cloud.
            long wid = allOff.getWisdom().getWid();
            TestSupport.call(cb -> SYSdk.getWisdomInstance().updateWisdomName(wid, "Night", cb));
            // The list is compared in order, so the renamed scene must keep its place and change
            // only its text.
            shows(screen, "Night", "Reading light");
        } finally {
            lamp.stop();
            smartScreen.stop();
        }
    }

    /**
     * Creates a scene in home hid that is in effect all day and is set off by a tap; its one
     * action sets the device's status to 0. TestSupport.call waits for the SDK callback and
     * returns the WisdomModel it delivers.
     */
    private static WisdomModel scene(int hid, String name, int did) {
        return TestSupport.call(cb -> SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(hid)
                .setWisdomName(name).setWisdomType(1).setAllDayEffective().putWisdomConditionClick()
                .putWisdomImplement(did, "status", "0").create(), cb));
    }

    /** Opens the smart screen's scene list again from its row and waits for it to show these names (it shows its cached list first). */
    private static void shows(SmartScreenActivity screen, String... names) throws InterruptedException {
        Thread.sleep(1000); // the app ignores a second start of the same screen within a second (ButtonFastUtil)
        screen.findViewById(R.id.rl_wisdom).performClick();
        SmartScreenBindDevicesActivity again = DevicesTestSupport.next(screen, SmartScreenBindDevicesActivity.class);
        RecyclerView list = again.findViewById(R.id.rv);
        // The page is polled until the names match, since an earlier load can still show old
        // names. Rows are read afresh on each poll, so a list that is too short or too long fails
        // the compare until it settles.
        waitUntil("the list showing " + Arrays.toString(names), () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(DevicesTestSupport.text(ScenePanelTest.row(list, i), R.id.item_name));
            return shown.equals(Arrays.asList(names));
        });
    }
}
