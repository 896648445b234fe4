/*
 * Runs the QR-code route for the background music box. A shared helper logs in, grants the camera,
 * picks the music box from the product list and confirms the reset, which leaves the test on the
 * scanner. Each test then hands a label's decoded text straight to the scanner. A matching label
 * must add the box to the current home and open the main screen. Labels with another or too short
 * a PID must be refused with a toast, leaving the scanner open.
 */
package com.dradafen.iot.add;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dradafen.iot.add.AddTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background music: the user picks the music box, resets it, and scans the QR code on its label; the app
 * hands the box's serial and passcode to the cloud, which adds it to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAddTest {

    /**
     * Used both to find the product row and to pick out the added device in the cache.
     */
    private static final String PID = "0005070D000101";

    @Test
    public void scannedMusicBoxJoinsTheHome() {
        ActivityController<ScanQRCodeActivity2> scan = scanScreen("music@example.com");
        // The label's SN and PID parameters carry the box's serial and this product id.
        scan(scan, "https://agreement.lighting-c.example/redirectUrl.html?T=1700000000&P=a1b2c3&SN=MB0042&PID=" + PID);

        TestSupport.waitUntil("added", () -> "Device added".equals(ShadowToast.getTextOfLatestToast()));
        // On success the scanner goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(scan.get()).getNextStartedActivity().getComponent().getClassName());
        DeviceModel added = null;
        // Keeps the last cached device whose product id matches.
        for (DeviceModel d : SYSdk.getCacheInstance().getDeviceList()) {
            if (PID.equals(d.getProductId())) added = d;
        }
        assertEquals("cached in the current home", SYSdk.getCacheInstance().getCurrentHomeId(), added.getHomeId());
        DeviceModel box = AddTestSupport.inDeviceList(added.getDeviceId());
        assertEquals("Background music", box.getDeviceName());
        // The serial from the label's SN parameter becomes the device's MAC.
        assertEquals("MB0042", box.getDeviceMac());
    }

    @Test
    public void codeOfAnotherProductIsRefused() {
        ActivityController<ScanQRCodeActivity2> scan = scanScreen("music-wrong@example.com");
        // Same label form with a different PID: a toast, no next screen, and the scanner stays
        // open for another try.
        scan(scan, "https://agreement.lighting-c.example/redirectUrl.html?T=1700000000&P=a1b2c3&SN=SC0007&PID=0005070E000101");

        assertEquals("This QR code is not a device code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan.get()).getNextStartedActivity());
        assertFalse(scan.get().isFinishing());
    }

    @Test
    public void deviceCodeWithShortPidIsRefused() {
        ActivityController<ScanQRCodeActivity2> scan = scanScreen("music-short@example.com");
        // A label of the other form whose PID has only 4 characters is refused the same way.
        scan(scan, "https://agreement.lighting-c.example/redirectUrl.html?M=A4C138000001&VID=0005&WIRELESS=07&TYPE=0D&SUBTYPE=0001&VERSION=01&MODE=01&PID=0005");

        assertEquals("This QR code is not a device code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan.get()).getNextStartedActivity());
        assertFalse(scan.get().isFinishing());
    }

    /** Logged in (the camera allowed), the user picks "Background music" from the home screen's "+" and confirms the box is reset: the scanner opens. */
    private static ActivityController<ScanQRCodeActivity2> scanScreen(String account) {
        AddTestSupport.loggedInOnWifi(account);
        // The camera permission is granted before the scanner screen is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AddDeviceNewActivity> add = AddTestSupport.addScreen();
        RecyclerView list = add.get().findViewById(R.id.rv_data);
        // Polls until the list holds the music row.
        TestSupport.waitUntil("the music box in the product list", () -> musicRow(list) >= 0);
        // Scrolling first brings the row into the RecyclerView's laid-out range before the click.
        list.scrollToPosition(musicRow(list));
        AddTestSupport.clickItem(list, musicRow(list));
        ActivityController<AddMusicDeviceRecoveryActivity> recovery = next(add, AddMusicDeviceRecoveryActivity.class);
        AddTestSupport.tap(recovery, R.id.bt_ok);
        return next(recovery, ScanQRCodeActivity2.class);
    }

    /**
     * Returns the index of the first row that has a model and this PID, or -1 when none does; rows
     * without a model are skipped.
     */
    private static int musicRow(RecyclerView list) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            ItemBean row = (ItemBean) rows.get(i);
            if (row.model != null && PID.equals(row.pid)) return i;
        }
        return -1;
    }

    /** The camera decodes the code on the box's label. */
    private static void scan(ActivityController<ScanQRCodeActivity2> scan, String label) {
        // Wraps the text in a QR_CODE Result with no raw bytes or points, skipping the camera.
        scan.get().dealDecode(new Result(label, null, null, BarcodeFormat.QR_CODE), null, 1f);
    }
}
