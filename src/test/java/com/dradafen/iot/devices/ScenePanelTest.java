package com.dradafen.iot.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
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

/** J20: scene key 1 of a wall panel is bound to the scene "Evening"; pressing that key on the panel runs the scene. */
@RunWith(RobolectricTestRunner.class)
public class ScenePanelTest {

    @Test
    public void keyOneBoundToSceneRunsIt() throws Exception {
        TestSupport.registerAndLogin("panel@example.com", "pw123456");
        WifiDeviceStub lamp = TestSupport.addWifiDevice("00050101000202", "Lamp socket");
        WifiDeviceStub panel = TestSupport.addWifiDevice("00050109000501", "Hall panel");
        try {
            int hid = SYSdk.getCacheInstance().getCurrentHomeId();
            TestSupport.<WisdomModel>call(cb -> SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setHid(hid)
                    .setWisdomName("Evening").setWisdomType(1).setAllDayEffective().putWisdomConditionClick()
                    .putWisdomImplement(lamp.did, "onoff", "1").create(), cb));

            WallPanel8KeyActivity screen = DevicesTestSupport.openFromCard("Hall panel", WallPanel8KeyActivity.class);
            screen.findViewById(R.id.left_3).performClick(); // scene key 1
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
            row(choices, 1).performClick(); // bind a scene
            SceneBindActivity bind = DevicesTestSupport.next(screen, SceneBindActivity.class);
            RecyclerView scenes = bind.findViewById(R.id.rv);
            waitUntil("the home's scene listed", () -> scenes.getAdapter().getItemCount() == 1);
            bind.findViewById(R.id.tb_menu).performClick();
            assertEquals("saving with no scene chosen is refused", bind.getString(R.string.x_panel_please_select_scene), ShadowToast.getTextOfLatestToast());
            row(scenes, 0).performClick();
            Thread.sleep(1100); // a person's second tap on the save button
            ShadowLooper.idleMainLooper();
            bind.findViewById(R.id.tb_menu).performClick();
            waitUntil("the binding saved", bind::isFinishing);

            panel.pressSceneKey(1);
            waitUntil("the scene run: the lamp on", () -> "1".equals(lamp.getState().get("status")));
        } finally {
            lamp.stop();
            panel.stop();
        }
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
