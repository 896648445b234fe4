/*
 * Helpers for add-device tests under Robolectric. They put the phone on a Wi-Fi network through
 * the Wi-Fi shadow, log a fresh account in, start a WifiDeviceStub on a loopback address, and walk
 * the home screen to the add-device screen. next carries each started intent into the next screen
 * as a controller. Time passes on two clocks at once: step advances the main looper 10 ms and
 * sleeps 10 ms of real time, so the app's delayed work, its background threads and device replies
 * all move forward; idle and waitFor loop on step.
 */
package com.dradafen.iot.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppContext;
import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the add-device tests share: the phone's Wi-Fi, screens followed one into the next, devices on this machine. */
final class AddTestSupport {

    /**
     * The SSID loggedInOnWifi joins; CameraAddTest checks the camera ends up on it.
     */
    static final String ROUTER = "HomeNet";

    private AddTestSupport() {
    }

    /** Logs a new account in, with location allowed and the phone on the router's Wi-Fi. */
    static void loggedInOnWifi(String account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on before the connection info is set.
        wifi.setWifiEnabled(true);
        joinWifi(ROUTER);
        // Fixed password; the account name must be new for each test.
        TestSupport.registerAndLogin(account, "pw123456");
        // Loads the account's homes through the SDK before any screen opens.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
    }

    /** The phone joins a Wi-Fi network (the router, or a device's own hotspot). */
    static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The shadow's connection info is what the app reads as the current network; calling again
        // switches the phone, for example to a device hotspot.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * A Wi-Fi device in pairing mode on a loopback address of its own (test JVMs run side by side), which the app's
     * LAN broadcast and device-AP address settings point at.
     */
    static WifiDeviceStub wifiDevice(String pid) throws Exception {
        Random random = new Random();
        // Random id in 0x010000..0xFDFFFF, so devices of different runs differ.
        WifiDeviceStub device = new WifiDeviceStub(0x010000 + random.nextInt(0xFD0000), pid);
        device.cloudUrl = System.getProperty("app.resource.server");
        // The third part is 0 to 255 and the last 1 to 254, so the last part is never 0 or 255.
        device.bindAddress = "127.254." + random.nextInt(256) + "." + (1 + random.nextInt(254));
        // Both app addresses map to the device before start(), so the first LAN message already
        // reaches it.
        AppContext.getInstance().setLanAddress("255.255.255.255", device.bindAddress);
        AppContext.getInstance().setLanAddress("192.168.5.1", device.bindAddress);
        return device.start();
    }

    /** The home screen's "+", then its "add device" item: the add-device screen. */
    static ActivityController<AddDeviceNewActivity> addScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        tap(home, R.id.iv_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        // Follows the intent the home screen started into a live add-device screen.
        return next(home, AddDeviceNewActivity.class);
    }

    /** Opens the add-device screen and taps a product of the first brand's list (0 is the first category's title). */
    static ActivityController<AddDeviceNewActivity> pickProduct(int position) {
        ActivityController<AddDeviceNewActivity> controller = addScreen();
        Activity add = controller.get();
        TestSupport.waitUntil("the product list", () -> ((RecyclerView) add.findViewById(R.id.rv_data)).getAdapter().getItemCount() > position);
        clickItem(add.findViewById(R.id.rv_data), position);
        return controller;
    }

    /** The screen the given one opened, started as Android would start it: the one below goes to the background. */
    static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from, Class<T> expected) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Fails with the opening screen's name when it started nothing.
        assertNotNull(from.get().getClass().getSimpleName() + " opened no screen", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        from.pause(); // as Android does: the one below pauses, the new one comes up, then the one below stops
        // The started intent is passed on, so its extras reach the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        from.stop();
        // Runs what the pause, setup and stop posted to the main looper.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Taps a view as a user would: not within a second of the last tap (the app drops such taps as doubles). */
    static void tap(ActivityController<? extends Activity> screen, int id) {
        // 1100 ms of steps clears the one-second gap to any earlier tap.
        idle(1100);
        screen.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row at position of a list on screen. */
    static void clickItem(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // The list is measured 1080 px wide and up to 4000 px high, then laid out, because only
        // laid-out rows have view holders; a row below that height gets none and fails the assert.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        holder.itemView.performClick();
    }

    /** Lets time pass, for the app's background threads and the devices to answer and for its delayed work to run. */
    static void idle(long ms) {
        // Wall-clock deadline; each step also sleeps at least 10 ms, so 1100 ms means at most 110
        // steps and at most 1100 ms of looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Waits (as idle) until the condition holds, for at most 40 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        // The condition is checked before each step, so one that already holds returns without
        // idling; the assert fails once 40 s of real time have passed.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
    }

    private static void step() {
        // 10 ms on the looper's clock, then 10 ms of real time for other threads.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** The device as the user's device list has it after a reload from the cloud: named, in the home's room. */
    static DeviceModel inDeviceList(int did) {
        // Reloads the home list so the SDK cache reflects the cloud before the device is read from
        // it.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(did);
        assertNotNull("device " + did + " in the list", device);
        assertEquals(SYSdk.getCacheInstance().getCurrentHomeId(), device.getHomeId());
        // Room id 0 counts as no room.
        assertTrue("in a room of the home", device.getRoomId() != 0);
        return device;
    }
}
