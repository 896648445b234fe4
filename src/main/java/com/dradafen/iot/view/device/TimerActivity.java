/*
 * Lets the user start or cancel a single countdown for one device, pairing a duration with the
 * device actions to run when it ends. The device id from the start type selects the cached
 * DeviceModel and its manifest. The manifest's timing actions fill the action grid, and a fixed
 * list of minute presets plus a custom entry fills the duration grid. A countdown model, first
 * from the local cache and then from the timer manager, passes through initTimer into updateView,
 * which sets isUpdate and redraws both grids, the time text and the button. The button handler
 * calls setCountDown or stopCountDown depending on isUpdate, and EventBus events re-run initTimer
 * from the cache.
 */
package com.dradafen.iot.view.device;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.ui.dialog.AlertBottomListTimingDialog;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.adpter.TimerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerActivity extends BaseActionActivity {

    RecyclerView rvTimer;
    TextView mTvAction;
    RecyclerView mRvAction;
    Button mBtTimer;
    TextView mItemTimeContent;
    TextView mItemTimeTitle;
    private boolean isEnable = true;
    /**
     * Duration in minutes that is sent to setCountDown. A preset tap copies it from times, and the
     * custom dialog computes hours * 60 + minutes.
     */
    private int curMin = 1;
    //系统预设动作
    private List<ItemBean> mActionBeans = new ArrayList<>();
    TimerAdapter timerAdapter;
    /**
     * Taken from getStartType and used as the key for the device cache, the countdown cache, the
     * timer manager and event filtering.
     */
    private int curDeviceId;
    private DeviceModel curDevice;
    /**
     * True while a countdown is running. It locks both grids against taps and makes the button
     * cancel instead of start.
     */
    private boolean isUpdate = false;
    /**
     * True when the manifest has no timing actions and the defaults are used; it only chooses
     * which "select" toast and label are shown.
     */
    private boolean isOnoff = false;
    private BaseDeviceManifest baseDeviceManifest;
    private SYTimingActionAdapter mSYTimingActionAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_timer_title));
        this.initBlackStatusBar();
    }


    @Override
    protected void initVariables() {
        // Subscribing first lets the onEventMainThread handlers receive events that arrive while
        // the data loads.
        registerEventBus();
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());

        // getItemBeans yields five presets and then the custom entry, so with three columns the
        // grid has two rows and index 5 is the custom cell.
        timerAdapter = new TimerAdapter(getItemBeans());
        rvTimer.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTimer.setAdapter(timerAdapter);
        rvTimer.addItemDecoration(new SpacesItemDecoration(3, ScreenUtils.dp2px(this, 16), false));

        // Must follow the manifest lookup above, because resetActions reads baseDeviceManifest.
        initActionRecycleView();
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The cached countdown is drawn at once; getTimer then asks the timer manager, and its
        // result replaces this view when it arrives.
        initTimer(AppHelper.getCachedCountDown(curDeviceId));
        getTimer();
    }

    /* 初始化指令
     *
     */
    private void initActionRecycleView() {
        // Fills mActionBeans before getSpanCount reads its size.
        resetActions();
        mRvAction.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        mSYTimingActionAdapter = new SYTimingActionAdapter(new Handler(), mActionBeans);
        mRvAction.setAdapter(mSYTimingActionAdapter);
        mSYTimingActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // While a countdown runs, the action selection shown is the running one and cannot
                // be edited.
                if (isUpdate) {
                    ToastUtils.show(R.string.count_down_cancle_first);
                    return;
                }
                final ItemBean itemBean = (ItemBean) adapter.getItem(position);
                // Each item wraps an array of action beans. A one-element item becomes the only
                // checked action across the grid; a larger item opens a dialog to pick between its
                // elements.
                final BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
                if(data.length == 1){
                    mSYTimingActionAdapter.clearAllCheckedItems();
                    data[0].setChecked(true);
                    adapter.notifyDataSetChanged();
                }else {
                    AlertBottomListTimingDialog alertBottomListTimingDialog = new AlertBottomListTimingDialog(TimerActivity.this, new AlertBottomListTimingDialog.ListDialogListener() {
                        @Override
                        public void onItemClick(AlertBottomListTimingDialog dialog, int pos, String actionValue) {
                            // Only data[0] and data[1] are touched. "1" checks the second, "0"
                            // checks the first, and any other value unchecks both; other items
                            // keep their state.
                            if ("1".equals(actionValue)) {
                                data[0].setChecked(false);
                                data[1].setChecked(true);
                            } else if ("0".equals(actionValue)) {
                                data[0].setChecked(true);
                                data[1].setChecked(false);
                            } else {
                                data[0].setChecked(false);
                                data[1].setChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                    alertBottomListTimingDialog.show();
                }
            }
        });
    }

    /**
     * Four actions give a 2-column grid (2x2). Three or five or more give 3 columns, for example 6
     * actions fill 3x2. Fewer than three stay at 2.
     */
    private int getSpanCount() {
        int pageItem = 2;
        if(mActionBeans.size() == 4){
            pageItem = 2;
        }else if (mActionBeans.size() >= 3)
            pageItem = 3;
        return pageItem;
    }

    private void getTimer() {
        SYSdk.getTimerManager().getCountDownByDeviceId(curDeviceId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel s) {
                // initTimer changes views, so it is posted to the UI thread. On error only a log
                // is written, and the cached state drawn earlier stays on screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTimer(s);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }


    @Override
    protected void initListener() {
        timerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isUpdate) {
                    ToastUtils.show(R.string.count_down_cancle_first);
                    return;
                }
                // Splits curMin to preset the custom picker, for example 75 minutes becomes {1,
                // 15}.
                int h = curMin / 60;
                int m = curMin % 60;

                int[] length = {h, m};
                //自定义时长
                if (position == 5) {
                    AlertTimePickDialog dialog = new AlertTimePickDialog(mContext, length, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.TimeDialogListener() {
                        @Override
                        public void getTime(String hour, String minute) {
                            LogUtil.d(TAG, "getTime() called with: hour = [" + hour + "], minute = [" + minute + "]");
                            timerAdapter.notifyDataSetChanged();
                            // Computed from the picker's strings, for example "1" and "30" give
                            // 90. setZeroHourAndZeroMinuteCanPicked(false) keeps 0:00 from being
                            // chosen.
                            curMin = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
                            String min = getStringLeft(curMin);
                            mItemTimeContent.setText(min);
                        }
                    });
                    dialog.setZeroHourAndZeroMinuteCanPicked(false);
                    dialog.show();
                } else if (position < times.length) {
                    curMin = times[position];
                }
                timerAdapter.setClickPosition(position);
                // For the custom entry the time text is set in the dialog callback instead,
                // because the chosen duration is not known yet.
                if (position != 5) {
                    mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getClickPosition()).itemTitle);
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        switch (event.what) {
            // Redraws from the cache only when the event's object equals this screen's device id.
            case 22009:
                int deviceId = (int) event.object;
                if (deviceId == curDeviceId) {
                    initTimer(AppHelper.getCachedCountDown(curDeviceId));
                }
                break;
            case 102:
                // Checks the DeviceModel captured in initVariables and closes the screen when it
                // reports offline.
                if(!curDevice.isOnline()){
                    finish();
                }
                break;
            case 10006:
                // Closes the screen once the device is no longer in the SDK cache.
                if (SYSdk.getCacheInstance().getDeviceForId(curDeviceId) == null) {
                    ToastUtils.show(R.string.global_tip_device_not_exist);
                    finish();
                }
                break;
            case 30004:
                // Redraws for any device, without comparing ids.
                initTimer(AppHelper.getCachedCountDown(curDeviceId));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        LogUtil.v(TAG, "onEventMainThread() CountDownEvent called with: event = [" + event + "]",false);
        if (event == null) return;
        switch (event.getWhat()) {
            case 80001:
                int deviceId = (int) event.getObject();
                // Same id filter as the 22009 case; the event's object is cast to int, so it must
                // carry the device id.
                if (deviceId == curDeviceId) {
                    CountDownModel countDowns = AppHelper.getCachedCountDown(curDeviceId);
                    initTimer(countDowns);
                }
                break;
        }
    }


    private void initTimer(CountDownModel countDown) {
        if (countDown != null) {
            long nowTime = new Date().getTime();
            long targetTime = countDown.getTargetTime();
            LogUtil.v(TAG, "initTimer() called with: (nowTime < targetTime) = [" + (targetTime - nowTime) + "]",false);
            // Remaining seconds are truncated, and min rounds up by adding one minute. For
            // example, a target 125,400 ms ahead gives timeLeft 125, min 3 and second 125. Less
            // than one second left gives timeLeft 0, which is treated as finished.
            int timeLeft = (int) ((targetTime - nowTime) / 1000);
            int min = timeLeft / 60 + 1;
            int second = timeLeft;

            if (nowTime < targetTime && timeLeft != 0) {
                LogUtil.v(TAG, "initTimer() called with: min = [" + min + "] sec=[" + second + "]",false);
                Map<String, String> map = AppHelper.getTargetMap(countDown.getTarget());
                // A live countdown is also written back to the cache and registered with
                // SYTimerManager for this device.
                isUpdate = true;
                updateView(min, second, map);
                AppHelper.saveCountDown(curDeviceId, countDown);
                SYTimerManager.getInstance().addTimer(curDeviceId, countDown);
            } else {
                // An expired or missing countdown resets the screen through updateView with min 0
                // and an empty target map.
                isUpdate = false;
                updateView(0, 0, new HashMap<String,String>());
            }
        } else {
            isUpdate = false;
            updateView(0, 0, new HashMap<String,String>());
        }
    }

    /**
     * Preset durations in minutes, in the same order as the first five cells of the duration grid.
     */
    int times[] = new int[]{1, 3, 5, 15, 30};

    /**
     * Looks up a key ignoring case and returns "-1" when the key is null or absent; the caller
     * treats "-1" as "this switch not selected".
     */
    private String getValueOfKey(String ONOFF_1, LinkedHashMap<String, String> curCheckedMap) {
        if (ONOFF_1 == null)
            return "-1";
        for (Map.Entry entry : curCheckedMap.entrySet()) {
            boolean equalsIgnoreCase = ONOFF_1.equalsIgnoreCase((String) entry.getKey());
            if (equalsIgnoreCase)
                return (String) entry.getValue();
        }
        return "-1";
    }

    public void onViewClicked() {
        // The double-click guard is keyed on the bt_timer id.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_timer)) {
            return;
        }
        // The current home member role is refused before any request is made.
        if (AppHelper.isCurrentHomeMember()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }

        if (!isUpdate) {  //设置定时
            // The checked actions, as a map from action command to value.
            LinkedHashMap<String, String> curCheckedMap = mSYTimingActionAdapter.getCheckedActionMaps();
            if (curCheckedMap.isEmpty()) {
                ToastUtils.show(isOnoff ? R.string.timing_select_onoff_tip : R.string.timing_select_key_tip);
                return;
            } else {
                // When the device has more than one switch and every switch has a checked action,
                // the map is replaced by one onoff_multi entry. Digits 0 to 3 flag onoff1 to
                // onoff4, and digits 8 to 11 hold their values. For example, onoff1=1 and onoff2=0
                // give "1100000010000000".
                if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1 && curCheckedMap.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()) {
                    String[] s = new String[]{"onoff1", "onoff2", "onoff3", "onoff4"};
                    byte[] arr = new byte[16];
                    for (int i = 0; i < s.length; i++) {
                        String ONOFF_N = s[i];
                        String tmp = getValueOfKey(ONOFF_N, curCheckedMap);
                        if (!"-1".equalsIgnoreCase(tmp)) {
                            arr[i] = 1;
                            arr[i + 8] = (byte) (Integer.parseInt(tmp));
                        } else {
                            continue;
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : arr) {
                        // Each byte is appended as its decimal text, so the 16-character layout
                        // that updateView decodes holds only while every value is one digit.
                        sb.append(b);
                    }
                    curCheckedMap.clear();
                    curCheckedMap.put("onoff_multi", sb.toString());
                }
            }

            showProgress(R.string.add_timing);

            SYSdk.getTimerManager().setCountDown(curDeviceId, curMin, curCheckedMap, new ResultCallBack<CountDownModel>() {
                @Override
                public void onSuccess(CountDownModel countDown) {
                    // The result is cached before the events are posted, so handlers that read the
                    // cache, such as this screen's 30004 case, see the new countdown.
                    AppHelper.saveCountDown(curDeviceId, countDown);
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(curDevice));
                    EventBus.getDefault().post(new EventCountDown(6).append(curDeviceId));
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    AppHelper.processNetworkError(s, s1);
                    // After a failure, the countdown is fetched again so the screen matches the
                    // server.
                    getTimer();
                }
            });
        } else {// 取消定时
            showProgress(R.string.stop_timing);
            SYSdk.getTimerManager().stopCountDown(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The local timer and the cached countdown are cleared before the events, so
                    // listeners reading the cache find no countdown.
                    SYTimerManager.getInstance().stopTimer(curDeviceId);
                    AppHelper.removeCountDown(curDeviceId);
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(30004).append(curDeviceId));
                    EventBus.getDefault().post(new EventCountDown(5).append(curDeviceId));
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.global_tip_execute_failure));
                    // For error code "22132" the local state is cleared and the view reset as if
                    // the stop had worked; any other error fetches the countdown again.
                    if ("22132".equals(s)) {
                        AppHelper.removeCountDown(curDeviceId);
                        SYTimerManager.getInstance().stopTimer(curDeviceId);
                        updateView(0, 0, new HashMap<String,String>());
                        EventBus.getDefault().post(new EventCountDown(5).append(curDeviceId));
                    } else {
                        getTimer();
                    }
                }
            });


        }
    }


    private boolean isSameActionValue(LinkedHashMap<String, String> checkedActionMaps) {
        List<String> actions = new ArrayList<>();
        for (Map.Entry e : checkedActionMaps.entrySet()) {
            actions.add((String) e.getValue());
        }
        TreeSet<String> actionSet = new TreeSet<>(actions);
        return actionSet.size() <= 1;
    }

    private void updateView(int min, int sec, Map<String, String> targetMap) {
        // Rebuilds mActionBeans from the manifest before the checks below mark the running
        // countdown's actions; min 0 means no countdown.
        resetActions();
        if (min != 0) {
            mBtTimer.setText(R.string.common_timer_page_cancel_timer);
            if (!targetMap.isEmpty()) {
                if (targetMap.containsKey("onoff")) {
                    String value = targetMap.get("onoff");
                    if (value != null && (!TextUtils.isEmpty(value)) && ("1".equals(value.trim()) || "0".equals(value.trim()))) {
                        // "1" gives index 1 and "0" gives index 0. The item at index ^ 1 is
                        // marked, so "1" checks the first item and "0" checks the second.
                        int index = "1".equals(value.trim()) ? 1 : 0;
                        //点亮另一个图标
                        ItemBean itemBean = mActionBeans.get(index ^ 1);
                        BaseTimingActionBean[] baseTimingActionBeans = (BaseTimingActionBean[]) itemBean.model;
                        BaseTimingActionBean baseTimingActionBean = baseTimingActionBeans[0];
                        baseTimingActionBean.setChecked(true);
                    } else {
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                    }
                } else if (targetMap.containsKey("onoff_all")) {
                    // Every action element, in any item, whose command value equals the onoff_all
                    // value is checked.
                    String allValue = targetMap.get("onoff_all");
                    for (ItemBean itemBean : mActionBeans) {
                        BaseTimingActionBean[] baseTimingActionBean = (BaseTimingActionBean[]) itemBean.model;
                        for (int i = 0; i < baseTimingActionBean.length; i++) {
                            if (baseTimingActionBean[i].getActionCmdValue().equals(allValue)) {
                                baseTimingActionBean[i].setChecked(true);
                            }
                        }
                    }
                } else if (targetMap.containsKey("onoff_multi")) {
                    try {
                        Map<String, String> map = new HashMap<>();
                        String snapMapString = targetMap.get("onoff_multi");
                        // Decodes the 16-character layout built in onViewClicked. For example,
                        // "1100000010000000" gives onoff1=1 and onoff2=0. Strings of any other
                        // length check nothing, and exceptions are only printed.
                        if (snapMapString != null && snapMapString.length() == 16) {
                            char[] cc = snapMapString.toCharArray();
                            if (cc[0] == '1') {
                                map.put("onoff1", String.valueOf(cc[8]));
                            }
                            if (cc[1] == '1') {
                                map.put("onoff2", String.valueOf(cc[9]));
                            }
                            if (cc[2] == '1') {
                                map.put("onoff3", String.valueOf(cc[10]));
                            }
                            if (cc[3] == '1') {
                                map.put("onoff4", String.valueOf(cc[11]));
                            }
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                String actionKey = entry.getKey();
                                String actionValue = entry.getValue();
                                for (ItemBean itemBean : mActionBeans) {
                                    BaseTimingActionBean[] baseTimingActionBean = (BaseTimingActionBean[]) itemBean.model;
                                    for (int i = 0; i < baseTimingActionBean.length; i++) {
                                        if (baseTimingActionBean[i].getActionCmd().equals(actionKey) && baseTimingActionBean[i].getActionCmdValue().equals(actionValue)) {
                                            baseTimingActionBean[i].setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any other target, an element is checked when both its command and its
                    // value match an entry.
                    Map<String, String> map = targetMap;
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String actionKey = entry.getKey();
                        String actionValue = entry.getValue();
                        for (ItemBean itemBean : mActionBeans) {
                            BaseTimingActionBean[] baseTimingActionBean = (BaseTimingActionBean[]) itemBean.model;
                            for (int i = 0; i < baseTimingActionBean.length; i++) {
                                if (baseTimingActionBean[i].getActionCmd().equals(actionKey) && baseTimingActionBean[i].getActionCmdValue().equals(actionValue)) {
                                    baseTimingActionBean[i].setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
            mSYTimingActionAdapter.setNewData(mActionBeans);


            mItemTimeTitle.setText(getString(R.string.count_down_time_left));
            // Shows seconds when under a minute, or otherwise the rounded-up minute count.
            String timeLeft = getStringLeft(min, sec);
            Log.d(TAG, "updateView: timeLeft=" + timeLeft + "   minute =" + min + " second=" + sec);
            mItemTimeContent.setText(timeLeft);
            mItemTimeContent.setTextColor(Color.RED);
            // No preset stays highlighted while a countdown shows its remaining time.
            timerAdapter.clearClickedPosition();
        } else {
            // When idle, the screen falls back to the first preset (1 minute) in grey with the
            // start label.
            timerAdapter.setClickPosition(0);
            curMin = times[0];
            mItemTimeContent.setText(timerAdapter.getData().get(timerAdapter.getClickPosition()).itemTitle);
            mItemTimeContent.setTextColor(0xff999999);
            mBtTimer.setText(R.string.common_timer_page_start_timer);
            mSYTimingActionAdapter.setNewData(mActionBeans);
            mItemTimeTitle.setText(getString(R.string.count_down_time_set));
        }
        // The duration grid is re-enabled in both branches.
        timerAdapter.setEnable(true);
    }


    /**
     * 显示时间文本
     */
    private String getStringLeft(int min) {
        // For example, 90 minutes gives "1 <hour> 30 <minute>", and 45 gives "45 <minute>".
        int h = min / 60;
        int m = min % 60;
        return h == 0 ? m + getString(R.string.blank_space) + AppHelper.getMinuteString(m) : h + getString(R.string.blank_space) + AppHelper.getHourString(h) + getString(R.string.blank_space) + m + getString(R.string.blank_space) + AppHelper.getMinuteString(m).toLowerCase();
    }

    private String getStringLeft(int min, int sec) {
        // With sec 125 and min 3, this yields "3 <minutes>". A min of 60 gives h 1 and m 0, so
        // only the hour part is shown; a sec of 40 shows "40 <seconds>".
        if (sec < 60) {
            return sec + getString(R.string.blank_space) + AppHelper.getSecondString(sec).toLowerCase();
        }
        int h = min / 60;
        int m = min % 60;
        return h == 0 ? m + getString(R.string.blank_space) + AppHelper.getMinuteString(m) : (m == 0 ? h + getString(R.string.blank_space) + AppHelper.getHourString(h) : h + getString(R.string.blank_space) + AppHelper.getHourString(h) + getString(R.string.blank_space) + m + getString(R.string.blank_space) + AppHelper.getMinuteString(m).toLowerCase());
    }

    /**
     * 初始化动作集合
     */
    private void resetActions() {
        // The list is cleared and refilled, so adapters holding mActionBeans see the new items
        // after a notify or setNewData. A manifest without timing actions falls back to the app
        // defaults.
        mActionBeans.clear();
        List<BaseTimingActionBean[]> actionBeans = baseDeviceManifest.getTimingActions();
        if (actionBeans == null || actionBeans.isEmpty()) {
            actionBeans = AppHelper.getDefaultTimingActions();
            mTvAction.setText(R.string.timing_select_onoff);
            isOnoff = true;
        } else {
            mTvAction.setText(R.string.timing_select_key);
            isOnoff = false;
        }

        for (int i = 0; i < actionBeans.size(); i++) {
            final ItemBean bean = new ItemBean();
            bean.model = actionBeans.get(i);
            mActionBeans.add(bean);
        }
    }

    /**
     * The singular minute word is used only for the 1-minute preset. The custom entry is added
     * last, at index 5, which the click handler relies on.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            final ItemBean itemBean = new ItemBean(times[i] + getString(R.string.blank_space) +
                    (times[i] > 1 ? getString(R.string.count_down_minute_multi) : getString(R.string.count_down_minute).toLowerCase()));
            list.add(itemBean);
        }
        list.add(new ItemBean(getString(R.string.common_timer_page_custom)));
        return list;
    }
}
