package com.dradafen.iot.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driving the home, member and room screens as a user does: taps on shown views, the screens the app starts, lists. */
final class Screens {

    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /** The main screen once the home list has come in. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Later steps read the current home id, so the screen counts as ready only once a home is
        // chosen.
        TestSupport.waitUntil("the home list", () -> !SYSdk.getCacheInstance().getHomeList().isEmpty()
                && SYSdk.getCacheInstance().getCurrentHomeId() != 0);
        return main;
    }

    /**
     * Last tap time per view id. Views on different screens with the same id, such as tb_menu,
     * share one entry.
     */
    private static final Map<Integer, Long> tapped = new HashMap<>();

    /**
     * Taps a view the user can see, and lets the app handle it. A second tap on the same id waits out the app's
     * tap-twice guards (ButtonFastUtil counts 1 s of wall-clock time, ButterKnife's a looper turn).
     */
    static void tap(View view) {
        assertTrue("shown: " + view, view.isShown());
        Long last = tapped.get(view.getId());
        // The wait is in wall-clock time because that is what the guard counts. With a last tap at
        // 10 000 ms and now 10 300 ms, it sleeps 800 ms; the extra 100 ms over one second is
        // margin.
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        tapped.put(view.getId(), System.currentTimeMillis());
        view.performClick();
        // 100 ms of looper time runs the work the click posts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Opens the screen the app last asked to start, which must be of this class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent;
        // Starts of other screens are skipped. If the queue empties before one of this class turns
        // up, the test fails.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("started " + screen.getSimpleName(), intent);
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The dialog on top, which must be showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Types a name into the edit dialog on top and presses OK. */
    static Dialog enterName(String name) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        tap(dialog.findViewById(R.id.alert_ok));
        return dialog;
    }

    /** The texts a list shows in the given view of its rows, in order (rows without it or with it hidden or empty are skipped). */
    static List<String> texts(RecyclerView list, int textId) {
        // Idling first lets pending binding and layout reach the rows before they are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && text.isShown() && text.length() > 0) out.add(text.getText().toString());
        }
        return out;
    }

    /** The row of a list that shows this text in the given view. */
    static View row(RecyclerView list, int textId, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) return list.getChildAt(i);
        }
        // The failure message lists what the list does show.
        throw new AssertionError("no row shows " + text + " but " + texts(list, textId));
    }

    /** Touches a row of a list for the given time: a tap, or a long press. */
    static void press(RecyclerView list, int row, long ms) {
        // The row is a child index, not an adapter position.
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The time held decides between a tap and a long press.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** What the cloud stand-in keeps (GET /stub/state). */
    static JsonObject cloud() {
        try (InputStream in = new URL(System.getProperty("app.resource.server") + "stub/state").openStream()) {
            // The "\A" delimiter makes the whole body a single token. An empty body makes next()
            // throw, which surfaces as IllegalStateException.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values of one field of the cloud's records of one kind whose field "where" equals the value. */
    static List<String> cloud(String kind, String where, int value, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : cloud().getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            // A null where takes every record of the kind.
            if (where == null || o.get(where).getAsInt() == value) out.add(o.get(field).getAsString());
        }
        return out;
    }
}
