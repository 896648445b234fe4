/*
 * Covers the log-in screen and holds the helpers the other user tests share. register creates an
 * account directly through the SDK, logIn fills in and submits the screen, and type sets a
 * SuperEditText. With a wrong password, the server's message must show and no screen may open; the
 * right password must then start MainActivity and save the login flag and the email. An empty
 * password is refused on the device, so its toast is checked with no wait.
 */
package com.dradafen.iot.user;

import android.app.Activity;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;
import com.lorretra.applib.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in on the log-in screen; a wrong password is refused with the server's message, an empty one before sending. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Registers an account on the cloud stand-in with the check code it sends. */
    static void register(String account, String password) {
        // The region is picked first because registration sends the current country code as the
        // area.
        TestSupport.pickRegion();
        String area = SYSdk.getResourceManager().getCurrentCountryCode();
        // CloudServer stores a six-digit code for the account and refuses it with 10111 if
        // register comes more than ten minutes later or sends a different code. A used code is
        // removed, so each registration needs a new one.
        TestSupport.call(cb -> SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, cb));
        TestSupport.<UserModel>call(cb -> SYSdk.getUserInstance().register(account, password, TestSupport.checkCode(account), area, cb));
    }

    /** Opens the log-in screen, waits for its region, fills account and password and taps log in. */
    static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The region row holds a dialling code with "+" once it has loaded; the test waits for it
        // before typing.
        TestSupport.waitUntil("region shown", () -> ((android.widget.TextView) login.findViewById(R.id.tv_country))
                .getText().toString().contains("+"));
        type(login, R.id.set_account, account);
        type(login, R.id.set_pwd, password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /**
     * The id must name a SuperEditText, or the cast fails.
     */
    static void type(Activity activity, int id, String text) {
        ((SuperEditText) activity.findViewById(id)).setEditText(text);
    }

    @Test
    public void wrongPasswordRefusedThenRightOneOpensMain() {
        register("login@example.com", "pw123456");
        LoginActivity login = logIn("login@example.com", "pw654321");
        TestSupport.waitUntil("refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also takes the intent off the queue, so the later peek sees only
        // what the right password starts.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.set_pwd, "pw123456");
        login.findViewById(R.id.bt_login).performClick();
        // peek leaves the intent in place, so the assertion below can still take it with
        // getNextStartedActivity.
        TestSupport.waitUntil("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue((Boolean) SPUtil.get(RuntimeEnvironment.getApplication(), CacheKeys.getLoginSuccessKey(), false));
        assertEquals("login@example.com", SYSdk.getCacheInstance().getUser().getEmail());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        LoginActivity login = logIn("nobody@example.com", "");
        // The refusal happens before anything is sent, so the toast is there as soon as logIn
        // returns.
        assertEquals(login.getString(R.string.global_tip_pwd_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
