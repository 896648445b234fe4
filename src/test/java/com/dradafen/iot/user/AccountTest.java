/*
 * Follows one account through the My tab: rename, password change, log-out and a new log-in. Along
 * the way it checks the SDK's cached user, the saved login flag, the session token and the MQTT
 * link. Each screen is built from the intent the previous one started, so every step depends on
 * the one before. The final log-in proves the password change by first having the old password
 * refused.
 */
package com.dradafen.iot.user;

import android.app.Dialog;
import android.widget.EditText;

import app.core.AppContext;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.lorretra.applib.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dradafen.iot.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** From the My tab, rename the account, change its password (the new one logs in), then log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void renameChangePasswordAndLogOut() {
        TestSupport.registerAndLogin("me@example.com", "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // view_top is looked for only after waiting for it to exist once the tab has been
        // switched.
        TestSupport.waitUntil("my tab", () -> main.findViewById(R.id.view_top) != null);
        main.findViewById(R.id.view_top).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SettingItem name = info.findViewById(R.id.si_name);

        name.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Alice");
        edit.findViewById(R.id.alert_ok).performClick();
        TestSupport.waitUntil("renamed", () -> "Alice".equals(name.getItemHint()));
        // The new name must also reach SYSdk's cached user, not only the row hint.
        assertEquals("Alice", SYSdk.getCacheInstance().getUser().getUserName());

        info.findViewById(R.id.si_change_pwd).performClick();
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        type(safe, R.id.set_old_pwd, "pw123456");
        type(safe, R.id.set_new_pwd, "pw888888");
        type(safe, R.id.set_new_pwd2, "pw888888");
        safe.findViewById(R.id.bt_ok).performClick();
        // The password screen finishes itself on success; that is the signal being waited for.
        TestSupport.waitUntil("password changed", safe::isFinishing);
        // CloudServer's passwd.do revokes every other token of the user but keeps the current one,
        // so the session and its MQTT link stay up.
        TestSupport.waitUntil("MQTT connected", () -> MqttManager.getInstance().isRealConnect());

        info.findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Log-out is complete once the info screen has started another activity, which must be the
        // log-in screen.
        TestSupport.waitUntil("logged out", () -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertFalse((Boolean) SPUtil.get(RuntimeEnvironment.getApplication(), CacheKeys.getLoginSuccessKey(), false));
        // Both the token and the MQTT link must be gone before logging in again.
        TestSupport.waitUntil("session cleared, MQTT closed", () -> AppContext.getInstance().getToken().isEmpty()
                && !MqttManager.getInstance().isRealConnect());

        // The old password is tried first and must be refused with the server's 10102 message.
        LoginActivity login = LoginTest.logIn("me@example.com", "pw123456");
        TestSupport.waitUntil("old password refused", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.set_pwd, "pw888888");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.waitUntil("new password logs in", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The name set earlier survives a fresh log-in, so the cloud stored it.
        assertEquals("Alice", SYSdk.getCacheInstance().getUser().getUserName());
    }
}
