/*
 * Runs one signed-in session through the My tab. A sound toggle is switched on and must read back
 * on in a newly opened settings screen, while vibration stays off. Eleven taps on the about
 * screen's server address show the resource server and the broker address. An update offered in
 * the cloud's version list, and reported for the same version through Bugly's listener, must show
 * up as a hint, an update dialog, its content and its version. Each screen is opened from
 * MainActivity through next, which checks the started intent.
 */
package com.dradafen.iot.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AlertAppUpdateDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.UserAppSettingsActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A touch setting is saved and read back from the cloud; about shows server and broker, and an update the cloud offers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void settingReadBackAboutAndUpdate() throws Exception {
        TestSupport.registerAndLogin("j4@example.com", "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop tab exists in the layout but must not be shown.
        assertFalse("the shop tab has no page", main.findViewById(R.id.rb_mall).isShown());
        main.findViewById(R.id.rb_my).performClick();
        // The My tab's content loads after the tap, so the settings row is looked up only once it
        // exists.
        TestSupport.waitUntil("my tab", () -> main.findViewById(R.id.si_settings) != null);
        main.findViewById(R.id.si_settings).performClick();
        UserAppSettingsActivity settings = next(main, UserAppSettingsActivity.class);
        DeviceSettingItem sound = settings.findViewById(R.id.ssi_sound);
        // A newly registered account starts with sound off.
        assertFalse(sound.isToggleIconSelected());
        sound.findViewById(R.id.item_toggle).performClick();
        TestSupport.waitUntil("sound on", sound::isToggleIconSelected);
        Thread.sleep(1100); // a person's second tap on the row: the app takes two within a second as a double tap
        main.findViewById(R.id.si_settings).performClick();
        UserAppSettingsActivity again = next(main, UserAppSettingsActivity.class);
        // The new screen reads the setting again, so seeing it on shows the switch was stored, not
        // kept in the first screen.
        TestSupport.waitUntil("sound read back on", () -> ((DeviceSettingItem) again.findViewById(R.id.ssi_sound)).isToggleIconSelected());
        // Vibration staying off shows that only the toggled setting changed.
        assertFalse(((DeviceSettingItem) again.findViewById(R.id.ssi_vibrator)).isToggleIconSelected());

        main.findViewById(R.id.si_about).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        // Eleven taps in a row on the server address open an info dialog instead of the about
        // screen's normal behaviour.
        for (int i = 0; i < 11; i++) about.findViewById(R.id.tv_server_address).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        String text = ((TextView) info.findViewById(R.id.alert_title)).getText().toString();
        // The title starts with the resource server from the system property, a line break and the
        // local broker address.
        assertTrue(text, text.startsWith(System.getProperty("app.resource.server") + "\ntcp://127.0.0.1:1883\n"));

        // The cloud offers 9.9.9 in its version list; Bugly's upgrade server (an outside host, reached only inside the
        // library) answers the same version through the library's listener, as its check would.
        TestSupport.cloudPost("stub/appVersion", null, "{\"appId\":\"YOUR_APP_ID\",\"versionNum\":\"9.9.9\",\"updateContent\":\"Faster scenes\"}");
        com.tencent.bugly.proguard.y strategy = new com.tencent.bugly.proguard.y();
        strategy.e = new com.tencent.bugly.proguard.v();
        strategy.f = new com.tencent.bugly.proguard.u();
        strategy.j = new com.tencent.bugly.proguard.u();
        strategy.l = new java.util.HashMap<>();
        // The UpgradeInfo passed to the listener carries versionName 9.9.9, the same version the
        // cloud list offers.
        UpgradeInfo bugly = new UpgradeInfo(strategy);
        bugly.versionName = "9.9.9";
        Beta.upgradeListener.onUpgrade(0, bugly, false, false);
        Thread.sleep(1100); // a person's second tap on the row: the app takes two within a second as a double tap
        main.findViewById(R.id.si_about).performClick();
        // The about screen is opened again so that it picks up the offered update when it is
        // built.
        AboutActivity about2 = next(main, AboutActivity.class);
        SettingItem update = about2.findViewById(R.id.si_update);
        // The update row's hint turns into the new-version string once the offer is known.
        TestSupport.waitUntil("update offered", () -> update.getItemHint().equals(about2.getString(R.string.global_tip_has_new_version)));
        update.performClick();
        // The dialog appears after the click, so the test waits for an AlertAppUpdateDialog to be
        // the latest dialog.
        TestSupport.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertAppUpdateDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog text is the updateContent posted to the cloud's version list.
        assertEquals("Faster scenes", ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.alert_update_info)).getText().toString().contains("9.9.9"));
    }

    /**
     * Reads the intent that from started, fails unless its component is the expected class, and
     * builds that activity from the same intent, so it starts with whatever extras the app passed.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
