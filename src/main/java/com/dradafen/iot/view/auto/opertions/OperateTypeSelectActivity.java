/*
 * Lists a device's available actions and routes the tapped one to the screen that configures it.
 * The rows come from the manifest's WisdomActionBean list, and each row holds the action and the
 * name of its activity class. A tap either returns a fixed mode result directly or starts that
 * class for a result. A RESULT_OK from the child is passed straight back to this activity's
 * caller.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.view.auto.opertions.adapter.OperateTypeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperateTypeSelectActivity extends BaseOperationSelectActivity {

    RecyclerView mRv;
    private OperateTypeSelectAdapter mOperateTypeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // The title is the name resolved from the model id and type in the inherited
        // selectOperateParams, so those must be set before initView.
        setTitleBar(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()));
    }

    @Override
    protected void initVariables() {
        mOperateTypeSelectAdapter = new OperateTypeSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    private List<ItemBean> getItemBean() {
        // A null or empty action list yields an empty list, and nothing is shown.
        List<WisdomActionBean> wisdomActionBeans = mIControlModel.getDeviceManifest().getWisdomActionBeans();
        if (wisdomActionBeans == null || wisdomActionBeans.size() == 0) {
            return new ArrayList<>();
        }
        List<ItemBean> beans = new ArrayList<>();
        for (WisdomActionBean manifestHelper : wisdomActionBeans) {
            ItemBean itemBean = new ItemBean(manifestHelper.getName());
            itemBean.className = manifestHelper.getClassName();
            itemBean.model = manifestHelper;
            beans.add(itemBean);
        }
        return beans;
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = (ItemBean) adapter.getItem(position);
                // For a colorful light strip, an action with no class name is answered at once
                // with a set_mode trigger whose value is 3, with no further screen opened.
                if (item.className == null && mIControlModel != null
                        && mIControlModel.getDeviceManifest() instanceof ColorfulLightStripManifest) {
                    WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_mode", String.valueOf(3));
                    selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", selectOperateParams);
                    intent.putExtra("SelectResult", selectResultBean);
                    setResult(-1, intent);
                    finish();
                    return;
                }
                // Class.forName throws on a null or unknown name; the exception is only printed,
                // and the null class makes the tap do nothing.
                Class aClass = null;
                try {
                    aClass = Class.forName(item.className);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (aClass == null) return;
                Intent intent = new Intent(OperateTypeSelectActivity.this, aClass);
                intent.putExtra("SelectOperateParams", selectOperateParams);
                intent.putExtra("WisdomAction", (Serializable) item.model);
                // The child receives the same operation params plus the tapped action; its result
                // returns under request code 10001.
                startActivityForResult(intent, 10001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this list open, so the user can pick again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
