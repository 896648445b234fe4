/*
 * Starts under a Chinese system locale and waits for the log-in screen's region list to show a
 * Chinese region name. CloudServer gives Chinese names only when the request's language field is
 * zh. The test then sets Robolectric's qualifiers and the JVM default locale to US English before
 * broadcasting ACTION_LOCALE_CHANGED, and expects the app to end its activity and kill its own
 * process.
 */
package com.dradafen.iot.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.Locale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts in the system language and asks the cloud in it (envelope field hI; the stand-in names the
 * regions in that language, in the list the login screen's region row opens); when the system locale changes, the
 * app ends itself, so it starts again in the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LanguageTest {

    @Test
    public void theCloudAnswersInTheSystemLanguageAndALocaleChangeRestartsTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_country).performClick();
        Activity regions = Robolectric.buildActivity(CountrySelectedActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil("regions named in Chinese", () -> TestSupport.find(regions.getWindow().getDecorView(), "中国") != null);

        // Both locale settings are changed before the broadcast, so the app already sees US
        // English when it reacts.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        TestSupport.waitUntil("the app ended", regions::isFinishing);
        // Robolectric's ShadowProcess records a kill of this process instead of ending the JVM,
        // which lets the test assert it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
