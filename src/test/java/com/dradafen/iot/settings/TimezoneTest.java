/*
 * Drives the time-zone screen of a simulated Wi-Fi light from start to finish, each screen built
 * by hand from the intent the previous one started, so the taps must run in this order. Tokyo is
 * picked through the search list and saved, and the device clock shown afterwards is checked.
 * Daylight saving is then switched on: the first save is refused because the period starts and
 * ends in the same week. Moving the end to the last week lets the second save reach the light,
 * whose daylight record is read back.
 */
package com.dradafen.iot.settings;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.NumberPickerView;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSelectedActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.settings.SettingsSupport.next;
import static com.dradafen.iot.settings.SettingsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Time zone: a light's clock is set to Tokyo time, then daylight saving is switched on for a period. */
@RunWith(RobolectricTestRunner.class)
public class TimezoneTest {

    @Test
    public void timeZoneAndDaylightSavingSetOnTheDevice() throws Exception {
        TestSupport.registerAndLogin("timezone@example.com", "pw123456");
        WifiDeviceStub bulb = TestSupport.addWifiDevice(SettingsSupport.LIGHT, "Bedside light");
        // The light is stopped in finally, so a failed assertion does not leave it running.
        try {
            SettingsSupport.reloadHomes(bulb.did);
            SettingActivity settings = SettingsSupport.openSettings(bulb.did).get();
            tap(settings.findViewById(R.id.ssi_device_timezone));
            TimezoneSettingActivity zone = Robolectric.buildActivity(TimezoneSettingActivity.class,
                    next(settings, TimezoneSettingActivity.class)).setup().get();
            SettingItem zoneItem = zone.findViewById(R.id.ds_timezone);
            // GMT+00:00 is the zone a newly added light shows. The test waits for it instead of
            // asserting at once, because the hint is filled in after setup returns.
            waitUntil("the device's time zone shown", () -> "GMT+00:00".equals(zoneItem.getItemHint()));

            tap(zoneItem);
            TimezoneSelectedActivity pick = Robolectric.buildActivity(TimezoneSelectedActivity.class,
                    next(zone, TimezoneSelectedActivity.class)).setup().get();
            ((EditText) pick.findViewById(R.id.tv_search)).setText("Tokyo");
            // Row 0 of the list filtered by "Tokyo" is taken. The assertion right after it expects
            // the choice to reach the zone row with no wait.
            SettingsSupport.clickItem(pick.findViewById(R.id.rv), 0);
            assertEquals("GMT+09:00", zoneItem.getItemHint());
            // Only the date and the hour are compared. The expected prefix is taken at UTC+9 both
            // before and after saving, so a save that crosses an hour, turning 09: into 10:, still
            // matches one of the two.
            DateTimeFormatter hour = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:");
            String before = ZonedDateTime.now(ZoneOffset.ofHours(9)).format(hour);
            tap(zone.findViewById(R.id.tb_menu));
            waitUntil("saved", () -> zone.getString(R.string.device_page_set_daylight_success).equals(ShadowToast.getTextOfLatestToast()));
            String shown = ((TextView) zone.findViewById(R.id.tv_device_time)).getText().toString();
            String after = ZonedDateTime.now(ZoneOffset.ofHours(9)).format(hour);
            assertTrue(shown, shown.contains(before) || shown.contains(after));

            // Switching daylight saving on leaves the start and the end in the same week. The
            // screen refuses that before sending, so the toast is checked with no wait.
            zone.findViewById(R.id.ds_dst).findViewById(R.id.item_toggle).performClick();
            tap(zone.findViewById(R.id.tb_menu));
            assertEquals("a period that ends as it starts is refused", zone.getString(R.string.time_zone_start_late_than_end), ShadowToast.getTextOfLatestToast());
            // Item 1 of the week list is the end of the period. Picker value 4 is stored on the
            // device as weekcount 5, one above the picker index; the start, left at its first
            // entry, becomes weekcount 1.
            SettingsSupport.clickItem(zone.findViewById(R.id.rv_week), 1);
            Dialog end = ShadowDialog.getLatestDialog();
            ((NumberPickerView) end.findViewById(R.id.picker2)).setValue(4); // the last week of the month
            end.findViewById(R.id.dialog_ok).performClick();
            tap(zone.findViewById(R.id.tb_menu));
            // Waiting for enable == 1 makes sure the save has reached the light before its other
            // fields are read.
            waitUntil("daylight saving on the device", () -> bulb.daylight().has("enable") && bulb.daylight().get("enable").getAsInt() == 1);
            JsonObject dst = bulb.daylight();
            assertEquals(9.0, dst.get("timezone").getAsDouble(), 0);
            assertEquals(5, dst.getAsJsonObject("endDate").get("weekcount").getAsInt());
            assertEquals(1, dst.getAsJsonObject("startDate").get("weekcount").getAsInt());
        } finally {
            bulb.stop();
        }
    }
}
