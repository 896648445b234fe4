/*
 * Checks the home screen's device cards against a Wi-Fi light stub. It also provides helpers the
 * other device tests import: homeWithTwoDevices, card and text. card forces a measure and layout
 * before looking up a holder, and text returns null instead of failing. Both can therefore sit in
 * polling conditions while a list is still loading.
 */
package com.dradafen.iot.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static org.junit.Assert.assertEquals;

/** The home screen lists the user's devices as cards; on/off from a card reaches the device and the card shows its report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Kept in a field so the After method can stop it even when the test fails.
     */
    private WifiDeviceStub light;

    @After
    public void stopDevice() {
        if (light != null) light.stop();
    }

    @Test
    public void cardSwitchesTheDeviceAndShowsItsReport() {
        TestSupport.registerAndLogin("list@example.com", "pw123456");
        light = TestSupport.addWifiDevice("00050104000101", "Desk light");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_device);
        TestSupport.waitUntil("the light's card", () -> "Desk light".equals(text(card(cards, 0), R.id.item_title)));
        // A newly added light starts off and shows the off label.
        assertEquals(main.getString(R.string.device_close_light), text(card(cards, 0), R.id.item_status));

        // The icon switches the device; a tap on the card itself opens the device's screen
        // instead.
        card(cards, 0).findViewById(R.id.item_icon).performClick();
        TestSupport.waitUntil("the light switched on", () -> "1".equals(light.getState().get("status")));
        // The label is checked after the stub's status changes, so it reflects the device's
        // report.
        TestSupport.waitUntil("the card showing the report", () -> main.getString(R.string.device_open_light).equals(text(card(cards, 0), R.id.item_status)));
    }

    /** Signs in, adds a light and a plug (into devices) and returns the home screen once both cards show. */
    static MainActivity homeWithTwoDevices(String account, WifiDeviceStub[] devices) {
        TestSupport.registerAndLogin(account, "pw123456");
        devices[0] = TestSupport.addWifiDevice("00050104000101", "Desk light");
        // The caller's array receives the stubs so the caller's After method can stop them.
        devices[1] = TestSupport.addWifiDevice("00050101000202", "Plug");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_device);
        // Waits on the adapter count, which needs no layout.
        TestSupport.waitUntil("two cards", () -> cards.getAdapter().getItemCount() == 2);
        return main;
    }

    /** The item at position, laid out as on a phone so pending updates are bound. */
    static View card(RecyclerView list, int position) {
        // Width exactly 1080 and height at most 8000, so every card of these short lists gets laid
        // out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Null when the position is not laid out or not yet bound; callers check for it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View item, int id) {
        // Null for a missing item or a missing view, so the add card, which has no item_title,
        // reads as null.
        return item == null || item.findViewById(id) == null ? null : ((TextView) item.findViewById(id)).getText().toString();
    }
}
