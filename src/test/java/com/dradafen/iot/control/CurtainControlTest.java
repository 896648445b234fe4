/*
 * Drives a simulated Wi-Fi curtain from its control screen. Each step is checked on both sides:
 * the stub's ctrl_percent and ctrl_status, and the percentage text on the screen. The run_time
 * value is set on the stub before the screen opens. The stub is stopped in finally.
 */
package com.dradafen.iot.control;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.control.ControlTestSupport.text;

/** A Wi-Fi curtain's screen, opened from its card, opens it, moves it to a percentage and closes it. */
@RunWith(RobolectricTestRunner.class)
public class CurtainControlTest {

    @Test
    public void curtainOpensMovesToPercentAndCloses() throws Exception {
        TestSupport.registerAndLogin("curtain@example.com", "pw123456");
        WifiDeviceStub curtain = ControlTestSupport.addWifiDevice("00050105000101", "Bedroom curtain").set("run_time", "1000");
        try {
            WifiCurtainActivity screen = ControlTestSupport.openFromCard("Bedroom curtain", WifiCurtainActivity.class);
            waitUntil("the curtain shown closed", () -> "0%".equals(text(screen, R.id.tv_num))
                    && screen.getString(R.string.curtain_page_curtain_online).equals(text(screen, R.id.tv_hint)));

            screen.findViewById(R.id.imp_open).performClick();
            // The device's ctrl_percent runs opposite to the screen's figure. Fully open is "0" on
            // the device and "100%" on screen.
            waitUntil("the curtain open", () -> "0".equals(curtain.getState().get("ctrl_percent")) && "2".equals(curtain.getState().get("ctrl_status")));
            waitUntil("the open curtain shown", () -> "100%".equals(text(screen, R.id.tv_num)));

            // Slider 70 sends ctrl_percent 70, which the screen shows as 100 − 70 = 30%.
            ControlTestSupport.slide(screen.findViewById(R.id.left_seekbar), 70);
            waitUntil("the curtain 30% open", () -> "70".equals(curtain.getState().get("ctrl_percent")) && "2".equals(curtain.getState().get("ctrl_status")));
            waitUntil("30% open shown", () -> "30%".equals(text(screen, R.id.tv_num)));

            screen.findViewById(R.id.imp_close).performClick();
            // Closing gives "100" on the device and "0%" on screen, the same inversion.
            waitUntil("the curtain closed", () -> "100".equals(curtain.getState().get("ctrl_percent")) && "2".equals(curtain.getState().get("ctrl_status")));
            waitUntil("the closed curtain shown", () -> "0%".equals(text(screen, R.id.tv_num)));
        } finally {
            curtain.stop();
        }
    }
}
