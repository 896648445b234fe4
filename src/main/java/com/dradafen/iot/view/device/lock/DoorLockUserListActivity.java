/*
 * Drives a door lock user list. initView inflates activity_door_lock_user_list, binds mRv and
 * mRefreshLayout, and shows the common_title_setting title with an auto_page_add menu entry.
 * initVariables then builds a LockUserAdapter over mBeans and attaches it to the RecyclerView with
 * a vertical LinearLayoutManager. The view binding wires the menu view to onViewClicked.
 * checkIsOffline uses the SDK device cache and toasts when the device is offline.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lock.adapter.LockUserAdapter;
import com.dradafen.iot.view.device.lock.bean.LockUserBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DoorLockUserListActivity extends BaseControlActivity {
    RecyclerView mRv;
    SmartRefreshLayout mRefreshLayout;

    protected DeviceState currentDeviceState;
    protected String deviceName;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    protected BaseDeviceManifest deviceManifest;
    LockUserAdapter mAdapter;
    /**
     * Empty at start; passed to the adapter when the adapter is constructed.
     */
    List<LockUserBean> mBeans = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_user_list);
        ButterKnife.bind(this);

        setTitleAndMenu(getString(R.string.common_title_setting), getString(R.string.auto_page_add));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Uses mRv, so the binding done in initView must already have run.
        super.initVariables();
        // item_list_lock_user is the row layout used for each LockUserBean.
        mAdapter = new LockUserAdapter(R.layout.item_list_lock_user, mBeans);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from initDeviceInfo are printed, not rethrown.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {
        // mAdapter is assigned only in initVariables, so this code relies on initVariables having
        // run first.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {

    }


    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    /**
     * A missing device yields true with no message. An offline device yields true after a toast.
     * Only an online cached device yields false.
     */
    protected boolean checkIsOffline() {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(
                mIControlModel.getControlModelId());
        if (device == null) {
            return true;
        }
        boolean isDeviceOnline = AppHelper.isDeviceOnLine(device);
        if (!isDeviceOnline) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return  true;
        }
        return  false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);

    }
    private void initDeviceInfo(){

    }

    /**
     * The tb_menu click listener in the view binding calls this with no argument.
     */
    public void onViewClicked() {
    }
}
