/*
 * Screen base for choosing a device operation for an automation. It reads the operation parameters
 * and the action bean from the launching intent, then builds a control model from the model id and
 * type. When that model exists, it prepares a result bean with an empty trigger list for
 * subclasses to fill and return. Subclasses share the protected fields, and the screen finishes
 * itself when authorization is lost or the automation is deleted.
 */
package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;

/**
 * 选择设备模式和操作
 *
 */

public abstract class BaseOperationSelectActivity extends BaseActionActivity {

    /**
     * Intent extra key used both to read the incoming parameters and to send them back with the
     * result.
     */
    public static final String SELECT_OPERATE_PARAMS = "SelectOperateParams";
    public static final String WISDOM_ACTION = "WisdomAction";
    public static final String SELECT_RESULT = "SelectResult";
    protected IControlModel mIControlModel;
    protected SelectOperateParams selectOperateParams;
    protected WisdomActionBean mWisdomActionBean;
    protected SelectResultBean selectResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the intent fields and the control model are already set
        // when the base setup starts.
        init();
        super.onCreate(savedInstanceState);

    }

    private void init() {
        selectOperateParams = (SelectOperateParams) getIntent().getSerializableExtra(SELECT_OPERATE_PARAMS);
        mWisdomActionBean = (WisdomActionBean) getIntent().getSerializableExtra(WISDOM_ACTION);
        mIControlModel = ControlModelCreateFactory.createControlModel(selectOperateParams.getModelId(), selectOperateParams.getModelType());
        if (mIControlModel == null || !mIControlModel.isModelExist()) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
        }else {
            selectResultBean = new SelectResultBean();
            ArrayList<WisdomTriggerBean> triggers = new ArrayList<>();
            selectResultBean.setWisdomTriggers(triggers);
        }
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
        if (!isAuth)
            finish();
    }

    @Override
    public void onWisdomDelete(int isEnable) {
        finish();
    }

}
