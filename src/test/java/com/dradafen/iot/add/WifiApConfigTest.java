/*
 * Walks the hotspot (AP) set-up of a Wi-Fi lamp through the screens, twice in one test: first for
 * the brand DD picked straight from the product list, then for the brand SYKJ chosen in the brand
 * list. Each pass sets the router password, switches to hotspot mode in the recovery screen's
 * menu, and joins the lamp's hotspot by name. It then waits until the lamp stub holds the router
 * password, rejoins the router, and checks that the lamp reaches the home's device list as "Desk
 * lamp".
 */
package com.dradafen.iot.add;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.ap.APConfigActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotspot (AP) mode: the user switches the set-up to compatibility mode, joins the light's own hotspot, and the
 * app hands the light the router there; back on the router the app finds the light and adds it to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiApConfigTest {

    /** The cloud sells a second brand, SYKJ, whose ap names ("SYKJ_04_0005") are longer than the screen shows. */
    @BeforeClass
    public static void cloudWithTwoBrands() {
        // Runs once, before any test of the class, so the brand list already holds both entries;
        // the second pass depends on this, since it picks SYKJ as item 1 of that list.
        System.setProperty("stub.vendors", "0005:DD,0002:SYKJ");
    }

    @Test
    public void lampJoinsTheHomeThroughItsHotspot() throws Exception {
        // Each pass starts from a signed-in account with the phone on Wi-Fi, which the router
        // screen needs to offer the current network.
        AddTestSupport.loggedInOnWifi("apmode@example.com");
        // The stub plays the lamp; its mac gives the hotspot name, and its did is later looked up
        // in the device list.
        WifiDeviceStub lamp = AddTestSupport.wifiDevice("00050104000501");
        try {
            ActivityController<AddDeviceNewActivity> add = AddTestSupport.pickProduct(5); // Lights: Desk lamp
            ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
            // With a password set, OK leads on to the recovery screen; next fails the test if any
            // other screen starts.
            AddTestSupport.tap(router, R.id.bt_ok);
            ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
            AddTestSupport.tap(recovery, R.id.tb_menu);
            // The menu opens a popup rather than an activity, so it is taken from the
            // application's latest popup window.
            PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            methods.getContentView().findViewById(R.id.item_ap).performClick();
            // OK is tapped only after item_ap is picked, so the following screen is the hotspot
            // one and not the default path.
            AddTestSupport.tap(recovery, R.id.bt_ok);

            ActivityController<ConnectDeviceAPActivity> hotspot = next(recovery, ConnectDeviceAPActivity.class);
            AddTestSupport.tap(hotspot, R.id.bt_connect_ap);
            // The connect button hands over to the system Wi-Fi settings; the check reads the
            // action of the intent it started.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(hotspot.get()).getNextStartedActivity().getAction());
            // The name is the brand prefix and fixed parts followed by the mac without colons from
            // its seventh character on; for a mac of aa:bb:cc:dd:ee:ff that part is "ddeeff",
            // giving "DD_04_0005_01_0005_ddeeff_00".
            AddTestSupport.joinWifi("DD_04_0005_01_0005_" + lamp.mac.replace(":", "").substring(6) + "_00");
            // Replays the lifecycle of coming back from the settings app, so the screen sees the
            // newly joined hotspot and starts the config screen.
            hotspot.pause().stop().restart().start().resume();
            ActivityController<APConfigActivity> config = next(hotspot, APConfigActivity.class);

            // The lamp stub holding the password shows that the app sent the router over the
            // hotspot; waitFor polls, because this happens off the main thread.
            AddTestSupport.waitFor("the router handed to the lamp", () -> "router-pass".equals(lamp.routerPassword));
            assertEquals(AddTestSupport.ROUTER, lamp.routerSsid);
            // The phone has to be back on the router before the app can find the lamp there.
            AddTestSupport.joinWifi(AddTestSupport.ROUTER);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the screen looks at the phone's Wi-Fi every 10 s
            TextView state = config.get().findViewById(R.id.tv_time_left);
            // Completion is read from tv_time_left, whose text turns into the complete string once
            // the lamp is found.
            AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete).equals(state.getText().toString()));
            DeviceModel device = AddTestSupport.inDeviceList(lamp.did);
            assertEquals("Desk lamp", device.getDeviceName());
            // bt_fun1 shows only on the finished screen.
            assertEquals(View.VISIBLE, config.get().findViewById(R.id.bt_fun1).getVisibility());
        } finally {
            // The stub is stopped even when a check fails, before the second lamp is created.
            lamp.stop();
        }

        // a lamp of a brand with a longer name: its ap name "SYKJ_04_0005" is shown cut short, and its hotspot is
        // still the one the screen waits for
        WifiDeviceStub sykjLamp = AddTestSupport.wifiDevice("00020104000501");
        try {
            // Opens the add screen without picking a product, because the brand has to be changed
            // first.
            ActivityController<AddDeviceNewActivity> add = AddTestSupport.addScreen();
            // The brand list fills after the screen opens; item 1 exists only once more than one
            // brand has loaded.
            TestSupport.waitUntil("the brands", () -> ((RecyclerView) add.get().findViewById(R.id.rv_type)).getAdapter().getItemCount() > 1);
            AddTestSupport.clickItem(add.get().findViewById(R.id.rv_type), 1); // SYKJ
            AddTestSupport.clickItem(add.get().findViewById(R.id.rv_data), 5); // Lights: Desk lamp
            ActivityController<AddWifiDeviceRouterActivity> router = next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.get().findViewById(R.id.set_pwd)).setEditText("router-pass");
            AddTestSupport.tap(router, R.id.bt_ok);
            ActivityController<AddWifiDeviceRecoveryActivity> recovery = next(router, AddWifiDeviceRecoveryActivity.class);
            AddTestSupport.tap(recovery, R.id.tb_menu);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_ap).performClick();
            AddTestSupport.tap(recovery, R.id.bt_ok);

            ActivityController<ConnectDeviceAPActivity> hotspot = next(recovery, ConnectDeviceAPActivity.class);
            TextView apName = hotspot.get().findViewById(R.id.tv_ap_name);
            // The screen shows the long brand name as its first two letters and "..."; the joined
            // hotspot below still carries the full "SYKJ" prefix.
            AddTestSupport.waitFor("the ap name, cut short", () -> "SY...".equals(apName.getText().toString()));
            AddTestSupport.tap(hotspot, R.id.bt_connect_ap);
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(hotspot.get()).getNextStartedActivity().getAction());
            AddTestSupport.joinWifi("SYKJ_04_0005_01_0002_" + sykjLamp.mac.replace(":", "").substring(6) + "_00");
            hotspot.pause().stop().restart().start().resume();
            ActivityController<APConfigActivity> config = next(hotspot, APConfigActivity.class);

            // This pass checks only the password, since the router SSID was already checked in the
            // first pass.
            AddTestSupport.waitFor("the router handed to the SYKJ lamp", () -> "router-pass".equals(sykjLamp.routerPassword));
            AddTestSupport.joinWifi(AddTestSupport.ROUTER);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            TextView state = config.get().findViewById(R.id.tv_time_left);
            AddTestSupport.waitFor("set-up complete", () -> config.get().getString(R.string.add_device_config_complete).equals(state.getText().toString()));
            assertEquals("Desk lamp", AddTestSupport.inDeviceList(sykjLamp.did).getDeviceName());
        } finally {
            // Stops the second stub whatever the outcome.
            sykjLamp.stop();
        }
    }
}
