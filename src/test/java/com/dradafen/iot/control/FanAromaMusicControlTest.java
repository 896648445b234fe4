/*
 * Covers three simulated Wi-Fi devices in one test, each through the screen its card opens. For
 * each control, the test first waits for the stub's state key to change. It then sets that key on
 * the stub directly and waits for the screen to show the new value, so both directions of the link
 * are exercised. The aroma lamp's colour screen is reached through a started intent, and all three
 * stubs are stopped in finally.
 */
package com.dradafen.iot.control;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.iot.view.device.aroma_light.AromaLightColorActivity;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.control.ControlTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fan lamp's speed and turn direction, an aroma lamp's light and its colour, a background-music box's
 * modes, each from its own screen opened from the device's card; each screen shows what the device reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FanAromaMusicControlTest {

    @Test
    public void eachScreenReachesItsDeviceAndFollowsItsReports() throws Exception {
        TestSupport.registerAndLogin("fanaromamusic@example.com", "pw123456");
        WifiDeviceStub fan = ControlTestSupport.addWifiDevice("00050109000101", "Bedroom fan");
        WifiDeviceStub lamp = ControlTestSupport.addWifiDevice("00050109000201", "Aroma lamp");
        WifiDeviceStub box = ControlTestSupport.addWifiDevice("0005070D000101", "Music box");
        try {
            // the fan lamp: speed up and down, turn direction
            FanimpActivity fanScreen = ControlTestSupport.openFromCard("Bedroom fan", FanimpActivity.class);
            fanScreen.findViewById(R.id.imp_onoff).performClick();
            // The wait also needs iv_fan_up to be enabled after power-on, so the next tap does not
            // land on a disabled control.
            waitUntil("the fan lamp on", () -> "1".equals(fan.getState().get("status")) && fanScreen.findViewById(R.id.iv_fan_up).isEnabled());
            fanScreen.findViewById(R.id.iv_fan_up).performClick();
            waitUntil("speed 2 on the fan", () -> "2".equals(fan.getState().get("speed")) && "2".equals(text(fanScreen, R.id.tv_fan_speed)));
            fan.set("speed", "0"); // stopped on the fan's own remote: speed down starts it at 1, never below
            waitUntil("speed 0 shown", () -> "0".equals(text(fanScreen, R.id.tv_fan_speed)));
            fanScreen.findViewById(R.id.iv_fan_down).performClick();
            waitUntil("speed 1 on the fan", () -> "1".equals(fan.getState().get("speed")));
            fanScreen.findViewById(R.id.rb_turn_cons).performClick();
            waitUntil("the fan turning in reverse", () -> "1".equals(fan.getState().get("reversal")));
            fan.set("reversal", "0").set("speed", "5"); // changed on the fan's own remote: the screen follows
            RadioGroup turn = fanScreen.findViewById(R.id.rg_turn);
            // The radio group is polled along with the speed text, since reversal "0" from the
            // device must move the check back to rb_turn_pros.
            waitUntil("speed 5 and forward shown", () -> "5".equals(text(fanScreen, R.id.tv_fan_speed)) && turn.getCheckedRadioButtonId() == R.id.rb_turn_pros);
            fanScreen.findViewById(R.id.iv_fan_down).performClick();
            // After the external change, the down button works from the reported 5 and gives 4.
            waitUntil("speed 4 on the fan", () -> "4".equals(fan.getState().get("speed")));

            // the aroma lamp's light, from the lamp's light button: on, a colour, its saturation
            AromaLightActivity lampScreen = ControlTestSupport.openFromCard("Aroma lamp", AromaLightActivity.class);
            lampScreen.findViewById(R.id.imp_onoff).performClick();
            waitUntil("the lamp on", () -> "1".equals(lamp.getState().get("status"))
                    && lampScreen.getString(R.string.aroma_page_state_on).equals(text(lampScreen, R.id.tv_state)));
            lampScreen.findViewById(R.id.imp_light).performClick();
            // Robolectric records started activities instead of launching them. The colour screen
            // is therefore built from that recorded intent, so it receives whatever the intent
            // carries.
            Intent next = shadowOf(lampScreen).getNextStartedActivity();
            assertEquals(AromaLightColorActivity.class.getName(), next.getComponent().getClassName());
            AromaLightColorActivity colourScreen = Robolectric.buildActivity(AromaLightColorActivity.class, next).setup().get();
            colourScreen.findViewById(R.id.iv_light_onoff).performClick();
            // The colour screen's own switch drives status2. The wait also requires btn_color_3 to
            // be enabled before it is tapped.
            waitUntil("the light on, its colours to choose", () -> "1".equals(lamp.getState().get("status2"))
                    && colourScreen.findViewById(R.id.btn_color_3).isEnabled());
            // status2 is a separate key, so turning the light on must leave the lamp's main status
            // at "1".
            assertEquals("the lamp itself stays on", "1", lamp.getState().get("status"));
            colourScreen.findViewById(R.id.btn_color_3).performClick();
            waitUntil("the third colour on the light", () -> lamp.getState().get("srgbrgb").startsWith("64F004FF"));
            ControlTestSupport.slide(colourScreen.findViewById(R.id.sb_color), 40);
            // Only the leading characters of srgbrgb differ from the previous check, so the slider
            // changes saturation while keeping the third colour.
            waitUntil("the third colour at saturation 40", () -> lamp.getState().get("srgbrgb").startsWith("28F004FF"));
            lamp.set("srgbrgb", "32FF9111806F5E"); // the second colour at 50, set elsewhere: the screen follows
            // A reported value must update the saturation text, the selected colour button and the
            // colour name together.
            waitUntil("the reported colour shown", () -> "50%".equals(text(colourScreen, R.id.tv_s)) && colourScreen.findViewById(R.id.btn_color_2).isSelected());
            assertEquals(colourScreen.getString(R.string.device_aroma_lamp_color2), text(colourScreen, R.id.tv_color_name));

            // the music box: a mode row sends that mode
            MusicBackgroundActivity musicScreen = ControlTestSupport.openFromCard("Music box", MusicBackgroundActivity.class);
            musicScreen.findViewById(R.id.imp_onoff).performClick();
            waitUntil("the box on", () -> "1".equals(box.getState().get("status"))
                    && musicScreen.getString(R.string.aroma_page_state_on).equals(text(musicScreen, R.id.tv_state)));
            // Mode rows are found by their label text, so the test does not depend on row order.
            TestSupport.find(musicScreen.findViewById(R.id.ll_modes), musicScreen.getString(R.string.menu_mode_6)).performClick();
            waitUntil("the Night mode on the box", () -> "6".equals(box.getState().get("mode")));
            box.set("mode", "3"); // chosen on the box itself: the screen marks Reading
            TextView reading = (TextView) TestSupport.find(musicScreen.findViewById(R.id.ll_modes), musicScreen.getString(R.string.menu_mode_3));
            // The screen marks the reported mode by its text colour rather than a check mark, so
            // the wait compares against colorAccent.
            waitUntil("Reading marked", () -> reading.getCurrentTextColor() == musicScreen.getResources().getColor(R.color.colorAccent));
        } finally {
            fan.stop();
            lamp.stop();
            box.stop();
        }
    }
}
