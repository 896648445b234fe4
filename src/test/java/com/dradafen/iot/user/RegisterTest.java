/*
 * Covers account creation from the log-in screen. First an e-mail account: a check code is
 * requested, registration is refused while the code field is empty, and it succeeds with the code
 * CloudServer generated, then logs in. Then phone accounts in two regions, each going through the
 * region picker first. One case checks that the password field's byte limit drops an emoji whole
 * instead of keeping half of it. Every case opens a new register screen through openRegister.
 */
package com.dradafen.iot.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.RegisterActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dradafen.iot.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Create an account from the log-in screen with the check code the cloud sends, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithCheckCodeThenLogIn() {
        RegisterActivity reg = openRegister();
        type(reg, R.id.set_account, "new@example.com");
        // The code button sits inside the account field, so it is found under set_account.
        reg.findViewById(R.id.set_account).findViewById(R.id.super_code_view).performClick();
        TestSupport.waitUntil("code sent", () -> reg.getString(R.string.global_tip_send_success).equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.set_pwd, "pw123456");
        type(reg, R.id.set_pwd_affirm, "pw123456");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        reg.findViewById(R.id.bt_register).performClick();
        // With the password, confirmation and agreement filled but no code, the screen refuses
        // before sending and starts nothing.
        assertEquals("empty code refused", reg.getString(R.string.global_tip_code_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());

        // checkCode returns the code CloudServer generated for this account.
        type(reg, R.id.set_code, TestSupport.checkCode("new@example.com"));
        reg.findViewById(R.id.bt_register).performClick();
        TestSupport.waitUntil("registered", () -> shadowOf(reg).peekNextStartedActivity() != null);
        // A successful registration goes back to the log-in screen, not to MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = LoginTest.logIn("new@example.com", "pw123456");
        TestSupport.waitUntil("logged in", () -> shadowOf(again).peekNextStartedActivity() != null);
    }

    /** A password whose 16-byte limit falls inside an emoji keeps no half of it. */
    @Test
    public void emojiAtThePasswordLimitIsDroppedWhole() {
        RegisterActivity reg = openRegister();
        // The input is 15 ASCII bytes followed by one emoji, a surrogate pair of 4 bytes in UTF-8,
        // 19 bytes in all. The 16-byte limit falls inside the emoji, so only the 15 ASCII bytes
        // may remain.
        type(reg, R.id.set_pwd, "pw1234567890123\uD83D\uDE00");
        assertEquals("pw1234567890123", ((SuperEditText) reg.findViewById(R.id.set_pwd)).getEditText());
    }

    /** A phone number is checked with the chosen region's dialling code; it gets its code, registers and logs in, in Germany and in China. */
    @Test
    public void phoneNumberRegistersAndLogsInInTwoRegions() {
        // Each row holds the card to tap, the text the region row must then show, and the phone
        // number used as the account.
        String[][] regions = {{"Germany", "Germany+49", "15712345678"}, {"China", "China+86", "13812345678"}};
        // Each round opens its own register screen, so nothing typed in the Germany round carries
        // into the China round.
        for (String[] region : regions) {
            RegisterActivity reg = openRegister();
            reg.findViewById(R.id.rl_country).performClick();
            Activity choose = Robolectric.buildActivity(CountrySelectedActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
            TestSupport.tapCard(choose, region[0]);
            // tb_menu confirms the tapped card and returns to the register screen.
            choose.findViewById(R.id.tb_menu).performClick();
            // The region row is waited for until it reads, for example, "Germany+49".
            TestSupport.waitUntil(region[0] + " chosen", () -> region[1].equals(country(reg)));

            type(reg, R.id.set_account, region[2]);
            reg.findViewById(R.id.set_account).findViewById(R.id.super_code_view).performClick();
            TestSupport.waitUntil("code sent", () -> reg.getString(R.string.global_tip_send_success).equals(ShadowToast.getTextOfLatestToast()));
            type(reg, R.id.set_code, TestSupport.checkCode(region[2]));
            type(reg, R.id.set_pwd, "pw123456");
            type(reg, R.id.set_pwd_affirm, "pw123456");
            ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
            reg.findViewById(R.id.bt_register).performClick();
            TestSupport.waitUntil("registered", () -> shadowOf(reg).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

            LoginActivity login = LoginTest.logIn(region[2], "pw123456");
            // The log-in screen must already show the region just used, checked as soon as logIn
            // returns.
            assertEquals(region[1], country(login));
            TestSupport.waitUntil("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The log-in screen, then its register link; waits for the region it shows. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The region row holds a "+" dialling code once loaded; typing before then could race with
        // it.
        TestSupport.waitUntil("region shown", () -> country(reg).contains("+"));
        return reg;
    }

    /**
     * Returns the region row's text, such as "China+86".
     */
    static String country(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_country)).getText().toString();
    }
}
