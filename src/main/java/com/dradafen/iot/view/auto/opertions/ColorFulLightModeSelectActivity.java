/*
 * Lists the scene modes from the device manifest for the control model's product id, and opens a
 * parameter dialog for whichever mode is tapped. If the dialog returns data, the chosen mode and
 * its hue, saturation, brightness and speed become triggers on the result bean. That bean is sent
 * back with the original parameters before the screen closes. If the dialog returns null, the
 * selection mark is cleared. Only one row is marked at a time, because every row's check is
 * cleared before the tapped one is set.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ColorfulLightSingeModeParamsDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 模式选择
 */

public class ColorFulLightModeSelectActivity extends BaseOperationSelectActivity {

    private ModeSelectAdapter modeSelectAdapter;

    RecyclerView mRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.cmd_mode));
    }

    @Override
    protected void initVariables() {
        // The item list is built once, from the manifest, during setup.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    /**
     * Returns an empty list when no manifest exists for the product id or it holds no scene modes.
     * Otherwise it returns one item per mode, in the SparseArray's ascending key order, with the
     * mode's name as title and the SceneBean kept as the item's model.
     */
    private List<ItemBean> getItemBean() {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        if (deviceManifest == null || deviceManifest.getSceneModelSparseArray().size() == 0) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < sceneModelSparseArray.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = sceneModelSparseArray.valueAt(i).getName();
            itemBean.model = sceneModelSparseArray.valueAt(i);
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every check first so only the tapped row stays marked.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((ItemBean) adapter.getData().get(i)).itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            itemBean.itemCheck = true;
            modeSelectAdapter.notifyDataSetChanged();
            SceneBean sceneBean = (SceneBean) itemBean.model;
            int modeValue = sceneBean.getValue();
            ColorfulLightSingeModeParamsDialog colorfulLightSingeModeParamsDialog = new ColorfulLightSingeModeParamsDialog(this, modeValue, (dialog, data) -> {
                // When the callback data is null, all marks are cleared and no trigger is added.
                if (data == null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                    }
                    modeSelectAdapter.notifyDataSetChanged();
                }else {
                    // set_mode is always sent with value 1, ahead of set_single_mode, which
                    // carries the tapped mode's value.
                    WisdomTriggerBean wisdomTriggers0 = new WisdomTriggerBean("set_mode", String.valueOf(1));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers0);
                    WisdomTriggerBean wisdomTriggers = new WisdomTriggerBean("set_single_mode", String.valueOf(modeValue));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers);
                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // locale; a hue of 120.5 becomes "120.50".
                    WisdomTriggerBean wisdomTriggers1 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", data.getHue()));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers1);
                    WisdomTriggerBean wisdomTriggers2 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", data.getSat()));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers2);
                    WisdomTriggerBean wisdomTriggers3 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", data.getLightness()));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers3);
                    // Speed is written with String.valueOf rather than formatted to two places.
                    WisdomTriggerBean wisdomTriggers4 = new WisdomTriggerBean("set_s_mode_speed", String.valueOf(data.getSpeed()));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggers4);
                    // The screen closes only on this confirmed path; a null result leaves it open
                    // for another choice.
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_OPERATE_PARAMS, selectOperateParams);
                    intent.putExtra(SELECT_RESULT, selectResultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            });
            colorfulLightSingeModeParamsDialog.setIControlModel(mIControlModel);
            colorfulLightSingeModeParamsDialog.show();
        });
    }


}
