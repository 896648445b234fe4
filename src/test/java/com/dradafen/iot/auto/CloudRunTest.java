/*
 * Checks what the cloud runs on its own once the app has saved it, by watching the WifiDeviceStub
 * sockets' state rather than the screens. Each test registers, adds devices and builds its
 * automations or schedules through the screens with the private helpers, then waits in real time.
 * The first test waits for a shared target minute, the second for a 15 s delay after a tap, and
 * the third for temperature reports sent from the screen device. addAutomation, withSocketOn and
 * pickSocket chain to reach an editor whose action turns a socket on; tapRow and rowOf find list
 * rows by their shown text, and cloudState reads back what the cloud keeps.
 */
package com.dradafen.iot.auto;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.NumberPickerView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockSetActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetSYActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.iot.view.fragment.AutoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the cloud runs by the clock or by a reading. A scene timer, an automation's time condition and a
 * socket's schedule, all set through their screens for a minute about two minutes ahead, switch their sockets at that
 * minute; a scene action delayed 15 s runs after 15 s; "temperature higher than 27 °C" runs its scene above 27, not
 * below.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRunTest {

    @Test
    public void timerTimeConditionAndScheduleRunAtTheirMinute() throws Exception {
        TestSupport.registerAndLogin("cloudrun@example.com", "pw123456");
        WifiDeviceStub timed = TestSupport.addWifiDevice("00050101000202", "Timer socket");
        WifiDeviceStub conditioned = TestSupport.addWifiDevice("00050101000202", "Condition socket");
        // The third socket is a different product from the first two and is the one opened from
        // its card for its own schedule screen.
        WifiDeviceStub scheduled = TestSupport.addWifiDevice("00050101000402", "Schedule socket");
        try {
            Calendar at = Calendar.getInstance(); // the first whole minute at least 90 s ahead, to set all three up by then
            // Adding 149 s and dropping the seconds leaves between 90 and 149 s: at 10:00:20,
            // 10:02:49 becomes 10:02:00, 100 s ahead.
            at.add(Calendar.SECOND, 90 + 59);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // Calendar counts Sunday as 1, so Sunday becomes 0, the repeat list's first row; day
            // comes from the target, so it is tomorrow if the minute falls past midnight.
            int hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE), day = at.get(Calendar.DAY_OF_WEEK) - 1; // Sun first

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A manual scene acting on the Timer socket; it has no condition, and its timer is
            // added once it is saved.
            NewAutoEditActivity edit = withSocketOn(addAutomation(main, R.id.cl_manual, "Timer socket"), "Timer socket");
            AutoTestSupport.name(edit, "Timer scene");
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            // The My automations page, found again after returning to MainActivity.
            RecyclerView mine = AutoTestSupport.fragment(main, AutoMyFragment.class).getView().findViewById(R.id.rv_my);
            TestSupport.waitUntil("the scene listed", () -> mine.getAdapter().getItemCount() == 1);
            AutoTestSupport.clickItem(mine, 0);
            NewAutoEditActivity scene = AutoTestSupport.next(NewAutoEditActivity.class);
            RecyclerView rows = scene.findViewById(R.id.rv_auto);
            // The row of itemType 11 carries item_set_timing, which opens the scene's timer list.
            AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 11).get(0)).findViewById(R.id.item_set_timing).performClick();
            WisdomClockActivity timers = AutoTestSupport.next(WisdomClockActivity.class);
            // On the timer list, tb_share opens the screen for a new timer.
            timers.findViewById(R.id.tb_share).performClick();
            WisdomClockSetActivity timer = AutoTestSupport.next(WisdomClockSetActivity.class);
            AutoTestSupport.clickItem(timer.findViewById(R.id.rv_setting), 0);
            AutoTestSupport.pickTime(hour, minute);
            AutoTestSupport.clickItem(timer.findViewById(R.id.rv_repeat), day);
            Thread.sleep(1000); // the app ignores a second tap of a save button within a second (ButtonFastUtil)
            timer.findViewById(R.id.tb_menu).performClick();
            // The timer listed shows it was saved before the next set-up starts.
            TestSupport.waitUntil("the scene timer listed", () -> ((RecyclerView) timers.findViewById(R.id.rv_time)).getAdapter().getItemCount() == 1);

            // A device automation whose time condition is the same minute and day.
            edit = addAutomation(main, R.id.cl_device, null);
            AutoTestSupport.clickItem(edit.findViewById(R.id.rv_auto), AutoTestSupport.rowsOfType(edit.findViewById(R.id.rv_auto), 4).get(0));
            AutoTestSupport.next(ConditionAutoTypeSelectedActivity.class).findViewById(R.id.cl_timing).performClick();
            ConditionTimingActivity timing = AutoTestSupport.next(ConditionTimingActivity.class);
            AutoTestSupport.clickItem(timing.findViewById(R.id.rv_time), 0);
            AutoTestSupport.pickTime(hour, minute);
            AutoTestSupport.clickItem(timing.findViewById(R.id.rv_repeat), day);
            Thread.sleep(1000); // a save button takes one tap a second
            timing.findViewById(R.id.tb_menu).performClick();
            // This editor has no action row yet, so withSocketOn adds the Condition socket through
            // the action picker.
            edit = withSocketOn(AutoTestSupport.next(NewAutoEditActivity.class), "Condition socket");
            AutoTestSupport.name(edit, "At the minute");
            Thread.sleep(1000); // a save button takes one tap a second
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            // A fresh MainActivity for the home screen's device cards.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.tapCard(home, "Schedule socket");
            // iv_time on the socket's page opens its schedule list.
            AutoTestSupport.next(SocketActivity.class).findViewById(R.id.iv_time).performClick();
            ClockActivity schedules = AutoTestSupport.next(ClockActivity.class);
            schedules.findViewById(R.id.tb_share).performClick();
            ClockSetSYActivity schedule = AutoTestSupport.next(ClockSetSYActivity.class);
            AutoTestSupport.clickItem(schedule.findViewById(R.id.rv_setting), 0);
            AutoTestSupport.pickTime(hour, minute);
            AutoTestSupport.clickItem(schedule.findViewById(R.id.rv_repeat), day);
            // Row 0 of the action list is on.
            AutoTestSupport.clickItem(schedule.findViewById(R.id.rv_action), 0); // on
            Thread.sleep(1000); // a save button takes one tap a second
            schedule.findViewById(R.id.tb_menu).performClick();
            TestSupport.waitUntil("the schedule listed", () -> ((RecyclerView) schedules.findViewById(R.id.rv_time)).getAdapter().getItemCount() == 1);

            // Fails early if set-up ran past the margin, since switches at the minute could then
            // not be told apart from late ones.
            assertTrue("all set up before their minute", System.currentTimeMillis() < at.getTimeInMillis());
            WifiDeviceStub[] sockets = {timed, conditioned, scheduled};
            long[] switchedOn = new long[sockets.length];
            // The deadline is one minute past the target.
            long end = at.getTimeInMillis() + 60000;
            while (switchedOn[0] == 0 || switchedOn[1] == 0 || switchedOn[2] == 0) { // the sockets' own state, polled
                assertTrue("all three on within their minute: " + java.util.Arrays.toString(switchedOn), System.currentTimeMillis() < end);
                for (int i = 0; i < sockets.length; i++) {
                    // Keeps the first time each socket reports status 1, read from the socket
                    // itself rather than from the app.
                    if (switchedOn[i] == 0 && "1".equals(sockets[i].getState().get("status"))) switchedOn[i] = System.currentTimeMillis();
                }
                // Idling the main looper keeps the app's callbacks running while waiting; polling
                // every 50 ms, the recorded times are that close to the switch.
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // Every switch must be at or after the target minute, none early.
            for (long on : switchedOn) assertTrue("switched at the minute, not before", on >= at.getTimeInMillis());
        } finally {
            timed.stop();
            conditioned.stop();
            scheduled.stop();
        }
    }

    @Test
    public void delayedActionRunsAfterItsSeconds() throws Exception {
        TestSupport.registerAndLogin("clouddelay@example.com", "pw123456");
        WifiDeviceStub socket = TestSupport.addWifiDevice("00050101000202", "Socket");
        try {
            // Bit 8 (value 256) is set on the stopped socket, and it is then started again so the
            // cloud learns the new attribute.
            socket.stop(); // restarted with the firmware bit for delayed actions (the app offers a delay only then)
            socket.attribute |= 1 << 8;
            // start throws IOException while the old port is still held; each failure stops the
            // socket and the wait tries again.
            TestSupport.waitUntil("the socket restarted", () -> { // once its old TCP port is let go
                try {
                    socket.start();
                    return true;
                } catch (java.io.IOException e) {
                    socket.stop();
                    return false;
                }
            });
            // The regex matches an object with this did followed, without entering a nested
            // object, by the new attribute: for did 7 and attribute 258, text holding
            // {"did":7,"pid":"x","attribute":258, matches.
            TestSupport.waitUntil("the cloud knowing the socket's firmware", () -> cloudState()
                    .matches("(?s).*\\{\"did\":" + socket.did + ",[^{}]*\"attribute\":" + socket.attribute + ",.*"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            NewAutoEditActivity edit = withSocketOn(addAutomation(main, R.id.cl_manual, "Socket"), "Socket");
            RecyclerView rows = edit.findViewById(R.id.rv_auto);
            // With the firmware bit set, item_delay opens the time picker instead of the toast
            // AutomationTest sees.
            AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 8).get(0)).findViewById(R.id.item_delay).performClick();
            AutoTestSupport.pickTime(0, 15); // 0 min 15 s
            AutoTestSupport.name(edit, "Later on");
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            RecyclerView mine = AutoTestSupport.fragment(main, AutoMyFragment.class).getView().findViewById(R.id.rv_my);
            TestSupport.waitUntil("the scene listed", () -> mine.getAdapter().getItemCount() == 1);
            // Taken before the tap, so the elapsed time includes the whole delay.
            long run = System.currentTimeMillis();
            // item_bt runs the listed scene at once.
            AutoTestSupport.row(mine, 0).findViewById(R.id.item_bt).performClick();
            TestSupport.waitUntil("the socket on", () -> "1".equals(socket.getState().get("status")));
            // At least 15000 ms between the tap and the socket turning on.
            assertTrue("on after its 15 s, not at once", System.currentTimeMillis() - run >= 15000);
        } finally {
            socket.stop();
        }
    }

    @Test
    public void temperatureAutomationRunsAboveNotBelow() throws Exception {
        TestSupport.registerAndLogin("cloudheat@example.com", "pw123456");
        WifiDeviceStub screen = TestSupport.addWifiDevice("0005040E000101", "Hall screen");
        WifiDeviceStub fan = TestSupport.addWifiDevice("00050101000202", "Fan socket");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            NewAutoEditActivity edit = addAutomation(main, R.id.cl_device, null);
            // The row of itemType 4 opens the condition type picker; cl_device there chooses a
            // device condition.
            AutoTestSupport.clickItem(edit.findViewById(R.id.rv_auto), AutoTestSupport.rowsOfType(edit.findViewById(R.id.rv_auto), 4).get(0));
            AutoTestSupport.next(ConditionAutoTypeSelectedActivity.class).findViewById(R.id.cl_device).performClick();
            ConditionActivity devices = AutoTestSupport.next(ConditionActivity.class);
            tapRow(devices.findViewById(R.id.rv_device), "Hall screen");
            AutoTestSupport.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 0); // temperature
            SmartScreenConditionSelectActivity higher = AutoTestSupport.next(SmartScreenConditionSelectActivity.class);
            higher.findViewById(R.id.rl_item).performClick();
            // The value picker's index counts from -5, so index 32 gives -5 + 32 = 27.
            Dialog picker = ShadowDialog.getLatestDialog();
            ((NumberPickerView) picker.findViewById(R.id.picker_hour)).setValue(0); // higher than
            ((NumberPickerView) picker.findViewById(R.id.picker)).setValue(27 + 5); // the values start at -5
            picker.findViewById(R.id.dialog_ok).performClick();
            ShadowLooper.idleMainLooper(); // the screen's buttons take the next tap once the looper has run
            higher.findViewById(R.id.tb_menu).performClick();
            Thread.sleep(1000); // the app ignores a second start of the same screen (the editor) within a second
            // The test delivers the result itself: the condition page gets the higher screen's
            // result intent as if that screen had just finished.
            shadowOf(devices).receiveResult(higher.getIntent(), Activity.RESULT_OK, shadowOf(higher).getResultIntent());
            // The condition page then starts the editor, which has no action yet, so withSocketOn
            // adds the Fan socket.
            edit = withSocketOn(AutoTestSupport.next(NewAutoEditActivity.class), "Fan socket");
            AutoTestSupport.name(edit, "Too warm");
            Thread.sleep(1000); // a save button takes one tap a second
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            // Each reported reading is awaited on the cloud before the next, so both
            // below-threshold readings are known to have arrived.
            screen.set("temperature", "25");
            TestSupport.waitUntil("the cloud keeping 25", () -> cloudState().contains("\"temperature\":\"25\""));
            screen.set("temperature", "24"); // a second report below: the first one's scene would have run by now
            TestSupport.waitUntil("the cloud keeping 24", () -> cloudState().contains("\"temperature\":\"24\""));
            // After two readings below 27 the fan must still be off.
            assertEquals("not run below 27", "0", fan.getState().get("status"));
            screen.set("temperature", "29");
            // 29 is above the threshold, so the scene must now turn the fan on.
            TestSupport.waitUntil("run above 27: the fan on", () -> "1".equals(fan.getState().get("status")));
        } finally {
            screen.stop();
            fan.stop();
        }
    }

    /**
     * Auto tab, add, the kind of automation: a device automation (cl_device), or a manual scene (cl_manual) acting on
     * the named device; returns the editor it leads to.
     */
    private static NewAutoEditActivity addAutomation(MainActivity main, int kind, String device) throws InterruptedException {
        main.findViewById(R.id.rb_auto).performClick();
        TestSupport.waitUntil("the Auto tab", () -> AutoTestSupport.fragment(main, AutoFragment.class) != null);
        AutoTestSupport.fragment(main, AutoFragment.class).getView().findViewById(R.id.tb_add).performClick();
        AutoTestSupport.next(ConditionSelectedActivity.class).findViewById(kind).performClick();
        // A device automation goes straight to the editor, and device is then unused.
        if (kind == R.id.cl_device) return AutoTestSupport.next(NewAutoEditActivity.class);
        // A manual scene first picks its action's device, so device must name one in the home.
        AutoTestSupport.next(ExecuteTypeSelectedActivity.class).findViewById(R.id.cl_device).performClick();
        return pickSocket(AutoTestSupport.next(ExecuteActivity.class), device);
    }

    /** The editor with the named socket's "turn on" as its action (added through "add action" when it has none). */
    private static NewAutoEditActivity withSocketOn(NewAutoEditActivity edit, String socket) throws InterruptedException {
        RecyclerView rows = edit.findViewById(R.id.rv_auto);
        // No itemType 8 row means no action yet, so one is added through the row of itemType 7.
        if (AutoTestSupport.rowsOfType(rows, 8).isEmpty()) {
            AutoTestSupport.clickItem(rows, AutoTestSupport.rowsOfType(rows, 7).get(0));
            AutoTestSupport.next(ExecuteTypeSelectedActivity.class).findViewById(R.id.cl_device).performClick();
            edit = pickSocket(AutoTestSupport.next(ExecuteActivity.class), socket);
            rows = edit.findViewById(R.id.rv_auto);
        }
        // The first action row's item_set opens the list whose first entry is turn on.
        AutoTestSupport.row(rows, AutoTestSupport.rowsOfType(rows, 8).get(0)).findViewById(R.id.item_set).performClick();
        AutoTestSupport.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 0); // turn on
        return edit;
    }

    /** Ticks the named device on the action device page and goes on to the editor. */
    private static NewAutoEditActivity pickSocket(ExecuteActivity devices, String name) throws InterruptedException {
        // The device page's fragment is created asynchronously; its list is read only once it
        // exists.
        TestSupport.waitUntil("the device page", () -> devices.getCurrentFragment() != null);
        tapRow(devices.getCurrentFragment().getView().findViewById(R.id.rv_device), name);
        // Exactly one device ticked confirms the tap registered before saving.
        TestSupport.waitUntil("one device picked", () -> devices.getCheckedImplements().size() == 1);
        Thread.sleep(1000); // the app ignores a second start of the same screen within a second
        devices.findViewById(R.id.tb_menu).performClick();
        return AutoTestSupport.next(NewAutoEditActivity.class);
    }

    /** Taps the row of a list that shows the name (the list laid out whole, as if scrolled to it). */
    private static void tapRow(RecyclerView list, String name) {
        // The list fills asynchronously, so the wait retries until some row shows the name.
        TestSupport.waitUntil("the row of " + name, () -> rowOf(list, name) >= 0);
        // Looked up again after the wait, since the wait's lambda keeps no result.
        AutoTestSupport.clickItem(list, rowOf(list, name));
    }

    private static int rowOf(RecyclerView list, String name) {
        // Each position is laid out through AutoTestSupport.row and searched for the name; the
        // first match wins, so names must be unique among rows, and -1 means none shows it yet.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (TestSupport.find(AutoTestSupport.row(list, i), name) != null) return i;
        }
        return -1;
    }

    private static String cloudState() {
        // The cloud's stored state comes back as JSON text, which callers search for fields such
        // as a did's attribute or a temperature.
        return TestSupport.cloudPost("stub/state", null, "{}");
    }
}
