/*
 * Adds, edits and deletes a weekday schedule on one simulated socket through ClockActivity and
 * ClockSetSYActivity; the second screen serves both adding and editing. The list screen stays
 * alive across the whole flow, so each save is checked by polling its first row until it shows the
 * new time. The deletion is checked both in that list and through SYSdk's timing list for the
 * socket's did. The rows and rowText helpers read the adapter's count and the text of the first
 * row.
 */
package com.dradafen.iot.auto;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetSYActivity;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.Timing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Schedules: on a socket, a schedule "on at 07:30 on weekdays" is added, moved to 08:15, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Test
    public void weekdayScheduleAddedEditedDeleted() throws Exception {
        TestSupport.registerAndLogin("schedule@example.com", "pw123456");
        WifiDeviceStub socket = TestSupport.addWifiDevice("00050101000202", "Socket");
        try {
            TestSupport.tapCard(Robolectric.buildActivity(MainActivity.class).setup().get(), "Socket");
            GatewayActivity control = AutoTestSupport.next(GatewayActivity.class);
            control.findViewById(R.id.imp_clock).performClick();
            ClockActivity list = AutoTestSupport.next(ClockActivity.class);

            // On the list screen, the tb_share button opens a new schedule.
            list.findViewById(R.id.tb_share).performClick();
            ClockSetSYActivity add = AutoTestSupport.next(ClockSetSYActivity.class);
            AutoTestSupport.clickItem(add.findViewById(R.id.rv_setting), 0);
            AutoTestSupport.pickTime(7, 30);
            // Exactly these five days make the repeat summary collapse to "Weekdays", as the next
            // assertion checks.
            for (int day = 1; day <= 5; day++) AutoTestSupport.clickItem(add.findViewById(R.id.rv_repeat), day); // Mon..Fri (Sun first)
            assertEquals("Weekdays", ((TextView) add.findViewById(R.id.item_repeat_content)).getText().toString());
            AutoTestSupport.clickItem(add.findViewById(R.id.rv_action), 0); // on
            add.findViewById(R.id.tb_menu).performClick();
            TestSupport.waitUntil("the schedule listed", () -> rows(list) == 1);
            assertEquals("07:30", rowText(list, R.id.item_title));
            assertEquals("Weekdays", rowText(list, R.id.time_hint));

            AutoTestSupport.row(list.findViewById(R.id.rv_time), 0).findViewById(R.id.item_parent).performClick();
            ClockSetSYActivity edit = AutoTestSupport.next(ClockSetSYActivity.class);
            // Only the time is changed on edit. The repeat hint still reading "Weekdays"
            // afterwards shows that the edit screen loads the existing days.
            AutoTestSupport.clickItem(edit.findViewById(R.id.rv_setting), 0);
            AutoTestSupport.pickTime(8, 15);
            Thread.sleep(1000); // the save button ignores a second tap within a second
            edit.findViewById(R.id.tb_menu).performClick();
            TestSupport.waitUntil("the schedule moved", () -> "08:15".equals(rowText(list, R.id.item_title)));
            assertEquals("Weekdays", rowText(list, R.id.time_hint));

            AutoTestSupport.row(list.findViewById(R.id.rv_time), 0).findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
            TestSupport.waitUntil("the schedule deleted", () -> rows(list) == 0);
            // The SDK call reads the device's timings directly. An empty list therefore shows the
            // deletion went beyond the screen.
            assertTrue(TestSupport.<ArrayList<Timing>>call(cb -> SYSdk.getTimingManagerInstance().getDeviceTimingList(socket.did, cb)).isEmpty());
        } finally {
            socket.stop();
        }
    }

    /**
     * Counts rows through the adapter rather than the visible children, so the result is 0 once
     * the last schedule is removed.
     */
    private static int rows(ClockActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_time)).getAdapter().getItemCount();
    }

    /**
     * Always reads row 0, which is enough while the list holds a single schedule.
     */
    private static String rowText(ClockActivity list, int id) {
        return ((TextView) AutoTestSupport.row(list.findViewById(R.id.rv_time), 0).findViewById(id)).getText().toString();
    }
}
