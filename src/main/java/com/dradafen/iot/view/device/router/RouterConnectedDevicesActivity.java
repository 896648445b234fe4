/*
 * Shows a router's connected devices in three groups under headers with index 0 (online), 1
 * (blacklisted) and 2 (offline). On start the list is filled from a cached JSON reply keyed by
 * control model id. A fresh device list is then requested from the router, and that reply is
 * cached and regrouped. Each regroup builds new header objects, sorts the devices into them and
 * swaps the whole set into the adapter on the UI thread. Tapping a device opens its details, and
 * the allow-connect button clears the device's blacklist flag and then refetches.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.view.device.router.adapter.ConnectedDeviceAdapter;
import com.dradafen.iot.view.device.router.bean.ConnectBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDevices;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * @title 连接的设备
 */
public class RouterConnectedDevicesActivity extends BaseRouterActivity {

    /**
     * Filled by the generated binding when ButterKnife.bind runs in initView.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;

    ConnectedDeviceAdapter connectedDeviceAdapter;

    List<ConnectDeviceBean> mConnectDeviceBeans;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connected_devices);
        // Binding must follow setContentView, because the lookup of R.id.rv needs the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0103));
        initBlackStatusBar();
        isNeedToRefreshCountDown=false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The adapter starts with three empty headers, so the group structure exists before any
        // device data arrives.
        List<MultiItemEntity> items = getParentItems();

        connectedDeviceAdapter = new ConnectedDeviceAdapter(items);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(connectedDeviceAdapter);


        // The cached list is shown first so the screen has content while the request is pending,
        // and refreshData later replaces it with the router's reply.
        loadCache();
        refreshData();

    }

    /**
     * 获取父级条目
     * @return items
     */
    private List<MultiItemEntity> getParentItems(){
        List<MultiItemEntity> items = new ArrayList<>();

        // The header index is the group key that getConnectBeanByType looks up.
        // processConnectDeviceBeans fills index 0 with online devices, 1 with blacklisted ones and
        // 2 with offline ones, and each header gets its own empty sub-item list.
        for (int i = 0; i < 3; i++) {
            ConnectBean connectBean = new ConnectBean();
            connectBean.setSubItems(new ArrayList<>());
            connectBean.setIndex(i);
            items.add(connectBean);
        }


        return items;
    }


