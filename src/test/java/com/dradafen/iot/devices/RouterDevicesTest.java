/*
 * Walks the router's screens with two clients, one online and one offline, set on the simulated
 * router before the app opens. logIn fills the latest dialog with the admin user and a password
 * and returns it. The caller then reads the outcome from the dialog: if it closes, the password
 * was accepted; if the password field is enabled again while the dialog is still up, it was
 * refused. The limits are read back by opening the same screens again, and the password change is
 * checked through a new login from the home card. The finally block stops the router even when a
 * step fails.
 */
package com.dradafen.iot.devices;

import android.app.Dialog;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.router.RouterConnectedDeviceDetailsActivity;
import com.dradafen.iot.view.device.router.RouterConnectedDevicesActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitListActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitSetActivity;
import com.dradafen.iot.view.device.router.RouterResetPasswordActivity;
import com.dradafen.iot.view.device.router.RouterSettingActivity;
import com.dradafen.iot.view.device.router.RouterSpeedLimitActivity;
import com.dradafen.iot.view.device.router.SmartRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.find;
import static com.dradafen.iot.TestSupport.waitUntil;
import static com.dradafen.iot.devices.DevicesTestSupport.next;
import static com.dradafen.iot.devices.DevicesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The devices connected to the router are listed, one is opened; a speed limit and a time limit set for it are
 * kept by the router and shown again; the router's admin password is changed, and the old one is then refused at
 * the router's log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterDevicesTest {

    @Test
    public void connectedDeviceLimitsAndAdminPassword() throws Exception {
        TestSupport.registerAndLogin("router.devices@example.com", "pw123456");
        WifiDeviceStub router = TestSupport.addWifiDevice("0005040F000101", "Home router");
        // The last argument makes this client online and the next one offline, which the Online
        // (1) and Offline (1) headings below count.
        router.connect("Tom's tablet", "AA:BB:CC:00:11:22", "192.168.10.23", true);
        router.connect("Old phone", "AA:BB:CC:00:11:33", "192.168.10.24", false);
        try {
            MainActivity main = DevicesTestSupport.tapCard("Home router");
            SmartRouterActivity screen = next(main, SmartRouterActivity.class);
            Dialog first = logIn("admin");
            waitUntil("logged in to the router", () -> !first.isShowing());
            screen.findViewById(R.id.rl_connected_device).performClick();
            RouterConnectedDevicesActivity devices = next(screen, RouterConnectedDevicesActivity.class);
            // The offline count appears only once the router's list has loaded, so it gates the
            // taps that follow.
            waitUntil("the offline device counted", () -> find(devices.getWindow().getDecorView(), "Offline (1)") != null);
            TestSupport.tapCard(devices, "Online (1)");
            TestSupport.tapCard(devices, "Tom's tablet");
            RouterConnectedDeviceDetailsActivity details = next(devices, RouterConnectedDeviceDetailsActivity.class);
            // The client's IP showing confirms that the details are for the tapped client.
            waitUntil("the device's details", () -> find(details.getWindow().getDecorView(), "192.168.10.23") != null);

            details.findViewById(R.id.ssi_speed_limit).performClick();
            RouterSpeedLimitActivity speed = next(details, RouterSpeedLimitActivity.class);
            speed.findViewById(R.id.iv_toggle_button).performClick();
            ShadowLooper.idleMainLooper(); // the taps' debouncer lets the next one through
            ((EditText) speed.findViewById(R.id.tv_download_speed)).setText("2048");
            speed.findViewById(R.id.tb_menu).performClick();
            // The wait reads the row on the details screen, so it passes only after that screen
            // shows the new limit.
            waitUntil("the speed limit on", () -> "Enabled".equals(text(details.findViewById(R.id.ssi_speed_limit), R.id.item_content)));

            details.findViewById(R.id.ssi_time_limit).performClick();
            RouterDeviceTimeLimitListActivity limits = next(details, RouterDeviceTimeLimitListActivity.class);
            waitUntil("no time limit yet", () -> limits.findViewById(R.id.ll_empty).isShown());
            limits.findViewById(R.id.tb_share).performClick();
            RouterDeviceTimeLimitSetActivity add = next(limits, RouterDeviceTimeLimitSetActivity.class);
            // The rule is the default start and end shown on the new-rule screen, joined by "~"
            // the way the list shows them. For example, a start of 22:00 and an end of 07:00 give
            // "22:00~07:00".
            String rule = text(add.findViewById(R.id.ssi_start), R.id.item_content) + "~" + text(add.findViewById(R.id.ssi_end), R.id.item_content);
            add.findViewById(R.id.tb_menu).performClick();
            waitUntil("the time limit saved", add::isFinishing);
            waitUntil("the time limit listed", () -> find(limits.getWindow().getDecorView(), rule) != null);

            // A new list screen reads the rules again, so the rule showing there was returned by
            // the router and not kept by the first list.
            details.findViewById(R.id.ssi_time_limit).performClick();
            RouterDeviceTimeLimitListActivity again = next(details, RouterDeviceTimeLimitListActivity.class);
            waitUntil("the time limit read back from the router", () -> find(again.getWindow().getDecorView(), rule) != null);
            details.findViewById(R.id.ssi_speed_limit).performClick();
            // The download field on a newly opened speed screen reads 2048 only if the saved limit
            // came back.
            assertEquals("2048", text(next(details, RouterSpeedLimitActivity.class).getWindow().getDecorView(), R.id.tv_download_speed));

            screen.findViewById(R.id.tb_share).performClick();
            RouterSettingActivity settings = next(screen, RouterSettingActivity.class);
            settings.findViewById(R.id.ssi_reset_pwd).performClick();
            RouterResetPasswordActivity pwd = next(settings, RouterResetPasswordActivity.class);
            ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("admin");
            ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("s3cret!");
            ((EditText) pwd.findViewById(R.id.et_new_pwd2)).setText("s3cret!");
            pwd.findViewById(R.id.tb_menu).performClick();
            waitUntil("the password changed", pwd::isFinishing);

            // The card is tapped again to open a new router screen. logIn takes the latest dialog,
            // which has to be this screen's login.
            TestSupport.tapCard(main, "Home router");
            next(main, SmartRouterActivity.class);
            Dialog login = logIn("admin");
            // The password field is enabled again once the refusal comes back. The dialog still
            // showing is what tells a refusal apart from success.
            waitUntil("the old password refused", () -> login.findViewById(R.id.et_password).isEnabled());
            assertTrue("the login stays asked for", login.isShowing());
            ((EditText) login.findViewById(R.id.et_password)).setText("s3cret!");
            login.findViewById(R.id.alert_ok).performClick();
            waitUntil("logged in with the new password", () -> !login.isShowing());
        } finally {
            // Stopped in finally so a failure partway through does not leave the simulated router
            // running.
            router.stop();
        }
    }

    private static Dialog logIn(String password) {
        // Always takes the newest dialog, so this must be called right after the screen that shows
        // the login opens.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.alert_ok).performClick();
        return login;
    }
}
