/*
 * Runs the screen that creates, edits or deletes an automation (a WisdomModel), either for the
 * whole home or bound to one device. The draft is held in two places. The AutoManager singleton
 * holds the conditions, effect time and match constraint. SharedPreferences holds the target
 * device class and a JSON list of actions. Before each trip to a sub-screen, saveAutoParams pushes
 * local edits out, and each return rebuilds the list through initData, which turns that state into
 * a flat list of WisdomEditBean rows for NewAutoAdapter. Saving validates the name, conditions and
 * actions, then getWisdom builds a fresh model that is sent to the SDK with addWisdom or
 * updateWisdom.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MD5;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.bean.SortBean;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.ui.dialog.AlertBottomConditionDialog;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.ui.dialog.AlertDelayTimePickDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.NewAutoAdapter;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows are told apart by itemType: 1 name, 2 home-page switch, 3 match-constraint header, 4
 * add-condition button, 5 condition, 6 section title, 7 add-action button, 8 action, 9 effect-time
 * row, 11 timing-status row.
 */
public class NewAutoEditActivity extends BaseActionActivity {

    TextView mBtnDelete;
    RecyclerView rvAuto;
    RelativeLayout mRlEffectTime;
    /**
     * Created in initVariables before initData runs; initData, the click handlers and the position
     * helpers all read rows from this adapter.
     */
    NewAutoAdapter autoAdapter;

    /**
     * Mirrors the type-2 switch row; getWisdom only sends it (as 1 or 0) when the auto type is 1,
     * and every other type is sent with 0.
     */
    private boolean supportHomePage = false;
    /**
     * Taken from the stored model when editing, forced to 4 in device-bound mode, and recomputed
     * by getWisdom on save.
     */
    private int curWisdomType;
    /**
     * Read from AutoManager in initVariables; the value 1 selects the layout with a home-page
     * switch and timing row and no condition list.
     */
    private int mConditionType;
    /**
     * Defaults to 0 when the intent has no device id; used for the device-bound title, the
     * stored-model lookup and the add-action hint.
     */
    private int curDeviceId;
    /**
     * 0 means a new automation; any other value is the id of the one being edited and selects
     * updateAuto instead of addAuto.
     */
    private long curWid;
    /**
     * 0 means no choice yet, 1 match all, 2 match any; getWisdom turns 0 into 2 and keeps that
     * value in this field.
     */
    private int curConditionConstraintType = 0;
    /**
     * Null or blank blocks saving unless the device-bound mode generates a name in onViewClicked.
     */
    public String curAutoName;
    /**
     * True when the preferences key "data_auto_dest_device_class" holds a non-empty class name.
     */
    private boolean fromDevice;
    /**
     * Only matters in device-bound mode: when true, the name row is shown and the user must type a
     * name instead of getting a generated one.
     */
    private boolean needWisdomName = false;

    /**
     * Replaced by a new list on every initData and handed to the adapter with setNewData.
     */
    List<WisdomEditBean> mWisdomEditBeans = new ArrayList<>();
    /**
     * Holds the conditions in the same order as the type-5 rows, so an adapter position minus the
     * first type-5 index gives the list index.
     */
    List<WisdomCondition> mWisdomConditions = new ArrayList<>();

    /**
     * Holds the actions in the same order as the type-8 rows; delete handling relies on that
     * order.
     */
    List<WisdomImplement> mWisdomImplements = new ArrayList<>();

    /**
     * Fallback effect time used until initEffectTime loads the one in AutoManager.
     */
    WisdomEffectiveTime mWisdomEffectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
    private String oldInfoStr;
    /**
     * Non-zero when the screen was opened from a recommendation; initRecommendData then fills the
     * action list from device manifests.
     */
    private int recommendType = 0;
    private String recommendTypeName;

    /**
     * Request codes for the command sub-page and the smart-screen condition picker; the condition
     * and effect-time screens use the literal 10000.
     */
    public static final int REQUEST_INT_MORE_OPERATE = 10001, REQUEST_INT_SMART_SCREEN_SELECT_CONDITION = 10002;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_auto_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Needed for the two @Subscribe handlers below.
        registerEventBus();
        // getStartType supplies the automation id; 0 means a new one is being created.
        curWid = getStartType();
        // The same preferences key is read again after saving to choose where to navigate.
        String destClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
        fromDevice = !TextUtils.isEmpty(destClass);
        String deviceTitle = getString(R.string.x_panel_associate_device);
        needWisdomName = getIntent().getBooleanExtra("INTENT_WISDOM_NEED_NAME", false);
        curDeviceId = getIntent().getIntExtra("INTENT_DEVICE_ID", 0);
        // Device-bound mode: the delete button turns into "cancel association" for an existing
        // binding, the effect-time bar is hidden, and the wisdom type is fixed at 4.
        if (fromDevice) {
            if (curWid == 0) {
                setTitleAndMenu(deviceTitle, getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                setTitleAndMenu(deviceTitle, getString(R.string.common_btn_save));
                mBtnDelete.setText(getString(R.string.wireless_page_cancel_association));
                initUpdateAuto();
            }
            // Device-bound mode has no header above the list, so the list gets a 15 dp top margin
            // instead.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(this, 15.0F);
            rvAuto.setLayoutParams(layoutParams);
            curWisdomType = 4;
            mRlEffectTime.setVisibility(View.GONE);
        } else {
            // New automations show the effect time as a bar below the list; existing ones show it
            // as a type-9 row added in initData.
            mRlEffectTime.setVisibility(curWid == 0 ? View.VISIBLE : View.GONE);
            if (curWid == 0) {
                setTitleAndMenu(getString(R.string.add_scene_page_title), getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                if (AppHelper.isCurrentHomeAdmin()) {
                    setTitleAndMenu(getString(R.string.edit_scene_page_title), getString(R.string.common_btn_save));

                } else {
                    setTitleAndMenu(getString(R.string.edit_scene_page_title1), getString(R.string.common_btn_save));

                }
                // 获得指定智慧
                WisdomModel auto = AutoManager.getInstance().getAuto(curWid);
                // A stale id closes the screen; the return also skips adapter setup and initData.
                if (auto == null) {
                    finish();
                    return;
                }
                curWisdomType = auto.getWisdom().getWisdomType();
                initUpdateAuto();
            }
        }
        recommendType = getIntent().getIntExtra("recommendType", 0);
        recommendTypeName = getIntent().getStringExtra("recommendTypeName");
        // Runs before initData so the JSON it stores is already present when initExecuteBean reads
        // it.
        if (recommendType != 0) {
            initRecommendData();
        }
        // The adapter starts empty; initData supplies the real rows.
        autoAdapter = new NewAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);
        rvAuto.setItemViewCacheSize(40);
        // The cast fails, or the call throws, if the animator is absent or is not a
        // SimpleItemAnimator; the exception is only printed. Turning off change animations stops
        // the cross-fade on notifyItemChanged.
        try {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvAuto.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mConditionType = AutoManager.getInstance().getCurConditionType();
        LogUtil.d(TAG, "initVariables() called mConditionType=[" + mConditionType + (']'));
        // Condition type 1 never shows the effect-time bar, even for a new automation.
        if (mConditionType == 1) {
            mRlEffectTime.setVisibility(View.GONE);
        }
        // Only in the layout that shows the effect-time bar, the list is anchored above it so the
        // two do not overlap.
        if (curWid == 0 && mConditionType != 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, mRlEffectTime.getId());
            rvAuto.setLayoutParams(layoutParams);
        }
        // Must come last: it needs the adapter, the flags and the recommendation JSON set up
        // above.
        initData();
    }

