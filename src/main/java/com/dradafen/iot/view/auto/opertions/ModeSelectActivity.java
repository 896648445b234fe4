/*
 * Lets the user pick one of a device's scene modes and returns it as a trigger to the caller.
 * initView binds the layout and sets the title and save menu, initVariables builds the list from
 * the device manifest's scenes, and initListener keeps a single checked item. Tapping save runs
 * onViewClicked, which reads the checked item and appends a set_scene or set_mode trigger to the
 * inherited result bean. It then finishes with RESULT_OK, carrying the operation params and
 * result.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class ModeSelectActivity extends BaseOperationSelectActivity {

    /**
     * Filled in by ModeSelectActivity_ViewBinding during ButterKnife.bind, so it is non-null only
     * after initView has run.
     */
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // The list is built once here from getItemBean, so it reflects the manifest at the time
        // the screen opens.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    private List<ItemBean> getItemBean() {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        // An unknown product id or a manifest with no scenes yields an empty list, which also
        // guarantees that the removal further down never runs on an empty list.
        if (deviceManifest == null || deviceManifest.getSceneModelSparseArray().size() == 0) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
        List<ItemBean> itemBeans = new ArrayList<>();
        // SparseArray.valueAt walks entries in ascending key order, so the rows appear sorted by
        // scene key and each row keeps its SceneBean for onViewClicked.
        for (int i = 0; i < sceneModelSparseArray.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = sceneModelSparseArray.valueAt(i).getName();
            itemBean.model = sceneModelSparseArray.valueAt(i);
            itemBeans.add(itemBean);
        }
        // For a light strip without model editing, the entry with the highest key is dropped; with
        // three scenes, only the first two rows remain.
        if (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable())
            itemBeans.remove(itemBeans.size() - 1);
        return itemBeans;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every check mark before setting the tapped one, so at most one row is
                // ever checked, and then redraws the whole list.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ((ItemBean) adapter.getItem(position)).itemCheck = true;
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked() {
        // -1 marks "nothing checked"; the first checked row's scene value replaces it.
        int mode = -1;
        for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
            ItemBean bean = (ItemBean) modeSelectAdapter.getData().get(i);
            if (bean.itemCheck) {
                mode = ((SceneBean) bean.model).getValue();
                break;
            }
        }
        if (mode == -1) {
            ToastUtils.show(R.string.wisdom_select_mode);
            return;
        }
        // Uses the set_scene key only when the action declares it and otherwise falls back to
        // set_mode, with the same numeric value either way.
        if (mWisdomActionBean.getTriggerKeys().contains("set_scene")) {
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_scene", String.valueOf(mode));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        } else {
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_mode", String.valueOf(mode));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        }
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        // -1 is Activity.RESULT_OK, which the caller's onActivityResult checks.
        setResult(-1, intent);
        finish();
    }
}
