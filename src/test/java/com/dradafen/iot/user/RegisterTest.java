package com.dradafen.iot.user;

import android.content.Intent;
import android.widget.CheckBox;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dradafen.iot.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: create an account from the log-in screen with the check code the cloud sends, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithCheckCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        TestSupport.waitUntil("region shown", () -> ((android.widget.TextView) reg.findViewById(R.id.tv_country))
                .getText().toString().endsWith("+1"));

        type(reg, R.id.set_account, "new@example.com");
        reg.findViewById(R.id.set_account).findViewById(R.id.super_code_view).performClick();
        TestSupport.waitUntil("code sent", () -> reg.getString(R.string.global_tip_send_success).equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.set_pwd, "pw123456");
        type(reg, R.id.set_pwd_affirm, "pw123456");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        reg.findViewById(R.id.bt_register).performClick();
        assertEquals("empty code refused", reg.getString(R.string.global_tip_code_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.set_code, TestSupport.checkCode("new@example.com"));
        reg.findViewById(R.id.bt_register).performClick();
        TestSupport.waitUntil("registered", () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = LoginTest.logIn("new@example.com", "pw123456");
        TestSupport.waitUntil("logged in", () -> shadowOf(again).peekNextStartedActivity() != null);
    }
}
