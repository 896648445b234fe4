/*
 * Drives the Wi-Fi SmartConfig add flow end to end under Robolectric. Each test logs in on Wi-Fi
 * through AddTestSupport, starts a WifiDeviceStub light where one is needed, picks a product, and
 * walks the router, recovery and config screens, each reached from the previous screen's
 * controller. The first test checks the success screen, the device list and the account the light
 * received. The second checks the time zone the light was given, and the third runs the main
 * looper past the pairing time-out with no device answering. Started lights are stopped in
 * finally, and the JVM-wide default zone a test changes is put back there too.
 */
package com.dradafen.iot.add;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;

/**
 * SmartConfig: the user picks a Wi-Fi light, gives the router's password, resets the light and waits; the app
 * finds the light on the LAN, gives it the account and the broker, and adds it to the home on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSmartConfigTest {

    @Test
    public void wifiLightJoinsTheHome() throws Exception {
        // The session comes first: the flow later hands this user's account to the light, and the
        // last assertion compares against it.
        AddTestSupport.loggedInOnWifi("smartconfig@example.com");
        // Started before the flow so the light is already waiting when the config screen looks for
        // it; finally stops it whatever the outcome.
        WifiDeviceStub light = AddTestSupport.wifiDevice("00050104000401");
        try {
            ActivityController<AddDeviceNewActivity> add = AddTestSupport.pickProduct(3); // Lights: Wi-Fi CW light
            // Each screen is reached from the previous one's controller, so the order router,
            // recovery, config has to be kept.
            ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
            // The SSID field is filled by the app, not the test, and must show the network
            // AddTestSupport set up.
            assertEquals(AddTestSupport.ROUTER, ((SuperEditText) router.get().findViewById(R.id.set_wifi)).getEditText());
            ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
            AddTestSupport.tap(router, R.id.bt_ok);
            ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
            AddTestSupport.tap(recovery, R.id.bt_ok);
            ActivityController<AddWifiDeviceConfigActivity> config = next(recovery, AddWifiDeviceConfigActivity.class);

            // The wait ends when this line shows the completion string.
            TextView state = config.get().findViewById(R.id.tv_time_left);
            AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete).equals(state.getText().toString()));
            // The follow-up button is expected visible once set-up completes.
            assertEquals(View.VISIBLE, config.get().findViewById(R.id.bt_fun1).getVisibility());
            // Besides the screen, the cloud's device list must hold the light under its did, named
            // after the product picked.
            DeviceModel device = AddTestSupport.inDeviceList(light.did);
            assertEquals("Wi-Fi CW light", device.getDeviceName());
            // The light keeps the user id it was sent as a string; it must equal the logged-in
            // user's numeric id, so the light was bound to this account.
            assertEquals(String.valueOf(SYSdk.getCacheInstance().getUser().getUserId()), light.userId);
        } finally {
            // Stopped even when an assertion fails, so the next test can start its own light.
            light.stop();
        }
    }

    @Test
    public void lightIsGivenThePhonesTimeZone() throws Exception {
        // Saved so finally can restore it; the default zone belongs to the whole JVM and would
        // otherwise carry into later tests.
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // India: its short name is "IST", not "GMT+05:30"
        AddTestSupport.loggedInOnWifi("smartconfig-tz@example.com");
        WifiDeviceStub light = AddTestSupport.wifiDevice("00050104000401");
        try {
            ActivityController<AddDeviceNewActivity> add = AddTestSupport.pickProduct(3); // Lights: Wi-Fi CW light
            ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
            AddTestSupport.tap(router, R.id.bt_ok);
            ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
            AddTestSupport.tap(recovery, R.id.bt_ok);
            next(recovery, AddWifiDeviceConfigActivity.class);
            // The time zone field fills only when the light receives the account, so this wait
            // ends at that hand-over.
            AddTestSupport.waitFor("the account handed to the light", () -> !light.timezone.isEmpty());
            // +05:30 is 330 minutes, and 330 / 60 = 5.5: the light must get the offset in hours as
            // a decimal, which a zone name or a whole-hour offset would get wrong.
            assertEquals("5.5", light.timezone);
        } finally {
            light.stop();
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void noDeviceAnswersEndsInFailureAfterTheTimeout() {
        AddTestSupport.loggedInOnWifi("smartconfig-none@example.com");
        ActivityController<AddDeviceNewActivity> add = AddTestSupport.pickProduct(1); // Lights: Wi-Fi ceiling light, none in pairing mode
        ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
        ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("wrong-pass");
        AddTestSupport.tap(router, R.id.bt_ok);
        ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
        AddTestSupport.tap(recovery, R.id.bt_ok);
        ActivityController<AddWifiDeviceConfigActivity> config = next(recovery, AddWifiDeviceConfigActivity.class);

        // Advances the main looper's clock by 170 s, then lets background work settle; the failure
        // panel must still be hidden, so the time-out is longer than 170 s.
        ShadowLooper.idleMainLooper(170, TimeUnit.SECONDS);
        AddTestSupport.idle(300);
        assertEquals(View.GONE, config.get().findViewById(R.id.rl_config_fail).getVisibility());
        // Another 11 s, 181 s in all, must be enough for the failure panel to show and the
        // in-progress panel to hide.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        AddTestSupport.waitFor("the failure screen", () -> config.get().findViewById(R.id.rl_config_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, config.get().findViewById(R.id.rl_config_ing).getVisibility());
    }
}
