/*
 * Tests home membership through the app and reads the cloud's stored home records to confirm each
 * change. In the first test the owner opens the home's details and adds a member by account; an
 * unregistered account is refused and the form stays open. The owner then renames that member and
 * makes them admin, and each change must show in the member list and in the cloud's name and user
 * type. In the second test the owner shows the home's share QR code and the test decodes it from
 * the image. The test then logs in as the other user and hands the decoded text to the scanner
 * page as a scan result, which joins that user to the home.
 */
package com.dradafen.iot.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.dradafen.iot.view.home.HomeDetailsActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.home.HomeQRCodeActivity;
import com.dradafen.iot.view.home.MemberAddActivity;
import com.dradafen.iot.view.home.MemberEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.dradafen.iot.home.Screens.enterName;
import static com.dradafen.iot.home.Screens.open;
import static com.dradafen.iot.home.Screens.row;
import static com.dradafen.iot.home.Screens.tap;
import static com.dradafen.iot.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Members: the owner adds a member by account from the home's details (from Me, Home), then renames them and makes
 * them admin; another user joins by scanning the home's share code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MembersTest {

    @Test
    public void addMemberByAccountAndEditThem() {
        // Bob is registered first so that his account exists to be added; registering Ann last
        // leaves her logged in, as the owner.
        TestSupport.registerAndLogin("bob@example.com", "pw123456");
        TestSupport.registerAndLogin("ann@example.com", "pw123456");
        MainActivity main = Screens.main();
        // hid is the owner's current home, the home whose members cloudMembers reads below.
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        HomeDetailsActivity details = details(main);
        RecyclerView members = details.findViewById(R.id.rv);
        // At first the owner is the only member, listed under the name ann.
        TestSupport.waitUntil("the owner listed", () -> texts(members, R.id.item_content).equals(Arrays.asList("ann")));

        tap(details.findViewById(R.id.item_icon1));
        MemberAddActivity add = open(MemberAddActivity.class);
        ((SuperEditText) add.findViewById(R.id.tv_name)).getEdContent().setText("Bob");
        ((SuperEditText) add.findViewById(R.id.tv_account)).getEdContent().setText("nobody@example.com");
        tap(add.findViewById(R.id.tb_menu));
        // The refusal comes as a toast after the cloud replies, so it is awaited rather than
        // checked at once.
        TestSupport.waitUntil("the cloud's answer", () -> "This account is not registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse("an unknown account is refused", add.isFinishing());
        ((SuperEditText) add.findViewById(R.id.tv_account)).getEdContent().setText("bob@example.com");
        tap(add.findViewById(R.id.tb_menu));
        TestSupport.waitUntil("the member added", add::isFinishing);
        TestSupport.waitUntil("the member listed", () -> texts(members, R.id.item_content).equals(Arrays.asList("ann", "Bob")));
        // A member added by account shows as Invited, beside the Owner.
        assertEquals(Arrays.asList("Owner", "Invited"), texts(members, R.id.item_type));
        // In the cloud the owner has user type 0 and the new member 9, stored under the name typed
        // in the form rather than the account.
        assertEquals(Arrays.asList("ann 0", "Bob 9"), cloudMembers(hid));

        tap(row(members, R.id.item_content, "Bob"));
        MemberEditActivity edit = open(MemberEditActivity.class);
        tap(edit.findViewById(R.id.ssi_name));
        enterName("Robert");
        // The new name and the admin toggle are both saved by a single toolbar tap.
        tap(edit.findViewById(R.id.iv_admin));
        tap(edit.findViewById(R.id.tb_menu));
        TestSupport.waitUntil("the member saved", edit::isFinishing);
        TestSupport.waitUntil("the new name listed", () -> texts(members, R.id.item_content).equals(Arrays.asList("ann", "Robert")));
        // Saving stores the new name and changes the member's user type from 9 to 1.
        assertEquals(Arrays.asList("ann 0", "Robert 1"), cloudMembers(hid));
    }

    @Test
    public void joinHomeByScanningItsCode() {
        TestSupport.registerAndLogin("dan@example.com", "pw123456");
        TestSupport.registerAndLogin("cat@example.com", "pw123456");
        MainActivity main = Screens.main();
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        HomeDetailsActivity details = details(main);
        tap(details.findViewById(R.id.si_home_qrcode));
        ImageView qr = open(HomeQRCodeActivity.class).findViewById(R.id.item_qrcode);
        // The code image may be set after the page opens; decode returns null until a readable
        // code is shown.
        TestSupport.waitUntil("the code shown", () -> decode(qr) != null);
        String code = decode(qr);

        // Logging in as dan through the SDK switches the user without the app's login screens, and
        // the next main screen is built for him.
        TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().login("dan@example.com", "pw123456",
                SYSdk.getResourceManager().getCurrentCountryCode(), cb));
        tap(Screens.main().findViewById(R.id.iv_add));
        // The add button opens a popup menu, and its item_2 leads to the QR scanner page.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_2));
        ScanQRCodeActivity2 scan = open(ScanQRCodeActivity2.class);
        // The scan is simulated with no camera, by passing the decoded text straight to the
        // scanner's success callback.
        scan.onScanQRCodeSuccess(code);
        TestSupport.waitUntil("joined", scan::isFinishing);
        assertEquals("You have joined the home", ShadowToast.getTextOfLatestToast());
        // dan joins with user type 9, the same type as a member added by account.
        assertEquals(Arrays.asList("cat 0", "dan 9"), cloudMembers(hid));
    }

    /** The home's details as its owner opens them: Me, Home, the home's row. */
    private static HomeDetailsActivity details(MainActivity main) {
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.si_home));
        // The owner's only home is the default one, My Home.
        tap(row(open(HomeManagerActivity.class).findViewById(R.id.rv), R.id.item_content, "My Home"));
        return open(HomeDetailsActivity.class);
    }

    /**
     * The text of the QR code an image view shows, or null while it shows none. The image is the code alone (read as
     * such: searched for as in a photo, about one random code in 150 is misread at this size).
     */
    private static String decode(ImageView view) {
        // Anything other than a bitmap drawable, including no image at all, counts as no code.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels with a stride equal to the width packs the ARGB values row after row with no
        // gaps, width times height in all, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            // Any read failure returns null, so waitUntil can keep polling until a code is drawn.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** "name userType" of each member of the home, as the cloud keeps them. */
    private static List<String> cloudMembers(int hid) {
        List<String> out = new ArrayList<>();
        // Every home in the cloud snapshot is scanned, and only the one whose hid matches is kept.
        // Its members field is a JSON object whose values are the members, read in entry order.
        for (JsonElement e : Screens.cloud().getAsJsonArray("homes")) {
            if (e.getAsJsonObject().get("hid").getAsInt() != hid) continue;
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().getAsJsonObject("members").entrySet()) {
                JsonObject member = m.getValue().getAsJsonObject();
                out.add(member.get("memberName").getAsString() + " " + member.get("userType").getAsInt());
            }
        }
        return out;
    }
}
