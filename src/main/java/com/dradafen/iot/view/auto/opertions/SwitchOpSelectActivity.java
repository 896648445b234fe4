/*
 * Lets the user assign an on/off command to each key of a switch-type device, then returns the
 * picks packed into one trigger. getItemBean builds one list row per wisdom action from the device
 * manifest, trimming the first four rows on an eight-key wall panel. Tapping a row opens a bottom
 * dialog, and the chosen command's hint and value are stored on that row's ItemBean and marked
 * checked. onViewClicked, wired to the toolbar menu by the generated binding, gathers the checked
 * rows into a 16-byte flag/value string under "onoff_multi" and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.view.auto.opertions.adapter.SwitchOpSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 点动指令添加
 */
public class SwitchOpSelectActivity extends BaseOperationSelectActivity {

    /**
     * Created in initVariables from getItemBean; its ItemBeans carry the user's choices until
     * onViewClicked reads them back.
     */
    private SwitchOpSelectAdapter mOperateTypeSelectAdapter;

    /**
     * Filled by the generated binding inside initView, so it is null until ButterKnife.bind has
     * run.
     */
    RecyclerView mRv;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        // Binding must follow setContentView, because the binding looks up R.id.rv and
        // R.id.tb_menu in the inflated layout.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // Uses mRv, so it depends on initView having bound the views first.
        mOperateTypeSelectAdapter = new SwitchOpSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    /**
     * Returns an empty list when the manifest has no wisdom actions, so the screen then shows no
     * rows.
     */
    private List<ItemBean> getItemBean() {
        BaseDeviceManifest deviceManifest = mIControlModel.getDeviceManifest();

        List<WisdomActionBean> wisdomConditions = deviceManifest.getWisdomActionBeans();

        if (wisdomConditions == null || wisdomConditions.size() == 0) {
            return new ArrayList<>();
        }

        List<ItemBean> data = new ArrayList<>();

        // The key-type byte is read only for the eight-key wall panel; for other manifests type
        // stays 0 and is never consulted.
        boolean wallPanel8KeyManifest = deviceManifest instanceof WallPanel8KeyManifest;
        int type = 0;
        if (wallPanel8KeyManifest) {
            type = mIControlModel.getCurrentDeviceState().getType();
        }

        for (int i = 0; i < wisdomConditions.size(); i++) {
            WisdomActionBean action = wisdomConditions.get(i);
            ItemBean itemBean = new ItemBean(action.getName());
            itemBean.className = action.getClassName();
            itemBean.model = action;
            if (wallPanel8KeyManifest) {
                //前4路只保留按键类型为0的，其余全部保留
                if (i <= 3) {
                    if (DeviceState.getKeyTypeByIndex((byte) type, i) == 0) {
                        data.add(itemBean);
                    }
                } else {
                    data.add(itemBean);
                }
            } else {
                data.add(itemBean);
            }

        }
        return data;

    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position is captured from the row tap, so the dialog's choice is written
                // back to the row that was tapped.
                new AlertBottomListDialog2(SwitchOpSelectActivity.this, "", "", 11, new AlertBottomListDialog2.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomListDialog2 dialog, int i, BaseCmdModel bean) {
                        String itemHint = getString(bean.cmdHint);
                        String cmdValue = bean.getCmdValue();
                        // Stores the command's display hint and value on the row and marks it
                        // checked; onViewClicked sends only checked rows.
                        ItemBean itemBean = (ItemBean) mOperateTypeSelectAdapter.getItem(position);
                        if (itemBean != null) {
                            itemBean.itemHint = itemHint;
                            itemBean.cmdValue = cmdValue;
                            itemBean.itemCheck = true;
                            mOperateTypeSelectAdapter.notifyDataSetChanged();
                        }

                    }
                }).show();
            }
        });
    }

    /**
     * Shows a toast and stays open when no row has a command; otherwise it builds the result and
     * closes.
     */
    public void onViewClicked() {

        List<ItemBean> data = mOperateTypeSelectAdapter.getData();
        List<ItemBean> selectKey = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).itemCheck) {
                selectKey.add(data.get(i));
            }

        }
        if (selectKey.isEmpty()) {
            ToastUtils.show(R.string.timing_select_key_tip);
            return;
        }

        List<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();

        for (int j = 0; j < selectKey.size(); j++) {
            // Only the first trigger key of each action is used.
            String triggerKey = ((WisdomActionBean) selectKey.get(j).model).getTriggerKeys().get(0);
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean(triggerKey, selectKey.get(j).cmdValue);
            wisdomTriggers.add(wisdomTriggerBean);
        }

        // Bytes 0..3 flag whether keys onoff1..onoff4 were set, and bytes 8..11 hold their parsed
        // values; the other bytes stay 0.
        byte[] d = new byte[16];
        String[] keyID = new String[]{
                "onoff1", "onoff2", "onoff3", "onoff4"};
        for (int m = 0; m < keyID.length; m++) {
            // A trigger key other than onoff1..onoff4 matches nothing here, so it is dropped from
            // the result.
            String onoff = getValueOfTriggerKey(keyID[m], wisdomTriggers);
            if (!"-1".equalsIgnoreCase(onoff)) {
                d[0 + m] = 1;
                // cmdValue must parse as an integer, or parseInt throws NumberFormatException.
                d[8 + m] = (byte) Integer.parseInt(onoff);
            }
        }

        // Each byte is appended in decimal. Example: onoff1=1 and onoff3=0 give
        // "1010000010000000"; a value of 10 or below 0 makes the string longer than 16 characters.
        StringBuilder sb = new StringBuilder();
        for (byte a : d
                ) {
            sb.append(a);
        }
        // The per-key triggers are replaced by this single combined trigger.
        wisdomTriggers.clear();
        wisdomTriggers.add(new WisdomTriggerBean("onoff_multi", sb.toString()));

        selectResultBean.setWisdomTriggers(wisdomTriggers);

        //返回选择结果
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true when every value is equal, or when the list is empty, since the TreeSet then
     * holds at most one entry.
     */
    private boolean isSameActionValue(List<WisdomTriggerBean> list) {
        List<String> valueList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String value = list.get(i).getValue();
            valueList.add(value);
        }
        TreeSet<String> valueSet = new TreeSet<>(valueList);
        return valueSet.size() <= 1;
    }

    /**
     * Matching ignores case and returns the first hit. "-1" means not found, so a real value of
     * "-1" also counts as unset.
     */
    private String getValueOfTriggerKey(String key, List<WisdomTriggerBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (key.equalsIgnoreCase(list.get(i).name)) {
                return list.get(i).getValue();
            }
        }
        return "-1";
    }

}
