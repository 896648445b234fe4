/*
 * Lists the accounts a device is shared with and lets the user remove them or open the share
 * screen. On start it shows the list cached as JSON under a per-device key, then asks the SDK for
 * a fresh list, which it caches and renders the same way. A removal goes to the SDK; on success
 * the row is dropped and event 22029 is posted. That event is also posted after a successful
 * share, and here it triggers a new list request. The title and the empty-state view swap
 * visibility depending on whether the adapter holds any rows.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.ShareInfo;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拥有设备的人
 */
public class SharedPersonActivity extends BaseActionActivity {
    LinearLayout mLlEmpty;
    RecyclerView mRv;
    Button mBtnAdd;
    TextView mRvTitle;

    /**
     * Device id from the launch value; it keys the cache entry and the list request, and it is
     * handed to the share screen.
     */
    int curDeviceId;
    DeviceModel mDeviceModel;
    SharedPersonAdapter mSharedDeviceAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_share_device));
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        mRvTitle.setText(AppHelper.getDeviceName(mDeviceModel));
        mSharedDeviceAdapter = new SharedPersonAdapter(R.layout.item_share_device, new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 2.0F)));
        mRv.setAdapter(mSharedDeviceAdapter);
        // Cached JSON from the last successful request lets the list appear before the network
        // answers; the empty default means nothing was cached.
        String cache = (String) MMKVUtils.getValue("device_mmkv_key",
                CacheKeys.getSharedMemberCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(cache)) {
            refreshUi(cache);
        }
        // Runs even when cached rows were shown, so they are replaced once the server replies.
        requestSharedList();
    }


    @Override
    protected void initListener() {

        // Uses the adapter built in initVariables, so that method must have run first.
        mSharedDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        final ShareInfo item = mSharedDeviceAdapter.getItem(position);
                        if (null == item) {
                            return;
                        }
                        // The message puts the item's user name into a string resource, and
                        // deleteItem runs from the dialog's click listener with the position and
                        // item captured at the time of the tap.
                        new AlertMsgDialog(SharedPersonActivity.this, AppHelper.format(Locale.ENGLISH, getString(R.string.device_page_delete_share_title3), item.getUserName()), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    deleteItem(position, item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }

            }

        });

    }

    /**
     * The removal request is built from the item's NudId and user id, not from curDeviceId.
     */
    private void deleteItem(final int position, ShareInfo item) {
        ShareItemBean shareBean = new ShareItemBean();
        shareBean.setNudId(item.getNudId());
        shareBean.setUserId(item.getUserId());
        SYSdk.getShareManager().removeDeviceShare(shareBean, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Removes the row at the position captured when delete was tapped, then recomputes
                // visibility: with 0 rows left the title hides and the empty view shows.
                mSharedDeviceAdapter.remove(position);
                mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // This activity also receives 22029, so a removal is followed by a fresh list
                // request.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22029));
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * 请求共享列表
     */
    private void requestSharedList() {
        SYSdk.getShareManager().getDeviceSharedList(curDeviceId, new ResultCallBack<SharedResult>() {
            @Override
            public void onSuccess(SharedResult result) {
                // The result is turned back into JSON so one string both updates the cache and
                // drives refreshUi, the same path used for cached data.
                String jsonValue = GsonUtils.getGson().toJson(result);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getSharedMemberCacheKey(curDeviceId), jsonValue);
                refreshUi(jsonValue);

            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * 刷新ui
     *
     * @param jsonValue 共享列表json数据
     */
    private void refreshUi(String jsonValue) {
        Gson gson = new Gson();
        // Parses the JSON into a SharedResult, and its share list then replaces every row in the
        // adapter.
        SharedResult shareResultList = gson.fromJson(jsonValue, new TypeToken<SharedResult>() {
        }.getType());

        mSharedDeviceAdapter.setNewData(shareResultList.getShareList());
        // Example: 3 rows show the title and hide the empty view; 0 rows hide the title and show
        // the empty view.
        mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        int type = eventMsgObject.what;
        switch (type) {
            // 22029 is posted after a share or a removal; either way the list is requested again.
            case 22029:
                requestSharedList();
                break;
        }
    }


    public void onViewClicked() {
        // Opens ShareDeviceToUserActivity with this device id as its start value.
        startActivity(ShareDeviceToUserActivity.class, curDeviceId);

    }

}
