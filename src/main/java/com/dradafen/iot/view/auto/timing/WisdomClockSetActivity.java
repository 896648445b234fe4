/*
 * Adds a new timing clock or edits an existing one for wisdom item curWid. Edit mode is chosen by
 * the presence of the timeExecute extra, which WisdomClockActivity's edit path sends together with
 * repeatType; add mode starts from repeat-once and the current time. The time lives as the hint of
 * row 0 in rvSetting and the repeat value in curRepeatType, which each tap on the week grid
 * rewrites. Saving turns both into the SDK's time string, calls update or add, posts
 * EventWisdomTiming(1) so the list screen reloads, and closes.
 */
package com.dradafen.iot.view.auto.timing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.nvcclock.RepeatSelectActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 新增和编辑定时页面
 */
public class WisdomClockSetActivity extends BaseActionActivity {

    private static final String TAG = "ClockSetSYActivity";
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Backs rvSetting; initClockData fills it with a single time row.
     */
    private List<ItemBean> itemList = new ArrayList<>();
    private ItemNoSelectAdapter itemAdapter;

    /**
     * Set by initClockData, which must run before the title is chosen in initVariables.
     */
    private boolean isUpdate;
    private String curTimeStart;
    private int curRepeatType;
    private int curWid;
    private int curWtid;
    /**
     * Bit array of curRepeatType taken once when the grid is built; later grid taps change
     * curRepeatType but not this array.
     */
    private byte[] checkList;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    private String timeExecute;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widsdom_time_set);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        // The ids come from the base class's start-type getters; WisdomClockActivity sends them as
        // intentCode and intentCode1.
        curWid = getStartType();
        curWtid = getStartType1();
        timeExecute = getIntent().getStringExtra("timeExecute");
        // Order matters: initClockData sets curRepeatType and isUpdate, which the week grid, the
        // repeat text and the title below all read.
        initClockData();
        initTimeSelectView();
        initRepeatRecycleView();
        updateRepeatUI();

        if (isUpdate)
            setTitleAndMenu(getString(R.string.common_clock_page_title_edit), getString(R.string.common_btn_save));
        else
            setTitleAndMenu(getString(R.string.common_clock_page_title_add), getString(R.string.common_btn_save));
    }

    private void initRepeatRecycleView() {
        // The byte cast keeps only the low 8 bits of curRepeatType.
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
    }


    private List<ItemBean> getItemList(String[] weekStrings) {
        List<ItemBean> itemBeans = new ArrayList<>();
        // Maps bits to labels: weekStrings[0] takes checkList[1], then i counts down from the end
        // for the rest; with an 8-entry array, i from 7 to 2 fills weekStrings[1] to
        // weekStrings[6], giving seven items, and checkList[0] is never shown.
        byte item0 = checkList[1];
        itemBeans.add(new ItemBean(weekStrings[0], item0 == 1));
        for (int i = checkList.length - 1; i > 1; i--) {
            byte itemI = checkList[i];
            itemBeans.add(new ItemBean(weekStrings[checkList.length - i], itemI == 1));
        }
        return itemBeans;
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    private void initClockData() {
        curTimeStart = getString(R.string.common_clock_page_un_set);
        // A non-null timeExecute means edit mode; repeatType falls back to 0 when the extra is
        // absent.
        if (timeExecute != null) {
            isUpdate = true;
            curRepeatType = getIntent().getIntExtra("repeatType", 0x00);
            curTimeStart = timeExecute;
        } else {
            // Add mode defaults to repeat-once at the current hour and minute.
            curRepeatType = RepeatDialog.REPEAT_ONCE;
            int[] hmInts = TimeUtil.getNowHMtoInt();
            curTimeStart = TimeUtil.zero(hmInts[0]) + ":" + TimeUtil.zero(hmInts[1]);
        }

        // The time is kept as this row's hint, which timeStartClick and onViewClicked read back
        // with getItemHint(0).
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
                // Only row 0, the time row, reacts to taps.
                switch (position) {
                    case 0://时间选择
                        timeStartClick();
                        break;
                }
            }
        });
        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                // Flips the tapped day, then rebuilds curRepeatType from the grid's checked items
                // and refreshes the summary text.
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
    }

    private int getCheckdNum(BaseQuickAdapter adapter) {
        int num = 0;
        List<ItemBean> data = adapter.getData();
        for (ItemBean datum : data) {
            if (datum.itemCheck) num++;
        }
        return num;
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu))
            return;
        // No server call is made without a network connection.
        if (!checkNetConnect(this)) {
            return;
        }
        List<ItemBean> itembeans = new ArrayList<>();

        LogUtil.i(TAG, itembeans);
        String timeInit = itemAdapter.getItemHint(0);
        // The un-set text is the placeholder for no time; saving then only shows a toast.
        if (!timeInit.equals(getString(R.string.common_clock_page_un_set))) {
            String times = getTimesIntString(timeInit, curRepeatType);
            if (isUpdate) {
                showProgress(R.string.clock_page_update_timing_tip);
                // Edit mode updates entry curWtid with the new repeat and time string.
                SYSdk.getWisdomInstance().updateWisdomTiming(curWtid, curRepeatType, times, new ResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        dismissProgress();
                        finish();
                        // This post of 1 is what makes WisdomClockActivity's background subscriber
                        // fetch the list again.
                        EventBus.getDefault().post(new EventWisdomTiming(1));
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        // On failure the screen stays open with its values, so saving can be
                        // retried.
                        AppHelper.processNetworkError(code, message);
                    }
                });

            } else {
                showProgress(R.string.clock_page_add_timing_tip);
                SYSdk.getWisdomInstance().addWisdomTiming(curWid, curRepeatType, times, new ResultCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgress();
                        EventBus.getDefault().post(new EventWisdomTiming(1));
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, message);
                    }
                });
            }
        } else {
            ToastUtils.show(R.string.global_tip_set_no_time);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        switch (event.getWhat()) {
            case 10:
                try {
                    // Event 10 carries the new repeat as its object; a missing or non-Integer
                    // object is caught and ignored.
                    refreshTimingRepeat((int) event.getObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only logs the event; nothing on this screen reacts to EventMsgObject.
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
    }

    private void refreshTimingRepeat(int repeat) {
        curRepeatType = repeat;
        String repeatString = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        itemAdapter.setItemHint(1, repeatString);
    }

    public void timeStartClick() {
        int[] hmInts = TimeUtil.getNowHMtoInt();
        String hmSpa = itemAdapter.getItemHint(0);
        // The picker opens at the chosen time, or at the current time while the row still shows
        // the un-set text.
        if (!hmSpa.equals(getString(R.string.common_clock_page_un_set))) {
            hmInts = TimeUtil.getTimeInts(hmSpa);
        }
        AlertTimePickDialog atpd = new AlertTimePickDialog(mContext, hmInts, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String HOUR, String MIN) {
                String hmSpa = HOUR + ":" + MIN;
                // Written back as HOUR:MIN into row 0, where onViewClicked later reads it.
                itemAdapter.setItemHint(0, hmSpa);
            }
        });
        atpd.show();
    }

    public void timeRepeatClick() {
        Intent intent = new Intent(this, RepeatSelectActivity.class);

        // Passes the current repeat so the selection screen opens on it.
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }

    private String getTimesIntString(String time, int repeat) {
        int[] timesInt;
        // Stays null when time is null, un-set, or cannot be parsed, for example when a part is
        // not a number.
        String s = null;
        try {
            if (time != null && !time.equals(getString(R.string.common_clock_page_un_set))) {
                String[] split = time.split(":");
                // Repeat-once sends a full date plus time, with +1 because Calendar months start
                // at 0; any other repeat sends only hour and minute, so "08:30" gives {8, 30}.
                if (repeat == RepeatDialog.REPEAT_ONCE) {
                    Calendar calendar = Calendar.getInstance();
                    //如果当前时间已经晚于设定时间，则将延时一天
                    if (TimeUtil.isTimeLess(time))
                        calendar.add(Calendar.DATE, 1);
                    timesInt = new int[]{calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            Integer.parseInt(split[0]),
                            Integer.parseInt(split[1])};
                } else {
                    timesInt = new int[]{Integer.parseInt(split[0]),
                            Integer.parseInt(split[1])};
                }
                s = TimeUtil.getTimeStrings(timesInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    @Override
    public void onAuthChanged(boolean hasAuth) {
        // Losing auth closes the editor; regaining it does nothing.
        if (!hasAuth) finish();
    }

    @Override
    public void onWisdomDelete(int wid) {
        // Closes for any wid, not only curWid.
        finish();
    }
}
