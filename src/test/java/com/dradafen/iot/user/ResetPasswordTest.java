/*
 * Resets a forgotten password from the log-in screen's link. An account is registered first, then
 * a reset code is requested for it and the new password is entered twice. The reset screen
 * finishing with the success toast marks the end of the reset. Logging in with the new password
 * must then reach MainActivity.
 */
package com.dradafen.iot.user;

import android.content.Intent;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.my.FindPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dradafen.iot.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password with the check code the cloud sends; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void resetWithCheckCodeThenLogInWithNewPassword() {
        LoginTest.register("forgot@example.com", "pw123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, next).setup().get();
        // The test expects the default region to show the dialling code +1.
        TestSupport.waitUntil("region shown", () -> ((android.widget.TextView) find.findViewById(R.id.tv_country))
                .getText().toString().endsWith("+1"));

        type(find, R.id.set_account, "forgot@example.com");
        find.findViewById(R.id.set_account).findViewById(R.id.super_code_view).performClick();
        TestSupport.waitUntil("code sent", () -> find.getString(R.string.global_tip_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // The reset code is a new one; the code used for registering was already taken off the
        // account.
        type(find, R.id.set_code, TestSupport.checkCode("forgot@example.com"));
        type(find, R.id.set_pwd, "pw777777");
        type(find, R.id.set_pwd2, "pw777777");
        find.findViewById(R.id.bt_ok).performClick();
        // The screen finishes itself when the reset succeeds; only then is the toast checked.
        TestSupport.waitUntil("reset", find::isFinishing);
        assertEquals(find.getString(R.string.global_tip_modify_success), ShadowToast.getTextOfLatestToast());

        // CloudServer's reset revokes every session of the account with 10184, so this log-in
        // starts a new session.
        LoginActivity again = LoginTest.logIn("forgot@example.com", "pw777777");
        TestSupport.waitUntil("logged in", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
