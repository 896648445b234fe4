/*
 * Registers a simulated camera and adds a device record to the cloud with the camera's serial as
 * its MAC, which is how the card and the camera are tied together. The first tap on the card lands
 * on the camera account's login page, and its fields are found by tag. Once the camera shows up in
 * that account, the card is tapped again until the live view starts. From the live view the
 * settings screen is opened twice, the second time to read back the switches, and then the info
 * screen checks the serial and starts a format. Every step waits on rendered state, except where a
 * row's double-tap guard needs real time to pass.
 */
package com.dradafen.iot.devices;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.camera.CameraControlActivity;
import com.dradafen.iot.view.device.camera.CameraInfoActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.SimulatedCamera;
import com.videogo.ui.realplay.EZRealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.http.callback.HttpManager;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the Ezviz account signed in, the camera's card opens the live view and from it the camera's settings, whose
 * switches the camera keeps and whose flip turns the camera's image over and back; its info screen shows its card, and a format is shown running.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void cardOpensLiveViewSettingsAndStorage() throws Exception {
        TestSupport.registerAndLogin("camera@example.com", "pw123456");
        // The serial takes the last eight decimal digits of nanoTime, so each run gets a new
        // camera.
        SimulatedCamera cam = SimulatedCamera.add("E" + System.nanoTime() % 100000000, "Porch camera", "C6N", "5.3.0");
        cam.setOnline(true);
        DeviceModel m = new DeviceModel();
        // A per-run device id of 7,100,000 plus up to 99,999 taken from the clock.
        m.setDeviceId(7_100_000 + (int) (System.nanoTime() % 100000));
        m.setProductId("00050107000101");
        m.setDeviceName("Porch camera");
        m.setRoomId(0);
        // DeviceCameraManager is looked up by this same serial below.
        m.setDeviceMac(cam.serial);
        m.setDeviceVersion(cam.version);
        m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        TestSupport.call(cb -> HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));

        MainActivity main = DevicesTestSupport.tapCard("Porch camera"); // not signed in to Ezviz: its login page opens
        // The login page's class is read from the started intent, and the page is built with that
        // intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
        ((EditText) login.getWindow().getDecorView().findViewWithTag("account")).setText("ez@example.com");
        ((EditText) login.getWindow().getDecorView().findViewWithTag("password")).setText("secret");
        login.getWindow().getDecorView().findViewWithTag("login").performClick();
        waitUntil("the camera in the Ezviz list", () -> DeviceCameraManager.getInstance().getCameraDeviceInfo(cam.serial) != null);

        // The tap repeats inside the wait until some activity is started. peek leaves the intent
        // in place for next to take.
        waitUntil("the card tapped again opening the live view", () -> { // a tap within 500 ms of the last is a double tap
            TestSupport.tapCard(main, "Porch camera");
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        EZRealPlayActivity live = DevicesTestSupport.next(main, EZRealPlayActivity.class);
        live.getWindow().getDecorView().findViewWithTag("settings").performClick();
        CameraControlActivity control = DevicesTestSupport.next(live, CameraControlActivity.class);
        // A new camera starts with both switches off. Seeing the off icons means the settings have
        // been read.
        waitUntil("the light and recording switches read off", () -> toggleIcon(control, R.id.ssi_light) == R.mipmap.ic_close
                && toggleIcon(control, R.id.ssi_record) == R.mipmap.ic_close);
        control.findViewById(R.id.ssi_light).findViewById(R.id.item_toggle).performClick();
        waitUntil("the light switched on", () -> toggleIcon(control, R.id.ssi_light) == R.mipmap.ic_open);
        control.findViewById(R.id.ssi_record).findViewById(R.id.item_toggle).performClick();
        waitUntil("the recording switched on", () -> toggleIcon(control, R.id.ssi_record) == R.mipmap.ic_open);
        // Finishing and reopening the screen shows that the switch states come back on the
        // reopened screen and not from the memory of the first one.
        control.finish();

        live.getWindow().getDecorView().findViewWithTag("settings").performClick();
        CameraControlActivity reopened = DevicesTestSupport.next(live, CameraControlActivity.class);
        waitUntil("both switches kept on", () -> toggleIcon(reopened, R.id.ssi_light) == R.mipmap.ic_open
                && toggleIcon(reopened, R.id.ssi_record) == R.mipmap.ic_open);
        String submitted = reopened.getString(R.string.global_tip_submit_success);
        reopened.findViewById(R.id.ssi_mirror).performClick();
        // The wait needs both the success toast and the camera's mirror switch, so a toast alone
        // does not pass it.
        waitUntil("the image flipped", () -> submitted.equals(ShadowToast.getTextOfLatestToast()) && cam.isSwitchOn("mirror"));
        // The toast is reset so the next wait cannot match the first flip's toast, which has the
        // same text.
        ShadowToast.reset();
        Thread.sleep(1100); // the app takes a second tap on a row within a second as a double tap
        reopened.findViewById(R.id.ssi_mirror).performClick();
        waitUntil("flipped back", () -> submitted.equals(ShadowToast.getTextOfLatestToast()) && !cam.isSwitchOn("mirror"));
        reopened.findViewById(R.id.ssi_info).performClick();
        CameraInfoActivity info = DevicesTestSupport.next(reopened, CameraInfoActivity.class);
        waitUntil("the card's state shown: it can be formatted", () -> info.findViewById(R.id.btn_format).isShown());
        assertEquals(cam.serial, DevicesTestSupport.text(info.findViewById(R.id.ssi_serial), R.id.item_content));

        info.findViewById(R.id.btn_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Formatting the string with "0" and removing "0%" leaves the text before the percentage.
        // For example, "Formatting 0%" becomes "Formatting ", which matches any progress value.
        String running = info.getString(R.string.camera_0085, "0").replace("0%", ""); // then the progress the camera reports
        // The format button is hidden once formatting is under way.
        waitUntil("the format shown running", () -> !info.findViewById(R.id.btn_format).isShown()
                && DevicesTestSupport.text(info.findViewById(R.id.ssi_device_sd), R.id.item_content).startsWith(running));
    }

    /** The image a settings row's switch shows. */
    private static int toggleIcon(Activity screen, int row) {
        // Returns the resource id the toggle's drawable was created from, which callers compare
        // with ic_open or ic_close. It casts the row's toggle view to ImageView.
        return shadowOf(((ImageView) screen.findViewById(row).findViewById(R.id.item_toggle)).getDrawable()).getCreatedFromResId();
    }
}
