/*
 * Follows a Wi-Fi firmware upgrade of a simulated light from the cloud's offer to the installed
 * version. The offer is published before the settings screen opens, and the upgrade screen is
 * built from the intent that settings started. The state text is then awaited as it passes through
 * running and complete. Last, the light's own version field is checked, so the image is proven to
 * have reached the device and not only the screen.
 */
package com.dradafen.iot.settings;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.settings.SettingsSupport.tap;
import static org.junit.Assert.assertEquals;

/** Wi-Fi: firmware the cloud offers is installed by the light, which reports back over MQTT; the new version shows. */
@RunWith(RobolectricTestRunner.class)
public class WifiUpgradeTest {

    @Test
    public void offeredFirmwareInstalled() throws Exception {
        TestSupport.registerAndLogin("wifiota@example.com", "pw123456");
        WifiDeviceStub bulb = TestSupport.addWifiDevice(SettingsSupport.LIGHT, "Porch light");
        try {
            SettingsSupport.reloadHomes(bulb.did);
            // Offers version 1.1.0 of the Wi-Fi part (updateType 1) for the light's product.
            // CloudServer keys the offer by pid and type, and it counts as newer because the light
            // reports 1.0.0.
            TestSupport.cloudPost("stub/firmware", null, "{\"pid\":\"" + bulb.pid + "\",\"updateType\":1,\"version\":\"1.1.0\",\"updateContent\":\"Starts faster\"}");
            SettingActivity settings = SettingsSupport.openSettings(bulb.did).get();
            DeviceSettingItem update = settings.findViewById(R.id.ssi_update_device);
            // The small red tip is the only sign on the settings row that an update is offered.
            waitUntil("the update offered", () -> update.findViewById(R.id.item_red_small_tip_right).getVisibility() == View.VISIBLE);
            tap(update);
            DeviceUpdateActivity2 screen = Robolectric.buildActivity(DeviceUpdateActivity2.class,
                    SettingsSupport.next(settings, DeviceUpdateActivity2.class)).setup().get();
            waitUntil("the new version shown", () -> text(screen, R.id.tv_wifi_version_new).endsWith("1.1.0"));
            assertEquals("1.0.0", text(screen, R.id.tv_wifi_version_now));
            assertEquals("Starts faster", text(screen, R.id.tv_wifi_update_info));

            tap(screen.findViewById(R.id.rl_wifi));
            // The confirmation dialog must be accepted before the upgrade starts.
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
            // The two states are awaited in turn: x0018 while the upgrade runs, x0022 once the
            // light has reported success.
            waitUntil("the update running", () -> screen.getString(R.string.x0018).equals(text(screen, R.id.tv_wifi_update_state)));
            waitUntil("the update complete", () -> screen.getString(R.string.x0022).equals(text(screen, R.id.tv_wifi_update_state)));
            waitUntil("the installed version shown", () -> "1.1.0".equals(text(screen, R.id.tv_wifi_version_now)));
            assertEquals(screen.getString(R.string.x0008), ShadowToast.getTextOfLatestToast());
            // swVer belongs to the simulated light itself, so this confirms the device installed
            // 1.1.0.
            assertEquals("1.1.0", bulb.swVer);
        } finally {
            bulb.stop();
        }
    }

    /**
     * Reads the current text of a view, which must be a TextView or the cast fails.
     */
    static String text(DeviceUpdateActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
