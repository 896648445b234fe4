/*
 * Runs a Robolectric test in which a logged-in user adds a simulated Wi-Fi smart screen and the
 * stub reports two temperature readings. The test waits for each reading to appear in the cloud's
 * state before sending the next. It then opens the screen's statistics page from its device card
 * and checks the history list: the first reading is the first row, with no humidity, and the
 * second reading is the last row. The stub is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.dradafen.iot.devices;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.iot.view.device.screen.SmartScreenStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The smart screen reported what it measured; its statistics page lists the readings the cloud kept. */
@RunWith(RobolectricTestRunner.class)
public class SmartScreenStatisticsTest {

    @Test
    public void listsTheReadingsTheCloudKept() throws Exception {
        TestSupport.registerAndLogin("screenstats@example.com", "pw123456");
        WifiDeviceStub smartScreen = TestSupport.addWifiDevice("0005040E000101", "Hall screen");
        try {
            smartScreen.set("temperature", "23");
            // Each value is confirmed in the cloud state, read through DoorLockTest's helper,
            // before the next is set, so the two readings reach the cloud one after the other.
            waitUntil("the cloud keeping the first reading", () -> DoorLockTest.cloudState().contains("\"temperature\":\"23\""));
            smartScreen.set("temperature", "25");
            waitUntil("the cloud keeping the second reading", () -> DoorLockTest.cloudState().contains("\"temperature\":\"25\""));

            SmartScreenActivity screen = DevicesTestSupport.openFromCard("Hall screen", SmartScreenActivity.class);
            screen.findViewById(R.id.ll_data).performClick();
            SmartScreenStatisticsActivity stats = DevicesTestSupport.next(screen, SmartScreenStatisticsActivity.class);
            RecyclerView list = stats.findViewById(R.id.rv_history);
            // At least two rows are awaited rather than exactly two, since the checks below look
            // only at the first row and the last.
            waitUntil("the readings listed", () -> list.getAdapter().getItemCount() >= 2);
            assertEquals("23℃", DevicesTestSupport.text(ScenePanelTest.row(list, 0), R.id.item_temperature));
            // The stub reported only a temperature, so the humidity cell shows a dash with its
            // unit.
            assertEquals("-%", DevicesTestSupport.text(ScenePanelTest.row(list, 0), R.id.item_humidity));
            assertEquals("25℃", DevicesTestSupport.text(ScenePanelTest.row(list, list.getAdapter().getItemCount() - 1), R.id.item_temperature));
        } finally {
            smartScreen.stop();
        }
    }
}
