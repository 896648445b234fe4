/*
 * Shows the Bluetooth devices attached to one gateway device, whose id comes from getStartType.
 * initVariables looks up the device, sets up the list, and requests the device list from the SDK.
 * It also renders any JSON copy already cached in MMKV under that device's key. A successful
 * response is converted to JSON, written to that same cache key, and rendered through refreshUi,
 * so cached and fresh data take one path. refreshUi swaps the empty view and the title depending
 * on whether the list has rows.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BleDeviceBean;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GatewayBleDevicesActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_gateway_title)
    TextView mTvGatewayTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    BleDeviceAdapter mBleDeviceAdapter;

    /**
     * This list is handed to the adapter as its initial, empty data.
     */
    List<BleDeviceBean> mBleDeviceBeanList = new ArrayList<>();

    DeviceModel mDeviceModel;

    int curDeviceId;

    private Call<String> mCall;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway_devices);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.gateway_ble_devices));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // With no cached device, the method returns before the adapter is created or any request
        // is sent.
        if (mDeviceModel == null) return;
        String deviceName = AppHelper.getDeviceName(mDeviceModel) + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(deviceName);

        mBleDeviceAdapter = new BleDeviceAdapter(R.layout.item_ble_device, mBleDeviceBeanList);
        mRv.setAdapter(mBleDeviceAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(GatewayBleDevicesActivity.this));
        mRv.addItemDecoration(new LinearItemDecoration(15));

        // The request is sent before the cache is read, and any non-empty cached value is rendered
        // straight away.
        loadDevices();

        // The default is "", and TextUtils.isEmpty treats both null and "" as having no cache.
        String mmkvCacheValue = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId), "");

        if (!TextUtils.isEmpty(mmkvCacheValue)) {
            refreshUi(mmkvCacheValue);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) mCall.cancel();
    }

    private void loadDevices() {
        SYSdk.getDeviceInstance().getBluetoothDeviceList(curDeviceId
                , new ResultCallBack<BleDeviceResult>() {
                    @Override
                    public void onSuccess(BleDeviceResult result) {
                        // The result is stored under the same namespace and key that initVariables
                        // reads, so it is shown from the cache on the next visit.
                        String json = GsonUtils.getGson().toJson(result);
                        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId)
                                , json);
                        refreshUi(json);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On error, the code only reports the failure; whatever the cache already
                        // put on screen stays.
                        AppHelper.processNetworkError(code, error);
                    }
                });
    }

    private void refreshUi(String json) {
        // The TypeToken gives Gson the target type to parse into.
        Type type = new TypeToken<BleDeviceResult>() {
        }.getType();


        BleDeviceResult result = new Gson().fromJson(json, type);
        mBleDeviceAdapter.setNewData(result.getDeviceInfoList());
        // No header or footer is added here, so the item count equals the number of devices. With
        // zero devices, the empty layout is shown and the title is hidden.
        if (mBleDeviceAdapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }


}
