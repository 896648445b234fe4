/*
 * Builds a manual scene end to end through the Auto tab and checks its effect on two simulated
 * sockets. Creating it is a chain of screens: the kind of scene, the kind of action, the device
 * picker, and then the edit screen. On the edit screen the name and each action's setting are
 * filled in, and saving returns to MainActivity. The saved scene is then found in the My list and
 * run from its row button. The test waits until both stubs report status "0", and both are stopped
 * in finally.
 */
package com.dradafen.iot.auto;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.fragment.AutoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.WifiDeviceStub;

/** Scene: from the Auto tab, a manual scene "All off" with two sockets is saved, listed and run: both turn off. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @Test
    public void allOffSceneTurnsBothSocketsOff() throws Exception {
        TestSupport.registerAndLogin("scene@example.com", "pw123456");
        WifiDeviceStub a = TestSupport.addWifiDevice("00050101000202", "Socket A");
        WifiDeviceStub b = TestSupport.addWifiDevice("00050101000202", "Socket B");
        try {
            // Both sockets start at "1", so the final wait for "0" can only pass if the scene
            // itself switched them off.
            a.set("status", "1"); // both switched on at the sockets
            b.set("status", "1");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_auto).performClick();
            // The wait keeps the fragment lookup on the next line from returning null.
            TestSupport.waitUntil("the Auto tab", () -> AutoTestSupport.fragment(main, AutoFragment.class) != null);
            AutoTestSupport.fragment(main, AutoFragment.class).getView().findViewById(R.id.tb_add).performClick();
            ConditionSelectedActivity kind = AutoTestSupport.next(ConditionSelectedActivity.class);
            kind.findViewById(R.id.cl_manual).performClick();
            ExecuteTypeSelectedActivity actionType = AutoTestSupport.next(ExecuteTypeSelectedActivity.class);
            actionType.findViewById(R.id.cl_device).performClick();
            ExecuteActivity devices = AutoTestSupport.next(ExecuteActivity.class);
            TestSupport.waitUntil("the device page", () -> devices.getCurrentFragment() != null);
            // The select-all control picks both sockets. Waiting for two checked entries confirms
            // that the picker registered each one before the menu button moves on.
            devices.findViewById(R.id.item_select).performClick(); // all devices
            TestSupport.waitUntil("both sockets picked", () -> devices.getCheckedImplements().size() == 2);
            devices.findViewById(R.id.tb_menu).performClick();

            NewAutoEditActivity edit = AutoTestSupport.next(NewAutoEditActivity.class);
            RecyclerView rows = edit.findViewById(R.id.rv_auto);
            AutoTestSupport.clickItem(rows, 0); // name
            Dialog name = ShadowDialog.getLatestDialog();
            ((EditText) name.findViewById(R.id.et_name)).setText("All off");
            name.findViewById(R.id.alert_ok).performClick();
            // Rows of view type 8 are taken as the action rows, one per picked socket. In each,
            // item 1 of the setting dialog's list is the "Turn off" choice.
            for (int row : AutoTestSupport.rowsOfType(rows, 8)) { // the two actions: "Turn off"
                AutoTestSupport.row(rows, row).findViewById(R.id.item_set).performClick();
                AutoTestSupport.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 1);
            }
            edit.findViewById(R.id.tb_menu).performClick();
            AutoTestSupport.next(MainActivity.class);

            // Tapping the Auto tab again after saving shows the My fragment. Its list is then
            // polled until the saved scene is the only entry.
            main.findViewById(R.id.rb_auto).performClick();
            AutoMyFragment mine = AutoTestSupport.fragment(main, AutoMyFragment.class);
            TestSupport.waitUntil("the scene listed", () -> ((BaseQuickAdapter) ((RecyclerView) mine.getView().findViewById(R.id.rv_my)).getAdapter()).getData().size() == 1);
            AutoTestSupport.row(mine.getView().findViewById(R.id.rv_my), 0).findViewById(R.id.item_bt).performClick();
            TestSupport.waitUntil("both sockets off", () -> "0".equals(a.getState().get("status")) && "0".equals(b.getState().get("status")));
        } finally {
            a.stop();
            b.stop();
        }
    }
}
