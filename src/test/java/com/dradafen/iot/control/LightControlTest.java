/*
 * Exercises a CW/RGB bulb stub through BleCWRGBLightActivity2. Power, brightness, colour
 * temperature, colour and scene each go out to the stub, and a brightness set on the stub comes
 * back to the screen. Each step waits on the stub's state keys before moving on.
 */
package com.dradafen.iot.control;

import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.control.ControlTestSupport.slide;
import static com.dradafen.iot.control.ControlTestSupport.text;
import static org.junit.Assert.assertEquals;

/** A CW/RGB bulb's screen, opened from its card, switches it, sets brightness, colour temperature, colour, scene. */
@RunWith(RobolectricTestRunner.class)
public class LightControlTest {

    @Test
    public void bulbFollowsTheScreenAndTheScreenShowsWhatItReports() throws Exception {
        TestSupport.registerAndLogin("light@example.com", "pw123456");
        WifiDeviceStub bulb = ControlTestSupport.addWifiDevice("00050104000E01", "Desk bulb");
        try {
            BleCWRGBLightActivity2 screen = ControlTestSupport.openFromCard("Desk bulb", BleCWRGBLightActivity2.class);
            String on = screen.getString(R.string.color_light_page_open);
            waitUntil("the bulb shown off", () -> screen.getString(R.string.color_light_page_close).equals(text(screen, R.id.tv_state)));

            screen.findViewById(R.id.imp_onoff).performClick();
            waitUntil("the bulb on", () -> "1".equals(bulb.getState().get("status")) && on.equals(text(screen, R.id.tv_state)));

            slide(screen.findViewById(R.id.sb_light), 40);
            waitUntil("brightness 40 on the bulb", () -> "40".equals(bulb.getState().get("lightness")));
            slide(screen.findViewById(R.id.sb_color), 38);
            // The test expects slider position 38 to send temp "20000". The brightness check that
            // follows confirms that a temperature change leaves lightness at 40.
            waitUntil("the coldest white on the bulb", () -> "20000".equals(bulb.getState().get("temp")));
            assertEquals("40", bulb.getState().get("lightness"));

            bulb.set("lightness", "25"); // dimmed from elsewhere: the screen follows the bulb's report
            waitUntil("the reported brightness shown", () -> "25%".equals(text(screen, R.id.ptv_light)));
            // The same temperature is shown as "6500K" on screen, and it must survive the
            // brightness report.
            assertEquals("6500K", text(screen, R.id.ptv_temp));

            screen.findViewById(R.id.imp_color).performClick();
            // Colour mode becomes visible after imp_color is tapped. The wait makes sure rv_color
            // is on screen before item 5 is tapped.
            waitUntil("colour mode shown", () -> screen.findViewById(R.id.ll_rgb_mode).getVisibility() == View.VISIBLE);
            ControlTestSupport.clickItem(screen.findViewById(R.id.rv_color), 5); // green
            // Choosing a colour switches mode to "2" and writes hsl, and both must hold at once
            // for the wait to pass.
            waitUntil("green on the bulb", () -> "2".equals(bulb.getState().get("mode")) && bulb.getState().get("hsl").startsWith("5555"));

            screen.findViewById(R.id.imp_mode).performClick();
            ControlTestSupport.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 1);
            // Item 1 in the scene dialog gives mode "3". The test only requires a non-zero scene
            // value, not a particular one.
            waitUntil("the second scene on the bulb", () -> "3".equals(bulb.getState().get("mode")) && !"0".equals(bulb.getState().get("scene")));
        } finally {
            bulb.stop();
        }
    }
}
