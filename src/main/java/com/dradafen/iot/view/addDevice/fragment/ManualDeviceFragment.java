/*
 * Shows a two-pane catalog for adding a device by hand: a vertical list of product groups beside a
 * three-column grid of the chosen group's products, both built from the tree held in
 * mProductItemBeans. The tree is first filled from the SDK's cached product list, then replaced
 * when the remote product list arrives, and both panes are rebuilt again on event 22016. Tapping a
 * product checks admin rights and network, builds AddDeviceParams, and picks a pairing screen from
 * the product's connection modes through ConnectionModeHelper, asking for WiFi to be on for most
 * modes. initListener uses both adapters, so it needs initVariables to have run first.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.adpter.ManualDeviceDataAdapter;
import com.dradafen.iot.view.adpter.ManualDeviceTypeAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手动添加设备界面
 */
public class ManualDeviceFragment extends BaseActionFragment{
    /**
     * Filled by ManualDeviceFragment_ViewBinding when ButterKnife.bind runs in initView, and set
     * back to null when that binding is unbound.
     */
    RecyclerView rvType;
    RecyclerView rvData;

    /**
     * Its check position is used directly as an index into mProductItemBeans, which works because
     * each group row is built from the top-level bean at the same index.
     */
    private ManualDeviceTypeAdapter typeAdapter;
    private ManualDeviceDataAdapter dataAdapter;
    /**
     * Created on first need and then reused, so repeated WiFi warnings never stack dialogs.
     */
    private AlertMsgDialog mAlertMsgDialog; //WiFi未打开提示框
    protected Unbinder unbinder;
    /**
     * A three-level tree: top-level entries are groups, each group's sub-list holds sections, and
     * each section's sub-list holds the products shown in the grid.
     */
    private List<ProductItemBean> mProductItemBeans = new ArrayList<>();  //产品列表


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_manual_device_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Registered here so events 22016 and 22018 reach onEventMainThread.
        registerEventBus();
        mProductItemBeans.clear();
        // The cached list lets the panes show content at once; the remote result below replaces
        // it.
        mProductItemBeans.addAll(SYSdk.getResourceManager().getCachedProductList());
        initTypeList();
        initDataList();
        // On error the cached list stays on screen and nothing is reported.
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemBeans) {
                mProductItemBeans.clear();
                mProductItemBeans.addAll(productItemBeans);
                // Reuses the selected group index against the new list; if the new list has fewer
                // groups, the first group is selected instead.
                int position=typeAdapter.getCheckPosition();
                if(position>=mProductItemBeans.size()){
                    position=0;
                    typeAdapter.setCheck(0);
                }
                dataAdapter.setNewData(getProductData(position));
                typeAdapter.setNewData(getProductGroupItemList());
            }

            @Override
            public void onError(String error, String msg) {

            }
        });
    }

    /** 初始化商品数据列表*/
    private void initDataList() {
        // The grid opens on group 0; with no cached products, getProductData returns an empty list
        // instead of failing.
        dataAdapter=new ManualDeviceDataAdapter(getProductData(0));
        rvData.setLayoutManager(new GridLayoutManager(mContext,3));
        // Items with itemType 1 take all three spans, while product items built in getProductData
        // use itemType 2 and take one, so products sit three to a row under their section header.
        dataAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // 标题项占满一行
                return (dataAdapter.getData().get(i).itemType == 1 ? 3 : 1);
            }
        });

        ((SimpleItemAnimator)rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        rvData.setAdapter(dataAdapter);

    }

    /** 初始化商品分类列表*/
    private void initTypeList() {
        // Built from getProductGroupList, one row per top-level bean in the same order.
        typeAdapter=new ManualDeviceTypeAdapter(getProductGroupItemList());
        rvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        ((SimpleItemAnimator)rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        rvType.setAdapter(typeAdapter);
    }

    /** 获取所有分组*/
    private List<ItemBean> getProductGroupItemList(){
        List<ItemBean> itemBeans=new ArrayList<>();
        List<String> productGroupList=getProductGroupList();
        for(String model:productGroupList){
            itemBeans.add(new ItemBean(model));
        }
        return itemBeans;
    }

    /** 获取分组产品数据*/
    private List<ItemBean> getProductData(int position){
        // Only emptiness is checked here; callers must pass an index below
        // mProductItemBeans.size(), or get() throws.
        if(mProductItemBeans.isEmpty()){
            return new ArrayList<>();
        }
        List<ItemBean>itemBeans=new ArrayList<>();
        ProductItemBean bean=mProductItemBeans.get(position);
        if(bean!=null){
            // Flattens each section into an optional header item followed by its products.
            // Example: section A (shown, with products A1 and A2 shown) and section B (hidden,
            // with product B1 shown) give A, A1, A2, B1, because a hidden section drops only its
            // header and not its products.
            for(ProductItemBean subBean:bean.getSubList()){
                if(subBean.isShowProduct()){
                    itemBeans.add(new ItemBean(subBean.getProductShowName()));
                }
                List<ProductItemBean> productItemBeanList=subBean.getSubList();
                for(ProductItemBean productItemBean:productItemBeanList){
                    ItemBean productItemData = new ItemBean();
                    productItemData.pid=productItemBean.getPid();
                    String pidList = productItemBean.getPidList();
                    // Without a pidList, the product falls back to AppHelper.getSubHexString over
                    // range 0 to 12 of its pid.
                    if(TextUtils.isEmpty(pidList)){
                        productItemData.pidList = AppHelper.getSubHexString(productItemBean.getPid(),0,12);
                    }else{
                        productItemData.pidList = pidList;
                    }
                    productItemData.itemTitle=productItemBean.getProductShowName();
                    productItemData.itemHint=productItemBean.getProductIcon();
                    productItemData.itemType=2;
                    // The model is kept so the click handler can read the product's connection
                    // modes.
                    productItemData.model = productItemBean;
                    if (productItemBean.isShowProduct())itemBeans.add(productItemData);
                }
            }
        }
        return itemBeans;
    }

    /*** Wi-Fi未打开提示*/
    public void showWifiDisableDialog() {
        String msg = getString(R.string.nearby_device_page_error1);
        // Only one dialog instance exists. Its action opens the system WiFi settings page, and
        // later calls only re-show it if it is hidden.
        if (mAlertMsgDialog == null) {
            mAlertMsgDialog = new AlertMsgDialog(mContext, msg, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity)mContext));
            mAlertMsgDialog.show();
        } else if (!mAlertMsgDialog.isShowing()) {
            mAlertMsgDialog.show();
        }
    }

    @Override
    protected void initListener() {
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moving the check and rebuilding the grid use the same position, which keeps the
                // two panes in step.
                typeAdapter.setCheck(position);
                dataAdapter.setNewData(getProductData(position));
            }
        });

        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception during routing is printed and swallowed, so the tap then does
                // nothing visible.
                try {
                    //家庭成员只有管理员才能添加设备
                    if (!AppHelper.isCurrentHomeAdmin()) {
                        ToastUtils.show(R.string.member_family_limit_tip);
                        return;
                    }
                    // Both guards run before the item is read, so non-admins and offline users get
                    // a toast and no screen opens.
                    if(!NetStatusUtil2.isActiveNetworkConnected(App.getApp())){
                        ToastUtils.show(R.string.global_tip_network_error);
                        return;
                    }
                    ItemBean bean=null;
                    // A position that no longer exists in the data leaves bean null and returns
                    // early instead of crashing.
                    try {
                        bean=dataAdapter.getData().get(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (bean==null)return;
                    // Items without a model are ignored, since the connection modes come from it.
                    if (bean.model==null)return;

                    String pid = dataAdapter.getData().get(position).pid;
                    String pidList = dataAdapter.getData().get(position).pidList;
                    String connectModes = ((ProductItemBean)bean.model).getConnectionModes();
                    LogUtil.d(TAG,"onItemClick() called with: connectModes = [" + connectModes + "] pid=[" + pid + "] pidList=[" + pidList + "] ");

                    // The wireless type defaults to WiFi, and only the mesh branches switch it to
                    // BLE_MESH before create(). Each branch creates its own params from this
                    // shared builder.
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder()
                            .setPid(pid)
                            .setPidList(pidList)
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex());

                    /*蓝牙单品*/
                    if(ConnectionModeHelper.isMeshBleDevice(connectModes)){
                        // When BrandType.NVC's name equals "DD", the gateway count decides the
                        // route. With no gateway the device is scanned over mesh; otherwise the
                        // user picks a gateway, and the params keep the WiFi wireless index. For
                        // any other name the device goes straight to AddBleDeviceActivity.
                        if (BrandType.NVC.getName().equals("DD")) {
                            if (AppHelper.getGatewayDevices().size()==0){
                                /* 当前没有网关  走mesh*/
                                ProductItemBean beanModel= AppHelper.getProductModel(pid);

                                Intent intent0 = new Intent(mContext, ScanMeshDeviceActivity.class);
                                // The Aligenie id list is added only when the product model is
                                // found and the list is non-empty.
                                if (beanModel!=null&&!TextUtils.isEmpty(beanModel.getAligenieProductIdList())) {
                                    builder.setAliPidList(beanModel.getAligenieProductIdList());
                                }
                                builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                                intent0.putExtra("AddDeviceParams",builder.create());
                                startActivity(intent0);
                            }else {
                                Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            }
                        }else {
                            //直接添加
                            ProductItemBean beanModel= AppHelper.getProductModel(pid);
                            Intent intent0 = new Intent(mContext, AddBleDeviceActivity.class);
                            if (beanModel!=null&&!TextUtils.isEmpty(beanModel.getAligenieProductIdList())) {
                                builder.setAliPidList(beanModel.getAligenieProductIdList());
                            }
                            builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                            intent0.putExtra("AddDeviceParams",builder.create());
                            startActivity(intent0);
                        }
                        /*WIFI单品 二合一*/
                    }else if(ConnectionModeHelper.isWifiApDevice(connectModes) ||
                            ConnectionModeHelper.isWifiApBlueToothDevice(connectModes) ||
                            ConnectionModeHelper.isBluetoothOnlyDevice(connectModes)||
                            ConnectionModeHelper.isWifiOnlyDevice(connectModes)){
                        // WiFi-only, AP with WiFi, AP with WiFi and Bluetooth, and Bluetooth-only
                        // products all go to AddWifiDeviceRouterActivity and all need WiFi on. If
                        // WiFi is off, only the warning dialog appears.
                        if(!WiFiUtil.getInstance(App.getApp()).isWifiEnabled()){
                            showWifiDisableDialog();
                        }else{
                            Intent intent0 = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                            intent0.putExtra("AddDeviceParams",builder.create());
                            startActivity(intent0);
                        }
                        /*router配网设备*/
                    }else if(ConnectionModeHelper.isRouterDevice(connectModes)){
                        // Router products also need WiFi on, but they open
                        // AddMusicDeviceRecoveryActivity.
                        if(!WiFiUtil.getInstance(App.getApp()).isWifiEnabled()){
                            showWifiDisableDialog();
                        }else{
                            Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams",builder.create());
                            startActivity(intent);
                        }
                        /*萤石摄像头*/
                    }else if(ConnectionModeHelper.isYSCameraDevice(connectModes)){
                        if(!WiFiUtil.getInstance(App.getApp()).isWifiEnabled()){
                            showWifiDisableDialog();
                        }else{
                            // With an existing camera-platform login the screen opens at once.
                            // Otherwise it opens only after loginEZPlatform succeeds, and a
                            // failure is passed to AppHelper.processNetworkError.
                            if (DeviceCameraManager.getInstance().isLoginSuccess()){
                                Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                                intent.putExtra("AddDeviceParams",builder.create());
                                startActivity(intent);
                            }else {
                                DeviceCameraManager.getInstance().loginEZPlatform(new ResultCallBack<CameraBean>() {
                                    @Override
                                    public void onSuccess(final CameraBean bean) {
                                        Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                                        intent.putExtra("AddDeviceParams",builder.create());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(String error, String msg) {
                                        AppHelper.processNetworkError(error, msg);
                                    }
                                });
                            }

                        }
                        /*音乐单品*/
                    }else if(ConnectionModeHelper.isAuthDevice(connectModes)){
                        // Auth products open the same screen without any WiFi check.
                        Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra("AddDeviceParams",builder.create());
                        startActivity(intent);
                    }else{
                        // Reached when the modes match none of the checks, including null or empty
                        // modes.
                        ToastUtils.show(R.string.x0032);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            // Rebuilds both panes at the current check position. Unlike the remote-list callback,
            // it does not reset a position that has fallen out of range.
            case 22016://产品列表变化
                int position=typeAdapter.getCheckPosition();
                dataAdapter.setNewData(getProductData(position));
                typeAdapter.setNewData(getProductGroupItemList());
                break;
            // Closes the WiFi warning if it was ever created.
            case 22018:
                if(mAlertMsgDialog!=null){
                    mAlertMsgDialog.dismiss();
                }
                break;
        }
    }


    /**
     * Returns one display name per top-level group, in list order; if reading a name throws, the
     * names gathered so far are returned.
     */
    public List<String> getProductGroupList(){
        List<String> groupNameList = new ArrayList<>();
        try {
            if(mProductItemBeans!=null){
                for(ProductItemBean model : mProductItemBeans){
                    groupNameList.add(model.getProductShowName());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return groupNameList;
    }
}