    /**
     * 读取缓存
     */
    private void loadCache() {
        try {
            // The key is the simple class name plus the control model id, the same key refreshData
            // writes, so each router keeps its own cached list. A read or cast failure is only
            // logged, and the list keeps its empty headers.
            ConnectDevices connectDevices = (ConnectDevices) CacheHelper.get(
                    ConnectDevices.class.getSimpleName()
                            + mIControlModel.getControlModelId(), ConnectDevices.class);
            if (connectDevices != null && connectDevices.getDevList() != null) {
                processConnectDeviceBeans(connectDevices.getDevList());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 刷新数据
     */
    private void refreshData() {

        // The thread this callback runs on is not fixed here, which is why
        // processConnectDeviceBeans posts its adapter update through runOnUiThread.
        RouterCmd.getDeviceList(mIControlModel.getControlModelId(), 0, "", new ResultCallBack<String>() {
            @Override
            public void onSuccess(String content) {

                try {
                    LogUtil.d(TAG, "onSuccess() called with: content = [" + content + "]");
                    Type type = new TypeToken<ConnectDevices>() {}.getType();
                    ConnectDevices connectDevices = new Gson().fromJson(content, type);

                    // The raw JSON string is stored rather than the parsed object, and loadCache
                    // parses it back as ConnectDevices.
                    CacheHelper.put(ConnectDevices.class.getSimpleName() + mIControlModel.getControlModelId(), content);

                    List<ConnectDeviceBean> items = connectDevices.getDevList();

                    processConnectDeviceBeans(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // On error the shared network handler reports it, and the list keeps whatever it
                // showed before.
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    /**
     * 处理 连接设备信息
     * @param items ConnectDeviceBeans
     */
    private void processConnectDeviceBeans(List<ConnectDeviceBean> items) {

        try {
            // A new header set is built on every call, and the adapter receives it all at once
            // through setNewData.
            final List<MultiItemEntity> parentItems = getParentItems();

            //在线条目
            List onLineChild = getConnectBeanByType(parentItems, 0).getSubItems();
            onLineChild.clear();
            //在黑名单里的条目
            List blackListChild = getConnectBeanByType(parentItems, 1).getSubItems();
            blackListChild.clear();
            //离线条目
            List offLineChild = getConnectBeanByType(parentItems, 2).getSubItems();
            offLineChild.clear();

            for (int i = 0; i < items.size(); i++) {

                // Blacklist is checked first, so a device with blacklist 1 and online 1 lands only
                // in the blacklisted group, and any online value other than 1 counts as offline.
                // Example: devices (blacklist 0, online 1), (1, 1) and (0, 0) put one device in
                // each group.
                if (items.get(i).getBlacklist() == 1) {
                    blackListChild.add(items.get(i));
                } else if (items.get(i).getOnline() == 1) {
                    onLineChild.add(items.get(i));
                } else {
                    offLineChild.add(items.get(i));
                }

            }


            // Counts are read after sorting, so each header title carries its group's size; for
            // example, two online devices put 2 into the online title.
            int index0 = getConnectBeanByType(parentItems, 0).getSubItems().size();
            int index1 = getConnectBeanByType(parentItems, 1).getSubItems().size();
            int index2 = getConnectBeanByType(parentItems, 2).getSubItems().size();

            getConnectBeanByType(parentItems, 0).setTitle(AppHelper.format(Locale.ENGLISH, getString(R.string.x0132), index0));
            getConnectBeanByType(parentItems, 1).setTitle(AppHelper.format(Locale.ENGLISH, getString(R.string.x0134), index1));
            getConnectBeanByType(parentItems, 2).setTitle(AppHelper.format(Locale.ENGLISH, getString(R.string.x0133), index2));

            //刷新ui
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setNewData replaces the adapter's whole list, including any headers the
                    // adapter held before.
                    connectedDeviceAdapter.setNewData(parentItems);
                    mRv.setVisibility(View.VISIBLE);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 按条目获取条目对象
     * @param items 父级条目
     * @param index 条目序号
     * @return ConnectBean
     */
    private ConnectBean getConnectBeanByType(List<MultiItemEntity> items,int index){

        // Linear search for the header whose index matches, skipping rows of other types. It
        // returns null when no header has that index, so callers must pass only 0 to 2, the
        // indices getParentItems creates.
        for (int j = 0; j < items.size(); j++) {

            if (items.get(j) instanceof  ConnectBean) {
                ConnectBean connectBean = (ConnectBean)items.get(j);
                if (connectBean.getIndex() == index) {
                    return connectBean;
                }

            }
        }

        return null;
    }



    @Override
    protected void initListener() {

        connectedDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter outAdapter, View outView, final int outPosition) {
                LogUtil.d(TAG, "onItemClick() called with: item = [" + outAdapter.getItem(outPosition) + "], position = [" + outPosition + "]");
                // Only device rows open details; header rows fall through, and blacklisted devices
                // return early.
                Object outItem = outAdapter.getItem(outPosition);
                if (outItem instanceof ConnectDeviceBean) {


                    ConnectDeviceBean item = (ConnectDeviceBean) outItem;
                    if (1 == item.getBlacklist()) {
                        return;
                    }
                    // The details screen receives the control model id, control type 2 and the
                    // device MAC under the keys shown.
                    Intent intent = new Intent(RouterConnectedDevicesActivity.this, RouterConnectedDeviceDetailsActivity.class);
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    intent.putExtra("CONTROL_TYPE", 2);
                    intent.putExtra("DevMAC", item.getDevMac());
                    startActivity(intent);
                }


            }
        });

        connectedDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.item_allow_connect) {
                    // The cast assumes the allow-connect button sits only on device rows, and a
                    // null item returns early without sending anything.
                    ConnectDeviceBean item = (ConnectDeviceBean) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    RouterDeviceSetting routerDeviceSetting = new RouterDeviceSetting();
                    routerDeviceSetting.setDeviceMac(item.getDevMac());
                    // Sending blacklist false asks the router to let this device connect again.
                    routerDeviceSetting.setDeviceBlacklist(false);
                    RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), routerDeviceSetting, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object content) {

                            runOnUiThread(new Runnable() {
                              @Override
                                public void run() {
                                    // The row at the click-time position is removed at once, and
                                    // refreshData then regroups the devices and recounts the
                                    // headers from the router's new list.
                                    connectedDeviceAdapter.remove(position);
                                    refreshData();
                                }
                            });

                        }

                        @Override
                        public void onError(final String errorCode, final String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.processNetworkError(errorCode, error);

                                }
                            });
                        }

                    });


                }
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
                // A failure in processing the state is logged only and does not reach the screen.
                mIControlModel.processDeviceStateInform();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's control model is torn down together with the activity.
        mIControlModel.destroy();
    }

    @Override
    public void onLoginSuccess() {
        // After a login succeeds, the device list is fetched again.
        refreshData();
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void onConnectDeviceInfoChanged(int code) {
        // Only code 80004 triggers a refetch; every other code is ignored.
        if (code == 80004) {
            refreshData();
        }
    }
}
