/*
 * Walks both ways into device set-up from the home screen's "+" popup: the product catalogue, and
 * a QR scan fed a picture from the gallery. Both must end by starting AddWifiDeviceRouterActivity
 * with an AddDeviceParams extra whose pid setUpPid returns. Camera permission and Wi-Fi are
 * switched on before anything starts. Each screen is built from the intent the one before it
 * started, because Robolectric does not launch started activities by itself.
 */
package com.dradafen.iot.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.dradafen.iot.device.DeviceListTest.card;
import static com.dradafen.iot.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's "+" opens the product catalogue from the cloud and the QR scan (here of a picture); both lead to the product's set-up. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceEntryTest {

    /**
     * A query string shared by both scanned codes; only the host put in front of it differs. Its
     * PID parameter is the pid the set-up must receive.
     */
    private static final String QR = "redirectUrl.html?M=A4C138000001&VID=0005&WIRELESS=01&TYPE=04&SUBTYPE=0001&VERSION=01&MODE=01&PID=00050104000101";

    @Test
    public void catalogueAndQrCodeOpenTheProductsSetUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        TestSupport.registerAndLogin("add@example.com", "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The popup's item_1 leads to the catalogue.
        AddDeviceNewActivity add = Robolectric.buildActivity(AddDeviceNewActivity.class, plus(main, R.id.item_1)).setup().get();
        RecyclerView products = add.findViewById(R.id.rv_data);
        // The catalogue comes from the cloud, so the first product row is waited for before it is
        // clicked.
        TestSupport.waitUntil("the catalogue", () -> "Wi-Fi ceiling light".equals(text(card(products, 1), R.id.item_title)));
        card(products, 1).performClick(); // row 0 is the category "Lights"
        assertEquals("00050104000101", setUpPid(shadowOf(add).getNextStartedActivity()));

        // The popup's item_2 leads to the scan screen.
        ScanQRCodeActivity2 scan = Robolectric.buildActivity(ScanQRCodeActivity2.class, plus(main, R.id.item_2)).setup().get();
        pickPicture(scan, "https://other-maker.example/" + QR);
        // A code under another host is refused with a toast and starts no screen.
        TestSupport.waitUntil("another maker's code refused", () -> scan.getString(R.string.scan_add_device_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
        pickPicture(scan, "https://agreement.lighting-c.example/" + QR);
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one-element array keeps
        // the intent the lambda polled.
        TestSupport.waitUntil("the scanned product's set-up", () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals("00050104000101", setUpPid(next[0]));
    }

    /** Taps "+" on the home screen, then the popup's item; returns the screen it starts. */
    private static Intent plus(MainActivity main, int item) {
        // Opens the popup; its content view is read from the latest popup window Robolectric
        // recorded.
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The gallery button, and a picture of the code chosen in the gallery. */
    private static void pickPicture(ScanQRCodeActivity2 scan, String code) throws Exception {
        scan.findViewById(R.id.tb_menu).performClick();
        // The gallery chooser intent is kept so the result can be delivered to it.
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        // Encodes the text as a 300 by 300 QR matrix and paints it pixel by pixel: set modules
        // opaque black, the rest opaque white.
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // Written as a PNG in the scan screen's cache folder; PNG is lossless, so quality 100
        // changes nothing.
        File file = File.createTempFile("code", ".png", scan.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture's file Uri as the chooser's successful result, as the gallery
        // would.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String setUpPid(Intent next) {
        // Fails unless the started screen is the Wi-Fi router step, then reads the pid from its
        // AddDeviceParams.
        assertEquals(AddWifiDeviceRouterActivity.class.getName(), next.getComponent().getClassName());
        return next.<AddDeviceParams>getParcelableExtra("AddDeviceParams").getPid();
    }
}
