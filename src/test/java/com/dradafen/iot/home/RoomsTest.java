/*
 * Manages the rooms of the current home through the room manager, opened from the main screen's
 * room menu. Each step is checked against the list on screen and the cloud's stored rooms. Three
 * preset rooms are added, and the middle one is renamed after a blank name has been refused. The
 * first room is then dragged to the end in sort mode, and the new first room is deleted in select
 * mode. Screens.press gives short or long presses by their duration, drag makes the reorder
 * gesture, and cloudRooms reads the stored order.
 */
package com.dradafen.iot.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.room.RoomAddActivity;
import com.dradafen.iot.view.room.RoomEditActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradafen.iot.home.Screens.enterName;
import static com.dradafen.iot.home.Screens.open;
import static com.dradafen.iot.home.Screens.press;
import static com.dradafen.iot.home.Screens.tap;
import static com.dradafen.iot.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Rooms of the current home, from the main screen's room menu: add three, rename one, reorder, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class RoomsTest {

    @Test
    public void addRenameReorderAndDeleteRooms() {
        TestSupport.registerAndLogin("rooms@example.com", "pw123456");
        MainActivity main = Screens.main();
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        tap(main.findViewById(R.id.iv_room_menu));
        // The room menu is a popup window, which Robolectric records as the application's latest
        // popup.
        PopupWindow roomMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(roomMenu.getContentView().findViewById(R.id.item_room));
        RoomManagerActivity manager = open(RoomManagerActivity.class);
        RecyclerView rooms = manager.findViewById(R.id.rv_room);
        View menu = manager.findViewById(R.id.ll_bottom_menu);

        for (String preset : new String[]{"Kitchen", "Study", "Office"}) {
            tap(manager.findViewById(R.id.tb_menu));
            RecyclerView presets = open(RoomAddActivity.class).findViewById(R.id.rv_room);
            // Each room is picked from the preset list by name and saved at once without typing,
            // so it keeps the preset's name, as the list check below confirms.
            tap(Screens.row(presets, R.id.item_name, preset));
            RoomEditActivity add = open(RoomEditActivity.class);
            tap(add.findViewById(R.id.tb_menu));
            TestSupport.waitUntil(preset + " saved", add::isFinishing);
        }
        List<String> added = Arrays.asList("Kitchen", "Study", "Office");
        TestSupport.waitUntil("three rooms listed", () -> texts(rooms, R.id.item_name).equals(added));
        // Ordered by sortNum, the cloud's rooms follow the order they were added.
        assertEquals(added, cloudRooms(hid));

        // A 50 ms press is a tap on the second row, Study, and it opens that room's edit page.
        press(rooms, 1, 50);
        RoomEditActivity edit = open(RoomEditActivity.class);
        tap(edit.findViewById(R.id.ssi_name));
        enterName(" ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // enterName returns the name dialog; the dialog closing after a real name shows that the
        // name was accepted.
        assertFalse("an empty name is refused", enterName("Library").isShowing());
        // The new name is sent only when the edit page is saved with its toolbar menu.
        tap(edit.findViewById(R.id.tb_menu));
        List<String> renamed = Arrays.asList("Kitchen", "Library", "Office");
        TestSupport.waitUntil("the renamed room listed", () -> texts(rooms, R.id.item_name).equals(renamed));
        assertEquals(renamed, cloudRooms(hid));

        // A 700 ms press is held long enough to bring up the bottom menu, which holds the sort
        // item.
        press(rooms, 0, 700);
        tap(menu.findViewById(R.id.item_sort));
        // Drags Kitchen from the top down to the third row, which drops it last.
        drag(rooms, 0, 2);
        List<String> sorted = Arrays.asList("Library", "Office", "Kitchen");
        TestSupport.waitUntil("the row dropped at the end", () -> texts(rooms, R.id.item_name).equals(sorted));
        // Tapping the toolbar menu in sort mode sends the new order to the cloud.
        tap(manager.findViewById(R.id.tb_menu));
        // the cloud keeps the order before the app has its answer: sorting ends when the answer comes (back arrow again)
        TestSupport.waitUntil("the new order stored, and sorting ended on the screen", () -> cloudRooms(hid).equals(sorted)
                && manager.findViewById(R.id.tb_back).isShown());
        assertEquals(sorted, texts(rooms, R.id.item_name));

        // A second long press enters select mode; the short press that follows on the first row,
        // now Library, selects it for deletion.
        press(rooms, 0, 700);
        TestSupport.waitUntil("select mode, its menu shown", menu::isShown);
        press(rooms, 0, 50);
        tap(menu.findViewById(R.id.item_delete));
        tap(Screens.dialog().findViewById(R.id.alert_ok));
        List<String> left = Arrays.asList("Office", "Kitchen");
        TestSupport.waitUntil("Library deleted", () -> texts(rooms, R.id.item_name).equals(left));
        assertEquals(left, cloudRooms(hid));
    }

    /** The names of the home's rooms the cloud keeps, in their sort order, without the default room. */
    private static List<String> cloudRooms(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Screens.cloud().getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            // Rooms that belong to other homes are skipped as well.
            if (room.get("hid").getAsInt() == hid && room.get("roomType").getAsInt() != 1) list.add(room);
        }
        // Sorting ascending by sortNum means the stored order, not the position in the array,
        // decides the result.
        list.sort((a, b) -> a.get("sortNum").getAsInt() - b.get("sortNum").getAsInt());
        List<String> names = new ArrayList<>();
        for (JsonObject room : list) names.add(room.get("roomName").getAsString());
        return names;
    }

    /** Long-presses a row and drags it down past another row, as the sort mode expects. */
    private static void drag(RecyclerView list, int from, int to) {
        // getChildAt counts rows that are laid out, so from and to are positions on screen; the
        // tall screen from the qualifier keeps all three rows in view.
        View row = list.getChildAt(from);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The target point is 5 pixels above the target row's bottom, so the dragged row passes
        // over the whole of that row.
        float toY = list.getChildAt(to).getBottom() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 700 ms of main-looper time lets the long press fire and start the drag
        // before any move arrives.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // Ten evenly spaced moves, each followed by 20 ms of idling, let the list react as the row
        // passes. For example, with y at 50 and toY at 295, move 5 lands at 50 + 245 × 5 / 10 =
        // 172.5.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        // Idling after the release lets the drop settle before the list is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
