/*
 * Helpers shared by the automation, scene and countdown tests, driving the app's screens as a user
 * would under Robolectric. Lists are RecyclerViews forced through a full measure and layout by
 * row, so clickItem and name can reach any row without scrolling, while rowsOfType finds editor
 * rows from the adapter's WisdomEditBean items. next turns the app's latest started screen into a
 * live activity, so a flow is a chain of taps and next calls in the order the app opens its
 * screens. pickTime and name act on the dialog opened last, so they must follow the tap that opens
 * it.
 */
package com.dradafen.iot.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.ui.NumberPickerView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the automation, schedule and countdown tests share. */
final class AutoTestSupport {

    private AutoTestSupport() {
    }

    /** Clicks the row at position of a list on screen, as a finger would. */
    static void clickItem(View list, int position) {
        row(list, position).performClick();
    }

    /** Sets the time picker dialog on screen (AlertTimePickDialog) to hour:minute and confirms. */
    static void pickTime(int hour, int minute) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPickerView) picker.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPickerView) picker.findViewById(R.id.picker)).setValue(minute);
        // Values are set on the pickers directly, without scrolling; whatever the dialog's two
        // columns mean, hour is the first and minute the second.
        picker.findViewById(R.id.dialog_ok).performClick();
    }

    /** Positions of the scene editor's rows of one kind (WisdomEditBean.itemType: 5 condition, 8 action...). */
    static List<Integer> rowsOfType(RecyclerView rows, int itemType) {
        List<Integer> found = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows off screen count too; the
        // adapter must be a BaseQuickAdapter of WisdomEditBean or the casts throw.
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // For items of types [5, 7, 8, 8] and itemType 8 the result is [2, 3]; an empty list
            // means no such row.
            if (((WisdomEditBean) data.get(i)).itemType == itemType) found.add(i);
        }
        return found;
    }

    /** The row at position of a list on screen, laid out as on a phone. */
    static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Width exactly 1080 and height up to 200000: tall enough that every row of these lists is
        // laid out, so a holder exists for any position rather than only those a screen would
        // show.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the position is out of range or not laid out; failing here names the
        // row instead of a NullPointerException.
        assertTrue("row " + position + " shown", holder != null);
        return holder.itemView;
    }

    /** The page of the main screen of that kind, or a page nested in one, once it has its views. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // A copy, because the loop appends each added fragment's children to it, making a
        // breadth-first walk over every nested page.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // A match whose view is not yet created is skipped, so callers retry until it is
            // non-null; null is returned when nothing matches.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Waits for the screen the app starts next, checks it is of that kind, and opens it. */
    static <T extends Activity> T next(Class<T> type) {
        // A one-slot array lets the lambda keep the intent it pulls, since a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        try {
            TestSupport.waitUntil(type.getSimpleName() + " started", () ->
                    (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // On time-out the latest toast is added to the message, often the reason the app
            // stayed on its screen.
            throw new AssertionError(e.getMessage() + " (last message shown: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the app's own intent,
        // so it reads the same extras it would in the app.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Names the automation or scene in the editor's name row. */
    static void name(NewAutoEditActivity edit, String name) {
        // Row 0 of the editor is the name row; tapping it opens the dialog filled below.
        clickItem(edit.findViewById(R.id.rv_auto), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.alert_ok).performClick();
    }
}
