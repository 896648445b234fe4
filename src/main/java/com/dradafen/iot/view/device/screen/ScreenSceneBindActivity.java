/*
 * Lets the user pick which scenes are bound to a smart screen device. On start it takes the
 * screen's scene display data from SmartScreenManager, loads the scene list through the SDK,
 * caches that list as JSON in MMKV, and fills the list with each scene pre-checked if a type 3
 * entry with its id already exists. Saving compares the checked scenes with displayDatas: entries
 * whose id matches no checked scene are removed, checked scenes not yet present are added as type
 * 3 entries, and the whole list is sent with setSmartScreenDisplay. The page closes only when that
 * call succeeds.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.execute.WisdomSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScreenSceneBindActivity extends BaseActionActivity {
    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    TextView mTvDelete;
    RelativeLayout mItemParent;
    private WisdomSelectAdapter modeSelectAdapter;
    private View notDataView;
    /**
     * The int from getStartType, sent as the device id in setSmartScreenDisplay.
     */
    private int curDeviceId;
    /**
     * The list object returned by getSceneDisplayData. Saving edits this object in place rather
     * than a new list.
     */
    List<DisplayData> displayDatas;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must follow setContentView, because it fills refreshLayout, mRv, mTvDelete and
        // mItemParent from this layout, and later steps use those fields.
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0053), getString(R.string.common_btn_save));
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mItemParent.setVisibility(View.GONE);
        // The adapter starts with an empty list; refreshUi replaces its data once the scene list
        // arrives.
        modeSelectAdapter = new WisdomSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // Inflated without attaching it to the parent, and with its add button hidden; it is set
        // as the empty view only when a load returns no scenes.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        // displayDatas must be loaded before any result reaches refreshUi; otherwise
        // isExistInDisplayDatas returns false and no scene comes pre-checked.
        initCheckedDevices();
        loadAutoList();
    }

    private void initCheckedDevices() {
        displayDatas = SmartScreenManager.getInstance().getSceneDisplayData();

    }

    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeans = new ArrayList<>();
        return itemBeans;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling happens only on the row's ItemBean; nothing is saved until the menu
                // button is pressed.
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadAutoList();
            }
        });
    }

    /**
     * 获取选中的场景
     * 获取已经选中场景对应的的displaydata
     * 已经选中但是displaydata没有对应的数据则新增
     * 反之 则直接删除
     */
    public void onMenuViewClicked() {
        // Any exception in this flow, such as a null displayDatas or a model that is not a
        // WisdomModel, is printed and the page stays open with nothing sent.
        try {
            List<WisdomModel> chosenWisdoms = new ArrayList<>();
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean itemBean = (ItemBean) modeSelectAdapter.getData().get(i);
                if (itemBean.itemCheck) {
                    chosenWisdoms.add((WisdomModel) itemBean.model);
                }
            }
            int selectNum = chosenWisdoms.size();
            // Entries to drop are collected first and removed afterwards, so removing items does
            // not shift the indexes of the loop. For example, if displayDatas holds ids 5 and 7
            // and the checked scenes have wids 7 and 9, then 5 is removed and 9 is added, giving 7
            // and 9. The id comparison here does not check the entry's type.
            List<DisplayData> deleteList = new ArrayList<>();
            for (int i = 0; i < displayDatas.size(); i++) {
                if (!isExistInChooseWisdom(displayDatas.get(i), chosenWisdoms)) {
                    deleteList.add(displayDatas.get(i));
                }
            }
            for (int i = 0; i < deleteList.size(); i++) {
                displayDatas.remove(deleteList.get(i));
            }
            //添加新增的
            for (int i = 0; i < chosenWisdoms.size(); i++) {
                if (!isExistInDisplayDatas(chosenWisdoms.get(i).getWisdom())) {
                    DisplayData dataX = new DisplayData();
                    // Type 3 is the type that isExistInDisplayDatas matches, so the next load
                    // shows this scene as checked. New entries all get sortNum 0.
                    dataX.setType(3);
                    dataX.setId((int) chosenWisdoms.get(i).getWisdom().getWid());
                    dataX.setSortNum(0);
                    displayDatas.add(dataX);
                }
            }
            // The whole edited list is sent. On error the network error is handled by AppHelper,
            // and the page stays open with displayDatas already changed.
            SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, 2, displayDatas, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs at start and on each pull-to-refresh, with a default QueryWisdomParameter.
     */
    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> data) {
                // If refreshLayout is null, the success result is ignored entirely: it is not
                // cached and the list is not redrawn.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String json = GsonUtils.getGson().toJson(data);
                    // Stored under the user's auto cache key in the "auto_mmkv_key" store, and
                    // then parsed again from the same JSON below.
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                    refreshUi(json);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Parsing the JSON produces new WisdomModel objects, which are handed to AutoManager.initData
     * and used as the row models. setNewData replaces all rows, so checks the user made before a
     * refresh are lost unless the scene is in displayDatas.
     */
    private void refreshUi(String string) {
        try {
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(string, listType);
            AutoManager.getInstance().initData(wisdomModels);
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < wisdomModels.size(); i++) {
                WisdomModel.WisdomBean wisdom = wisdomModels.get(i).getWisdom();
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = wisdom.getWisdomName();
                itemBean.model = wisdomModels.get(i);
                if (isExistInDisplayDatas(wisdom)){
                    itemBean.itemCheck = true;
                }
                itemBeans.add(itemBean);
            }
            modeSelectAdapter.setNewData(itemBeans);
            if (itemBeans.isEmpty()) {
                modeSelectAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches only type 3 entries whose id equals the scene's wid; a null or empty displayDatas
     * gives false.
     */
    private boolean isExistInDisplayDatas(WisdomModel.WisdomBean wisdom) {
        if (displayDatas == null || displayDatas.size() == 0) {
            return false;
        }
        for (int i = 0; i < displayDatas.size(); i++) {
            if (displayDatas.get(i).getType() == 3 && wisdom.getWid() == displayDatas.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty chosen list gives false, so saving with nothing checked removes every entry from
     * displayDatas.
     */
    private boolean isExistInChooseWisdom(DisplayData displayData, List<WisdomModel> chosenWisdoms) {
        if (chosenWisdoms == null || chosenWisdoms.size() == 0) {
            return false;
        }
        for (int i = 0; i < chosenWisdoms.size(); i++) {
            if (chosenWisdoms.get(i).getWisdom().getWid() == displayData.getId()) {
                return true;
            }
        }
        return false;
    }
}
