package com.dradafen.iot.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import app.http.callback.HttpManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The control jobs' common steps: a device the user added, its card on the home screen, a finger on a slider. */
final class ControlTestSupport {

    static final Random RND = new Random();

    private ControlTestSupport() {
    }

    /** The phone on the home's Wi-Fi, and a Wi-Fi device added to the user's current home (TestSupport.addWifiDevice). */
    static WifiDeviceStub addWifiDevice(String pid, String name) {
        // The phone is put on Wi-Fi before the device is added.
        onWifi();
        return TestSupport.addWifiDevice(pid, name);
    }

    /** Adds a device behind a gateway the user has (a BLE device the gateway relays to). */
    static WifiDeviceStub addSubDevice(WifiDeviceStub gateway, String pid, String name) {
        // A did from 7,300,000 to 7,899,999.
        WifiDeviceStub sub = new WifiDeviceStub(7_300_000 + RND.nextInt(600_000), pid);
        addToHome(sub, name, gateway.did);
        // Returns what the gateway stub hands back for the sub-device, not the stub built here.
        return gateway.addSubDevice(sub.did, pid);
    }

    /** The phone is on the home's Wi-Fi, where its devices are. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // Set as both the Wi-Fi entry and the active network, so either lookup finds Wi-Fi
        // connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    static void addToHome(WifiDeviceStub device, String name, int mainDeviceId) {
        // The home list is fetched first. Its result is unused, and the current home id is read
        // from the SDK cache below.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        DeviceModel m = new DeviceModel();
        m.setDeviceId(device.did);
        m.setProductId(device.pid);
        m.setDeviceName(name);
        m.setRoomId(0);
        m.setMainDeviceId(mainDeviceId);
        m.setDeviceMac(device.mac);
        m.setDeviceVersion(device.swVer);
        m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        TestSupport.call(cb -> HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));
    }

    /**
     * Kept across calls, so all card taps go through one home screen.
     */
    static MainActivity home;

    /** On the home screen (opened once), waits for the device's card and taps it; returns the control screen it opens. */
    static <T extends Activity> T openFromCard(String name, Class<T> screen) {
        if (home == null) home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity main = home;
        TestSupport.tapCard(main, name);
        // Robolectric only records the started intent. The screen is built from it here, and the
        // class check catches a card opening the wrong one.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the card opens a screen", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Like TestSupport.waitUntil, but the app's clock runs too (half a second a round), for its own timeouts. */
    static void waitWithClock(String what, java.util.function.BooleanSupplier condition) {
        // Up to 60 rounds, each moving the app's clock 500 ms and sleeping 100 ms: 30 s of app
        // time in about 6 s. waitUntil then gives the final check and failure message.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        TestSupport.waitUntil(what, condition);
    }

    /** Waits as long as a person does between two taps on the same button (the screens drop faster repeats). */
    static void nextTap() throws InterruptedException {
        // 1100 ms, just over the one-second window the screens use.
        Thread.sleep(1100);
    }

    /** Moves a slider to progress and lets go of it, as a finger does. */
    static void slide(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // Touch start and stop around setProgress, so the screen acts as on a finger's release.
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    /** Taps the item at position of a grid or list on screen. */
    static void clickItem(RecyclerView list, int position) {
        // 1080 px wide and at most 4000 px high. findViewHolderForAdapterPosition gives null for a
        // position not laid out, so one past what fits fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
