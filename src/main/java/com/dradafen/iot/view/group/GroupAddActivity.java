/*
 * Builds a new group around one starting device. initVariables looks the device up from the intent
 * id, fills mBeanList with candidate devices and gives the list to GroupAddAdapter. Each tap
 * toggles a bean's itemCheck, and updateSelectText keeps the select-all label and isAllCheck in
 * step. Save collects the checked ids and submits them with groupName. On success it posts a group
 * event and a home-list refresh, then finishes. mAdapter is set only once the device is found, and
 * initListener skips wiring while it is null.
 */
package com.dradafen.iot.view.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建群组: started from a device's settings (extra DEVICE_ID). Lists the devices that can share a
 * group with it (same product type, and the same connection: directly on the phone's mesh or
 * behind a gateway), with the starting device already checked; the name row renames the group,
 * the title's save button creates it through Group.addGroup, with the starting device's product id as the group's.
 */
public class GroupAddActivity extends BaseActionActivity {

    /**
     * Views filled in by ButterKnife.bind in initView; they stay null before that call.
     */
    DeviceSettingItem ssiName;
    TextView tvHint;
    RecyclerView rvDevice;
    TextView tbMenu;
    TextView mItemSelectAll;

    private GroupAddAdapter mAdapter;
    /**
     * The beans behind the adapter; initDeviceData clears and refills this same list before the
     * adapter is created on it.
     */
    private final List<ItemBean> mBeanList = new ArrayList<>();
    private DeviceModel mDeviceModel;
    /**
     * Starts as the device name plus a suffix; changeName replaces it only with trimmed, non-empty
     * text that passes the length check.
     */
    private String groupName;
    /**
     * True when every selectable row is checked; it decides whether select-all checks or clears
     * the rows and which label the button shows.
     */
    private boolean isAllCheck;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.group_add_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // A missing extra yields id 0, which is still passed to the lookup; only a null result
        // closes the screen.
        int deviceId = getIntent().getIntExtra(GroupEditActivity.DEVICE_ID, 0);
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (mDeviceModel == null) {
            ToastUtils.show(R.string.global_tip_device_not_exist);
            finish();
            // Returns before any adapter exists, so initListener later finds mAdapter null and
            // wires nothing.
            return;
        }
        groupName = AppHelper.getDeviceName(mDeviceModel) + getString(R.string.group_add_page_name_suffix);
        ssiName.setItemContent(groupName);
        initDeviceData(deviceId);
        mAdapter = new GroupAddAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        // Sets the label for the starting state, where at most the starting device is checked.
        updateSelectText();
    }

    /**
     * Group type 1 holds devices connected directly over the phone's mesh, type 0 devices behind a
     * gateway; only devices of the starting device's kind can be picked.
     */
    private int getGroupType() {
        // A mesh device with main device id 0 gives 1; a mesh device with a nonzero main device id
        // gives 0, and so does any non-mesh device.
        return AppHelper.isBleMeshDevice(mDeviceModel) && mDeviceModel.getMainDeviceId() == 0 ? 1 : 0;
    }

    private void initDeviceData(int deviceId) {
        mBeanList.clear();
        List<DeviceModel> models = AppHelper.getGroupDevices(mDeviceModel, getGroupType());
        List<ItemBean> beans = new ArrayList<>();
        for (DeviceModel model : models) {
            // Null entries from the lookup are skipped rather than shown as empty rows.
            if (model == null) continue;
            ItemBean itemBean = new ItemBean();
            // Type 2 marks a device row; clicks, updateSelectText and getCheckIds act only on this
            // type.
            itemBean.itemType = 2;
            itemBean.id = model.getDeviceId();
            itemBean.itemIcon = IconManager.getDeviceIcon(model.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(model);
            itemBean.itemHint = AppHelper.getRoomName(model.getRoomId());
            // Online devices get an empty second hint; offline ones get the offline label in
            // brackets, coloured red.
            itemBean.itemHint2 = AppHelper.isDeviceOnLine(model) ?
                    "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
            itemBean.createTime = model.getCreateTime();
            // Online rows get state 1 and offline rows state 2, and both stay selectable; states 3
            // and 4 are never assigned here.
            itemBean.state = AppHelper.isDeviceOnLine(model) ? GroupAddAdapter.ITEM_STATE_1 : GroupAddAdapter.ITEM_STATE_2;
            // Only the starting device starts checked; if the lookup does not return it, no row
            // starts checked.
            itemBean.itemCheck = model.getDeviceId() == deviceId;
            beans.add(itemBean);
        }
        // Sorted by ItemBean's own ordering, so the shown order does not depend on the lookup's
        // order.
        Collections.sort(beans);
        mBeanList.addAll(beans);
        // The hint appears only when no candidate device was found.
        tvHint.setVisibility(mBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        if (mAdapter == null) return;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = mAdapter.getData().get(position);
                // Rows that are not devices, and rows in state 3 or 4, ignore taps.
                if (bean.itemType != 2 || bean.state == GroupAddAdapter.ITEM_STATE_3
                        || bean.state == GroupAddAdapter.ITEM_STATE_4) {
                    return;
                }
                bean.itemCheck = !bean.itemCheck;
                // Only the tapped row is redrawn, then the select-all label is recomputed from all
                // rows.
                mAdapter.notifyItemChanged(position);
                updateSelectText();
            }
        });
    }

    private void updateSelectText() {
        int selectable = 0;
        for (ItemBean bean : mAdapter.getData()) {
            if (bean.itemType == 2 && (bean.state == GroupAddAdapter.ITEM_STATE_1 || bean.state == GroupAddAdapter.ITEM_STATE_2)) {
                selectable++;
            }
        }
        // With 3 selectable rows and a checked count of 3, isAllCheck is true and the label reads
        // "unselect all". With no selectable rows it stays false.
        isAllCheck = selectable != 0 && mAdapter.getCheckSize() == selectable;
        mItemSelectAll.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
    }

    public void onViewClicked(View view) {
        // A repeated tap on the same view inside the debounce window is dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_name:
                changeName();
                break;
            case R.id.select_all:
                // A result of 0 shows the no-device toast and leaves the label unchanged.
                if (mAdapter.checkAll(!isAllCheck) == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                    return;
                }
                updateSelectText();
                break;
            case R.id.tb_menu:
                addGroup();
                break;
        }
    }

    private void changeName() {
        final AlertEditDialog dialog = new AlertEditDialog(mContext, groupName);
        dialog.setClickOkCancel(false);
        dialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String str) {
                // Blank or whitespace-only input keeps the dialog open with a prompt.
                if (TextUtils.isEmpty(str.trim())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLength(str, "DD")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                // The dialog closes only after both checks pass, and the trimmed text is stored
                // and shown.
                dialog.dismiss();
                groupName = str.trim();
                ssiName.setItemContent(groupName);
            }
        });
        dialog.setView(new EditText(mContext));
        dialog.show();
        dialog.setTitle(getString(R.string.group_add_page_name));
    }

    private List<Integer> getCheckIds() {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean bean : mAdapter.getData()) {
            // Ids are collected in list order, from device rows only.
            if (bean.itemType == 2 && bean.itemCheck) ids.add(bean.id);
        }
        return ids;
    }

    private void addGroup() {
        // Without a network connection nothing is sent and no progress is shown.
        if (!checkNetConnect(this)) return;
        List<Integer> ids = getCheckIds();
        // An empty selection is refused before the progress dialog appears.
        if (ids.isEmpty()) {
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        showProgress(R.string.global_tip_submit_ing);
        // The whole group takes the starting device's product id, whichever devices are checked.
        SYSdk.getGroupInstance().addGroup(AppHelper.convertListToIntArray(ids), groupName, mDeviceModel.getProductId(), new ResultCallBack<GroupModel>() {
            @Override
            public void onSuccess(final GroupModel groupModel) {
                // The callback may arrive off the UI thread, so all view work is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        LogUtil.d(TAG, "addGroup onSuccess groupModel=" + groupModel);
                        ToastUtils.show(R.string.global_tip_submit_success);
                        // EventGroup(3) goes to group listeners, and message 20000 asks for the
                        // home list to be reloaded.
                        EventBus.getDefault().post(new EventGroup(3));
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000)
                                .appendSourceFrom("REQUEST_HOME_LIST GroupAddActivity#addGroup"));
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure the screen stays open with the selection intact, so saving
                        // can be retried.
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }
}
