/*
 * Lets a user pick one scene to link to a device condition, then creates or updates the linking
 * wisdom through SYSdk, or deletes it. initVariables() reads the device id, the condition model
 * and a wid from the intent; a non-zero wid means an existing wisdom, taken from AutoManager, is
 * being edited. loadAutoList() fetches all wisdoms, caches their JSON in MMKV and hands it to
 * refreshUi(), which lists the type-1 entries and pre-checks those already related. The item
 * listener keeps a single row checked, onMenuViewClicked() submits the first checked row, and
 * onViewClicked() confirms and then deletes the edited wisdom.
 */
package com.dradafen.iot.view.device.panel;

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
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneBindActivity extends BaseActionActivity {

    RelativeLayout mItemParent;

    RecyclerView mRv;
    SmartRefreshLayout refreshLayout;
    private ModeSelectAdapter modeSelectAdapter;
    private CmdConditionModel cmdConditionModel;
    /**
     * Set to 0 when the intent has no "wid" extra, which means a new binding; it is also the id
     * that onViewClicked() deletes.
     */
    private int wid;
    private boolean isUpdate;
    /**
     * The wisdom being edited. It is set only when wid is non-zero, and both refreshUi() and
     * updateWisdom() read it.
     */
    private WisdomModel mWisdomModel;
    TextView mTvDelete;
    private View notDataView;
    private int curDeviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        DeviceModel curDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        cmdConditionModel = (CmdConditionModel) getIntent().getSerializableExtra("condition_model");
        wid = getIntent().getIntExtra("wid", 0);
        isUpdate = wid != 0;
        if (isUpdate) mWisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid);
        // mItemParent shows only when an existing wisdom is being edited and the device reports
        // isAdmin().
        mItemParent.setVisibility(wid != 0&&curDeviceModel.isAdmin() ? View.VISIBLE : View.GONE);
        // Only admins get the save menu entry next to the title.
        if (!curDeviceModel.isAdmin()) {
            setTitleBar(getString(R.string.x_panel_associate_scene));
        }else {
            setTitleAndMenu(getString(R.string.x_panel_associate_scene),getString(R.string.common_btn_save));
        }
        // The adapter starts empty; its rows arrive later from loadAutoList().
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // refreshUi() shows this empty-state view when no row qualifies; its add button is hidden.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        loadAutoList();
    }

    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeanList = new ArrayList<>();
        return itemBeanList;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while AppHelper.isCurrentHomeMember() is true, so the
                // selection can't change.
                if (AppHelper.isCurrentHomeMember()){
                    return;
                }
                // Unchecks every row before checking the clicked one, so at most one row stays
                // selected.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = true;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
    }

    /**
     * Takes the first checked row and uses its model as the scene; if no row is checked, a toast
     * asks for a selection. A non-zero wid routes to updateWisdom(), otherwise to addWisdom().
     * ButtonFastUtil drops double taps on tb_menu, and any exception is printed instead of
     * propagating.
     */
    public void onMenuViewClicked() {
        try {
            if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
            WisdomModel wisdomModel = null;
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean o = modeSelectAdapter.getData().get(i);
                if (o.itemCheck) {
                    wisdomModel = (WisdomModel) o.model;
                    break;
                }
            }

            if (wisdomModel == null) {
                ToastUtils.show(R.string.x_panel_please_select_scene);
                return;
            }
            if (isUpdate) {
                updateWisdom(wisdomModel);
            } else {
                addWisdom(wisdomModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建情景
     */
    private void addWisdom(WisdomModel wisdomModel) {
        // Builds a wisdom for the current home, named by the current time in milliseconds. Its
        // condition is this device's command from cmdConditionModel, and its click action is the
        // chosen scene's wid cast to int. Success closes the screen, and failure goes to
        // AppHelper's network error handling.
        showProgress(R.string.global_tip_submit_ing);
        WisdomParameter.Builder builder = new WisdomParameter.Builder();
        builder.setHid(AppHelper.getCurrentHomeModel().getHomeId())
                .setWisdomName(String.valueOf(System.currentTimeMillis()))
                .setWisdomType(4)
                .setAllDayEffective()
                .setAndOrRun(2)
                .putWisdomCondition(curDeviceId, cmdConditionModel.getCmdName(), cmdConditionModel.getCmdValue(), cmdConditionModel.getConditionAppointment())
                .relationWisdomClickImplement((int) wisdomModel.getWisdom().getWid(),null);
        SYSdk.getWisdomInstance().addWisdom(builder.create(), new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel result) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * 更新情景
     */
    private void updateWisdom(WisdomModel wisdomModel) {
        // Edits the cached mWisdomModel in place: it gets a new time-based name, the chosen wid as
        // its only relation id, and that wid as the id of every implement. A failure inside the
        // loop is printed, and the update is still sent.
        mWisdomModel.getWisdom().setWisdomName(String.valueOf(System.currentTimeMillis()));
        mWisdomModel.getWisdom().setRelationWids(String.valueOf(wisdomModel.getWisdom().getWid()));
        try {
            for (int i = 0; i < mWisdomModel.getWisdomImplements().size(); i++) {
                mWisdomModel.getWisdomImplements().get(i).setId((int) wisdomModel.getWisdom().getWid());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        SYSdk.getWisdomInstance().updateWisdom(mWisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel result) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                processWisdomNotExist(code);
            }
        });
    }

    /**
     * Queries every wisdom with a default QueryWisdomParameter. On success the result is
     * serialized to JSON, stored under the user's auto cache key and parsed again by refreshUi().
     */
    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> result) {
                // When refreshLayout is null the success result is dropped: nothing is cached and
                // the list is not refreshed.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String json = GsonUtils.getGson().toJson(result);
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                    refreshUi(json);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Errors always go to AppHelper, even when refreshLayout is null.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Parses json back into wisdoms and reloads AutoManager with the full list before filtering,
     * so AutoManager holds every type, not just the ones shown.
     */
    private void refreshUi(String json) {
        // An exception thrown before setNewData() is printed and leaves the adapter's previous
        // rows untouched.
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModelList = new Gson().fromJson(json, type);
            //刷新automanager缓存数据
            AutoManager.getInstance().initData(wisdomModelList);
            List<ItemBean> itemBeanList = new ArrayList<>();
            for (int i = 0; i < wisdomModelList.size(); i++) {
                // Only wisdoms of type 1 become rows, and each row keeps its wisdom as the model
                // that onMenuViewClicked() reads.
                if (wisdomModelList.get(i).getWisdom().getWisdomType() == 1) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.itemTitle = wisdomModelList.get(i).getWisdom().getWisdomName();
                    itemBean.model = wisdomModelList.get(i);
                    // The relation id text is split into whole ids, so wid 1 does not match "12".
                    if (mWisdomModel != null && Arrays.asList(mWisdomModel.getWisdom().getRelationWids().split(",")).contains(String.valueOf(wisdomModelList.get(i).getWisdom().getWid()))) {
                        itemBean.itemCheck = true;
                    }
                    itemBeanList.add(itemBean);
                }
            }
            modeSelectAdapter.setNewData(itemBeanList);
            if (itemBeanList.isEmpty()) {
                modeSelectAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before deleting the wisdom with the current wid; the dialog's listener
     * starts the delete.
     */
    public void onViewClicked() {
        showRemoveDialog(wid);
    }

    private void showRemoveDialog(long wid) {
        new AlertMsgDialog(mContext, R.string.x0204, new FastClickOnClickListener() {
            @Override
            public void OnClick(View view) {
                showProgress(R.string.global_tip_delete_ing);
                removeAuto(wid);
            }
        }).show();
    }

    /**
     * On success, drops wid from AutoManager's device wisdoms, clears its data, shows a toast and
     * closes the screen. On error, dismisses the progress and passes the code to
     * processWisdomNotExist().
     */
    private void removeAuto(long wid) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                AutoManager.getInstance().removeDeviceWisdom(wid);
                AutoManager.getInstance().clearData();
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                processWisdomNotExist(code);
            }
        });
    }

    /**
     * 云端情景已不存在时关闭页面
     */
    private void processWisdomNotExist(String code) {
        if ("10164".equals(code))
            finish();
    }

    /**
     * Swaps only the title bar between the plain form and the save-menu form; mItemParent keeps
     * the visibility set in initVariables().
     */
    @Override
    public void onAuthChanged(boolean isStatus) {
        super.onAuthChanged(isStatus);
        if (!isStatus) {
            setTitleBar(getString(R.string.x_panel_associate_scene));
        }else {
            setTitleAndMenu(getString(R.string.x_panel_associate_scene),getString(R.string.common_btn_save));
        }
    }
}