    /**
     * Loads the effect time from AutoManager, defaulting to every day 00:00–00:00 with type 1. It
     * is written back so that getWisdom, which reads the effect time from AutoManager and not from
     * this field, always gets a value.
     */
    private void initEffectTime() {
        mWisdomEffectiveTime = AutoManager.getInstance().getEffectTime();
        if (mWisdomEffectiveTime == null) {
            mWisdomEffectiveTime =
                    new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
        }
        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
    }

    /**
     * Builds one action for every device and group whose manifest offers a recommended command for
     * recommendType. Devices get implement type 2 and groups type 1, each with a single trigger
     * taken from that command.
     */
    private void initRecommendData() {
        curAutoName = recommendTypeName;
        List<WisdomImplement> wisdomImplements = new ArrayList<>();

        List<DeviceModel> allDevices = AppHelper.getAutoExecuteDeviceList();
        List<GroupModel> allGroup = SYSdk.getCacheInstance().getGroupList();
        List<SortBean> sortData = new ArrayList<>();

        for (DeviceModel deviceModel : allDevices) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            if (deviceManifest == null) continue;
            /**查出设备支持的recommend*/
            CmdExecuteModel cmdExecuteModel = (CmdExecuteModel) deviceManifest.getRecommendCmdExecuteModels().get(recommendType);
            // Devices that belong to a group are skipped here; they are reached through their
            // group in the next loop.
            if (cmdExecuteModel != null &&
                    !GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId())) {
                List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                wisdomTriggers.add(new WisdomTrigger(cmdExecuteModel.getExecuteName(), cmdExecuteModel.getExecuteValue()));
                WisdomImplement wisdomImplement =
                        new WisdomImplement(2, deviceModel.getDeviceId(), wisdomTriggers);
                wisdomImplement.setPid(deviceModel.getProductId());
                SortBean sortBean = new SortBean(deviceModel);
                sortBean.wisdomImplement = wisdomImplement;
                sortData.add(sortBean);
            }
        }
        for (GroupModel groupModel : allGroup) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
            if (deviceManifest == null) continue;
            CmdExecuteModel cmdExecuteModel = (CmdExecuteModel) deviceManifest.getRecommendCmdExecuteModels().get(recommendType);
            /**查出设备支持的recommend*/
            if (cmdExecuteModel != null && groupModel.getGroupType() != 1) {
                List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                wisdomTriggers.add(new WisdomTrigger(cmdExecuteModel.getExecuteName(), cmdExecuteModel.getExecuteValue()));
                WisdomImplement wisdomImplement =
                        new WisdomImplement(1, groupModel.getGroupId(), wisdomTriggers);
                wisdomImplement.setPid(groupModel.getGroupPid());
                SortBean sortBean = new SortBean(groupModel);
                sortBean.wisdomImplement = wisdomImplement;
                sortData.add(sortBean);
            }
        }
        /**排序*/
        Collections.sort(sortData);
        for (int i = 0; i < sortData.size(); i++) {
            wisdomImplements.add(sortData.get(i).wisdomImplement);
        }
        // Written to the same key that initExecuteBean reads, which is how the recommended actions
        // reach the list; onDestroy removes the key.
        SPUtil.put(NewAutoEditActivity.this, "data_execute_data", new Gson().toJson(wisdomImplements));
    }

    /**
     * Sets the title and button state for an existing automation; the title comes from the
     * device-bound or home-wide lookup. Non-admins lose the save menu and the delete button;
     * onAuthChanged calls this again after a permission change.
     */
    private void initUpdateAuto() {
        if (fromDevice) {
            curAutoName = AutoManager.getInstance().getDeviceAutoTitle(curDeviceId, curWid);
        } else {
            curAutoName = AutoManager.getInstance().getAutoTitle(curWid);
        }
        mBtnDelete.setVisibility(View.VISIBLE);
        if (!AppHelper.isCurrentHomeAdmin()) {
            setRightMenuGone();
            mBtnDelete.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // Codes other than 22002 are ignored.
        switch (eventMsgObject.what) {
            case 22002:// 修改了条件刷新UI
                initData();
                break;
        }
    }

    /**
     * The extras of the new intent are not read; curWid, fromDevice and the other flags keep their
     * first values and only the rows are rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        initData();
    }

    /**
     * Rebuilds every row from AutoManager and preferences. The row order depends on the mode, and
     * the position helpers and the timing event below rely on that order.
     */
    private void initData() {
        curConditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();
        LogUtil.d(TAG, "initData() called curConditionConstraintType=" + curConditionConstraintType + " fromDevice=" + fromDevice);
        // Done first so that the effect-time row and bar below show the current value.
        initEffectTime();
        mWisdomEditBeans = new ArrayList<>();
        // Device-bound rows: optional name, add-action button, then the actions; no condition rows
        // are built, though the condition list is still loaded.
        if (fromDevice) {
            mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            if (needWisdomName) {
                initSceneNameBean();
            }
            initContinueBean(7, fromDevice);
        } else {
            initSceneNameBean();
            // Condition type 1 rows: name, home-page switch, timing status (existing only), action
            // title, add-action button, then the actions. With an existing id, the timing row is
            // therefore at index 2.
            if (mConditionType == 1) {
                initAddHomeBean();
                initClickTimeInfoBean();
                WisdomEditBean bean = new WisdomEditBean();
                bean.title = getString(R.string.add_scene_page_action_title);
                bean.itemType = 6;
                mWisdomEditBeans.add(bean);
                mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            } else {
                // Other home-wide rows: name, constraint header, add-condition button, conditions,
                // action title, add-action button, actions, and for an existing id an effect-time
                // row.
                WisdomEditBean bean = new WisdomEditBean();
                bean.title = curConditionConstraintType == 1 ?
                        getString(R.string.scene_match_all_condition) :
                        curConditionConstraintType == 2 ?
                                getString(R.string.scene_match_one_condition) :
                                getString(R.string.scene_match_condition_default);
                bean.itemType = 3;
                mWisdomEditBeans.add(bean);
                // 从关联设备进入时不显示添加条件按钮
                String deviceName = (String) SPUtil.get(mContext, "data_auto_dest_device_class", "");
                // The add-condition button is only offered when no device class is stored, and
                // only to admins, as initContinueBean decides.
                if (TextUtils.isEmpty(deviceName)) {
                    initContinueBean(4, fromDevice);
                }
                initConditionBean();
                bean = new WisdomEditBean();
                bean.title = getString(R.string.add_scene_page_implement_title);
                bean.itemType = 6;
                mWisdomEditBeans.add(bean);
            }
            initContinueBean(7, fromDevice);
        }
        initExecuteBean();
        if (curWid != 0 && !fromDevice && mConditionType != 1) {
            initEffectTimeBean();
        }
        // In the NVC app an empty action list greys out the save menu; onViewClicked also returns
        // without a message in that case.
        if ((mWisdomImplements == null || mWisdomImplements.isEmpty()) && AppHelper.isNvcApp()) {
            setRightMenuColorToGray();
        }
        // The bar text is refreshed even when the bar is hidden.
        updateEffectTimeUI();
        autoAdapter.setNewData(mWisdomEditBeans);
    }

    /**
     * 定时状态项
     */
    private void initClickTimeInfoBean() {
        // Only existing automations have a timing state to show; if the stored model is missing,
        // the row is added with a null hint.
        if (curWid != 0) {
            WisdomEditBean bean = new WisdomEditBean();
            bean.itemType = 11;
            WisdomModel auto = AutoManager.getInstance().getAuto(curWid);
            if (auto != null) {
                bean.hint = getTimingStateHint(auto.getWisdom().getTimingStatus());
            }
            mWisdomEditBeans.add(bean);
        }
    }

    private String getTimingStateHint(int timingStatus) {
        // Status 1 and 2 each have their own text; 0 and any unknown value fall back to the "not
        // set" string.
        switch (timingStatus) {
            case 1:
                return getString(R.string.x0112);
            case 2:
                return getString(R.string.x0170);
            case 0:
            default:
                return getString(R.string.common_clock_page_un_set);
        }
    }

    /**
     * Row hint example: the effect time is turned into readable text by TimeInfoUtils and shown
     * unchanged as the row's hint.
     */
    private void initEffectTimeBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 9;
        bean.mWisdomEffectiveTime = mWisdomEffectiveTime;
        String effectTimeDesp = TimeInfoUtils.getEffectTimeDesp(mWisdomEffectiveTime);
        bean.hint = effectTimeDesp;
        mWisdomEditBeans.add(bean);
    }

    private void updateEffectTimeUI() {
        TextView itemContent = (TextView) mRlEffectTime.findViewById(R.id.item_content);
        String effectTimeDesp = TimeInfoUtils.getEffectTimeDesp(mWisdomEffectiveTime);
        itemContent.setText(effectTimeDesp);
    }

    /**
     * Only type 7 gets a title, hint and icon; type 4 is added as a bare row. Either way, the row
     * is added only for the current home admin.
     */
    private void initContinueBean(int type, boolean fromDevice) {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = type;
        if (type == 7) {
            if (fromDevice) {
                bean.title = getString(R.string.wireless_execute_tip1);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                if (deviceModel != null) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                    // An 8-key wall panel gets its own hint; if the device or its manifest is not
                    // found, the generic hint is used.
                    if (deviceManifest instanceof WallPanel8KeyManifest) {
                        bean.hint = getString(R.string.x0175);
                    } else {
                        bean.hint = getString(R.string.wireless_execute_tip2);
                    }
                } else {
                    bean.hint = getString(R.string.wireless_execute_tip2);
                }
                bean.icon = R.mipmap.ic_add_execution;
            } else {
                bean.title = getString(R.string.add_scene_page_add_action);
                bean.hint = getString(R.string.add_scene_page_action_detail);
                bean.icon = R.mipmap.ic_add_execution;
            }
        }
        if (AppHelper.isCurrentHomeAdmin()) {
            mWisdomEditBeans.add(bean);
        }
    }

    private void initSceneNameBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 1;
        // A blank name leaves the title null.
        if (TextUtils.isEmpty(curAutoName)) {
            bean.title = null;
        } else {
            bean.title = curAutoName;
        }

        mWisdomEditBeans.add(bean);
    }

    /**
     * 添加是否上主页
     */
    private void initAddHomeBean() {
        WisdomEditBean bean = new WisdomEditBean();

        // An existing automation shows its stored home-page flag (1 means on). For a new one the
        // row is off, but supportHomePage keeps its current value.
        if (curWid != 0) {
            bean.isChecked = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
            supportHomePage = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        } else {
            bean.isChecked = false;
        }
        // A recommendation always starts on the home page, overriding the stored flag.
        if (recommendType != 0) {
            bean.isChecked = true;
            supportHomePage = true;
        }
        bean.itemType = 2;
        mWisdomEditBeans.add(bean);
    }

    private void initExecuteBean() {
        // The action list is reloaded from the JSON under "data_execute_data"; if the key is
        // empty, the list from before is kept as it is.
        String string = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        Type type = new TypeToken<List<WisdomImplement>>() {
        }.getType();
        if (!TextUtils.isEmpty(string)) {
            mWisdomImplements = new Gson().fromJson(string, type);
        }
        if (mWisdomImplements != null) {
            for (WisdomImplement wisdomImplement : mWisdomImplements) {
                String pid = wisdomImplement.getPid();
                // A missing product id is looked up by implement type: 2 by device id, anything
                // else by group id.
                if (TextUtils.isEmpty(pid)) {
                    if (wisdomImplement.getImplementType() == 2) {
                        pid = AppHelper.getPidByDeviceId(wisdomImplement.getId());
                    } else {
                        pid = AppHelper.getPidByGroupId(wisdomImplement.getId());
                    }
                }
                String deviceName = wisdomImplement.getDeviceName();
                int resId = 0;
                String offline = "";
                // Icon by implement type: 2 device (with a red offline prefix when not online), 1
                // group, 3 scene icon, anything else a generic device icon.
                if (wisdomImplement.getImplementType() == 2) {
                    DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(wisdomImplement.getId());
                    boolean deviceOnLine = AppHelper.isDeviceOnLine(device);
                    offline = deviceOnLine ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                    resId = IconManager.getDeviceIcon(pid, 2);
                } else if (wisdomImplement.getImplementType() == 1) {
                    resId = IconManager.getDeviceIcon(pid, 1);
                } else if (wisdomImplement.getImplementType() == 3) {
                    resId = R.mipmap.ic_atuo_scene;
                } else {
                    resId = R.mipmap.ic_common_device;
                }
                // A stored name wins; otherwise it is resolved from the device or group cache,
                // from the implement itself for scenes, or from a fixed string.
                if (TextUtils.isEmpty(deviceName)) {
                    if (wisdomImplement.getImplementType() == 2) {
                        deviceName = AppHelper.getDeviceNameByDeviceId(wisdomImplement.getId());
                    } else if (wisdomImplement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupNameByGroupId(wisdomImplement.getId());
                    } else if (wisdomImplement.getImplementType() == 3) {
                        deviceName = wisdomImplement.getName();
                    } else if (wisdomImplement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupNameByGroupId(wisdomImplement.getId());
                    } else {
                        deviceName = getString(R.string.x0047);
                    }
                }
                WisdomEditBean bean = new WisdomEditBean();
                bean.title = offline + deviceName;
                // The hint joins the command description and the delay description, the same pair
                // that is rebuilt after every command or delay edit.
                bean.hint = AutoManager.getInstance().getDespFromImplement(wisdomImplement) + AutoManager.getInstance().getDelayDespFromImplement(wisdomImplement);
                bean.icon = resId;
                bean.itemType = 8;
                bean.mWisdomImplement = wisdomImplement;
                // The state is copied from the implement; a state of 2 makes an icon tap show a
                // "loading" toast.
                bean.state = wisdomImplement.getImplementStatus();
                mWisdomEditBeans.add(bean);
            }
        }
    }

    private void initConditionBean() {
        try {
            // A null list is replaced with an empty one so the size checks in the click handlers
            // and onViewClicked do not fail.
            mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            if (mWisdomConditions == null) {
                mWisdomConditions = new ArrayList<>();
            }
            for (WisdomCondition wisdomCondition : mWisdomConditions) {
                WisdomEditBean bean = new WisdomEditBean();
                // Type 3 is a timing condition and type 2 a device condition; any other type keeps
                // a null title and icon, but still gets a row.
                if (wisdomCondition.getConditionType() == 3) {
                    bean.title = getString(R.string.common_clock_page_title);
                    bean.icon = R.mipmap.ic_atuo_timing;
                } else if (wisdomCondition.getConditionType() == 2) {
                    DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(wisdomCondition.getId());
                    boolean deviceOnLine = AppHelper.isDeviceOnLine(device);
                    String deviceStatus = deviceOnLine ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                    bean.title = deviceStatus + (device != null ? AppHelper.getDeviceName(device) : "");
                    bean.icon = IconManager.getDeviceIcon(wisdomCondition.getPid(), 2);
                }
                bean.hint = AutoManager.getInstance().getDespFromCondition(wisdomCondition);
                bean.itemType = 5;
                bean.mWisdomCondition = wisdomCondition;
                bean.state = wisdomCondition.getConditionStatus();
                mWisdomEditBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Non-admins get no response to row taps, although child-view taps below are still
        // handled.
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppHelper.isCurrentHomeAdmin()) {
                    return;
                }
                WisdomEditBean bean = (WisdomEditBean) autoAdapter.getData().get(position);
                if (bean.itemType == 1) {
                    if (AppHelper.isCurrentHomeAdmin()) {
                        showAutoNameDialog(curAutoName);
                    }
                } else if (bean.itemType == 4) { // 添加条件
                    // Example: with one condition already present on a new automation and no
                    // constraint chosen, adding a second asks for all or any. The very first
                    // condition goes straight to gotoAddCondition(0).
                    if (mWisdomConditions.size() == 1 && curWid == 0 && curConditionConstraintType == 0) {
                        showSelectConditionConstraint();
                    } else {
                        gotoAddCondition(0);
                    }
                } else if (bean.itemType == 7) { // 添加动作
                    // Adding an action is blocked on a home-wide automation until at least one
                    // condition exists, unless the condition type is 1.
                    if (fromDevice || mConditionType == 1 || mWisdomConditions.size() != 0) {
                        saveAutoParams();
                        Intent intent;
                        if (fromDevice) {
                            intent = new Intent(mContext, ExecuteActivity.class);
                        } else {
                            intent = new Intent(mContext, ExecuteTypeSelectedActivity.class);
                        }
                        // The wisdom id is passed so the action screens know which automation they
                        // edit (0 for a new one).
                        intent.putExtra("data_execute_dest", 1);
                        intent.putExtra("data_wisdom_id", curWid);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.smart_select_trigger_condition);
                    }
                } else if (bean.itemType == 2) {
                    if (AppHelper.isCurrentHomeAdmin()) {
                        // Only local state changes; the flag is sent on save through getWisdom.
                        supportHomePage = !supportHomePage;
                        bean.isChecked = supportHomePage;
                        autoAdapter.notifyDataSetChanged();
                    }
                } else if (bean.itemType == 9) {
                    // The result comes back with request code 10000, which triggers a full
                    // initData.
                    saveAutoParams();
                    Intent intent = new Intent(mContext, SceneEffectTimeActivity.class);
                    startActivityForResult(intent, 10000);
                }
            }
        });

        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomEditBean bean = (WisdomEditBean) autoAdapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) {
                    // Example: rows [name, header, add, cond, cond, title, add, act, act]; the
                    // first action is at 7, so deleting position 8 removes mWisdomImplements index
                    // 1.
                    if (bean.itemType == 8) {
                        int pos = position - getExecuteTitlePosition();
                        mWisdomImplements.remove(pos);
                    } else {
                        int pos = position - getConditionTitlePosition();
                        mWisdomConditions.remove(pos);
                    }
                    autoAdapter.remove(position);
                    autoAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.item_set || view.getId() == R.id.item_parent) {
                    // 点击执行项
                    if (AppHelper.isNvcApp()) {
                        // In the NVC app, the row opens only when the device with bean.modelId
                        // exists and its status is 1.
                        if (SYSdk.getCacheInstance().getDeviceForId(bean.modelId) != null
                                && SYSdk.getCacheInstance().getDeviceForId(bean.modelId).getDeviceStatus() == 1) {
                            onExecuteItemClicked(position, bean);
                        }
                    } else {
                        onExecuteItemClicked(position, bean);
                    }
                } else if (view.getId() == R.id.item_delay || view.getId() == R.id.item_delay1) {
                    // 处理delay
                    onDelayItemClicked(position, bean);
                } else if (view.getId() == R.id.item_set_timing) {
                    // The clock screen receives the wid narrowed to int.
                    startActivity(WisdomClockActivity.class, (int) curWid);
                } else if (view.getId() == R.id.item_icon) {
                    if (bean.state == 2) {
                        ToastUtils.show(R.string.smart_device_loading);
                    }
                }
            }
        });
    }

    /**
     * Must run before every sub-screen or dialog that returns through initData, because
     * initConditionBean and initEffectTime reload from AutoManager. Skipping it would lose the
     * deletions and edits made on this screen.
     */
    private void saveAutoParams() {
        AutoManager.getInstance().saveConditionData(mWisdomConditions);
        AutoManager.getInstance().saveExecuteData(mWisdomImplements);

        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
        AutoManager.getInstance().saveConditionConstraint(curConditionConstraintType);
    }


    private boolean oneAndOffline() {
        return false;
    }

    /**
     * Checks run in a fixed order and the first one that fails shows its toast and stops. The
     * order is: group with an unsupported member, unsupported device, no triggers on a non-scene
     * action, unknown product, scene with an unsupported member, and 8-key panel with all keys set
     * to scene keys. Any exception is printed and no picker is shown.
     */
    private void onDelayItemClicked(int pos, WisdomEditBean wisdomEditBean) {
        try {
            WisdomImplement wisdomImplement = wisdomEditBean.mWisdomImplement;
            if (wisdomImplement.getImplementType() == 1 && groupHasUnSupportDelayDevice(wisdomImplement.getId())) {
                ToastUtils.show(getString(R.string.x0031));
                return;
            }
            if (wisdomImplement.getImplementType() == 2 && unSupportDelayDevice(wisdomImplement.getId())) {
                ToastUtils.show(getString(R.string.x0030));
                return;
            }
            if (!wisdomEditBean.hasTriggers() && wisdomImplement.getImplementType() != 3) {
                ToastUtils.show(getString(R.string.x0028));
                return;
            }
            if (AppHelper.getDeviceManifest(wisdomImplement.getPid()) == null && wisdomImplement.getImplementType() != 3) {
                ToastUtils.show(getString(R.string.x0032));
                return;
            }
            if (wisdomImplement.getImplementType() == 3
                    && unSupportDelayDeviceOrGroup(wisdomImplement.getId())) {
                ToastUtils.show(getString(R.string.x0031));
                return;
            }
            if (wisdomImplement.getImplementType() == 2) { // 开关全部变成情景就不支持延时
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(wisdomEditBean.mWisdomImplement.getId())) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
            }
            // The stored delay is in seconds. It is split into minutes and seconds for the picker;
            // for example, 135 seconds becomes 2 min 15 s.
            int triggersDelay = wisdomEditBean.getTriggersDelay();
            int hour = triggersDelay / 60;
            int minute = triggersDelay % 60;
            int[] hourAndMinute = new int[]{hour, minute};
            // Kept in a field so onAuthChanged can dismiss it.
            delayTimePickDialog = new AlertDelayTimePickDialog(NewAutoEditActivity.this, hourAndMinute,
                    getString(R.string.scene_delay), new AlertDelayTimePickDialog.TimeDialogListener() {
                @Override
                public void getTime(String hour, String minute) {
                    int parseInt = Integer.parseInt(hour);
                    int parseInt2 = Integer.parseInt(minute);
                    // The delay is converted back to seconds; for example, picking 1 min and 30 s
                    // stores 90.
                    int replyEnd = parseInt * 60 + parseInt2;
                    // A scene action stores its delay through putWisdomImplementTriggersDelay;
                    // other actions store it on their triggers.
                    if (wisdomImplement.getImplementType() == 3) {
                        wisdomEditBean.putWisdomImplementTriggersDelay(replyEnd);
                    } else {
                        wisdomEditBean.putTriggersDelay(replyEnd);
                    }
                    wisdomEditBean.hint = AutoManager.getInstance().
                            getDespFromImplement(wisdomEditBean.mWisdomImplement) + AutoManager.getInstance().
                            getDelayDespFromImplement(wisdomEditBean.mWisdomImplement);
                    // Only this row is redrawn, since the row count does not change.
                    autoAdapter.notifyItemChanged(pos);
                }
            });
            delayTimePickDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备是否不支持延时
     */
    private boolean unSupportDelayDevice(int deviceId) {
        // A device missing from the cache counts as unsupported. Support means bit 8 of the
        // attribute reads 1 through BitUtil.get.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            return true;
        }
        // For BLE mesh the main device decides; if that main device is not cached, the result is
        // false.
        if (deviceModel.getWirelessType() == WirelessType.BLE_MESH) { // 蓝牙mesh设备看主设备的属性
            DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
            return mainDevice != null && BitUtil.get(mainDevice.getAttribute(), 8) != 1;
        }
        return BitUtil.get(deviceModel.getAttribute(), 8) != 1;
    }

    /**
     * 查看群组中是否包含不支持延时的设备
     */
    private boolean groupHasUnSupportDelayDevice(int groupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        // A missing group, or one with no member devices, counts as unsupported; otherwise one
        // unsupported member is enough.
        if (groupModel == null) {
            return true;
        }
        List<DeviceModel> devicesInGroup = AppHelper.getDevicesInGroup(groupModel);

        if (devicesInGroup == null || devicesInGroup.isEmpty()) return true;

        for (int i = 0; i < devicesInGroup.size(); i++) {
            if (devicesInGroup.get(i).getWirelessType() == WirelessType.BLE_MESH) {
                DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(devicesInGroup.get(i).getMainDeviceId());
                if ((mainDevice != null) && (BitUtil.get(mainDevice.getAttribute(), 8) != 1)) {
                    return true;
                }
            } else if (BitUtil.get(devicesInGroup.get(i).getAttribute(), 8) != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 情景中包含不支持延时的设备或群组时返回true
     */
    private boolean unSupportDelayDeviceOrGroup(int id) {
        // The id is looked up as an automation; if it is not found or has no action list, the
        // result is true.
        WisdomModel auto = AutoManager.getInstance().getAuto(id);
        if (auto == null) {
            return true;
        }
        List<WisdomImplement> wisdomImplements = auto.getWisdomImplements();
        if (wisdomImplements == null) {
            return true;
        }
        // Only group (1) and device (2) actions are checked; other action types do not affect the
        // result.
        for (int i = 0; i < wisdomImplements.size(); i++) {
            WisdomImplement wisdomImplement = wisdomImplements.get(i);
            if (wisdomImplement.getImplementType() == 1) {
                if (groupHasUnSupportDelayDevice(wisdomImplement.getId())) {
                    return true;
                }
            } else if (wisdomImplement.getImplementType() == 2) {
                if (unSupportDelayDevice(wisdomImplement.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * matchType 0 means no choice, 1 all, 2 any, and is passed as "data_constraint_type". The
     * condition screens reply with request code 10000, which reloads the rows.
     */
    private void gotoAddCondition(int matchType) {
        String className = (String) SPUtil.get(mContext, "data_auto_dest_device_class", "");
        saveAutoParams();
        if (className == null || className.isEmpty()) {
            // 手动添加
            postEvent(EventMsgObjFactory.createEventMsgObj(10004));
            // Records this class as the screen to return to once a condition has been chosen.
            AutoManager.getInstance().setAutoCmdDestClass(NewAutoEditActivity.class.getName());
            Intent intent = new Intent(mContext, ConditionAutoTypeSelectedActivity.class);
            intent.putExtra("data_condition_dest", 1);
            intent.putExtra("data_constraint_type", matchType);
            startActivityForResult(intent, 10000);
        } else {
            // 从关联设备跳转进来添加
            LogUtil.e(TAG, "gotoAddCondition: className != null && !className.isEmpty() 未处理");
        }
    }


    private void showSelectConditionConstraint() {
        AlertBottomConditionDialog alertBottomConditionDialog = new AlertBottomConditionDialog(NewAutoEditActivity.this);
        alertBottomConditionDialog.setCondtionChangeListener(new AlertBottomConditionDialog.CondtionChangeListener() {
            @Override
            public void onChanged(boolean isAnd) {
                saveAutoParams();
                gotoAddCondition(isAnd ? 1 : 2);
            }
        });
        alertBottomConditionDialog.show();
    }

    /**
     * Returns the first constraint header row, or null if there is none.
     */
    private WisdomEditBean getConditionConstraintItem() {
        for (int i = 0; i < autoAdapter.getData().size(); i++) {
            if (autoAdapter.getData().get(i).itemType == 3) {
                return autoAdapter.getData().get(i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first constraint header row, or -1 if there is none.
     */
    private int getConditionConstraintItemPisition() {
        for (int i = 0; i < autoAdapter.getData().size(); i++) {
            if (autoAdapter.getData().get(i).itemType == 3) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the editor for a condition or action row. Timing conditions open their own screen,
     * smart-screen conditions open a picker activity, scenes are skipped, and everything else uses
     * a bottom list dialog that writes the choice back into the row.
     */
    private void onExecuteItemClicked(int pos, WisdomEditBean autoBean) {
        if (autoBean == null) {
            return;
        }
        int itemType = 0;
        int id = 0, type = 0, listType = 0;
        String pid = "";
        // Example: a tap on position 4 when the first condition row is at 3 passes INDEX 1, the
        // condition's index in the AutoManager list.
        if (autoBean.itemType == 5 && autoBean.mWisdomCondition.getConditionType() == 3) {
            saveAutoParams();
            Intent intent = new Intent(this, ConditionTimingActivity.class);
            int pos2 = pos - getConditionTitlePosition();
            LogUtil.d(TAG, "onExecuteItemClicked() called with: pos = [" + pos + "], conditionIndex = [" + pos2 + "]");
            intent.putExtra("INDEX", pos2);
            startActivity(intent);
            return;
        }
        // For conditions the dialog gets listType 0 and, as itemType, the condition's id, which is
        // also checked for an 8-key panel with all keys set to scene keys.
        if (autoBean.itemType == 5) {
            id = autoBean.mWisdomCondition.getId();
            pid = autoBean.mWisdomCondition.getPid();
            listType = 0;
            itemType = autoBean.mWisdomCondition.getId();
            if (TextUtils.isEmpty(pid)) {
                pid = AppHelper.getPidByDeviceId(id);
            }
            if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(itemType)) { //如果开关全部变成了场景类型，则不能执行其他操作
                ToastUtils.show(R.string.x0171);
                return;
            }
        } else {
            id = autoBean.mWisdomImplement.getId();
            type = autoBean.mWisdomImplement.getImplementType();
            // Scene actions have no command to edit here.
            if (type == 3) {
                return;
            }
            pid = autoBean.mWisdomImplement.getPid();
            if (TextUtils.isEmpty(pid)) {
                pid = AppHelper.getPidByIdAndType(id, type);
            }
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
            if (AppHelper.getDeviceManifest(pid) instanceof WallPanel8KeyManifest) { //开关设备，如果全部变成了情景，则条件或者执行都不能再选择添加了
                // Keys 0 to 3 with type 1 on all four means every key is a scene key, so no
                // command can be chosen.
                int[] keyTypes = DeviceState.getDeviceState(deviceModel).getKeyTypes(0, 1, 2, 3);
                if (keyTypes[0] == 1 && keyTypes[1] == 1 && keyTypes[2] == 1 && keyTypes[3] == 1) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
            }
            listType = 1;
            itemType = 0;
        }
        // A pid that is still null after the fallback lookup means the device or group no longer
        // exists.
        if (pid == null) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }
        final BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
        if (deviceManifest == null) {
            ToastUtils.show(getString(R.string.x0032));
            return;
        }
        // Smart-screen conditions send their current name, value and appointment to a picker; the
        // result is matched to this row by the returned position.
        if (deviceManifest instanceof SmartScreenManifest && autoBean.itemType == 5) {
            Intent intent = new Intent(mContext, SmartScreenConditionSelectActivity.class);
            intent.putExtra("deviceId", id);
            intent.putExtra("conditionName", autoBean.mWisdomCondition.getConditionName());
            intent.putExtra("conditionValue", autoBean.mWisdomCondition.getConditionValue());
            intent.putExtra("appointment", autoBean.mWisdomCondition.getAppointment());
            intent.putExtra("position", pos);
            startActivityForResult(intent, REQUEST_INT_SMART_SCREEN_SELECT_CONDITION);
            return;
        }
        // The adapter position is recorded so onActivityResult can find the row again.
        final SelectOperateParams params = new SelectOperateParams(pos, id, type);
        final int finalListType = listType;
        alertBottomListDialog2 = new AlertBottomListDialog2(NewAutoEditActivity.this, "", pid,
                listType,
                itemType, new AlertBottomListDialog2.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomListDialog2 dialog, int position, BaseCmdModel baseCmdModel) {
                if (baseCmdModel.hasNextPage) {
                    if (autoBean.itemType == 8) {
                        try {
                            // The next page's class is loaded by name from the command model; its
                            // result arrives with REQUEST_INT_MORE_OPERATE.
                            Intent intent = new Intent(mContext, Class.forName(baseCmdModel.nextPageName));
                            intent.putExtra("SelectOperateParams", params);
                            startActivityForResult(intent, REQUEST_INT_MORE_OPERATE);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A second list (listType 10) completes a condition. The condition name
                        // comes from the first choice and the value from the second, and both
                        // hints are joined with a blank.
                        AlertBottomListDialog2 alertBottomListDialog2 = new AlertBottomListDialog2(NewAutoEditActivity.this, "", "",
                                10, new AlertBottomListDialog2.ListDialogListener() {
                            @Override
                            public void onItemClick(AlertBottomListDialog2 dialog, int position, BaseCmdModel cmdConditionModel) {
                                WisdomCondition wisdomCondition = autoBean.mWisdomCondition;
                                wisdomCondition.setConditionName(baseCmdModel.getCmdName());
                                wisdomCondition.setConditionValue(cmdConditionModel.getCmdValue());
                                wisdomCondition.setAppointment(((CmdConditionModel) cmdConditionModel).getConditionAppointment());
                                String nextHint = App.getApp().getString(baseCmdModel.cmdHint);
                                String hint = App.getApp().getString(cmdConditionModel.cmdHint);
                                String blank = App.getApp().getString(R.string.blank_space);
                                autoBean.hint = AppHelper.formatCmdWhen(nextHint + blank + hint);
                                autoAdapter.notifyItemChanged(pos);
                            }
                        });
                        alertBottomListDialog2.show();
                    }
                } else {
                    // Without a next page the choice is applied directly: as name, value and
                    // appointment for a condition, or as a single trigger that replaces all
                    // triggers for an action.
                    if (finalListType == 0) {
                        WisdomCondition wisdomCondition = autoBean.mWisdomCondition;
                        wisdomCondition.setConditionName(baseCmdModel.getCmdName());
                        wisdomCondition.setConditionValue(baseCmdModel.getCmdValue());
                        CmdConditionModel cmdConditionModel = (CmdConditionModel) baseCmdModel;
                        wisdomCondition.setAppointment(cmdConditionModel.getConditionAppointment());
                        autoBean.hint = AppHelper.formatCmdWhen(getString(cmdConditionModel.getConditionHint()));
                    } else {
                        WisdomImplement wisdomImplement = autoBean.mWisdomImplement;
                        List<WisdomTrigger> items = new ArrayList<>();
                        items.add(new WisdomTrigger(baseCmdModel.getCmdName(), baseCmdModel.getCmdValue()));
                        wisdomImplement.setTriggers(items);
                        // The delay description is kept, so changing the command does not hide an
                        // existing delay.
                        autoBean.hint = getString(((CmdExecuteModel) baseCmdModel).getExecuteHint()) + AutoManager.getInstance().
                                getDelayDespFromImplement(wisdomImplement);
                    }
                    autoAdapter.notifyItemChanged(pos);
                }
            }
        });
        alertBottomListDialog2.show();
    }

    /**
     * Returns the index of the first action row, which is also the count of rows above it, or
     * stops at the first null item. It returns 0 when there is no action row.
     */
    private int getExecuteTitlePosition() {
        int pos = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean item = autoAdapter.getItem(i);
            if (item == null || item.itemType == 8) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    /**
     * The same scan for the first condition row; it returns 0 when there is none.
     */
    private int getConditionTitlePosition() {
        int pos = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean item = autoAdapter.getItem(i);
            if (item == null || item.itemType == 5) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    /**
     * Dialogs are kept in fields so onAuthChanged can close whichever one is open.
     */
    AlertMsgDialog alertDeleteDialog = null;
    AlertEditDialog alertEditDialog = null;
    AlertBottomListDialog2 alertBottomListDialog2 = null;
    AlertDelayTimePickDialog delayTimePickDialog = null;

    private void showAutoNameDialog(String deviceName) {
        alertEditDialog = new AlertEditDialog(mContext, getString(R.string.smart_set_scene_name), deviceName); //输入自动化名称
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {//输入框监听
            @Override
            public void onText(String text) {
                // An empty or blank name shows a toast and the dialog stays open.
                if (text == null || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else {
                    // Names over the helper's maximum length are rejected and the dialog stays
                    // open.
                    if (CheckPhoneUtil.checkIfExceedMaxLength(text, "DD")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    curAutoName = text;
                    try {
                        // Index 0 is the name row, because initSceneNameBean is always the first
                        // row added whenever a name row exists.
                        autoAdapter.getData().get(0).title = curAutoName;
                        autoAdapter.notifyItemChanged(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alertEditDialog.dismiss();
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Save action: checks, in order, the name, the conditions, the actions and unset commands,
     * then writes the draft to AutoManager and adds or updates the automation.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        if (fromDevice && !needWisdomName) {
            // Example: the first 16 characters of the MD5 text of the action JSON followed by a
            // random number from 0 to 99999999, such as 16 characters plus "4821937".
            curAutoName = MD5.MD5Encode(new Gson().toJson(mWisdomImplements)).substring(0, 16) + new Random().nextInt(100000000);
        } else {
            if (!TextUtils.isEmpty(curAutoName)) {
                String trim = curAutoName.trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
            } else {
                ToastUtils.show(R.string.global_enter_name_tip);
                return;
            }
        }
        // A home-wide automation needs at least one condition unless the condition type is 1.
        if (!fromDevice && mConditionType != 1 && mWisdomConditions.isEmpty()) {
            ToastUtils.show(R.string.scene_add_auto_no_condition);
            return;
        }
        if (mWisdomImplements == null || mWisdomImplements.isEmpty()) {
            // The NVC app returns without a message; its save menu is already greyed out by
            // initData.
            if (AppHelper.isNvcApp()) {
                return;
            }
            if (fromDevice) {
                ToastUtils.show(R.string.x0203);
            } else {
                ToastUtils.show(R.string.scene_add_auto_no_implement);
            }
            return;
        }
        if (AutoManager.getInstance().isUnSet(mWisdomImplements)) {
            ToastUtils.show(getString(R.string.smart_unset_auto_device));
        } else {
            // The draft is written to AutoManager first because getWisdom reads the conditions,
            // actions and effect time from there.
            saveAutoParams();
            if (curWid != 0) {
                updateAuto(curAutoName);
            } else {
                addAuto(curAutoName);
            }
        }
    }

    private void addAuto(final String name) {
        final WisdomModel wisdomModel = getWisdom(curWid, name);
        // In the NVC app, a single action on a cached device whose status is not 1 is refused
        // before anything is sent.
        if (AppHelper.isNvcApp() && wisdomModel.getWisdomImplements().size() == 1
                && SYSdk.getCacheInstance().getDeviceForId(wisdomModel.getWisdomImplements().get(0).getId()) != null
                && SYSdk.getCacheInstance().getDeviceForId(wisdomModel.getWisdomImplements().get(0).getId()).getDeviceStatus() != 1) {
            ToastUtils.show(this.getResources().getString(R.string.device_offline));
            return;
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().addWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel model) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_create_success));
                // The preferences key is read again here; empty means home-wide, so the app
                // returns to MainActivity and posts event 22011 after starting it.
                String destClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
                if (destClass.isEmpty()) {
                    startActivity(MainActivity.class);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                } else {
                    try {
                        // Otherwise the stored class is started with the target device id; if the
                        // class cannot be loaded, only the stack trace is printed, and the screen
                        // still closes.
                        Class aimClass = Class.forName(destClass);
                        int destDeviceId = AutoManager.getInstance().getDestDeviceId();
                        startActivity(aimClass, destDeviceId);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }


    private void updateAuto(final String name) {
        LogUtil.d(TAG, "updateAuto() called with: name = [" + name + (']'));
        // getWisdom copies curWid into the new model, so the update targets the existing
        // automation.
        WisdomModel wisdomModel = getWisdom(curWid, name);
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().updateWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel model) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_modify_success));
                String destClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
                if (destClass.isEmpty()) {
                    startActivity(MainActivity.class);
                } else {
                    try {
                        Class aimClass = Class.forName(destClass);
                        int destDeviceId = AutoManager.getInstance().getDestDeviceId();
                        startActivity(aimClass, destDeviceId);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
                // After the general error handling, code 10164 also closes the screen.
                processWisdomNotExist(code);
            }
        });
    }

    private void processWisdomNotExist(String code) {
        if ("10164".equals(code)) {
            finish();
        }
    }

    /**
     * Renames by id through the SDK and closes the screen on success; errors go to the shared
     * network error handler.
     */
    private void updateAutoName(String name, long curAutoId) {
        SYSdk.getWisdomInstance().updateWisdomName(curAutoId, name, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INT_MORE_OPERATE) {
                SelectOperateParams selectOperateParams = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
                SelectResultBean selectResultBean = (SelectResultBean) data.getSerializableExtra("SelectResult");
                if (selectOperateParams == null || selectResultBean == null) {
                    LogUtil.e(TAG, "onActivityResult: SelectOperateParams=" + selectOperateParams + " SelectResultBean=" + selectResultBean);
                    return;
                }

                // The row is found by the position saved when the dialog opened; the triggers are
                // replaced and the hint is rebuilt with its delay.
                WisdomEditBean item = autoAdapter.getItem(selectOperateParams.getDevicePosition());
                if (item == null) {
                    return;
                }
                /**获取操作结果*/
                item.mWisdomImplement.setTriggers(selectResultBean.toRealWisdomTriggers());
                item.hint = AutoManager.getInstance().getDespFromImplement(item.mWisdomImplement) + AutoManager.getInstance().getDelayDespFromImplement(item.mWisdomImplement);
                autoAdapter.notifyDataSetChanged();

            } else if (requestCode == 10000) {
                // The condition and effect-time screens edit AutoManager, so a full rebuild picks
                // up their changes.
                initData();
            } else if (requestCode == REQUEST_INT_SMART_SCREEN_SELECT_CONDITION) {
                int deviceId = data.getIntExtra("deviceId", 0);
                // The position was sent out with the request; if it is missing, 0 is used and the
                // lookup finds the name row.
                int position = data.getIntExtra("position", 0);
                String cmdAppointment = data.getStringExtra("cmdAppointment");
                String conditionName = data.getStringExtra("conditionName");
                String conditionValue = data.getStringExtra("conditionValue");
                WisdomEditBean item = autoAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.mWisdomCondition.setAppointment(cmdAppointment);
                item.mWisdomCondition.setConditionName(conditionName);
                item.mWisdomCondition.setConditionValue(conditionValue);
                item.hint = AutoManager.getInstance().getDespFromCondition(item.mWisdomCondition);
                autoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Delete button handler; it uses the current automation id.
     */
    public void onDeleteViewClicked() {
        showRemoveDialog(curWid);
    }

    private void showRemoveDialog(final long autoId) {
        alertDeleteDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_auto, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // The progress shown here is dismissed by both SDK callbacks in removeAuto.
                showProgress(R.string.global_tip_delete_ing);
                removeAuto(autoId);
            }
        });
        alertDeleteDialog.show();
    }

    private void removeAuto(long autoId) {
        SYSdk.getWisdomInstance().deleteWisdom(autoId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);

                // The local cache entry and the draft in AutoManager are both cleared before the
                // screen closes.
                AutoManager.getInstance().removeWisdom(autoId);
                AutoManager.getInstance().clearData();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
                processWisdomNotExist(code);
            }
        });

    }

    /**
     * Builds a new model from the draft and copies the wid of the stored model, if there is one,
     * so an update targets the existing automation. Type 1 gets a click condition, the home-page
     * flag and AndOrRun 1, with no effect time. Other types get the stored conditions, actions and
     * effect time.
     */
    protected WisdomModel getWisdom(long autoId, String autoTitle) {
        WisdomModel wisdomModel;
        if (fromDevice) {
            wisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, autoId);
        } else {
            wisdomModel = AutoManager.getInstance().getAuto(autoId);
        }
        // The auto type comes from AutoManager, not from curWisdomType or mConditionType.
        int curAutoType = AutoManager.getInstance().getAutoType();
        WisdomModel newWisdomModel;
        if (curAutoType == 1) {
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName(autoTitle)
                    .setWisdomType(1)
                    .setAndOrRun(1)
                    .setSupportHomePage(supportHomePage ? 1 : 0)
                    .putWisdomConditionClick();
            AutoManager.putWisdomImplement(builder);
            newWisdomModel = builder.create();
            if (wisdomModel != null) {
                newWisdomModel.getWisdom().setWid(wisdomModel.getWisdom().getWid());
            }
        } else {
            if (fromDevice) {
                curWisdomType = 4;
            } else {
                curWisdomType = curAutoType;
                // Example: every day with type 1 and no scene-binding conflict keeps type 2;
                // limiting the days or changing the effect-time type makes it 5.
                if (curWisdomType == 2) {
                    if (mWisdomEffectiveTime.getType() != 1
                            || TimeInfoUtils.timeInfoDaysToRepeat(mWisdomEffectiveTime.getDays()) != TimeInfo.REPEAT_EVERYDAY || this.isConditionNotSupportBindScene(wisdomModel)) {
                        curWisdomType = 5;
                    }
                }
            }
            // This also updates the field, so a later save sends 2 as well.
            if (curConditionConstraintType == 0) {
                // 未指定条件约束时默认为2
                curConditionConstraintType = 2;
            }
            LogUtil.d(TAG, "getWisdom() called with: curWid = [" + autoId + "], curWisdomType = [" + curWisdomType + (']'));

            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName(autoTitle)
                    .setWisdomType(curWisdomType)
                    .setSupportHomePage(0)
                    .setAndOrRun(fromDevice ? 2 : curConditionConstraintType);
            AutoManager.putWisdomCondition(builder);
            AutoManager.putWisdomImplement(builder);

            builder.setEffectiveTime(AutoManager.getInstance().getEffectTime());
            newWisdomModel = builder.create();
            if (wisdomModel != null) {
                newWisdomModel.getWisdom().setWid(wisdomModel.getWisdom().getWid());
            }
        }
        return newWisdomModel;
    }

    /**
     * 条件中有不支持绑定情景的设备且执行动作中包含情景时返回true
     */
    private boolean isConditionNotSupportBindScene(WisdomModel wisdomModel) {
        try {
            List<WisdomCondition> wisdomConditions = AutoManager.getInstance().getWisdomConditions();
            boolean hasWisdom = false;
            boolean hasCondition = false;

            for (int i = 0; i < wisdomConditions.size(); i++) {
                WisdomCondition wisdomCondition = wisdomConditions.get(i);
                if (wisdomCondition != null) {
                    if (wisdomCondition.getConditionType() == 2) {
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(wisdomCondition.getId());
                        if (deviceModel.getWirelessType() == WirelessType.BLE_MESH) {// 蓝牙mesh设备取主设备
                            deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                        }
                        if (deviceModel != null &&
                                BitUtil.get(deviceModel.getAttribute(), 5) != 1) {
                            hasCondition = true;
                            break;
                        }
                    }
                }
            }
            List<WisdomImplement> wisdomImplement = AutoManager.getInstance().getWisdomImplement();
            for (int i = 0; i < wisdomImplement.size(); i++) {
                if (wisdomImplement.get(i).getImplementType() == 3) {
                    hasWisdom = true;
                    break;
                }
            }
            return hasCondition && hasWisdom;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Effect-time bar handler; like the type-9 row, it saves the draft first and reloads the rows
     * on return.
     */
    public void onEffectViewClicked() {
        saveAutoParams();
        Intent intent = new Intent(mContext, SceneEffectTimeActivity.class);
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the action JSON so the next editor does not start with this screen's actions.
        SPUtil.remove(App.getApp(), "data_execute_data");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming info) {
        LogUtil.i("TAG", "onEventMainThread");
        // Timing updates only apply to an existing automation, and only to the one with the same
        // wid.
        if (curWid == 0) {
            return;
        }
        switch (info.getWhat()) {
            case 80001:
                try {
                    NotifyBean object = (NotifyBean) info.getObject();
                    if (object == null) {
                        return;
                    }
                    if (curWid != object.getWid()) return;

                    // Index 2 is the timing row in the condition type 1 layout. The itemType check
                    // avoids writing into another row, and any exception (a missing model, too few
                    // rows) is printed and ignored.
                    WisdomEditBean bean = mWisdomEditBeans.get(2);
                    WisdomModel auto = AutoManager.getInstance().getAuto(curWid);
                    auto.getWisdom().setTimingStatus(object.getTimingStatus());
                    if (bean.itemType == 11) {
                        bean.hint = getTimingStateHint(auto.getWisdom().getTimingStatus());
                    }
                    autoAdapter.notifyItemChanged(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onAuthChanged(boolean isAuthorized) {
        // Every open dialog is closed first, because the user's edit rights may have changed.
        if (alertEditDialog != null && alertEditDialog.isShowing()) {
            alertEditDialog.dismiss();
        }
        if (alertBottomListDialog2 != null && alertBottomListDialog2.isShowing()) {
            alertBottomListDialog2.dismiss();
        }
        if (delayTimePickDialog != null && delayTimePickDialog.isShowing()) {
            delayTimePickDialog.dismiss();
        }
        if (alertDeleteDialog != null && alertDeleteDialog.isShowing()) {
            alertDeleteDialog.dismiss();
        }
        // With access, the rows become editable again; without access, a new draft is dropped,
        // while an existing automation stays open read-only with its admin controls hidden.
        if (isAuthorized) {
            autoAdapter.setEditable(true);
            initUpdateAuto();
            initData();
        } else {
            if (curWid == 0) {
                finish();
            } else {
                autoAdapter.setEditable(false);
                initUpdateAuto();
                initData();
            }
        }
    }

    @Override
    public void onWisdomDelete(int wid) {
        // Closes whatever wid was deleted, without comparing it to curWid.
        finish();
    }
}
