/*
 * Robolectric tests of adding a camera end to end. volumePrompt walks from the add-device list
 * through the camera platform's login page, the reset guide, a fed scan result and the router
 * password to the volume prompt, reaching each screen with next from the one before. The success
 * test registers a SimulatedCamera with a random serial, then watches the configuration screen,
 * the SSID the camera recorded, the platform's camera list and the cloud device list. The failure
 * test uses a serial with no camera and drives the looper clock past the configuration timeout.
 */
package com.dradafen.iot.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDevicePromptActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZLoginActivity;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.SimulatedCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera: the user picks the camera, signs in to the camera platform, scans the camera's code (serial and
 * verify code), gives the router's password and turns the phone's volume up; the camera joins the router, comes
 * online on the platform and is added to the home on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddTest {

    /**
     * Runs before each test, so each one meets the platform's login page that volumePrompt
     * expects.
     */
    @Before
    public void signedOutOfTheCameraPlatform() {
        EZOpenSDK.getInstance().logout(); // its stand-in is kept across the tests of this class
    }

    @Test
    public void cameraJoinsTheHome() {
        AddTestSupport.loggedInOnWifi("camera-add@example.com");
        // The serial is E plus a number from 100000000 to 899999999, new for every run; the model
        // string matches the one in the scanned code.
        SimulatedCamera cam = SimulatedCamera.add("E" + (100000000 + new Random().nextInt(800000000)), "Camera", "CS-C6N", "5.3.0");
        ActivityController<AddCameraDevicePromptActivity> prompt = volumePrompt(cam.serial);

        AudioManager audio = (AudioManager) prompt.get().getSystemService(Context.AUDIO_SERVICE);
        // One step below the maximum: the prompt must show the camera_0155 toast and open nothing.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1, 0);
        AddTestSupport.tap(prompt, R.id.bt_ok); // the camera hears the set-up only at full volume
        assertEquals(prompt.get().getString(R.string.camera_0155), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(prompt.get()).peekNextStartedActivity());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        AddTestSupport.tap(prompt, R.id.bt_ok);
        // At full volume the same tap opens the configuration screen.
        ActivityController<AddCameraDeviceConfigActivity> config = next(prompt, AddCameraDeviceConfigActivity.class);

        // Done when the countdown text shows add_device_config_complete, within up to 40 s of real
        // time.
        AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete)
                .equals(((TextView) config.get().findViewById(R.id.tv_time_left)).getText().toString()));
        assertEquals(View.VISIBLE, config.get().findViewById(R.id.bt_fun1).getVisibility());
        // The simulated camera records the SSID it joined.
        assertEquals("router joined", AddTestSupport.ROUTER, cam.ssid);
        AddTestSupport.waitFor("the camera in the platform's list", () -> DeviceCameraManager.getInstance().getCameraDeviceInfo(cam.serial) != null);
        DeviceModel device = null;
        // The camera's record is found by its serial, which the app keeps in the device's MAC
        // field.
        for (DeviceModel d : SYSdk.getCacheInstance().getDeviceList()) if (cam.serial.equals(d.getDeviceMac())) device = d;
        assertNotNull("the camera's device record", device);
        // inDeviceList reloads from the cloud and checks home and room; the record must carry the
        // camera product's id.
        assertEquals("00050107000101", AddTestSupport.inDeviceList(device.getDeviceId()).getProductId());
    }

    @Test
    public void noSuchCameraEndsInFailureAfterTheTimeout() {
        AddTestSupport.loggedInOnWifi("camera-none@example.com");
        // A fresh random serial that was never added to SimulatedCamera.
        ActivityController<AddCameraDevicePromptActivity> prompt = volumePrompt("E" + (100000000 + new Random().nextInt(800000000))); // no such camera in reach
        AudioManager audio = (AudioManager) prompt.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        AddTestSupport.tap(prompt, R.id.bt_ok);
        ActivityController<AddCameraDeviceConfigActivity> config = next(prompt, AddCameraDeviceConfigActivity.class);

        // After 170 s of looper time the failure panel must still be hidden.
        ShadowLooper.idleMainLooper(170, TimeUnit.SECONDS);
        assertEquals(View.GONE, config.get().findViewById(R.id.rl_config_fail).getVisibility());
        // 11 s more, then up to 40 s of real-time stepping, during which the panel must appear.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        AddTestSupport.waitFor("the failure screen", () -> config.get().findViewById(R.id.rl_config_fail).getVisibility() == View.VISIBLE);
    }

    /**
     * From the home screen's "+": the camera picked, the camera platform signed in to, the reset guide, the code on
     * the camera (serial and verify code) scanned and the router's password given: the volume prompt.
     */
    private static ActivityController<AddCameraDevicePromptActivity> volumePrompt(String serial) {
        ActivityController<AddDeviceNewActivity> add = pickCamera();
        // Read from the application's record of started intents.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the platform's login page
        assertEquals(EZLoginActivity.class.getName(), page.getComponent().getClassName());
        // The login page's fields are found by view tag.
        Activity login = Robolectric.buildActivity(EZLoginActivity.class, page).setup().get();
        ((EditText) login.getWindow().getDecorView().findViewWithTag("account")).setText("ez-add@example.com");
        ((EditText) login.getWindow().getDecorView().findViewWithTag("password")).setText("secret");
        login.getWindow().getDecorView().findViewWithTag("login").performClick();
        // Waits until the add screen starts its next screen, which must be the reset guide.
        AddTestSupport.waitFor("the camera's guide", () -> shadowOf(add.get()).peekNextStartedActivity() != null);

        ActivityController<AddMusicDeviceRecoveryActivity> guide = next(add, AddMusicDeviceRecoveryActivity.class);
        AddTestSupport.tap(guide, R.id.bt_ok);
        // Camera permission is granted before the scan screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanQRCodeActivity2> scan = next(guide, ScanQRCodeActivity2.class);
        // The scan result goes straight to the screen: four lines separated by CRLF, the serial
        // second and the verify code third, the last matching the model given to
        // SimulatedCamera.add.
        scan.get().onScanQRCodeSuccess("ys7.example\r\n" + serial + "\r\nABCDEF\r\nCS-C6N"); // the code on the camera
        AddTestSupport.waitFor("the router screen", () -> shadowOf(scan.get()).peekNextStartedActivity() != null);
        ActivityController<AddWifiDeviceRouterActivity> router = next(scan, AddWifiDeviceRouterActivity.class);
        ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
        AddTestSupport.tap(router, R.id.bt_ok);
        return next(router, AddCameraDevicePromptActivity.class);
    }

    /** The add-device screen, with the camera tapped in its product list. */
    private static ActivityController<AddDeviceNewActivity> pickCamera() {
        ActivityController<AddDeviceNewActivity> controller = AddTestSupport.addScreen();
        RecyclerView list = controller.get().findViewById(R.id.rv_data);
        // More than one row, since row 0 is a category title.
        AddTestSupport.waitFor("the product list", () -> list.getAdapter().getItemCount() > 1);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"Camera".equals(((ItemBean) rows.get(position)).itemTitle)) position++;
        // Scrolled to first, since clickItem lays out only 4000 px of rows.
        list.scrollToPosition(position);
        AddTestSupport.clickItem(list, position);
        return controller;
    }
}
