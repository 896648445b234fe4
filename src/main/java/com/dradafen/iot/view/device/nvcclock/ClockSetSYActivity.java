/*
 * Screen for adding or editing a timed action on a device or on a device group. initVariables uses
 * the CONTROL_TYPE extra to choose the SDK timing manager and the product id, loads that product's
 * manifest, and builds three lists: selectable actions, the start-time row and the weekday grid.
 * When a TimingBean is passed in, it fills them for editing. The save menu runs onViewClicked,
 * which validates the input, may pack per-switch choices into a single onoff_multi string, and
 * calls addTiming or updateTiming. On success it posts EventTiming(1) and closes the page.
 * Device-removal and auth events also close the page.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertBottomListTimingDialog;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields must already be bound when initVariables runs, because initClockData writes to
 * mTvAction and the later setup methods fill the RecyclerViews.
 */
public class ClockSetSYActivity extends BaseControlActivity {
    private static final String TAG = "ClockSetSYActivity";
    RecyclerView rvSetting;
    RecyclerView mRvRepeat;
    RelativeLayout mItemRepeat;
    TextView mItemRepeatContent;
    TextView mTvAction;
    RecyclerView mRvAction;


    private SYTimingActionAdapter mSYTimingActionAdapter;
    /**
     * 2 selects the single-device timing manager and device cache. Any other value selects the
     * group ones, and the removal check in onEventMainThread treats 1 as a group.
     */
    private int curType = 2;
    /**
     * 数据(数据一旦变化RecycleView就会跟着变化)
     */
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * One ItemBean per selectable action, whose model is a BaseTimingActionBean array. The adapter
     * shares this list, so calling setChecked on those arrays changes what it shows and what it
     * reports as checked.
     */
    private List<ItemBean> mActionBeans = new ArrayList<>();
    /**
     * Weekday bitmask, used as a byte, or RepeatDialog.REPEAT_ONCE for a one-time timing.
     */
    private int curRepeatType;
    /**
     * Either "HH:mm" or the localized "not set" text, which is also how the save and the time
     * picker detect that no time was chosen.
     */
    private String curTimeStart;
    /**
     * Id of the timing being edited. It is read only when isUpdate is true and is passed to
     * updateTiming.
     */
    private int curDtid;
    private boolean isUpdate;
    private ItemNoSelectAdapter itemAdapter;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    private Handler mHandler;
    /**
     * Bits of curRepeatType used only to preselect days in the weekday grid.
     */
    private byte[] checkList;

