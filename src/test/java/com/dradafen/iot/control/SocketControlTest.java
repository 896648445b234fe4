/*
 * Runs a metering socket stub with a set load through its screen. The screen first shows it off
 * with 220.0 volts and 0.0 watts, then after a tap shows it on and drawing the load, and after a
 * second tap shows 0.0 watts again. The stub is stopped in finally, so it is stopped even when an
 * assertion fails.
 */
package com.dradafen.iot.control;

import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.socket.SocketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.control.ControlTestSupport.text;
import static org.junit.Assert.assertEquals;

/** A metering socket's screen, opened from its card, switches it and shows the power it reports. */
@RunWith(RobolectricTestRunner.class)
public class SocketControlTest {

    @Test
    public void socketSwitchesAndShowsReportedPower() throws Exception {
        TestSupport.registerAndLogin("socket@example.com", "pw123456");
        WifiDeviceStub socket = ControlTestSupport.addWifiDevice("00050101000402", "Kettle socket");
        // The load is set before the screen opens, so the stub reports it once the socket is on.
        socket.loadWatts = 1500;
        try {
            SocketActivity screen = ControlTestSupport.openFromCard("Kettle socket", SocketActivity.class);
            waitUntil("the socket shown off", () -> screen.getString(R.string.socket_page_power_off).equals(text(screen, R.id.tv_state))
                    && "220.0".equals(content(screen, R.id.sii_voltage)));
            assertEquals("0.0", content(screen, R.id.sii_power));

            screen.findViewById(R.id.iv_onoff).performClick();
            waitUntil("the socket on, drawing its load", () -> "1".equals(socket.getState().get("status"))
                    && screen.getString(R.string.socket_page_power_on).equals(text(screen, R.id.tv_state))
                    && "1500.0".equals(content(screen, R.id.sii_power)));
            // Current is power over voltage: 1500 / 220 = 6.8181..., shown to three decimals as
            // 6.818.
            assertEquals("6.818", content(screen, R.id.sii_ampere));

            ControlTestSupport.nextTap();
            screen.findViewById(R.id.iv_onoff).performClick();
            waitUntil("the socket off again", () -> "0".equals(socket.getState().get("status"))
                    && "0.0".equals(content(screen, R.id.sii_power)));
        } finally {
            socket.stop();
        }
    }

    /**
     * Each reading is an item view that holds its value in an inner item_content TextView; this
     * returns that text.
     */
    static String content(SocketActivity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.item_content)).getText().toString();
    }
}
