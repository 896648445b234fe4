/*
 * Sets up a BLE mesh wall panel with a cloud record, a simulated OTA target at the same MAC and a
 * firmware offer posted to the cloud stub. It then drives the update screen, reached from
 * settings, twice. On the first run the target is noisy: progress still reaches 100, but the state
 * text ends as the failure string and the current version stays empty. On the second run, with the
 * noise off, the screen must show the completion string and the new version, the target must hold
 * a 4096-byte image, and the cloud's upgrade info must no longer report an update.
 */
package com.dradafen.iot.settings;

import android.bluetooth.BluetoothAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clj.fastble.SimulatedOtaTarget;
import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.http.callback.HttpManager;

import static com.dradafen.iot.settings.SettingsSupport.tap;
import static com.dradafen.iot.TestSupport.waitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * MCU over BLE: the MCU firmware the cloud offers for a BLE mesh wall panel goes to the panel over BLE; on a noisy
 * link the transfer fails and the screen says so, on a clean one it runs to 100% and the new version shows.
 */
@RunWith(RobolectricTestRunner.class)
public class McuUpgradeTest {

    /**
     * Used both as the device record's product id and as the pid of the firmware offer, so the two
     * match.
     */
    static final String PANEL = "00050209000501";

    @Test
    public void failedTransferThenInstalled() throws Exception {
        TestSupport.registerAndLogin("mcuota@example.com", "pw123456");
        // The home list is fetched before getCurrentHomeId is read for the device record.
        TestSupport.<List<HomeModel>>call(cb -> SYSdk.getHomeInstance().getHomeList(cb));
        DeviceModel m = new DeviceModel();
        m.setDeviceId(8123401);
        m.setProductId(PANEL);
        m.setDeviceName("Hall panel");
        m.setRoomId(0);
        m.setDeviceMac("A4C13800E5A1");
        m.setDeviceVersion("1.0.0");
        m.setLocaDid(5);
        m.setHomeId(SYSdk.getCacheInstance().getCurrentHomeId());
        TestSupport.call(cb -> HttpManager.getInstance().addDeviceWithInfo(m, null, null, null, cb));
        SettingsSupport.reloadHomes(m.getDeviceId());
        // The target's address is the record's MAC A4C13800E5A1 written with colons, so both refer
        // to the same panel.
        SimulatedOtaTarget mcu = SimulatedOtaTarget.add("A4:C1:38:00:E5:A1", "Hall panel");
        // Bluetooth is switched on in the shadow adapter before the update screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The offer names this product and version 2.0.1, which the update screen is then expected
        // to show as the new MCU version.
        TestSupport.cloudPost("stub/firmware", null, "{\"pid\":\"" + PANEL + "\",\"updateType\":2,\"version\":\"2.0.1\"}");

        SettingActivity settings = SettingsSupport.openSettings(m.getDeviceId(), WallPanel8KeyActivity.class).get();
        tap(settings.findViewById(R.id.ssi_update_device));
        BleDeviceUpdateActivity2 screen = Robolectric.buildActivity(BleDeviceUpdateActivity2.class,
                SettingsSupport.next(settings, BleDeviceUpdateActivity2.class)).setup().get();
        ProgressBar progress = screen.findViewById(R.id.pb_mcu_update_progress);
        waitAdvancing("the new version offered", () -> text(screen, R.id.tv_mcu_version_new).endsWith("2.0.1"));

        mcu.setNoisy(true);
        tap(screen.findViewById(R.id.rl_mcu));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Reaching 100 only shows that the image went out. The failure is reported after that, so
        // the two waits must come in this order.
        waitAdvancing("the image sent", () -> progress.getProgress() == 100);
        waitAdvancing("the failure shown", () -> screen.getString(R.string.x0021).equals(text(screen, R.id.tv_mcu_update_state)));
        // After a failed transfer the current-version text stays empty rather than showing 2.0.1.
        assertEquals("", text(screen, R.id.tv_mcu_version_now));

        // The same screen instance is reused for the retry, so the progress bar and text views
        // read later are those of the second run.
        mcu.setNoisy(false);
        tap(screen.findViewById(R.id.rl_mcu));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        waitAdvancing("the update complete", () -> screen.getString(R.string.x0022).equals(text(screen, R.id.tv_mcu_update_state)));
        assertEquals(100, progress.getProgress());
        assertEquals("2.0.1", text(screen, R.id.tv_mcu_version_now));
        // The simulated target keeps the image it received, and its length is checked as 4096
        // bytes.
        assertEquals(4096, mcu.getFirmware().length);
        List<UpdateInfoBean> info = TestSupport.call(cb -> SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(m.getDeviceId(), cb));
        // Only the second entry of the upgrade info is checked. Its flag is compared as the string
        // "false".
        assertEquals("the cloud has the new version", "false", info.get(1).getIsUpdate());
    }

    /**
     * The view for the id must be a TextView or the cast throws. Its current text is returned as a
     * String.
     */
    static String text(BleDeviceUpdateActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
