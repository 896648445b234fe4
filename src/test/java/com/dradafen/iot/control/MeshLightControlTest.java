/*
 * Drives a colour bulb on a simulated BLE mesh through its control screen, and checks both the
 * bulb's simulated state and the app's device cache. Each test signs up a new account and
 * registers simulated mesh bulbs under a random device id. It then fetches the home list so the
 * cache holds them, and opens the screen from the bulb's card. Every step after a tap waits
 * through waitAdvancing on the bulb or the cache instead of asserting at once.
 */
package com.dradafen.iot.control;

import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.settings.BleUpgradeTest;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
import com.telink.sig.mesh.light.SimulatedMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.dradafen.iot.TestSupport.waitAdvancing;
import static com.dradafen.iot.control.ControlTestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * On the BLE mesh: a colour bulb's screen, opened from its card, sets brightness and colour temperature (Light CTL)
 * and a colour (Light HSL) on the bulb; it shows colour mode once the bulb answers, and not while the bulb is out of
 * range.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshLightControlTest {

    @Test
    public void meshBulbTakesBrightnessTemperatureAndColour() throws Exception {
        TestSupport.registerAndLogin("meshlight@example.com", "pw123456");
        // Ids fall between 0x010000 and 0xFDFFFF, since nextInt(0xFD0000) returns 0 to 0xFCFFFF.
        int did = 0x010000 + new Random().nextInt(0xFD0000);
        // The same did is used for every cache lookup below, so it must match the id the bulb is
        // registered under.
        SimulatedMesh.Device bulb = BleUpgradeTest.meshBulb("A4:C1:38:6E:00:01", did, "00050204000E01", SimulatedMesh.COLOUR_LIGHT);
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        TestSupport.waitUntil("the bulb in the cache", () -> SYSdk.getCacheInstance().getDeviceForId(did) != null);
        // The card is found by the name the cache holds, so the bulb must be cached before the
        // screen can be opened.
        BleCWRGBLightActivity2 screen = ControlTestSupport.openFromCard(SYSdk.getCacheInstance().getDeviceForId(did).getDeviceName(),
                BleCWRGBLightActivity2.class);

        screen.findViewById(R.id.imp_onoff).performClick();
        waitAdvancing("the bulb on", bulb::isOn);
        slide(screen.findViewById(R.id.sb_light), 37);
        // Lightness is the slider's percent of 0xFFFF with integer division: 37 * 65535 = 2424795,
        // divided by 100 gives 24247.
        waitAdvancing("37% on the bulb", () -> bulb.getLightness() == 37 * 0xFFFF / 100);
        slide(screen.findViewById(R.id.sb_color), 19);
        // The slider's 19 must give 10400 K. A Light CTL set carries lightness and temperature
        // together, so the brightness is checked again to see the 37% was not overwritten.
        waitAdvancing("10400 K on the bulb", () -> bulb.getTemperature() == 10400);
        assertEquals("the brightness kept", 37 * 0xFFFF / 100, bulb.getLightness());

        SimulatedMesh.setInRange(bulb, false); // no answer: the screen stays in white mode
        // Out of range, this tap gets no answer, so the screen must not enter colour mode on the
        // tap alone.
        screen.findViewById(R.id.imp_color).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // past the command's timeout
        assertEquals(View.GONE, screen.findViewById(R.id.ll_rgb_mode).getVisibility());
        // The bulb itself also stays out of colour mode.
        assertFalse(bulb.isColour());

        SimulatedMesh.setInRange(bulb, true);
        // nextTap comes before each repeated tap on the same button in these tests.
        ControlTestSupport.nextTap();
        screen.findViewById(R.id.imp_color).performClick();
        // Colour mode is expected only once the bulb has answered, not straight after the tap.
        waitAdvancing("colour mode shown on the bulb's answer", () -> screen.findViewById(R.id.ll_rgb_mode).getVisibility() == View.VISIBLE);
        ControlTestSupport.clickItem(screen.findViewById(R.id.rv_color), 5); // green
        // Hue 0x5555 is a third of the 0xFFFF range; saturation 0xFFFF is full.
        waitAdvancing("green on the bulb", () -> bulb.isColour() && bulb.getHue() == 0x5555 && bulb.getSaturation() == 0xFFFF);
        // The cached hsl attribute is a hex string that starts with hue then saturation, four
        // lowercase digits each.
        waitAdvancing("the bulb's answer in the device's state", () -> SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs().get("hsl").startsWith("5555ffff"));
    }

    /** The answer of a bulb whose address follows another node's elements is taken as its own, not that node's. */
    @Test
    public void secondBulbsAnswerIsItsOwn() throws Exception {
        TestSupport.registerAndLogin("meshlight2@example.com", "pw123456");
        int did = 0x010000 + new Random().nextInt(0xFD0000);
        BleUpgradeTest.meshBulb("A4:C1:38:6E:00:02", did, "00050204000E01", SimulatedMesh.COLOUR_LIGHT);
        // The second bulb takes did + 1, the address right after the first bulb's, which is the
        // case under test.
        SimulatedMesh.Device second = BleUpgradeTest.meshBulb("A4:C1:38:6E:00:03", did + 1, "00050204000E01", SimulatedMesh.COLOUR_LIGHT);
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        TestSupport.waitUntil("the bulbs in the cache", () -> SYSdk.getCacheInstance().getDeviceForId(did + 1) != null);
        // Renaming the second bulb lets the screen opened below be found by a name of its own.
        TestSupport.call(cb -> SYSdk.getDeviceInstance().updateDeviceInfo(did + 1, "Porch bulb", "", cb));
        ControlTestSupport.home = null; // a home screen of this run
        BleCWRGBLightActivity2 screen = ControlTestSupport.openFromCard("Porch bulb", BleCWRGBLightActivity2.class);

        screen.findViewById(R.id.imp_onoff).performClick();
        waitAdvancing("the second bulb on", second::isOn);
        // The answer must land under did + 1, and the first bulb's status must not read "1".
        waitAdvancing("its answer in its own state", () -> "1".equals(SYSdk.getCacheInstance().getDeviceForId(did + 1).getDeviceAttrs().get("status")));
        assertFalse("the first bulb not on", "1".equals(SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs().get("status")));
    }
}
