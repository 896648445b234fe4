/*
 * Tests automations through their screens against the logged-in cloud account, checking results
 * both on screen and by reading the saved list back through SYSdk. The first test walks a
 * time-conditioned automation through creation, listing, disabling, renaming and deleting. The
 * second saves one with no action and expects a toast and nothing saved. The third creates
 * device-condition automations straight through SYSdk and checks how the editor shows them when
 * reopened. editorWithTimeCondition holds the steps the first two share, and wisdoms reads the
 * current list anew after each step.
 */
package com.dradafen.iot.auto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Automations: "at 07:00 on weekdays, turn the socket on" is saved, listed, disabled, renamed and deleted; one with no action is refused. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {

    @Test
    public void timedAutomationSavedListedDisabledRenamedDeleted() throws Exception {
        TestSupport.registerAndLogin("automation@example.com", "pw123456");
        // Added before MainActivity starts so the socket is in the home when the action page lists
        // devices; stopped in finally.
        WifiDeviceStub socket = TestSupport.addWifiDevice("00050101000202", "Socket");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            NewAutoEditActivity edit = editorWithTimeCondition(main);
            // The row of itemType 7 opens the action type picker, whose cl_device entry leads to
            // the device page.
            AutoTestSupport.clickItem(edit.findViewById(R.id.rv_auto), AutoTestSupport.rowsOfType(edit.findViewById(R.id.rv_auto), 7).get(0));
            AutoTestSupport.next(ExecuteTypeSelectedActivity.class).findViewById(R.id.cl_device).performClick();
            ExecuteActivity devices = AutoTestSupport.next(ExecuteActivity.class);
            TestSupport.waitUntil("the device page", () -> devices.getCurrentFragment() != null);
            // The socket is the home's only device, so the first item_select found is its tick
            // box.
            devices.findViewById(R.id.item_select).performClick();
            TestSupport.waitUntil("the socket picked", () -> devices.getCheckedImplements().size() == 1);
            Thread.sleep(1000); // the app ignores a second start of the same screen within a second
            devices.findViewById(R.id.tb_menu).performClick();

            // The device page starts a new editor, which now has the socket's action row.
            edit = AutoTestSupport.next(NewAutoEditActivity.class);
            RecyclerView rows = edit.findViewById(R.id.rv_auto);
            // Each tap looks the first action row (itemType 8) up again through row, which lays
            // the list out afresh.
            AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 8).get(0)).findViewById(R.id.item_set).performClick();
            AutoTestSupport.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 0); // turn on
            AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 8).get(0)).findViewById(R.id.item_delay).performClick();
            assertEquals(edit.getString(R.string.x0030), ShadowToast.getTextOfLatestToast()); // this socket cannot delay
            AutoTestSupport.name(edit, "Morning");
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            // Read back from the cloud rather than the screen; it holds only this automation,
            // hence index 0.
            WisdomModel saved = wisdoms().get(0);
            assertEquals("Morning", saved.getWisdom().getWisdomName());
            // The timing condition comes back with condition type 3, and its stored time formats
            // back to the 07:00 picked.
            assertEquals(3, saved.getWisdomConditions().get(0).getConditionType());
            assertEquals("07:00", TimeInfoUtils.getTimeString(saved.getWisdomConditions().get(0).getTimeInfo().getTime()));
            // A new automation is saved enabled, with onoff 1.
            assertEquals(1, saved.getWisdom().getOnoff());

            AutoMyFragment mine = AutoTestSupport.fragment(main, AutoMyFragment.class);
            RecyclerView list = mine.getView().findViewById(R.id.rv_my);
            // The list fills asynchronously after returning to MainActivity, hence the wait.
            TestSupport.waitUntil("the automation listed", () -> list.getAdapter().getItemCount() == 1);
            AutoTestSupport.row(list, 0).findViewById(R.id.item_check).performClick(); // disable
            // The switch is checked on the cloud: onoff falls to 0.
            TestSupport.waitUntil("the automation disabled", () -> wisdoms().get(0).getWisdom().getOnoff() == 0);

            // Tapping the row itself, not its switch, reopens the saved automation in the editor.
            AutoTestSupport.clickItem(list, 0);
            NewAutoEditActivity renamed = AutoTestSupport.next(NewAutoEditActivity.class);
            AutoTestSupport.name(renamed, "Weekday morning");
            renamed.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);
            // The rename must update the same entry rather than add one; the delete step below
            // then expects the list empty.
            assertEquals("Weekday morning", wisdoms().get(0).getWisdom().getWisdomName());

            AutoTestSupport.clickItem(list, 0);
            NewAutoEditActivity existing = AutoTestSupport.next(NewAutoEditActivity.class);
            // Delete asks for confirmation first; alert_ok confirms it.
            existing.findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
            // The editor finishing marks the delete as done, after which the cloud list must be
            // empty.
            TestSupport.waitUntil("the automation deleted", () -> existing.isFinishing());
            assertTrue(wisdoms().isEmpty());
        } finally {
            socket.stop();
        }
    }

    @Test
    public void automationWithoutActionRefused() throws Exception {
        TestSupport.registerAndLogin("noaction@example.com", "pw123456");
        // The same condition path as the first test, but the editor is saved without filling any
        // action row.
        NewAutoEditActivity edit = editorWithTimeCondition(Robolectric.buildActivity(MainActivity.class).setup().get());
        AutoTestSupport.name(edit, "Nothing to do");
        edit.findViewById(R.id.tb_menu).performClick();
        // The save is refused with this toast, and the empty cloud list shows nothing was sent.
        assertEquals(edit.getString(R.string.scene_add_auto_no_implement), ShadowToast.getTextOfLatestToast());
        assertTrue(wisdoms().isEmpty());
    }

    /** Opened again from My automations, a device condition shows its description and its device's icon: a plug turning off, a smart screen's temperature. */
    @Test
    public void reopenedAutomationDescribesItsDeviceCondition() throws Exception {
        TestSupport.registerAndLogin("condition@example.com", "pw123456");
        WifiDeviceStub porch = TestSupport.addWifiDevice("00050101000202", "Porch plug");
        WifiDeviceStub heater = TestSupport.addWifiDevice("00050101000202", "Heater plug");
        WifiDeviceStub hallScreen = TestSupport.addWifiDevice("0005040E000101", "Hall screen");
        try {
            // The current home id goes into each WisdomParameter.
            int hid = SYSdk.getCacheInstance().getCurrentHomeId();
            // Each case holds the device, the property, its value, the edge argument as the SDK
            // takes it, and the hint the editor must show; the list is later checked by position
            // in this order.
            Object[][] cases = {{porch, "status", "0", "fedge", "When turn off"}, {hallScreen, "temperature", "25", "redge", "Temperature:>25℃"}};
            for (Object[] c : cases) { // the request the editor builds (AutoManager.putWisdomCondition)
                // Created through SYSdk so that only the reopening is under test; both automations
                // act on the heater plug, which is never a condition's device.
                TestSupport.<WisdomModel>call(cb -> SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(hid)
                        .setWisdomName("When " + c[1]).setWisdomType(2).setAndOrRun(2).setAllDayEffective()
                        .putWisdomCondition(((WifiDeviceStub) c[0]).did, (String) c[1], (String) c[2], (String) c[3])
                        .putWisdomImplement(heater.did, "status", "1").create(), cb));
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_auto).performClick();
            TestSupport.waitUntil("the Auto tab", () -> AutoTestSupport.fragment(main, AutoMyFragment.class) != null);
            RecyclerView list = AutoTestSupport.fragment(main, AutoMyFragment.class).getView().findViewById(R.id.rv_my);
            // Both automations must be listed before rows are tapped by position.
            TestSupport.waitUntil("the automations listed", () -> list.getAdapter().getItemCount() == 2);
            for (int i = 0; i < cases.length; i++) {
                AutoTestSupport.clickItem(list, i);
                NewAutoEditActivity edit = AutoTestSupport.next(NewAutoEditActivity.class);
                RecyclerView rows = edit.findViewById(R.id.rv_auto);
                // Rows of itemType 5 are conditions; each automation here has exactly one.
                View condition = AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 5).get(0));
                assertEquals(cases[i][4], ((TextView) condition.findViewById(R.id.item_hint)).getText().toString());
                // The icon is checked by the resource it was drawn from: the device icon for the
                // condition device's pid, so the plug and the screen get different ones.
                assertEquals(IconManager.getDeviceIcon(((WifiDeviceStub) cases[i][0]).pid, 2),
                        shadowOf(((ImageView) condition.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
                // Finishing the editor lets the next row be tapped; the sleep respects the
                // one-second rule for starting the same screen.
                edit.finish();
                Thread.sleep(1000); // the app ignores a second start of the same screen within a second
            }
        } finally {
            porch.stop();
            heater.stop();
            hallScreen.stop();
        }
    }

    /** Auto tab, add, device automation, add condition, timing: 07:00 on weekdays; returns the editor it leads back to. */
    private static NewAutoEditActivity editorWithTimeCondition(MainActivity main) throws InterruptedException {
        // rb_auto switches to the Auto tab, whose fragment appears asynchronously, hence the wait.
        main.findViewById(R.id.rb_auto).performClick();
        TestSupport.waitUntil("the Auto tab", () -> AutoTestSupport.fragment(main, AutoFragment.class) != null);
        AutoTestSupport.fragment(main, AutoFragment.class).getView().findViewById(R.id.tb_add).performClick();
        // cl_device chooses a device automation, which leads straight to the editor.
        AutoTestSupport.next(ConditionSelectedActivity.class).findViewById(R.id.cl_device).performClick();
        NewAutoEditActivity edit = AutoTestSupport.next(NewAutoEditActivity.class);
        // The row of itemType 4 opens the condition type picker, where cl_timing chooses a time
        // condition.
        AutoTestSupport.clickItem(edit.findViewById(R.id.rv_auto), AutoTestSupport.rowsOfType(edit.findViewById(R.id.rv_auto), 4).get(0));
        AutoTestSupport.next(ConditionAutoTypeSelectedActivity.class).findViewById(R.id.cl_timing).performClick();
        ConditionTimingActivity timing = AutoTestSupport.next(ConditionTimingActivity.class);
        // Row 0 of the time list opens the time dialog that pickTime answers.
        AutoTestSupport.clickItem(timing.findViewById(R.id.rv_time), 0);
        AutoTestSupport.pickTime(7, 0);
        // Position 0 of the repeat list is left unticked, so only the five weekdays repeat.
        for (int day = 1; day <= 5; day++) AutoTestSupport.clickItem(timing.findViewById(R.id.rv_repeat), day); // Mon..Fri
        Thread.sleep(1000); // the app ignores a second start of the same screen within a second (ButtonFastUtil)
        timing.findViewById(R.id.tb_menu).performClick();
        // The editor built from the intent the timing screen started, now holding the time
        // condition.
        return AutoTestSupport.next(NewAutoEditActivity.class);
    }

    private static List<WisdomModel> wisdoms() {
        // An empty query each call, so every step sees the cloud's current state rather than a
        // cached list.
        return TestSupport.call(cb -> SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), cb));
    }
}
