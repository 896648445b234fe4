/*
 * Reorders the two home-screen devices in the sort screen and marks one favourite in the common
 * devices screen. It then fetches the home list from the cloud to check both were stored. The sort
 * screen is reached from the room menu popup, and its rows are swapped through the adapter. Saving
 * finishes the screen and reorders the home cards. On the read-back, exactly the favourite has
 * daily 1 and the moved-up device has the lower sortNum.
 */
package com.dradafen.iot.device;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.DeviceSortAdapter;
import com.dradafen.iot.view.device.DeviceSortActivity;
import com.dradafen.iot.view.device.manager.CommonDeviceManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.device.DeviceListTest.card;
import static com.dradafen.iot.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device order (room menu, sort) and the favourites (common devices) are saved to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSortTest {

    private final WifiDeviceStub[] devices = new WifiDeviceStub[2];

    @After
    public void stopDevices() {
        for (WifiDeviceStub d : devices) if (d != null) d.stop();
    }

    @Test
    public void sortAndFavouritesAreSaved() {
        MainActivity main = DeviceListTest.homeWithTwoDevices("sort@example.com", devices);
        main.findViewById(R.id.iv_room_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_device).performClick();
        DeviceSortActivity sort = Robolectric.buildActivity(DeviceSortActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = sort.findViewById(R.id.rv_device);
        // Names are read before the swap, so first and second hold the original order.
        String first = text(card(rows, 0), R.id.item_name), second = text(card(rows, 1), R.id.item_name);
        ((DeviceSortAdapter) rows.getAdapter()).onItemSwap(0, 1); // what dragging the first row down does
        sort.findViewById(R.id.tb_menu).performClick();
        // The sort screen finishing is what marks the save as done.
        TestSupport.waitUntil("the order saved", sort::isFinishing);
        RecyclerView cards = main.findViewById(R.id.rv_device);
        TestSupport.waitUntil("the cards in the new order", () -> second.equals(text(card(cards, 0), R.id.item_title))
                && first.equals(text(card(cards, 1), R.id.item_title)));

        // Built directly: no screen of the app starts the favourites screen.
        CommonDeviceManagerActivity favourites = Robolectric.buildActivity(CommonDeviceManagerActivity.class).setup().get();
        RecyclerView grid = favourites.findViewById(R.id.rv_device);
        // The favourite's name is read before the tap that selects it.
        String favourite = text(card(grid, 1), R.id.item_hint); // rows: the section, then its devices
        card(grid, 1).performClick();
        // Idles 300 ms so the selection is applied before saving.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        favourites.findViewById(R.id.tb_menu).performClick();
        TestSupport.waitUntil("the favourites saved", favourites::isFinishing);

        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb)); // both read back from the cloud
        DeviceModel up = null, down = null;
        for (DeviceModel d : SYSdk.getCacheInstance().getDeviceList()) {
            // The favourite must read daily 1 and every other device 0; the device name serves as
            // the assertion message.
            assertEquals(d.getDeviceName(), favourite.equals(d.getDeviceName()) ? 1 : 0, (int) d.getDaily());
            if (d.getDeviceName().equals(second)) up = d;
            if (d.getDeviceName().equals(first)) down = d;
        }
        // second was moved to the top, so its sort number must be the smaller one.
        assertTrue("the new order on the cloud", up.getSortNum() < down.getSortNum());
    }
}
