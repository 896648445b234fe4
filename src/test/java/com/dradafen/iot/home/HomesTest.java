/*
 * Walks one user's homes through the app's screens and checks each step against both the list on
 * screen and the cloud's stored records. Two homes are added from the home manager, each with a
 * location, and each after a blank name has been refused. The main screen's switcher then selects
 * one, which must become the user's current home in the cloud. That home is renamed and deleted
 * from its details page, after which the main screen falls back to the default home. The Screens
 * helpers do the taps, dialogs and cloud reads.
 */
package com.dradafen.iot.home;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.home.HomeAddActivity;
import com.dradafen.iot.view.home.HomeDetailsActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.sdk.SYSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dradafen.iot.home.Screens.cloud;
import static com.dradafen.iot.home.Screens.dialog;
import static com.dradafen.iot.home.Screens.enterName;
import static com.dradafen.iot.home.Screens.open;
import static com.dradafen.iot.home.Screens.row;
import static com.dradafen.iot.home.Screens.tap;
import static com.dradafen.iot.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Homes, from the home switcher on the main screen: create two, switch to one, rename it, delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomesTest {

    @Test
    public void createSwitchRenameAndDeleteHomes() {
        TestSupport.registerAndLogin("homes@example.com", "pw123456");
        MainActivity main = Screens.main();
        // The user id finds this user's record in the cloud, whose currentHid is checked after the
        // switch and again after the delete.
        int uid = SYSdk.getCacheInstance().getUserId();
        TextView homeName = main.findViewById(R.id.tv_home_name);
        tap(homeName);
        tap(dialog().findViewById(R.id.rl_family_mgr));
        HomeManagerActivity manager = open(HomeManagerActivity.class);
        RecyclerView homes = manager.findViewById(R.id.rv);

        for (String name : new String[]{"Lake House", "City Flat"}) {
            tap(manager.findViewById(R.id.tb_menu));
            HomeAddActivity add = open(HomeAddActivity.class);
            EditText nameField = add.findViewById(R.id.et_home_name);
            // A name of spaces alone is refused with a toast, so the blank value is tried before
            // the real name.
            nameField.setText("  ");
            tap(add.findViewById(R.id.tb_menu));
            assertEquals("Please enter a home name", ShadowToast.getTextOfLatestToast());
            nameField.setText(name);
            tap(add.findViewById(R.id.si_home_location));
            enterName(name + " Road");
            tap(add.findViewById(R.id.tb_menu));
            // A saved home brings up a dialog with a cancel button; the test waits for that dialog
            // and cancels it before the next loop taps the manager's menu again.
            TestSupport.waitUntil(name + " created", () -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel) != null);
            tap(dialog().findViewById(R.id.alert_cancel));
        }
        // The account starts with the default home, My Home, listed first; the two new homes
        // follow in the order they were made.
        List<String> created = Arrays.asList("My Home", "Lake House", "City Flat");
        TestSupport.waitUntil("the homes listed", () -> texts(homes, R.id.item_content).equals(created));
        assertEquals(created, cloud("homes", null, 0, "homeName"));
        // Entries 1 and 2 of the cloud list are the new homes; the default home's location is not
        // checked.
        assertEquals(Arrays.asList("Lake House Road", "City Flat Road"), cloud("homes", null, 0, "homeLocation").subList(1, 3));

        tap(homeName);
        tap(row(dialog().findViewById(R.id.rv), R.id.item_content, "Lake House"));
        // The switch counts as done when the main screen's title shows the chosen home.
        TestSupport.waitUntil("the switch", () -> "Lake House".contentEquals(homeName.getText()));
        int lake = SYSdk.getCacheInstance().getCurrentHomeId();
        // The cloud helper returns field values as strings, so the home id is compared as its
        // decimal text.
        assertEquals(Collections.singletonList(String.valueOf(lake)), cloud("users", "userId", uid, "currentHid"));

        // The manager page is still open beneath the main screen, and its row for the now-current
        // home opens that home's details.
        tap(row(homes, R.id.item_content, "Lake House"));
        HomeDetailsActivity details = open(HomeDetailsActivity.class);
        tap(details.findViewById(R.id.si_home_name));
        enterName(" ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse("a name is taken", enterName("Lake Cabin").isShowing());
        List<String> renamed = Arrays.asList("My Home", "Lake Cabin", "City Flat");
        // The rename is asynchronous, so both the stored names and the listed names are polled
        // until they change.
        TestSupport.waitUntil("the new name stored", () -> cloud("homes", null, 0, "homeName").equals(renamed));
        TestSupport.waitUntil("the new name listed", () -> texts(homes, R.id.item_content).equals(renamed));

        tap(details.findViewById(R.id.btn_delete));
        tap(dialog().findViewById(R.id.alert_ok));
        List<String> left = Arrays.asList("My Home", "City Flat");
        TestSupport.waitUntil("the home deleted", () -> texts(homes, R.id.item_content).equals(left));
        assertEquals(left, cloud("homes", null, 0, "homeName"));
        // Deleting the current home moves the main screen to the remaining default home, and the
        // cloud's currentHid must then equal the id the SDK cache holds.
        TestSupport.waitUntil("the main screen back on a home", () -> "My Home".contentEquals(homeName.getText()));
        assertEquals(cloud("users", "userId", uid, "currentHid"),
                Collections.singletonList(String.valueOf(SYSdk.getCacheInstance().getCurrentHomeId())));
    }
}
