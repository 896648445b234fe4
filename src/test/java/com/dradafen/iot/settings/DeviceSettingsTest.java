/*
 * Drives one WiFi light through its settings screen from start to finish. After login, it adds a
 * stubbed device and a second room, renames the light through the edit dialog, and moves it with
 * the room picker. It then checks the home screen list and deletes the light. Each UI step is
 * followed by waitUntil on something observable, such as a settings row's content, the SDK cache
 * or the stub's bound state, because the results arrive asynchronously. The stub is stopped in
 * finally so a failing assertion does not leave it running.
 */
package com.dradafen.iot.settings;

import android.app.Dialog;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.settings.SettingsSupport.content;
import static org.junit.Assert.assertNull;

/** A light's settings screen renames it, moves it to another room and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @Test
    public void renameMoveAndDelete() throws Exception {
        TestSupport.registerAndLogin("settings@example.com", "pw123456");
        WifiDeviceStub bulb = TestSupport.addWifiDevice(SettingsSupport.LIGHT, "Desk bulb");
        try {
            RoomModel kitchen = TestSupport.call(cb -> SYSdk.getRoomInstance().addRoom(SYSdk.getCacheInstance().getCurrentHomeId(), "Kitchen", "", cb));
            // Reloading after the room is added lets the cache hold both the new room and the
            // device before the settings screen reads them.
            SettingsSupport.reloadHomes(bulb.did);
            // The controller is kept, not just the activity, so the screen can be paused and
            // resumed later to refresh its room row.
            ActivityController<SettingActivity> controller = SettingsSupport.openSettings(bulb.did);
            SettingActivity settings = controller.get();

            settings.findViewById(R.id.ssi_update_name).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.et_name)).setText("Reading lamp");
            // Confirming the dialog sends the rename, and the row's content is then polled until
            // it shows the new name.
            edit.findViewById(R.id.alert_ok).performClick();
            waitUntil("the new name shown", () -> "Reading lamp".equals(content(settings, R.id.ssi_update_name)));

            settings.findViewById(R.id.ssi_room).performClick();
            DeviceChangeRoomActivity rooms = Robolectric.buildActivity(DeviceChangeRoomActivity.class,
                    SettingsSupport.next(settings, DeviceChangeRoomActivity.class)).setup().get();
            // Position 1 is the row the test expects to be Kitchen. If the list puts another room
            // there, the later comparison with kitchen's room id never holds.
            SettingsSupport.clickItem(rooms.findViewById(R.id.rv_room), 1);
            // The toolbar menu confirms the choice, and the picker finishing is taken as the sign
            // that the change went through.
            rooms.findViewById(R.id.tb_menu).performClick();
            waitUntil("the room changed", rooms::isFinishing);
            waitUntil("the device in the kitchen", () -> SYSdk.getCacheInstance().getDeviceForId(bulb.did).getRoomId() == kitchen.getRoomId());
            // The room was changed in another activity, so the kept settings screen is paused and
            // resumed to give its room row a chance to show the change.
            controller.pause().resume();
            waitUntil("the new room shown", () -> "Kitchen".equals(content(settings, R.id.ssi_room)));

            // A fresh home screen is built so its device list is loaded after the rename.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the new name in the device list", () -> TestSupport.find(main.getWindow().getDecorView(), "Reading lamp") != null);

            settings.findViewById(R.id.tv_device_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
            waitUntil("the settings screen closed", settings::isFinishing);
            // The cache drops the device as soon as the settings screen closes, but the stub's
            // unbinding is awaited separately because it arrives later.
            assertNull(SYSdk.getCacheInstance().getDeviceForId(bulb.did));
            waitUntil("the device reset by the cloud", () -> !bulb.isBound());
        } finally {
            bulb.stop();
        }
    }
}
