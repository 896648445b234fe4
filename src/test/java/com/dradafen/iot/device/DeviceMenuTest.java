/*
 * Puts two Wi-Fi stubs on the home screen and adds a Kitchen room through the SDK. It then uses
 * the card selection menu twice: first to move both devices to Kitchen, then to delete them. The
 * deletion is checked in two ways: the list falls back to the add card, and after the home list is
 * fetched again from the cloud the cache's device list is empty.
 */
package com.dradafen.iot.device;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.device.DeviceListTest.card;
import static com.dradafen.iot.device.DeviceListTest.text;
import static org.junit.Assert.assertTrue;

/** A long press on a card opens the menu; all cards selected are moved to another room, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuTest {

    /**
     * Filled by homeWithTwoDevices; the After method stops whichever stubs were created.
     */
    private final WifiDeviceStub[] devices = new WifiDeviceStub[2];

    @After
    public void stopDevices() {
        for (WifiDeviceStub d : devices) if (d != null) d.stop();
    }

    @Test
    public void menuMovesThenDeletesTheSelectedDevices() {
        MainActivity main = DeviceListTest.homeWithTwoDevices("menu@example.com", devices);
        // The room must exist before the move dialog lists the rooms.
        TestSupport.<RoomModel>call(cb -> SYSdk.getRoomInstance().addRoom(SYSdk.getCacheInstance().getCurrentHomeId(), "Kitchen", "", cb));
        RecyclerView cards = main.findViewById(R.id.rv_device);

        selectAll(main, cards);
        main.findViewById(R.id.menu_move).performClick();
        RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_room);
        card(rooms, 1).findViewById(R.id.item_view).performClick(); // rooms: Default room, Kitchen
        TestSupport.waitUntil("both cards in the kitchen", () -> "Kitchen".equals(text(card(cards, 0), R.id.item_room))
                && "Kitchen".equals(text(card(cards, 1), R.id.item_room)));

        selectAll(main, cards);
        main.findViewById(R.id.menu_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // A card with no item_title is the add card, which takes the place of the device cards
        // once none is left.
        TestSupport.waitUntil("the add card in place of the devices", () -> card(cards, 0) != null && card(cards, 0).findViewById(R.id.item_title) == null);
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        assertTrue("deleted on the cloud", SYSdk.getCacheInstance().getDeviceList().isEmpty());
    }

    private static void selectAll(MainActivity main, RecyclerView cards) {
        // A long press enters selection mode; the main looper is idled after it and after "all",
        // so each step is applied before the next tap.
        card(cards, 0).performLongClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.menu_all).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
