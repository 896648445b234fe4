/*
 * Adds or edits one internet time rule for a router client. initVariables reads the MAC and the
 * optional rule: an existing rule fills in start, end and repeat days, and a new one starts now,
 * ends one hour later and repeats on no days. Time dialogs and the repeat selector, whose answer
 * returns as an EventTiming, change these fields and redraw the rows through updateView. save
 * refuses equal start and end times, builds a RouterChildTime, and on success posts two refresh
 * events and closes the page.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterChildTime;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.nvcclock.RepeatSelectActivity;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上网时间限制设置: adds (cmdType 0) or edits (cmdType 2, extra "TimeLimitBean") one internet time
 * rule of a connected device (start type string = its MAC): start and end time and the weekdays
 * it repeats on, sent with RouterCmd.setChildTime.
 */
public class RouterDeviceTimeLimitSetActivity extends BaseRouterActivity {

    /**
     * Command types sent in RouterChildTime: an add carries no index, an update carries the index
     * of the rule it replaces.
     */
    private static final int CMD_ADD = 0;
    private static final int CMD_UPDATE = 2;

    DeviceSettingItem mSsiStart;
    DeviceSettingItem mSsiEnd;
    DeviceSettingItem mSsiRepeat;

    private String mac;
    /**
     * Null for a new rule. It decides add or update, the title, and whether the index and enabled
     * state are copied.
     */
    private TimeLimitBean editBean;
    /**
     * Both times are kept as hour:minute strings and compared as strings in save.
     */
    private String startTime;
    private String endTime;
    /**
     * Cast to byte in updateView, so only its low eight bits reach getRepeatString.
     */
    private int repeat;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_time_limit_set);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mac = getStartTypeString();
        editBean = (TimeLimitBean) getIntent().getSerializableExtra("TimeLimitBean");
        if (editBean != null) {
            startTime = editBean.getStartTime();
            endTime = editBean.getEndTime();
            repeat = editBean.getRepeat();
        } else {
            // A new rule's end is one hour after now and wraps at midnight: hour 23 gives an end
            // hour of (23 + 1) % 24 = 0.
            int[] now = TimeUtil.getNowHMtoInt();
            startTime = TimeUtil.zero(now[0]) + ":" + TimeUtil.zero(now[1]);
            endTime = TimeUtil.zero((now[0] + 1) % 24) + ":" + TimeUtil.zero(now[1]);
            repeat = 0;
        }
        // The title shows add or edit; the menu shows the save text, and its tb_menu id is handled
        // in onViewClicked.
        setTitleAndMenu(getString(editBean != null ? R.string.router_time_page_title_edit : R.string.router_time_page_title_add),
                getString(R.string.common_btn_save));
        updateView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    void onLoginSuccess() {
    }

    private void updateView() {
        mSsiStart.setItemContent(startTime);
        mSsiEnd.setItemContent(endTime);
        mSsiRepeat.setItemContent(RepeatManager.getInstance().getRepeatString((byte) repeat));
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_start:
                pickTime(true);
                break;
            case R.id.ssi_end:
                pickTime(false);
                break;
            case R.id.ssi_repeat: {
                Intent intent = new Intent(this, RepeatSelectActivity.class);
                // The current days go to the selector; its choice comes back as an event, not as
                // an activity result.
                intent.putExtra("repeat", repeat);
                startActivity(intent);
                break;
            }
            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void pickTime(final boolean start) {
        // The dialog opens at the time currently set for the chosen end, split into numbers by
        // getTimeInts.
        int[] time = TimeUtil.getTimeInts(start ? startTime : endTime);
        new AlertTimePickDialog(mContext, time, getString(start ? R.string.router_time_page_start : R.string.router_time_page_end),
                new AlertTimePickDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String hour, String minute) {
                        if (start) {
                            // The hour and minute strings from the dialog are joined as given.
                            startTime = hour + ":" + minute;
                        } else {
                            endTime = hour + ":" + minute;
                        }
                        updateView();
                    }
                }).show();
    }

    /**
     * The repeat days chosen in RepeatSelectActivity come back as EventTiming 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // Only REFRESH_REPEAT events that carry an Integer are applied; all others are ignored.
        if (event.getWhat() == EventTiming.REFRESH_REPEAT && event.getObject() instanceof Integer) {
            repeat = (Integer) event.getObject();
            updateView();
        }
    }

    private void save() {
        // Only identical times are refused. A rule crossing midnight, such as 22:00 to 06:00, is
        // sent as it is.
        if (startTime.equals(endTime)) {
            ToastUtils.show(R.string.router_time_page_same_time);
            return;
        }
        RouterChildTime childTime = new RouterChildTime();
        childTime.setCmdType(editBean != null ? CMD_UPDATE : CMD_ADD);
        childTime.setDeviceMac(mac);
        if (editBean != null) {
            // An update targets the rule's index on the router; an add sends no index.
            childTime.setIndex(editBean.getIndex());
        }
        childTime.setStartTime(startTime);
        childTime.setEndTime(endTime);
        childTime.setRepeat(repeat);
        // A new rule is enabled. An edited rule keeps its state, and is enabled only when its
        // enable value is 1.
        childTime.setEnable(editBean == null || editBean.getEnable() == 1);
        showProgress(R.string.global_tip_saving);
        RouterCmd.setChildTime(mIControlModel.getControlModelId(), childTime, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_save_success);
                        // The rule list reloads (EventTiming 1), the device pages too.
                        EventBus.getDefault().post(new EventTiming(1));
                        EventBus.getDefault().post(new EventRouter(EventRouter.STATE_NEED_REFRESH_TIME_LIMIT_LIST));
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    /**
     * These overrides are empty; the page depends only on its own dialogs and the repeat event.
     */
    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
    }

    @Override
    protected void notifyDeviceInfo() {
    }
}
