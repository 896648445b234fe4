package com.dradafen.iot.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;

import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the device family tests share: a device's card on the home screen, and the screen it or a tap opens. */
final class DevicesTestSupport {

    /**
     * Only static helpers; no instances.
     */
    private DevicesTestSupport() {
    }

    /** Opens the home screen, waits for the device's card and taps it; returns the control screen it opens. */
    static <T extends Activity> T openFromCard(String name, Class<T> screen) {
        // Fails unless the tap opens a screen of the given class.
        return next(tapCard(name), screen);
    }

    /** Opens the home screen, waits for the device's card and taps it. */
    static MainActivity tapCard(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapCard(main, name);
        return main;
    }

    /** The screen the activity started last, which must be of the given class, set up as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the recorded intent, so its extras reach it as they would on a
        // device.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
