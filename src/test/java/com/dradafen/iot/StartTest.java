/*
 * Starts the launcher intent under Robolectric, accepts the consent dialog, and checks the next
 * screen and that the welcome screen finishes.
 */
package com.dradafen.iot;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The launcher opens the welcome screen, asks for privacy consent on the first run, then opens log in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Advances the main looper 600 ms so delayed work posted during setup runs before the
        // dialog is looked up.
        idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog shown", privacy != null && privacy.isShowing());
        // alert_ok is the consent button.
        privacy.findViewById(R.id.alert_ok).performClick();
        // Gives the screen 400 ms of looper time to act on the consent.
        idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);

        // The intent the welcome screen started, as recorded by its shadow.
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen must have finished itself rather than stay on the back stack.
        assertTrue(welcome.get().isFinishing());
    }
}
