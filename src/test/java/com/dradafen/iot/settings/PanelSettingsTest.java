/*
 * Walks a WiFi wall panel's settings the way a user reaches them: home screen card, panel control
 * screen, settings, then the indicator-light and brightness sub-screens. Each change is checked in
 * the stub's state under the keys led_on_mode and lightness. It is checked again in the UI after
 * the sub-screens are reopened from the same settings activity. The open helper pairs
 * SettingsSupport.next with building the started activity, so every step also asserts which screen
 * was launched.
 */
package com.dradafen.iot.settings;

import android.app.Activity;
import android.content.Intent;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.panel.PanelIndicatorLightSettingsActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From a wall panel's settings screen the key indicator is set to stay lit while a key is on and the brightness
 * to 50 %; the panel takes both and the screens show them when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelSettingsTest {

    @Test
    public void indicatorAndBrightnessSetFromSettings() throws Exception {
        TestSupport.registerAndLogin("panelset@example.com", "pw123456");
        WifiDeviceStub panel = TestSupport.addWifiDevice("00050109000501", "Hall panel");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.tapCard(main, "Hall panel");
            Activity screen = open(main, WallPanel8KeyActivity.class);
            screen.findViewById(R.id.tb_setting).performClick();
            SettingActivity settings = open(screen, SettingActivity.class);
            // isShown is false when the view or any of its parents is not visible, so this holds
            // however the row is hidden.
            assertFalse("other devices' rows hidden", settings.findViewById(R.id.ssi_period_time).isShown());
            settings.findViewById(R.id.ssi_8key_indicator_light).performClick();
            PanelIndicatorLightSettingsActivity indicator = open(settings, PanelIndicatorLightSettingsActivity.class);
            DeviceSettingItem onMode = indicator.findViewById(R.id.ssi_on_mode);
            onMode.findViewById(R.id.item_toggle).performClick();
            // The stub's state is awaited before the icon, so the icon check sees the screen after
            // the panel has taken the change.
            waitUntil("the panel's indicator lit while a key is on", () -> "1".equals(panel.getState().get("led_on_mode")));
            waitUntil("the panel's answer shown", onMode::isToggleIconSelected);

            // tap lets the looper run after the click. The settings screen is reused, so its next
            // started activity is expected to be the brightness screen.
            SettingsSupport.tap(settings.findViewById(R.id.ssi_8key_lightness));
            PanelLightSelectActivity light = open(settings, PanelLightSelectActivity.class);
            // Level 2 is the row the test expects to set 50, which the stub reports as the string
            // "50".
            SettingsSupport.tap(light.findViewById(R.id.ssi_level_2));
            waitUntil("the panel at 50 %", () -> "50".equals(panel.getState().get("lightness")));

            SettingsSupport.tap(settings.findViewById(R.id.ssi_8key_indicator_light));
            // Reopening builds a new activity from a new intent, so what it shows cannot come from
            // the earlier instance.
            indicator = open(settings, PanelIndicatorLightSettingsActivity.class);
            assertTrue("lit shown again", ((DeviceSettingItem) indicator.findViewById(R.id.ssi_on_mode)).isToggleIconSelected());
            assertFalse("dark while off kept", ((DeviceSettingItem) indicator.findViewById(R.id.ssi_off_mode)).isToggleIconSelected());
            SettingsSupport.tap(settings.findViewById(R.id.ssi_8key_lightness));
            light = open(settings, PanelLightSelectActivity.class);
            // The select marker shown on level 2 and hidden on level 4 means only the chosen level
            // is marked.
            assertTrue("50 % marked again", light.findViewById(R.id.ssi_level_2).findViewById(R.id.item_select).isShown());
            assertFalse(light.findViewById(R.id.ssi_level_4).findViewById(R.id.item_select).isShown());
        } finally {
            panel.stop();
        }
    }

    /**
     * Fails unless the last activity started from `from` is of class `screen`. setup takes the new
     * activity through create, start and resume before it is returned.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = SettingsSupport.next(from, screen);
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
