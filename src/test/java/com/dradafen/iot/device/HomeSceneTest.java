/*
 * Creates a home-page scene through a raw cloud post that uses the logged-in user's token, then
 * builds the home screen and taps the scene's tile. The plug is a simulated Wi-Fi device kept in a
 * field, so the @After method can stop it even when an assertion fails partway through.
 */
package com.dradafen.iot.device;

import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.device.DeviceListTest.card;

/** A scene shown on the home page runs from its tile: the plug it switches on turns on. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneTest {

    private WifiDeviceStub plug;

    @After
    public void stopDevice() {
        // The field is null when the test fails before the plug is added. Stopping it here keeps
        // the simulated plug from outliving the test.
        if (plug != null) plug.stop();
    }

    @Test
    public void sceneTileRunsTheScene() {
        TestSupport.registerAndLogin("tile@example.com", "pw123456");
        plug = TestSupport.addWifiDevice("00050101000202", "Plug");
        // The scene's only action targets the plug by its did in both id fields and sets onoff to
        // 1, which the last wait reads back as status "1". supportHomePage is set so that the
        // scene gets a tile.
        TestSupport.cloudPost("u-wisdom-v2/auth/sy/wisdom/user/add.do", SYSdk.getCacheInstance().getUser().getLoginToken(),
                "{\"wisdom\":{\"wisdomName\":\"Plug on\",\"wisdomType\":1,\"supportHomePage\":1},\"wisdomImplements\":[{\"implementType\":2,"
                        + "\"id\":" + plug.did + ",\"deviceId\":" + plug.did + ",\"triggers\":[{\"name\":\"onoff\",\"value\":\"1\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rv_auto);
        // Both waits must pass before the tap. The tile appears only once the home has loaded, and
        // the result is checked on the plug's state, so the plug must be online.
        TestSupport.waitUntil("the scene's tile", () -> tiles.getAdapter().getItemCount() == 1);
        TestSupport.waitUntil("the plug online", plug::isOnline);

        card(tiles, 0).findViewById(R.id.item_parent).performClick();
        TestSupport.waitUntil("the plug switched on by the scene", () -> "1".equals(plug.getState().get("status")));
    }
}
