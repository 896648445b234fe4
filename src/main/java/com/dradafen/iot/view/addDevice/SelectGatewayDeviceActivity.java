/*
 * Lists the home's gateway devices as checkable rows and, when the title's next action is tapped,
 * passes the chosen online gateway on to the next screen. initView sets the layout and binds the
 * views; initVariables builds the rows and the adapter and uses mRvGateway, so it needs the
 * binding done. initListener attaches row clicks to that adapter, so it must run after
 * initVariables. The checked position lives only in the adapter, and onViewClicked reads it and
 * writes the gateway into the inherited mAddDeviceParams.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.Gateway2Adapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择网关: a Bluetooth device is added through one of the home's gateways. The user picks an
 * online gateway; its id goes into the params (selectGatewayId, gatewayConfigBleDevice) and the
 * device's reset guide opens, which then runs the gateway set-up.
 */
public class SelectGatewayDeviceActivity extends BaseAddDeviceActivity {

    /**
     * Set by ButterKnife.bind in initView, through the companion binding class.
     */
    RecyclerView mRvGateway;
    TextView mTvHint;

    /**
     * Holds the rows and which one is checked; a negative check position means no row is checked.
     */
    private Gateway2Adapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_gateway_device);
        // Must follow setContentView, because the binding looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.select_gateway_page_title), getString(R.string.common_text_next));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        List<ItemBean> beans = new ArrayList<>();
        // Every gateway becomes one row, including offline ones. They are listed with itemEnable
        // false, so the user can see them but not confirm them.
        for (DeviceModel gateway : AppHelper.getGatewayDevices()) {
            ItemBean bean = new ItemBean();
            bean.id = gateway.getDeviceId();
            bean.itemTitle = AppHelper.getDeviceName(gateway);
            bean.itemIcon = IconManager.getDeviceIcon(gateway.getProductId(), 2);
            bean.itemHint = AppHelper.getRoomName(gateway.getRoomId());
            bean.itemEnable = AppHelper.isDeviceOnLine(gateway);
            beans.add(bean);
        }
        mAdapter = new Gateway2Adapter(beans);
        mRvGateway.setLayoutManager(new LinearLayoutManager(this));
        mRvGateway.setAdapter(mAdapter);
        // With a single online gateway it is chosen already.
        if (beans.size() == 1 && beans.get(0).itemEnable) {
            mAdapter.setCheck(0);
        }
        // The hint shows only when there are no gateways at all. A home whose gateways are all
        // offline shows rows and no hint.
        mTvHint.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row can be checked, including an offline one; the offline check happens only
                // when next is tapped.
                mAdapter.setCheck(position);
            }
        });
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Only the title's menu view is bound to this method; the id test keeps other views out.
        if (view.getId() != R.id.tb_menu) return;
        // For example, with two gateways and no row tapped, the position stays negative and only
        // the toast is shown.
        if (mAdapter.getCheckPosition() < 0) {
            ToastUtils.show(R.string.select_gateway_page_none);
            return;
        }
        ItemBean gateway = mAdapter.getData().get(mAdapter.getCheckPosition());
        if (!gateway.itemEnable) {
            ToastUtils.show(R.string.select_gateway_page_offline);
            return;
        }
        // Without params there is nothing to fill in, so the page closes instead of starting the
        // next screen.
        if (mAddDeviceParams == null) {
            finish();
            return;
        }
        mAddDeviceParams.setSelectGatewayId(gateway.id);
        // Marks the device to be added through the gateway whose id was set just above.
        mAddDeviceParams.setGatewayConfigBleDevice(true);
        Intent intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
        // The next screen reads the same "AddDeviceParams" extra. This activity is not finished,
        // so going back returns to the gateway list.
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }
}
