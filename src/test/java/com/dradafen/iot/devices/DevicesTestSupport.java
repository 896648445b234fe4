package com.dradafen.iot.devices;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the device family tests share: a device's card on the home screen, and the screen it or a tap opens. */
final class DevicesTestSupport {

    private DevicesTestSupport() {
    }

    /** Opens the home screen, waits for the device's card and taps it; returns the control screen it opens. */
    static <T extends Activity> T openFromCard(String name, Class<T> screen) {
        return next(tapCard(name), screen);
    }

    /** Opens the home screen, waits for the device's card and taps it. */
    static MainActivity tapCard(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("the card of " + name, () -> find(main.getWindow().getDecorView(), name) != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays out its latest data
        View[] card = new View[1];
        TestSupport.waitUntil("the card of " + name, () -> (card[0] = find(main.getWindow().getDecorView(), name)) != null);
        View item = card[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        return main;
    }

    /** The screen the activity started last, which must be of the given class, set up as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
