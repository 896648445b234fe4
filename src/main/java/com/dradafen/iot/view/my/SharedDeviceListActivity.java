/*
 * Lists the current home's shared devices. The list is fetched from the SDK's share manager when
 * the screen starts, and again whenever an EventMsgObject with what 22029 arrives on the event
 * bus. The adapter starts empty and its data is replaced on each successful fetch. The empty view
 * shows when there are no rows; on failure it reflects whatever the adapter already held. Tapping
 * a row opens SharedPersonActivity with that device's id.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.my.adapter.SharedDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDevice;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备共享管理: the devices of the current home with the number of people each is shared with; a
 * row opens the device's share list (SharedPersonActivity).
 */
public class SharedDeviceListActivity extends BaseActionActivity {

    LinearLayout mLlEmpty;
    RecyclerView mRv;

    private SharedDeviceAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shared_device_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.shared_device_list_title));
        setRightMenuGone();
        initBlackStatusBar();
        // Needed for onEventMainThread to receive the 22029 reload events.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Starts with an empty list, so the error path has data to check before any answer
        // arrives.
        mAdapter = new SharedDeviceAdapter(R.layout.item_shared_device_list, new ArrayList<SharedDevice>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // Leaves a 2 dp gap below each row, converted to pixels for this screen's density.
        mRv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 2.0F)));
        mRv.setAdapter(mAdapter);
        requestSharedDevices();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharedDevice item = mAdapter.getItem(position);
                // A tap whose position has no item, for example after a reload shrank the list, is
                // ignored.
                if (item == null) return;
                startActivity(SharedPersonActivity.class, item.getDeviceId());
            }
        });
    }

    private void requestSharedDevices() {
        // The home id is read on each call, so a reload after switching homes lists the new home's
        // devices.
        SYSdk.getShareManager().getHomeShareDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), new ResultCallBack<SharedDeviceResult>() {
            @Override
            public void onSuccess(final SharedDeviceResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or a null list counts as no devices, so the adapter never
                        // gets null and the empty view shows.
                        List<SharedDevice> list = result == null || result.getShareDeviceList() == null
                                ? new ArrayList<SharedDevice>() : result.getShareDeviceList();
                        mAdapter.setNewData(list);
                        mLlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(code, error);
                        // The previous rows stay in place; the empty view shows only if there were
                        // none, for example when the first load fails.
                        mLlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // 22029: a share was added or removed on the device's share screen.
        if (eventMsgObject.what == 22029) {
            requestSharedDevices();
        }
    }
}
