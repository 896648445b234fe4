/*
 * Shows a door lock's state and opens its related screens. initView inflates activity_door_lock;
 * initVariables sets the title from the control model and draws the state. On a state
 * notification, mIControlModel processes the new state, and updateView then redraws on the UI
 * thread. updateView picks the open or closed icon, starts the rotating circle once, and maps the
 * battery level to an icon. onViewClicked opens settings or one of the lock activities, passing
 * the control model id.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class DoorLookActivity extends BaseControlActivity {

    TextView tvHint;
    ImageView ivIcon;
    RelativeLayout rlIcon;
    TextView tvState;
    RelativeLayout rlState;
    ImageView ivBattery;
    ImageView ivCircle;
    RelativeLayout llBg;
    ImageView tbBack;
    TextView tbTitle;
    ImageView tbSetting;
    ImageView tbShare;
    TextView tbMenu;
    TextView tvCountdown;
    ImpStateItem mImpDeviceRecord;
    ImpStateItem mImpDeviceWarn;
    ImpStateItem mImpUsrMgr;
    ImpStateItem mImpSecret;

    @Override
    protected void initVariables() {
        // Calls updateView, which uses the views, so this relies on initView having bound them.
        super.initVariables();
        //设置标题
        setTitleBar(mIControlModel.getName());
        //刷新UI
        updateView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
    }

    /**
     * Leaves the title unchanged while the control model has no underlying model.
     */
    @Override
    protected void notifyDeviceInfo() {
        //刷新名字
        if (mIControlModel.getControlModel() != null)
            tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        try {
            //更新状态
            mIControlModel.processDeviceStateInform();
            // runOnUiThread runs updateView at once when already on the UI thread and posts it
            // otherwise. If processDeviceStateInform throws, the exception is printed and no
            // redraw happens.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView() {
        // Status 1 shows the open icon; any other value, including 0, shows the closed one.
        if (mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_open);
        } else {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_close);
        }

        // The inherited animation flag makes the rotation start only once. While showLoadingDialog
        // is set, it stays off so that a later updateView can start it.
        if (!animation) {
            if (!showLoadingDialog) {
                ivCircle.startAnimation(AnimationUtils.getRotateAnimation());
                animation = true;
            }
        }

        // battery level 1 (full) .. 4 (low)
        switch (mIControlModel.getCurrentDeviceState().getBattery()) {
            // For example, battery 2 shows ic_battery_lv3. A value outside 1 to 4 keeps whatever
            // image was shown before.
            case 1:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv4);
                break;
            case 2:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv3);
                break;
            case 3:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv2);
                break;
            case 4:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv1);
                break;
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation started in updateView, then destroys the control model once the base
        // teardown has run.
        ivCircle.clearAnimation();
        mIControlModel.destroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                // A single device opens SettingActivity; any other control model opens
                // GroupSettingActivity through startGroupActivity.
                if (mIControlModel.isDevice()){
                    startActivity(SettingActivity.class,mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class,mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_device_record:
                // Each lock activity receives both the control model id and its control type.
                startActivity(DoorLockLogListActivity.class,mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_device_warn:
                startActivity(DoorLockAlarmListActivity.class,mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_usr_mgr:
                startActivity(DoorLockUserListActivity.class,mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
            case R.id.imp_secret:
                startActivity(TempSecretListActivity.class,mIControlModel.getControlModelId(),mIControlModel.getControlType());
                break;
        }
    }

}