    private int curModelId;
    private String mPid;
    private BaseDeviceManifest baseDeviceManifest;
    /**
     * True when the manifest has no timing actions and the default on/off list is used. It decides
     * which prompt text is shown.
     */
    private boolean isOnoff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited flag already holds false while the base
        // class sets itself up.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    private ITiming mITiming;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_sy);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        mHandler = new Handler();
        curModelId = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        if (curType == 2) {
            mITiming = SYSdk.getTimingManagerInstance();
            mPid = SYSdk.getCacheInstance().getDeviceForId(curModelId).getProductId();
        }
        else {
            mITiming = SYSdk.getTimingGroupInstance();
            mPid = SYSdk.getCacheInstance().getGroupForId(curModelId).getGroupPid();
        }
        baseDeviceManifest = AppHelper.getDeviceManifest(mPid);
        // initClockData has to run first: the action grid sizes its columns from mActionBeans, the
        // time list shows itemList, and the weekday grid and repeat text read curRepeatType, all
        // of which it fills.
        initClockData();
        initActionRecycleView();
        initTimeSelectView();
        initRepeatRecycleView();
        updateRepeatUI();
        if (isUpdate) {
            setTitleAndMenu(getString(R.string.common_clock_page_title_edit), getString(R.string.common_btn_save));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title_add), getString(R.string.common_btn_save));
        }
    }

    private void initRepeatRecycleView() {
        // Index 0 of this array is never read. Index 1 and then indices from the end down to 2 map
        // onto the seven day labels in getItemList.
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        // Four columns put the seven days on two rows.
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
    }

    /**
     * Pairs day labels with checkList bits. data[0] takes checkList[1], and the loop then walks i
     * from the last index down to 2 with j = length - i. With 8 entries: i=7 gives data[1], i=6
     * gives data[2], and so on to i=2 giving data[6]. data needs at least checkList.length - 1
     * labels.
     */
    private List<ItemBean> getItemList(String[] data) {
        List<ItemBean> list = new ArrayList<>();
        boolean b1 = checkList[1] == 1;
        list.add(new ItemBean(data[0], b1));
        int j = 0;
        for (int i = checkList.length - 1; i > 1; i--) {
            boolean b = checkList[i] == 1;
            j = checkList.length - i;
            list.add(new ItemBean(data[j], b));
        }
        return list;
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }


    private void initActionRecycleView() {
        mRvAction.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        mSYTimingActionAdapter = new SYTimingActionAdapter(mHandler, mActionBeans);
        mRvAction.setAdapter(mSYTimingActionAdapter);
        mSYTimingActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Each grid cell holds one or two command options. A single-option cell acts like
                // a radio button across the whole grid. A two-option cell opens a chooser and
                // leaves other cells untouched, so several cells can be checked at once.
                ItemBean item = (ItemBean) adapter.getItem(position);
                final BaseTimingActionBean[] data = ((BaseTimingActionBean[]) item.model);
                if (data.length == 1) {
                    // Unchecks every action in the adapter before checking this one, so only one
                    // single-option action stays selected.
                    mSYTimingActionAdapter.clearAllCheckedItems();
                    data[0].setChecked(true);
                    adapter.notifyDataSetChanged();
                } else {
                    AlertBottomListTimingDialog listDialog = new AlertBottomListTimingDialog(ClockSetSYActivity.this, new AlertBottomListTimingDialog.ListDialogListener() {
                        @Override
                        public void onItemClick(AlertBottomListTimingDialog alertDialog, int which, String value) {
                            // The chooser returns "1" to check the second option and "0" to check
                            // the first. Any other value clears both, which deselects this cell.
                            if ("1".equals(value)) {
                                data[0].setChecked(false);
                                data[1].setChecked(true);
                            } else if ("0".equals(value)) {
                                data[0].setChecked(true);
                                data[1].setChecked(false);
                            } else {
                                data[0].setChecked(false);
                                data[1].setChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    listDialog.show();
                }

            }
        });
    }

    /**
     * Picks the grid width from the action count: 4 gives 2 (a 2×2 grid), 3 or more otherwise
     * gives 3, and fewer than 3 gives 2. For example, 5 actions use 3 columns and 2 actions use 2.
     */
    private int getSpanCount() {
        if (mActionBeans.size() != 4) {
            return mActionBeans.size() >= 3 ? 3 : 2;
        } else {
            return 2;
        }
    }

    private void initClockData() {
        // A TimingBean under "data_clock_update" means editing an existing timing. Without one,
        // the page creates a new timing.
        TimingBean data = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
        curTimeStart = getString(R.string.common_clock_page_un_set);
        List<BaseTimingActionBean[]> timingActions = baseDeviceManifest.getTimingActions();
        if (timingActions == null || timingActions.isEmpty()) {
            isOnoff = true;
            timingActions = AppHelper.getDefaultTimingActions();
            mTvAction.setText(R.string.timing_select_onoff);
        } else {
            isOnoff = false;
            mTvAction.setText(R.string.timing_select_key);

        }
        // Each entry in the manifest list becomes one grid cell. The arrays are shared rather than
        // copied, so the selection code below and the adapter see the same checked flags.
        for (int i = 0; i < timingActions.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = timingActions.get(i);
            mActionBeans.add(itemBean);
        }
        if (data != null) {
            isUpdate = true;
            curRepeatType = data.getRepeatType();
            if (data.getTimeStart() != null && !data.getTimeStart().isEmpty()) {
                curTimeStart = data.getTimeStart();
            }
            curDtid = data.getDtId();
            LogUtil.i(TAG, "StartTarget =" + data.getStartTarget());
            Map<String, String> map = data.getStartTargetMap();
            LogUtil.i(TAG, "StartTarget =" + map.get("onoff"));
            if (!map.isEmpty()) {
                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    if (value != null && !TextUtils.isEmpty(value) && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        int i = ("1".equals(value.trim())) ? 1 : 0;
                        // Turns the value into an index with i ^ 1: "1" gives i=1 and checks the
                        // first action of the first cell, while "0" gives i=0 and checks the first
                        // action of the second cell. At least two cells are needed.
                        BaseTimingActionBean[] actionBeans = (BaseTimingActionBean[]) mActionBeans.get((i) ^ 1).model;
                        actionBeans[0].setChecked(true);
                    } else {
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff\u6307\u4ee4\u6570\u636e\uff0c\u5b58\u5728\u95ee\u9898-----------value=" + value);
                    }

                } else if (map.containsKey("onoff_all")) {
                    // Checks every option, in any cell, whose command value equals the stored
                    // value, whatever its command name.
                    String value = map.get("onoff_all");
                    for (ItemBean itemBean : mActionBeans) {
                        BaseTimingActionBean[] actionBeans = (BaseTimingActionBean[]) itemBean.model;
                        for (int i = 0; i < actionBeans.length; i++) {
                            if (actionBeans[i].getActionCmdValue().equals(value)) {
                                actionBeans[i].setChecked(true);
                            }
                        }
                    }
                } else if (map.containsKey("onoff_multi")) {
                    try {
                        // first four chars flag the switches, chars 8..11 hold their on/off values
                        Map<String, String> mapOut = new HashMap<>();
                        String value = map.get("onoff_multi");
                        // Only a 16-character string is decoded; any other length leaves nothing
                        // selected. For example, "1100000010000000" flags switches 1 and 2, giving
                        // onoff1="1" and onoff2="0". This is the same layout that onViewClicked
                        // builds.
                        if (value != null && value.length() == 16) {
                            char[] charArray = value.toCharArray();
                            if (charArray[0] == '1') {
                                mapOut.put("onoff1", String.valueOf(charArray[8]));
                            }
                            if (charArray[1] == '1') {
                                mapOut.put("onoff2", String.valueOf(charArray[9]));
                            }
                            if (charArray[2] == '1') {
                                mapOut.put("onoff3", String.valueOf(charArray[10]));
                            }
                            if (charArray[3] == '1') {
                                mapOut.put("onoff4", String.valueOf(charArray[11]));
                            }

                            for (Map.Entry<String, String> entry : mapOut.entrySet()) {
                                String key = entry.getKey();
                                String value1 = entry.getValue();
                                // Walks timingActions rather than mActionBeans. The arrays are the
                                // same objects, so the grid cells still show the checks.
                                for (BaseTimingActionBean[] actionBeans : timingActions) {
                                    for (int i = 0; i < actionBeans.length; i++) {
                                        if (actionBeans[i].getActionCmd().equals(key) && actionBeans[i].getActionCmdValue().equals(value1)) {
                                            actionBeans[i].setChecked(true);
                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Generic case: each stored command/value pair checks every option whose
                    // command and value both match it.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        for (ItemBean itemBean : mActionBeans) {
                            BaseTimingActionBean[] actionBeans = (BaseTimingActionBean[]) itemBean.model;
                            for (int i = 0; i < actionBeans.length; i++) {
                                if (actionBeans[i].getActionCmd().equals(key) && actionBeans[i].getActionCmdValue().equals(value)) {
                                    actionBeans[i].setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A new timing defaults to one-time at the current hour and minute, each passed
            // through TimeUtil.zero and joined with a colon.
            curRepeatType = RepeatDialog.REPEAT_ONCE;
            int[] hm = TimeUtil.getNowHMtoInt();
            curTimeStart = TimeUtil.zero(hm[0]) + ":" + TimeUtil.zero(hm[1]);
        }
        // The start time is row 0. The picker writes to this row's hint and the save reads from
        // it.
        itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));

    }


    private void updateRepeatUI() {
        String repeatString = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(repeatString);
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only row 0 (the start time) responds to taps.
                if (position == 0) {
                    timeStartClick();
                }
            }
        });
        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ItemBean) adapter.getData().get(position)).itemCheck = !((ItemBean) adapter.getData().get(position)).itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
    }

    /**
     * Saves the timing. It stops early, with a toast where one applies, on a fast repeat tap, no
     * network, no start time or no selected action, so the SDK is only called with a time and at
     * least one command.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        if (!checkNetConnect(this)) return;
        List<ItemBean> checkedList = new ArrayList<>();
        LogUtil.i(TAG, checkedList);
        String timeStart = itemAdapter.getItemHint(0);
        if (timeStart.equals(getString(R.string.common_clock_page_un_set))) {
            ToastUtils.show(R.string.global_tip_set_no_time);
            return;
        }
        String checkedActionNames = mSYTimingActionAdapter.getCheckedActionNames();
        LinkedHashMap<String, String> checkedActionMaps = mSYTimingActionAdapter.getCheckedActionMaps();
        if (checkedActionMaps.isEmpty()) {
            ToastUtils.show(isOnoff ? R.string.timing_select_onoff_tip : R.string.timing_select_key_tip);
            return;
        }
        // multi-switch device with every switch selected: merge into a single onoff_multi command
        if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1 && checkedActionMaps.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()) {
            byte[] bytes = new byte[16];
            String[] keys = {"onoff1", "onoff2", "onoff3", "onoff4"};
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = getValueOfKey(key, checkedActionMaps);
                // getValueOfKey returns "-1" for a switch key that is not in the map; that switch
                // keeps flag 0 and value 0.
                if (!("-1").equalsIgnoreCase(value)) {
                    bytes[i] = 1;
                    bytes[i + 8] = (byte) Integer.parseInt(value);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                sb.append(aByte);
            }
            // The per-switch entries are replaced, so only onoff_multi is sent. checkedActionNames
            // is still sent as built from the selection.
            checkedActionMaps.clear();
            checkedActionMaps.put("onoff_multi", sb.toString());
        }

        // The result is a date-and-time string for a one-time timing, or only a time for a
        // repeating one.
        String timeRepeat = getTimesIntString(timeStart, curRepeatType);
        if (isUpdate) {
            showProgress(R.string.clock_page_update_timing_tip);
            // Both callbacks dismiss the progress dialog shown just before the call. On error the
            // page stays open so the user can retry.
            mITiming.updateTiming(curModelId, curDtid, checkedActionNames, BitUtil.bitToString((byte) curRepeatType).substring(1), timeRepeat, checkedActionMaps, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    finish();
                    EventBus.getDefault().post(new EventTiming(1));
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, error);
                }
            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            mITiming.addTiming(curModelId, checkedActionNames, BitUtil.bitToString((byte) curRepeatType).substring(1), timeRepeat, checkedActionMaps, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventTiming(1));
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, error);
                }
            });
        }
    }

    /**
     * Case-insensitive key lookup in insertion order, where the first match wins. A null key or a
     * missing key gives "-1", which the packing loop treats as "switch not set".
     */
    private String getValueOfKey(String key, LinkedHashMap<String, String> checkedActionMaps) {
        if (key == null) return "-1";
        for (Map.Entry<String, String> entry : checkedActionMaps.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "-1";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // what 10 carries a new repeat bitmask as its object. A wrong object type makes the cast
        // throw, which is caught and printed.
        if (event.getWhat() == 10) {
            try {
                refreshTimingRepeat((int) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        // what 10006 is the event on which the page rechecks the cache. If the device or group
        // being edited is no longer there, the page shows a toast and closes.
        if (event.what == 10006) {
            if (curType == 2 && SYSdk.getCacheInstance().getDeviceForId(curModelId) == null) {
                ToastUtils.show(R.string.global_tip_device_not_exist);
                finish();
            }
            if (curType == 1 && SYSdk.getCacheInstance().getGroupForId(curModelId) == null) {
                ToastUtils.show(R.string.global_tip_group_not_exist);
                finish();
            }
        }
    }

    /**
     * Stores the bitmask so that the next save uses it, and writes its text as the hint of adapter
     * row 1.
     */
    private void refreshTimingRepeat(int back) {
        curRepeatType = back;
        String repeatString = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        itemAdapter.setItemHint(1, repeatString);
    }

    @Override
    public void onAuthChanged(boolean b) {
        super.onAuthChanged(b);
        // Losing authorization closes the page.
        if (!b) {
            finish();
        }
    }

    /**
     * The page shows no live device state, so these device callbacks do nothing.
     */
    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {
    }

    /**
     * Opens the time picker for the start time.
     */
    public void timeStartClick() {
        // The picker starts at the current time unless row 0 already holds a chosen time, in which
        // case that time is parsed and used.
        int[] hm = TimeUtil.getNowHMtoInt();
        String itemHint = itemAdapter.getItemHint(0);
        if (!itemHint.equals(getString(R.string.common_clock_page_un_set))) {
            hm = TimeUtil.getTimeInts(itemHint);
        }
        AlertTimePickDialog dialog;
        dialog = new AlertTimePickDialog(mContext, hm, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                String value = hour + ":" + minute;
                // The picked time goes only into row 0's hint. curTimeStart is not updated,
                // because onViewClicked reads the hint.
                itemAdapter.setItemHint(0, value);
            }
        });
        dialog.show();
    }

    /**
     * Opens the repeat selection page.
     */
    public void timeRepeatClick() {
        Intent intent = new Intent(this, RepeatSelectActivity.class);
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }

    /**
     * Builds the time string sent with the timing.
     *
     * @param timeStart  start time, e.g. 12:00
     * @param repeatType repeat type
     * @return time string, or null if no time is set
     */

    private String getTimesIntString(String timeStart, int repeatType) {
        // Returns null when there is no start time or when parsing fails. A one-time timing gets
        // {year, month, day, hour, minute}, with the date moved to tomorrow if the time has
        // already passed today. A repeating timing gets only {hour, minute}. For example, "07:00"
        // set at 23:45 as one-time gives tomorrow's date with 7 and 0.
        try {
            if (timeStart == null || timeStart.equals(getString(R.string.common_clock_page_un_set))) {
                return null;
            }
            int[] times;
            String[] split = timeStart.split(":");
            if (repeatType == RepeatDialog.REPEAT_ONCE) {
                Calendar calFuture = Calendar.getInstance();
                // time already passed today: schedule for tomorrow
                if (TimeUtil.isTimeLess(timeStart)) {
                    // Calendar.add carries the change over into the month and year, so the last
                    // day of a month moves to the first day of the next.
                    calFuture.add(Calendar.DATE, 1);
                }
                int year = calFuture.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
                int month = calFuture.get(Calendar.MONTH) + 1;
                int days = calFuture.get(Calendar.DAY_OF_MONTH);
                int[] timeInts = {year, month, days, Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                times = timeInts;
            } else {
                int[] timeInts = {Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                times = timeInts;
            }
            return TimeUtil.getTimeStrings(times);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
