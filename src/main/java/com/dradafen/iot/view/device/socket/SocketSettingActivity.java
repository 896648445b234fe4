/*
 * Shows and edits a socket device's settings. It loads the cached device to fill in the name,
 * version and icon, lets the user pick a new icon or name, saves both through the SDK, or deletes
 * the device. The chosen icon is tracked as deviceIndex, which indexes both the icon drawable
 * array and the icon string array and is replaced by the icon picker's result. Deleting goes
 * through an event: the confirm dialog posts event 20004, onEventBackThread receives it and calls
 * the SDK delete, and a successful delete hands off to showSuccessView on the UI thread.
 */
package com.dradafen.iot.view.device.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketSettingActivity extends BaseActionActivity {
    @BindView(R.id.ssi_update_icon)
    DeviceSettingItem ssiUpdateIcon;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem ssiUpdateName;
    @BindView(R.id.cb_update)
    CheckBox cbUpdate;
    @BindView(R.id.ssi_update_device)
    DeviceSettingItem ssiUpdateDevice;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    /**
     * Device id taken from the start type; it drives the lookup, the long-press title, save,
     * delete and the events posted after them.
     */
    private int curDeviceId;

    /**
     * Parallel arrays: deviceIndex selects the drawable here and the icon name in
     * deviceIconStrings, so both must list icons in the same order.
     */
    private int[] deviceIconRes;
    private String[] deviceIconStrings;
    private String deviceName;
    /**
     * Index of the chosen icon; set in initVariables and replaced by the icon picker's result in
     * onActivityResult.
     */
    private int deviceIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_setting);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_title_setting), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Registered before anything can be clicked, so the delete event posted later from the
        // dialog reaches onEventBackThread.
        registerEventBus();
        curDeviceId = getStartType();
        deviceIconRes = IconManager.socket_icons;
        deviceIconStrings = StringManager.getInstance().getSocketIconStrings();
        // Name, version and icon come from the SDK's cached device rather than a network request.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        deviceName = AppHelper.getDeviceName(deviceModel);
        ssiUpdateName.setItemContent(deviceName);
        ssiUpdateDevice.setItemContent(deviceModel.getDeviceVersion());
        String deviceIcon = deviceModel.getDeviceIcon();
        deviceIndex = StringManager.getInstance().getStringIndex(deviceIconStrings, deviceIcon);
        // When the saved icon name is not found (index -1), the last icon is used; with five
        // icons, for example, the index becomes 4.
        deviceIndex = deviceIndex == -1 ? deviceIconRes.length - 1 : deviceIndex;
        ssiUpdateIcon.setItemIcon(deviceIconRes[deviceIndex]);
    }

    @Override
    protected void initListener() {
        // long press on the title shows the device id
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tbTitle.setText(curDeviceId + "");
                return true;
            }
        });
    }

    @OnClick({R.id.ssi_update_icon, R.id.ssi_update_name, R.id.tv_device_delete, R.id.tb_menu})
    public void onViewClicked(View view) {
        // Drops repeated taps on the same view id before any dialog opens or any request starts.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_update_icon:
                Intent intentIcon = new Intent(mContext, SocketIconActivity.class);
                // The current index is passed so the picker can start from it; the answer arrives
                // in onActivityResult, which checks only resultCode.
                intentIcon.putExtra("intentCode", deviceIndex);
                startActivityForResult(intentIcon, 10000);
                break;
            case R.id.ssi_update_name:
                // Renaming only changes the shown item text; nothing is sent until the save menu
                // is tapped, and that step reads this text back.
                AlertEditDialog ssi_update_name = new AlertEditDialog(mContext, deviceName, new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String str) {
                        ssiUpdateName.setItemContent(str);
                    }
                });
                EditText editText = new EditText(mContext);
                ssi_update_name.setView(editText);
                ssi_update_name.show();
                break;
            case R.id.tv_device_delete:
                new AlertMsgDialog(mContext, getString(R.string.common_setting_page_delete_dialog_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        // Progress is shown here and dismissed in the delete callbacks; the delete
                        // request itself is made from onEventBackThread.
                        postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                    }
                }).show();
                break;
            case R.id.tb_menu:
                showProgress(R.string.global_tip_saving);
                // Name and icon are sent together on every save, even if only one of them changed.
                String content = ssiUpdateName.getContent();
                // deviceIndex must lie within deviceIconStrings; it comes either from the same
                // array lookup or from the picker result.
                String iconString = deviceIconStrings[deviceIndex];
                SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, content, iconString, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgress();
                        // notify that the device info was updated
                        postEvent(EventMsgObjFactory.createEventMsgObj(22004)
                                .append(curDeviceId));
                        ToastUtils.show(R.string.global_tip_save_success);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode,message);
                    }
                });
                break;
        }
    }

    /**
     * BACKGROUND mode keeps the SDK delete call off the main thread when the event is posted from
     * it, as the dialog click does.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject eventMsgObj) {
        switch (eventMsgObj.what) {
            case 20004:
                SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgress();
                        showSuccessView();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode,message);
                    }
                });

                break;
        }
    }

    /**
     * Wraps its work in runOnUiThread because it is called from the SDK callback. It posts 22221
     * with the device id and then 10000, shows the toast, returns to MainActivity and closes this
     * screen.
     */
    private void showSuccessView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postEvent(EventMsgObjFactory.createEventMsgObj(22221)
                        .append(curDeviceId));
                postEvent(EventMsgObjFactory.createEventMsgObj(10000));
                ToastUtils.show(R.string.global_tip_delete_success);
                startActivity(MainActivity.class);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // If the picker returned no index, the last icon is used, the same fallback as in
            // initVariables.
            deviceIndex = data.getIntExtra("data_socket_icon_index", deviceIconRes.length - 1);
            ssiUpdateIcon.setItemIcon(deviceIconRes[deviceIndex]);
        }
    }
}
