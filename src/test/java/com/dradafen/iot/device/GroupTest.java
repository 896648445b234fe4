/*
 * Groups two Wi-Fi light stubs and follows the group through its life. It is created in
 * GroupAddActivity, switched from its home card, renamed and cut to one member in its settings,
 * then deleted. Screens are built from the intents the screens before them started, using next
 * where the class must be checked. Each step is confirmed by the stubs or the home cards: one card
 * replaces both lights while they are grouped, both stubs report the group id, and cards come back
 * as members leave.
 */
package com.dradafen.iot.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.ble_light.toplight.CWTopLightActivity;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.device.DeviceListTest.card;
import static com.dradafen.iot.device.DeviceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Two lights are made a group (from a light's settings), switched from the group's card, renamed, cut to one member and ungrouped. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * Both stubs are stopped after the test, including when it fails midway.
     */
    private WifiDeviceStub a, b;

    @After
    public void stopDevices() {
        if (a != null) a.stop();
        if (b != null) b.stop();
    }

    @Test
    public void twoLightsAreGroupedRenamedAndUngrouped() {
        TestSupport.registerAndLogin("group@example.com", "pw123456");
        a = TestSupport.addWifiDevice("00050104000101", "Light A");
        b = TestSupport.addWifiDevice("00050104000101", "Light B");
        // Built directly: this light's settings hide "Add to group" (its manifest names no group screen), the app's only way in.
        GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupAddActivity.class).putExtra("DEVICE_ID", a.did)).setup().get();
        assertEquals("Light A group", text(add.findViewById(R.id.ssi_name), R.id.item_content)); // the default name
        RecyclerView rows = add.findViewById(R.id.rv_device);
        // Rows come in no fixed order, so Light A's row is found by its title; the tap leaves no
        // device selected, as the toast below shows.
        card(rows, "Light A".equals(text(card(rows, 0), R.id.item_title)) ? 0 : 1).performClick(); // the light it started from, unchecked
        click(add, R.id.tb_menu);
        // Saving with nothing selected shows this tip instead of creating a group.
        assertEquals(add.getString(R.string.group_page_select_no_device_tip), ShadowToast.getTextOfLatestToast());
        click(add, R.id.select_all);
        // The name item opens the dialog that name() fills in.
        click(add, R.id.ssi_name);
        name("Ceiling");
        click(add, R.id.tb_menu);
        TestSupport.waitUntil("the group created", add::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_device);
        // Grouped lights leave the list, so the group's card is the only one.
        TestSupport.waitUntil("one card, the group's", () -> cards.getAdapter().getItemCount() == 1 && "Ceiling".equals(text(card(cards, 0), R.id.item_title)));
        card(cards, 0).performClick();
        Intent control = shadowOf(main).getNextStartedActivity();
        assertEquals(CWTopLightActivity.class.getName(), control.getComponent().getClassName());
        // The group id comes in the intentCode extra, with 0 if the extra is missing.
        int groupId = control.getIntExtra("intentCode", 0);
        // Membership is checked on the stubs, using the id the card passed on.
        TestSupport.waitUntil("both lights in the group", () -> a.isInGroup(groupId) && b.isInGroup(groupId));
        // The group card's icon switches every member.
        card(cards, 0).findViewById(R.id.item_icon).performClick();
        TestSupport.waitUntil("both lights on", () -> "1".equals(a.getState().get("status")) && "1".equals(b.getState().get("status")));

        // The control screen is built from the very intent the card started.
        CWTopLightActivity groupControl = Robolectric.buildActivity(CWTopLightActivity.class, control).setup().get();
        click(groupControl, R.id.tb_setting);
        GroupSettingActivity settings = next(groupControl, GroupSettingActivity.class);
        click(settings, R.id.ssi_update_name);
        name("Hall");
        TestSupport.waitUntil("the card renamed", () -> "Hall".equals(text(card(cards, 0), R.id.item_title)));
        click(settings, R.id.ssi_devices);
        GroupEditActivity edit = Robolectric.buildActivity(GroupEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The same toolbar button first enters edit mode and then saves.
        click(edit, R.id.tb_menu); // edit
        RecyclerView members = edit.findViewById(R.id.rv_device);
        // Light B's row is found by its title, as the order is not fixed; the tap removes it from
        // the members.
        card(members, "Light B".equals(text(card(members, 0), R.id.item_title)) ? 0 : 1).performClick();
        click(edit, R.id.tb_menu); // save
        // Light B leaves the group, so it gets its own card beside the group's.
        TestSupport.waitUntil("Light B on its own card", () -> cards.getAdapter().getItemCount() == 2);

        click(settings, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        TestSupport.waitUntil("the group deleted", settings::isFinishing);
        // The group is gone from the cache once its settings screen finishes.
        assertTrue(SYSdk.getCacheInstance().getGroupList().isEmpty());
        // Light A may be either of the first two cards, so both are tried.
        TestSupport.waitUntil("both lights on cards again", () -> "Light A".equals(text(card(cards, 0), R.id.item_title)) || "Light A".equals(text(card(cards, 1), R.id.item_title)));
    }

    /** The screen the activity opened last, which must be of the given class, set up as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the latest started intent, so it can be read only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup drives create, start and resume as a real launch would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the view binding takes one tap per frame
    }

    /** Types a name into the name dialog and confirms it. */
    private static void name(String name) {
        // The dialog shown last is the name dialog the preceding click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.alert_ok).performClick();
    }
}
