/*
 * Checks a Wi-Fi switch's control screen against a stub device in three phases. A tap switches it
 * on and the state text follows. A tap with no active network shows the network error toast and
 * leaves the stub unchanged. A stub that powers off turns the state text to the bracketed offline
 * label and disables the on/off button. The network is restored before the power-off, so the
 * offline label comes from the device and not the phone.
 */
package com.dradafen.iot.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.control.ControlTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Wi-Fi switch's screen switches it; with the phone off the network a tap sends nothing and says so; when the
 * switch loses power the screen shows it offline.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineControlTest {

    @Test
    public void switchThatLosesPowerIsShownOffline() throws Exception {
        TestSupport.registerAndLogin("offline@example.com", "pw123456");
        WifiDeviceStub wallSwitch = ControlTestSupport.addWifiDevice("00050103000102", "Hall switch");
        SwitchWifiActivity screen = ControlTestSupport.openFromCard("Hall switch", SwitchWifiActivity.class);
        waitUntil("the switch shown off", () -> screen.getString(R.string.color_light_page_close).equals(text(screen, R.id.tv_state)));
        screen.findViewById(R.id.imp_onoff).performClick();
        waitUntil("the switch on", () -> "1".equals(wallSwitch.getState().get("status"))
                && screen.getString(R.string.color_light_page_open).equals(text(screen, R.id.tv_state)));

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is kept so it can be put back after the tap without a network.
        NetworkInfo wifi = ((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With a null active network the tap fails at once, so the toast is read straight after
        // it.
        network.setActiveNetworkInfo(null);
        ControlTestSupport.nextTap();
        screen.findViewById(R.id.imp_onoff).performClick();
        assertEquals(screen.getString(R.string.global_tip_network_error), ShadowToast.getTextOfLatestToast());
        // Half a second lets a command, had one been sent, reach the stub before its status is
        // read.
        Thread.sleep(500);
        assertEquals("nothing sent without network", "1", wallSwitch.getState().get("status"));
        network.setActiveNetworkInfo(wifi);

        wallSwitch.powerOff();
        // The expected text is the offline string wrapped in parentheses.
        String offline = "(" + screen.getString(R.string.device_status_offline) + ")";
        ControlTestSupport.waitWithClock("the switch shown offline", () -> offline.equals(text(screen, R.id.tv_state)));
        assertFalse(screen.findViewById(R.id.imp_onoff).isEnabled());
    }
}
