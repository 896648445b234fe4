/*
 * Sets up a lamp socket and an eight-key wall panel as simulated Wi-Fi devices, and creates two
 * click scenes through the SDK that switch the lamp on and off. Scene key 1 on the panel screen
 * opens a dialog whose second row leads to the scene picker. The picker refuses a save with
 * nothing chosen, and a second save after a real-time pause stores the binding. Pressing key 1 on
 * the simulated panel must then run the scene on the lamp. The screen is opened twice more to
 * check the key's label and that a new choice replaces the binding.
 */
package com.dradafen.iot.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.device.panel.SceneBindActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.device.WifiDeviceStub;

import static com.dradafen.iot.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Scene key 1 of a wall panel is bound to the scene "Evening"; pressing that key on the panel runs the scene; the
 * panel opened again shows the key's scene, and binding the key again edits that binding.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePanelTest {

    @Test
    public void keyOneBoundToSceneRunsIt() throws Exception {
        TestSupport.registerAndLogin("panel@example.com", "pw123456");
        WifiDeviceStub lamp = TestSupport.addWifiDevice("00050101000202", "Lamp socket");
        WifiDeviceStub panel = TestSupport.addWifiDevice("00050109000501", "Hall panel");
        try {
            int hid = SYSdk.getCacheInstance().getCurrentHomeId();
            // The explicit WisdomModel type argument gives call the callback type that the lambda
            // passes on.
            TestSupport.<WisdomModel>call(cb -> SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(hid)
                    .setWisdomName("Evening").setWisdomType(1).setAllDayEffective().putWisdomConditionClick()
                    .putWisdomImplement(lamp.did, "onoff", "1").create(), cb));
            // The second scene gives the picker two rows, and it is the one chosen when the key is
            // bound again.
            TestSupport.<WisdomModel>call(cb -> SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(hid)
                    .setWisdomName("Night").setWisdomType(1).setAllDayEffective().putWisdomConditionClick()
                    .putWisdomImplement(lamp.did, "onoff", "0").create(), cb));

            WallPanel8KeyActivity screen = DevicesTestSupport.openFromCard("Hall panel", WallPanel8KeyActivity.class);
            screen.findViewById(R.id.left_3).performClick(); // scene key 1
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
            row(choices, 1).performClick(); // bind a scene
            SceneBindActivity bind = DevicesTestSupport.next(screen, SceneBindActivity.class);
            RecyclerView scenes = bind.findViewById(R.id.rv);
            // Two rows mean both scenes have loaded, so rows 0 and 1 exist before they are
            // clicked.
            waitUntil("the home's scenes listed", () -> scenes.getAdapter().getItemCount() == 2);
            bind.findViewById(R.id.tb_menu).performClick();
            // The refusal shows as a toast right away, and the picker stays open.
            assertEquals("saving with no scene chosen is refused", bind.getString(R.string.x_panel_please_select_scene), ShadowToast.getTextOfLatestToast());
            // Row 0 is the scene the later waits expect on key 1.
            row(scenes, 0).performClick();
            Thread.sleep(1100); // a person's second tap on the save button
            ShadowLooper.idleMainLooper();
            bind.findViewById(R.id.tb_menu).performClick();
            waitUntil("the binding saved", bind::isFinishing);

            panel.pressSceneKey(1);
            // The bound scene sets onoff to 1, which the lamp reports as status "1".
            waitUntil("the scene run: the lamp on", () -> "1".equals(lamp.getState().get("status")));

            // opened again: key 1 shows its scene, key 2 is still not set; binding key 1 again edits its binding
            WallPanel8KeyActivity again = DevicesTestSupport.openFromCard("Hall panel", WallPanel8KeyActivity.class);
            waitUntil("key 1 shows its scene", () -> "Evening".equals(DevicesTestSupport.text(again.getWindow().getDecorView(), R.id.left_3)));
            // Key 2's label is its scene name string followed by the unset string in parentheses.
            assertEquals(again.getString(R.string.x_scene_2) + "(" + again.getString(R.string.common_clock_page_un_set) + ")",
                    DevicesTestSupport.text(again.getWindow().getDecorView(), R.id.right_3));
            // Once key 1 is bound, tapping it goes straight to the picker without the dialog the
            // unbound key showed.
            again.findViewById(R.id.left_3).performClick();
            SceneBindActivity rebind = DevicesTestSupport.next(again, SceneBindActivity.class);
            RecyclerView choices2 = rebind.findViewById(R.id.rv);
            // Item 0 being checked means the picker loaded the existing binding.
            waitUntil("the bound scene checked", () -> choices2.getAdapter().getItemCount() == 2 && ((ItemBean) ((BaseQuickAdapter<?, ?>) choices2.getAdapter()).getItem(0)).itemCheck);
            row(choices2, 1).performClick(); // Night
            Thread.sleep(1100); // a person's second tap on the save button
            ShadowLooper.idleMainLooper();
            rebind.findViewById(R.id.tb_menu).performClick();
            waitUntil("the binding saved", rebind::isFinishing);
            WallPanel8KeyActivity third = DevicesTestSupport.openFromCard("Hall panel", WallPanel8KeyActivity.class);
            // Reading the second scene's name shows that the binding was replaced and not added as
            // a second one.
            waitUntil("key 1 shows its new scene, not a second binding", () -> "Night".equals(DevicesTestSupport.text(third.getWindow().getDecorView(), R.id.left_3)));
        } finally {
            // Both simulated devices are stopped even if a step fails.
            lamp.stop();
            panel.stop();
        }
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView makes no view holders until it is measured and laid out. 1080 px wide and
        // up to 4000 px tall gives room for the few rows used here. A position outside the
        // laid-out rows has no holder, and the call below then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
