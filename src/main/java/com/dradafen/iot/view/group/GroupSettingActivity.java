/*
 * Settings screen for one device group. It shows the group's name and device count, lets a home
 * admin rename or delete the group, and opens GroupEditActivity for the group's devices. The group
 * id comes from getStartType and the GroupModel from the SDK cache; the page closes if the group
 * is not cached. EventBus events refresh the count or close the page. A successful rename or
 * delete is posted as an EventGroup carrying the group id.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingActivity extends BaseActionActivity {

    /**
     * These views are filled by ButterKnife.bind(this) in initView and are used by initVariables
     * and the callbacks.
     */
    DeviceSettingItem mSsiUpdateName;
    TextView mTbTitle;
    Button mBtnDelete;
    DeviceSettingItem mSsiDevices;

    /**
     * Re-read from the SDK cache on every count refresh, so it may become null if the group leaves
     * the cache.
     */
    public GroupModel curGroup;
    public int curGroupId;


    int homeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // The group id comes from getStartType(), and every later SDK call and intent uses this
        // value.
        curGroupId = getStartType();
        curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
        if (curGroup == null) {
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            // Finishing before registerEventBus means this instance never subscribes to group or
            // message events.
            finish();
            return;
        }
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // An empty or missing group calls finish, but the method still runs to the end, so the
        // views are filled in anyway.
        if (getSize() == 0) {
            finish();
        }
        // If no homeId extra was passed, the current home's id from the SDK cache is used.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        // Non-admins lose the delete button, and onViewClicked refuses a rename for them as well.
        if (!AppHelper.isCurrentHomeAdmin()) {
            mBtnDelete.setVisibility(View.GONE);
            mSsiUpdateName.setItemNextGone(false);
        }
        if (null != curGroup) {
            mSsiUpdateName.setItemContent(curGroup.getGroupName());
        }
        updateDeviceNum();
    }

    private void updateDeviceNum() {
        // Reloading from the cache first makes the count show the latest group contents, not the
        // model loaded at start.
        curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
        int size = getSize();
        String type = AppHelper.getDeviceTranslate(size);
        // For example, size 3 gives "3", then the blank_space string, then the word
        // AppHelper.getDeviceTranslate(3) returns.
        String num = size + getString(R.string.blank_space) + type;
        mSsiDevices.setItemContent(num);
    }

    private int getSize() {
        // A null group or a null device list gives 0; otherwise the count comes from
        // AppHelper.getGroupListRealSize.
        return curGroup == null ? 0 : curGroup.getGroupDeviceList() != null ? AppHelper.getGroupListRealSize(curGroup) : 0;
    }

    @Override
    protected void initListener() {
        // Tapping the title replaces its text with the numeric group id.
        mTbTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curGroup != null) {
                    mTbTitle.setText(curGroup.getGroupId() + "");
                }
            }
        });
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ssi_update_name:
                // Admin rights are checked again on click, so a non-admin gets a toast instead of
                // the rename dialog.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                showDialog();
                break;
            case R.id.ssi_devices:
                Intent intent = new Intent(this, GroupEditActivity.class);
                // The edit screen receives the group id under the "GROUP_ID" extra.
                intent.putExtra("GROUP_ID", curGroupId);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                doDeleteGroup();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新设备数量或结束页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        // Code 3 refreshes the device count and code 6 closes the page; any other code is ignored.
        switch (event.getWhat()) {
            case 3:
                updateDeviceNum();
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 22221:
                try {
                    // A msg.object that is not an Integer, or a null curGroup, throws here and
                    // lands in the catch below, so the event is simply dropped.
                    int who = (int) msg.object;
                    //删除的是组内的设备
                    if (GroupHelper.getInstance().getDids(curGroup.getGroupId()).contains(who)) {
                        //刷新统计数量
                        curGroup.removeGroupDevice(who);
                        // Running initVariables and initListener again refreshes the name, admin
                        // visibility and count, and sets a new title click listener.
                        initVariables();
                        initListener();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This code refreshes without any membership check.
            case 10006:
                /*刷新统计数量*/
                initVariables();
                initListener();
                break;
        }
    }


    protected void showDialog() {
        try {
            // The dialog starts with the name currently shown on the item.
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(final String content) {
                    // Empty or over-long input only shows a toast and returns, so the dialog stays
                    // open for another try.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    // The length limit is checked by CheckPhoneUtil.checkIfExceedMaxLength with
                    // the "DD" argument.
                    if (CheckPhoneUtil.checkIfExceedMaxLength(content, "DD")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    alertEditDialog.dismiss();
                    // isBack is false, so after a successful rename the page stays open.
                    changeName(content, false);
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void changeName(final String name, final boolean isBack) {
        // Empty add and remove id arrays with UPDATE_INFO send only the new name to the SDK.
        SYSdk.getGroupInstance().updateGroup(curGroupId, new int[]{}, new int[]{}, name, UpdateType.UPDATE_INFO, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // On success the local model and the shown item are updated before EventGroup
                // 80001 with the group id is posted.
                curGroup.setGroupName(name);
                mSsiUpdateName.setItemContent(name);
                dismissProgress();
                EventBus.getDefault().post(new EventGroup(80001).append(curGroupId));
                if (isBack) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.global_tip_modify_success));
                }
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                // On failure the name is left as it was, and the SDK's code and message go to
                // AppHelper.processNetworkError.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void doDeleteGroup() {
        try {
            // With no group there is nothing to delete, so no dialog is shown.
            if (null == curGroup) return;
            new AlertMsgDialog(mContext, getString(R.string.group_page_delete_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only after the user confirms in the message
                    // dialog.
                    showProgress(R.string.global_tip_delete_ing);
                    SYSdk.getGroupInstance().deleteGroup(curGroupId, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            // The deleted group's id is posted as EventGroup 5 before the page
                            // closes.
                            EventBus.getDefault().post(new EventGroup(5).append(curGroupId));
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            dismissProgress();
                            // On failure the page stays open and the error goes to
                            // AppHelper.processNetworkError.
                            AppHelper.processNetworkError(code, error);
                        }
                    });
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
