/*
 * Covers the whole share cycle with two accounts on one SDK. registerAndLogin runs for the guest
 * first, so that account exists, and then for the owner, who adds a stub light and reaches its
 * share screen from the My tab. The share form is tried with an empty account, with an
 * unregistered one and with the guest's, each checked by a toast or by the form finishing. The
 * test then logs in as the guest to find the light on a new home screen. Finally it logs back in
 * as the owner, reopens the person list from the saved intent, and deletes the share, checking
 * both the UI and the share manager.
 */
package com.dradafen.iot.settings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.settings.share.ShareDeviceToUserActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.settings.SettingsSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing: My → shared devices → a light → share with a second account, which then has the light;
 * the owner then takes the share back. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    @Test
    public void shareWithSecondAccount() throws Exception {
        TestSupport.registerAndLogin("guest@example.com", "pw123456");
        // Running the owner second leaves the owner logged in for the steps that follow.
        TestSupport.registerAndLogin("owner@example.com", "pw123456");
        WifiDeviceStub bulb = TestSupport.addWifiDevice(SettingsSupport.LIGHT, "Hall light");
        try {
            SettingsSupport.reloadHomes(bulb.did);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_my).performClick();
            // The My tab's views appear after the tab switch, so the share row is awaited before
            // it is clicked.
            waitUntil("my tab", () -> main.findViewById(R.id.si_share) != null);
            main.findViewById(R.id.si_share).performClick();
            SharedDeviceListActivity devices = Robolectric.buildActivity(SharedDeviceListActivity.class,
                    next(main, SharedDeviceListActivity.class)).setup().get();
            // Only the one light exists, so a count of 1 means the list has loaded.
            waitUntil("the light listed", () -> ((RecyclerView) devices.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
            SettingsSupport.clickItem(devices.findViewById(R.id.rv), 0);
            // The intent is kept so the same person list can be reopened later, after the account
            // changes.
            Intent toPeople = next(devices, SharedPersonActivity.class);
            SharedPersonActivity people = Robolectric.buildActivity(SharedPersonActivity.class, toPeople).setup().get();
            RecyclerView peopleList = people.findViewById(R.id.rv);

            people.findViewById(R.id.btn_add).performClick();
            ShareDeviceToUserActivity share = Robolectric.buildActivity(ShareDeviceToUserActivity.class,
                    next(people, ShareDeviceToUserActivity.class)).setup().get();
            // The empty-account case is checked right after the tap with no wait, because the
            // toast comes from the form itself.
            SettingsSupport.tap(share.findViewById(R.id.btn_share));
            assertEquals(share.getString(R.string.share_device_accout_not_null), ShadowToast.getTextOfLatestToast());
            ((EditText) share.findViewById(R.id.et_account)).setText("nobody@example.com");
            SettingsSupport.tap(share.findViewById(R.id.btn_share));
            // The refusal of an unregistered account is awaited, and its text is compared as a
            // literal rather than a string resource.
            waitUntil("an unknown account refused", () -> "This account is not registered".equals(ShadowToast.getTextOfLatestToast()));

            ((EditText) share.findViewById(R.id.et_account)).setText("guest@example.com");
            SettingsSupport.tap(share.findViewById(R.id.btn_share));
            // The form finishing is taken as the sign that the share succeeded.
            waitUntil("the share made", share::isFinishing);
            // Both the count and the account text are checked, so an unrelated single row does not
            // pass.
            waitUntil("the guest listed", () -> peopleList.getAdapter().getItemCount() == 1
                    && TestSupport.find(peopleList, "guest@example.com") != null);

            // Both logins below reuse the country code the SDK currently holds.
            String area = SYSdk.getResourceManager().getCurrentCountryCode();
            TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().login("guest@example.com", "pw123456", area, cb));
            // After switching to the guest, the homes are reloaded until the shared light is in
            // the guest's cache.
            SettingsSupport.reloadHomes(bulb.did);
            MainActivity guestMain = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the shared light on the guest's home screen", () -> TestSupport.find(guestMain.getWindow().getDecorView(), "Hall light") != null);

            TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().login("owner@example.com", "pw123456", area, cb));
            // Back as owner, the saved intent reopens the person list for the same light.
            SharedPersonActivity again = Robolectric.buildActivity(SharedPersonActivity.class, toPeople).setup().get();
            RecyclerView list = again.findViewById(R.id.rv);
            waitUntil("the guest listed again", () -> list.getAdapter().getItemCount() == 1);
            // The delete button inside row 0 is clicked, and its confirmation dialog is accepted
            // next.
            SettingsSupport.clickItem(list, 0, R.id.btn_delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
            waitUntil("the share removed", () -> list.getAdapter().getItemCount() == 0);
            // The share list is also fetched from the SDK, so the empty UI list is backed by an
            // empty list from the cloud.
            SharedResult left = TestSupport.call(cb -> SYSdk.getShareManager().getDeviceSharedList(bulb.did, cb));
            assertTrue(left.getShareList().isEmpty());
        } finally {
            bulb.stop();
        }
    }
}
