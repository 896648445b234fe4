/*
 * Logs in to a router's own screen, first with a password the router refuses, then with one it
 * accepts. It then saves new Wi-Fi settings, after a save that the app refuses because one
 * password is too short. Reopening the settings screen must show the values read back from the
 * router stub, including an SSID that contains quotes.
 */
package com.dradafen.iot.devices;

import android.app.Dialog;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.router.RouterWifiSettingsActivity;
import com.dradafen.iot.view.device.router.SmartRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.devices.DevicesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The router's screen logs in to the router; its Wi-Fi settings are saved to it and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void wifiSettingsSavedAndReadBack() throws Exception {
        TestSupport.registerAndLogin("router@example.com", "pw123456");
        // The router stub is added to the account under the name used to find its card.
        WifiDeviceStub router = TestSupport.addWifiDevice("0005040F000101", "Home router");
        try {
            SmartRouterActivity screen = DevicesTestSupport.openFromCard("Home router", SmartRouterActivity.class);
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.et_name)).setText("admin");
            ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
            login.findViewById(R.id.alert_ok).performClick();
            // The password field being enabled again marks the end of the refused login, after
            // which the dialog must still be open.
            waitUntil("the wrong password refused", () -> login.findViewById(R.id.et_password).isEnabled());
            assertTrue("the login stays asked for", login.isShowing());
            ((EditText) login.findViewById(R.id.et_password)).setText("admin");
            login.findViewById(R.id.alert_ok).performClick();
            // After the correct password, the dialog closing is the sign that the login went
            // through.
            waitUntil("logged in to the router", () -> !login.isShowing());

            screen.findViewById(R.id.rl_wifi).performClick();
            RouterWifiSettingsActivity wifi = DevicesTestSupport.next(screen, RouterWifiSettingsActivity.class);
            // The settings screen starts empty and fills from the router, so the fields are edited
            // only after the 2.4G name has text.
            waitUntil("the settings read from the router", () -> !text(wifi.getWindow().getDecorView(), R.id.et_24g_name).isEmpty());
            ((EditText) wifi.findViewById(R.id.et_24g_name)).setText("Garden");
            ((EditText) wifi.findViewById(R.id.et_24g_pwd)).setText("short");
            ((EditText) wifi.findViewById(R.id.et_5g_name)).setText("Garden \"5G\""); // an SSID may hold quotes
            ((EditText) wifi.findViewById(R.id.et_5g_pwd)).setText("fivegpass");
            wifi.findViewById(R.id.tb_menu).performClick();
            // With "short" as the 2.4G password the save is stopped by the length toast, and the
            // screen stays open.
            assertEquals(wifi.getString(R.string.router_wifi_page_pwd_length), ShadowToast.getTextOfLatestToast());

            Thread.sleep(1100); // a second tap on the same button, as a person makes it
            // Runs the main looper so the pause after the first tap passes before the second tap.
            ShadowLooper.idleMainLooper();
            ((EditText) wifi.findViewById(R.id.et_24g_pwd)).setText("gardenpass");
            wifi.findViewById(R.id.tb_menu).performClick();
            // The screen finishing is taken as the save having been accepted.
            waitUntil("the settings saved", wifi::isFinishing);

            screen.findViewById(R.id.rl_wifi).performClick();
            RouterWifiSettingsActivity again = DevicesTestSupport.next(screen, RouterWifiSettingsActivity.class);
            // The fresh screen reads from the router again, so matching all three fields shows
            // they were stored there and not only kept in the form.
            waitUntil("the settings read back from the router", () -> "Garden".equals(text(again.getWindow().getDecorView(), R.id.et_24g_name)));
            assertEquals("gardenpass", text(again.getWindow().getDecorView(), R.id.et_24g_pwd));
            assertEquals("Garden \"5G\"", text(again.getWindow().getDecorView(), R.id.et_5g_name));
        } finally {
            // Stops the router stub whether or not the checks passed.
            router.stop();
        }
    }
}
