/*
 * Lets a user view and edit a device's time zone and daylight-saving rules, then send them back to
 * the device. On start, initVariables builds two three-row lists (start, end, offset), one for the
 * week method and one for the date method, and fetches a DayLight from the SDK. updateViews then
 * paints the screen from that object. Edits flow through dialogs into the row beans, and a time
 * zone choice arrives as an EventBus message that writes straight into mDayLight. The no-argument
 * onViewClicked validates the rows, copies them into mDayLight and sends it; admin status decides
 * whether rows, toggle and mode tabs respond.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertDateTimePickDialog;
import com.dradafen.iot.ui.dialog.AlertDateWeekPickDialog;
import com.dradafen.iot.ui.dialog.AlertOffsetPickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DateTime;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimezoneSettingActivity extends BaseActionActivity {
    @BindView(R.id.ds_timezone)
    SettingItem mDsTimezone;
    @BindView(R.id.tv_device_time)
    TextView mTvDeviceTime;
    @BindView(R.id.ds_dst)
    DeviceSettingItem mDsDst;
    @BindView(R.id.tv_date_method)
    TextView mTvDateMethod;
    @BindView(R.id.tv_date_week)
    TextView mTvDateWeek;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_date)
    RecyclerView mRvDate;
    /**
     * Shown or hidden together with the DST enable flag in mDayLight.
     */
    LinearLayout mLlDst;
    /**
     * Device looked up from the SDK cache by curDeviceId; save checks its online state before
     * sending anything.
     */
    private DeviceModel mDeviceModel;
    DateTimeAdapter mDateTimeAdapterWeek;
    DateTimeAdapter mDateTimeAdapterDate;
    /**
     * Rows for the week method, all with bean mode 0; index 0 is start, 1 end, 2 offset, and
     * updateViews and save rely on these positions.
     */
    List<DateTimeBean> mWeekBeans = new ArrayList<>();
    /**
     * Rows for the date method, all with bean mode 1, using the same 0/1/2 positions as
     * mWeekBeans.
     */
    List<DateTimeBean> mDateBeans = new ArrayList<>();
    /**
     * Daylight settings under edit; it starts as a fresh object, is replaced by the device's copy
     * when the fetch succeeds, and is sent whole on save.
     */
    private DayLight mDayLight = new DayLight();
    /**
     * Device id taken from the start type; used for both the getDaylight and setDaylight calls.
     */
    int curDeviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_timezone);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Registering here lets onEventMainThread receive the time zone choice while this screen
        // is alive.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        mDsTimezone.setItemHint("");
        // Device time shows only the label until the fetch fills it in.
        mTvDeviceTime.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time), ""));
        mDsDst.setToggleIcon(false);
        // Start with DST off and the week method selected so the screen is consistent before
        // device data arrives; isClick false makes toggleIcon apply even if the mode is already 0.
        toggleIcon(0, false);
        //Recycler View
        initData();
        // The adapters wrap the lists initData just filled, so later setContent calls on those
        // beans appear after notifyDataSetChanged; the admin flag decides whether rows are
        // editable.
        mDateTimeAdapterWeek = new DateTimeAdapter(R.layout.item_datetime, mWeekBeans, AppHelper.isCurrentHomeAdmin());
        mDateTimeAdapterDate = new DateTimeAdapter(R.layout.item_datetime, mDateBeans, AppHelper.isCurrentHomeAdmin());
        mRvWeek.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvWeek.setAdapter(mDateTimeAdapterWeek);
        mRvDate.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvDate.setAdapter(mDateTimeAdapterDate);
        // The fetch is asynchronous; the views are repainted by updateViews when it returns.
        getDatLightFromDevice();
        if (AppHelper.isCurrentHomeAdmin()) {
            // Admins get the save action in the title bar; other users get a plain title and
            // disabled-looking tabs.
            setTitleAndMenu(getString(R.string.device_setting_time_zone), getString(R.string.common_btn_save));
        } else {
            mDsTimezone.setItemNextGone(false);
            mDsTimezone.setItemHintMargin(17);
            setTitleBar(getString(R.string.device_setting_time_zone));
            mDsDst.setToggleIconGone();
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left_disable);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right_disable);
        }

    }

    /**
     * Each list gets its own bean instances, so editing a row in one method leaves the matching
     * row of the other method unchanged.
     */
    private void initData() {
        // type: 0 start, 1 end, 2 offset; mode: 0 week method, 1 date method
        DateTimeBean starttime = new DateTimeBean(getString(R.string.time_zone_start_date), "", 0, 0);
        DateTimeBean endtime = new DateTimeBean(getString(R.string.time_zone_end_date), "", 1, 0);
        DateTimeBean offset = new DateTimeBean(getString(R.string.time_zone_offset), "", 2, 0);
        mWeekBeans.add(starttime);
        mWeekBeans.add(endtime);
        mWeekBeans.add(offset);
        DateTimeBean starttimeWeek = new DateTimeBean(getString(R.string.time_zone_start_date), "", 0, 1);
        DateTimeBean endtimeWeek = new DateTimeBean(getString(R.string.time_zone_end_date), "", 1, 1);
        DateTimeBean offsetWeek = new DateTimeBean(getString(R.string.time_zone_offset), "", 2, 1);
        mDateBeans.add(starttimeWeek);
        mDateBeans.add(endtimeWeek);
        mDateBeans.add(offsetWeek);


    }

    @Override
    protected void initListener() {
        // Flips enable between 0 and 1 and shows or hides the DST rows; the change lives only in
        // mDayLight until saved.
        mDsDst.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isCurrentHomeAdmin()) {
                    return;
                }
                mDayLight.setEnable(mDayLight.getEnableBoolean() ? 0 : 1);
                mLlDst.setVisibility(mDayLight.getEnableBoolean() ? View.VISIBLE : View.GONE);
                mDsDst.setToggleIcon(mDayLight.getEnableBoolean());
            }
        });
        // Both lists share one listener, which reads the mode from the clicked bean rather than
        // from the selected tab.
        mDateTimeAdapterWeek.setOnItemClickListener(mOnItemClickListener);
        mDateTimeAdapterDate.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Paints every control from mDayLight. Only the list for the current mode is filled from the
     * device values, so the other method's rows keep their old content (empty after the first
     * load) if the user switches tabs. Any exception stops the remaining updates and is only
     * printed.
     */
    private void updateViews() {
        try {
            if (AppHelper.isCurrentHomeAdmin()) {
                mDsDst.setToggleIcon(mDayLight.getEnable() == 1);
                mDsDst.setItemContent("");
                mTvDateMethod.setTextColor(createColorStateList(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_select)));
                mTvDateWeek.setTextColor(createColorStateList(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_select)));
            } else {

                // Non-admins see on or off as text instead of a toggle, and the active tab is
                // shown white while the other is gray.
                mDsDst.setItemContent(mDayLight.getEnable() == 1 ? getString(R.string.cmd_open) : getString(R.string.cmd_close));
                mDsDst.setToggleIconGone();
                mTvDateMethod.setTextColor(mDayLight.getMode() == 1 ? Color.WHITE : 0xff999999);
                mTvDateWeek.setTextColor(mDayLight.getMode() == 0 ? Color.WHITE : 0xff999999);
            }
            mLlDst.setVisibility(mDayLight.getEnable() == 1 ? View.VISIBLE : View.GONE);
            mRvWeek.setVisibility(mDayLight.getMode() == 0 ? View.VISIBLE : View.GONE);
            mRvDate.setVisibility(mDayLight.getMode() == 1 ? View.VISIBLE : View.GONE);
            // isClick false forces the mode to be reapplied even though it already equals getMode.
            toggleIcon(mDayLight.getMode(), false);
            mDsTimezone.setItemHint(getTimezoneGMTString(mDayLight));
            updateDeviceTimeText();
            if (mDayLight.getMode() == 0) {

                mWeekBeans.get(0).setContent(mDayLight.getStartDialogWeekString());
                mWeekBeans.get(1).setContent(mDayLight.getEndDialogWeekString());
                mWeekBeans.get(2).setContent("" + mDayLight.getOffsetTime());
            } else {
                mDateBeans.get(0).setContent(mDayLight.getStartDialogDateString());
                mDateBeans.get(1).setContent(mDayLight.getEndDialogDateString());
                mDateBeans.get(2).setContent("" + mDayLight.getOffsetTime());
            }
            // Both adapters are refreshed because either list may have changed.
            mDateTimeAdapterWeek.notifyDataSetChanged();
            mDateTimeAdapterDate.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reformats the device clock string from a long English pattern (full weekday, short month,
     * day, time, year) to yyyy/MM/dd HH:mm:ss; if parsing fails, the trimmed raw text is shown
     * instead.
     */
    private void updateDeviceTimeText() {
        String rtcDeviceTime = mDayLight.getRtcDevice().trim();
        SimpleDateFormat orignT = new SimpleDateFormat("EEEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        SimpleDateFormat targetT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        try {
            String string = targetT.format(orignT.parse(rtcDeviceTime));
            mTvDeviceTime.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time), string));
        } catch (ParseException e) {
            e.printStackTrace();
            mTvDeviceTime.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time), rtcDeviceTime));
        }
    }

    /**
     * Main-thread EventBus handler. For what 22028 the payload is cast to TimeZoneBean, and its
     * GMT string both updates the visible hint and is parsed into mDayLight's timezone; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject message) {
        switch (message.what) {
            case 22028:
                TimeZoneBean timeZoneBean = (TimeZoneBean) message.object;
                mDsTimezone.setItemHint(timeZoneBean.getGMTTimeZone());
                mDayLight.setTimezoneByGMTString(timeZoneBean.getGMTTimeZone());
                break;
            default:
                break;
        }
    }

    /**
     * Home members are stopped here. The date tab selects mode 1, the week tab mode 0, and the
     * time zone row opens the selection screen.
     */
    @OnClick({R.id.tv_date_method, R.id.tv_date_week, R.id.ds_timezone})
    public void onViewClicked(View view) {
        if (AppHelper.isCurrentHomeMember()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_date_method:
                toggleIcon(1, true);
                break;
            case R.id.tv_date_week:
                toggleIcon(0, true);
                break;
            case R.id.ds_timezone:
                startActivity(TimezoneSelectedActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sets mDayLight's mode and syncs the tab selection and list visibility. A click on the tab
     * that is already active returns early, so nothing changes.
     */
    private void toggleIcon(int i, boolean isClick) {
        if (isClick && mDayLight.getMode() == i) {
            return;
        }
        mDayLight.setMode(i);
        mTvDateMethod.setSelected(mDayLight.getMode() == 1);
        mTvDateWeek.setSelected(mDayLight.getMode() == 0);
        mRvWeek.setVisibility(mDayLight.getMode() == 0 ? View.VISIBLE : View.GONE);
        mRvDate.setVisibility(mDayLight.getMode() == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * The position maps to the row order from initData: 0 start, 1 end, 2 offset. Start and end
     * open a week picker for mode 0 and a date-time picker for mode 1, while the offset row uses
     * the same dialog for both.
     */
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!AppHelper.isCurrentHomeAdmin()) {
                return;
            }
            DateTimeBean dateTimeBean = (DateTimeBean) adapter.getItem(position);
            if (dateTimeBean == null) {
                return;
            }
            switch (position) {
                case 0:
                    if (dateTimeBean.getMode() == 0) {
                        showWeekDialog(R.string.time_zone_start_date, dateTimeBean);
                    } else {
                        showTimePickDialog(R.string.time_zone_start_date, dateTimeBean);
                    }

                    break;
                case 1:
                    if (dateTimeBean.getMode() == 0) {
                        showWeekDialog(R.string.time_zone_end_date, dateTimeBean);
                    } else {
                        showTimePickDialog(R.string.time_zone_end_date, dateTimeBean);
                    }
                    break;
                case 2:
                    showOffsetDialog(dateTimeBean);
                    break;
            }
        }
    };

    /**
     * Show offset pick dialog
     */
    private void showOffsetDialog(DateTimeBean dateTimeBean) {
        try {
            // Empty content preselects 60 in the picker; the chosen string is stored as is and
            // parsed with Integer.parseInt on save.
            String content = TextUtils.isEmpty(dateTimeBean.getContent()) ? "60" : "" + dateTimeBean.getContent();
            new AlertOffsetPickDialog(this,
                    NumberPickerUtils.getStringStepTen(12),
                    content, getString(R.string.time_zone_offset), getString(R.string.fan_setting_page_minute),
                    new AlertOffsetPickDialog.NumDialogListener() {
                        @Override
                        public void getNum(String num) {
                            LogUtil.d(TAG, "getNum() called with: num = [" + num + "]");
                            dateTimeBean.setContent(num);
                            // Both adapters are notified because the bean may belong to either
                            // list.
                            mDateTimeAdapterDate.notifyDataSetChanged();
                            mDateTimeAdapterWeek.notifyDataSetChanged();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates and sends the settings. The checks run in order: the device is online, then the
     * time zone is set (the hint is neither the unset label nor empty), then, only when DST is
     * enabled, all three rows of the active method are filled and start is before end. With DST
     * off, mDayLight is sent without copying the rows in.
     */
    public void onViewClicked() {
        try {
            if (!mDeviceModel.isOnline()) {
                ToastUtils.show(R.string.device_page_offline);
                return;
            }

            if (mDsTimezone.getItemHint().equalsIgnoreCase(getString(R.string.common_clock_page_un_set)) || TextUtils.isEmpty(mDsTimezone.getItemHint())) {
                ToastUtils.show(R.string.time_zone_not_set_msg);
                return;
            }
            if (mDayLight.getEnable() == 1) {
                if (mDayLight.getMode() == 0) {
                    if (TextUtils.isEmpty(mWeekBeans.get(0).getContent())
                            || TextUtils.isEmpty(mWeekBeans.get(1).getContent())
                            || TextUtils.isEmpty(mWeekBeans.get(2).getContent())) {
                        ToastUtils.show(R.string.bel_wireless_select_time);
                        return;
                    }

                    String start = mWeekBeans.get(0).getContent();
                    String end = mWeekBeans.get(1).getContent();
                    // Start and end are compared as strings, so the order check depends on the
                    // picker text sorting the same way as the dates; equal values are rejected
                    // too.
                    if (start.compareTo(end) >= 0) {
                        ToastUtils.show(R.string.time_zone_start_late_than_end);
                        return;
                    }
                    // The rows are converted into DateTime values and the offset is parsed only
                    // after validation passes; a parse failure falls to the outer catch, which
                    // only prints it.
                    mDayLight.setStartDate(mWeekBeans.get(0).getDateTimeByWeek());
                    mDayLight.setEndDate(mWeekBeans.get(1).getDateTimeByWeek());
                    mDayLight.setOffsetTime(Integer.parseInt(mWeekBeans.get(2).getContent()));
                    Log.d(TAG, "onViewClicked()  MODE_WEEK_METHOD called start=[" + start + "] end=[" + end + "] mDayLight=" + mDayLight);
                } else {
                    if (TextUtils.isEmpty(mDateBeans.get(0).getContent())
                            || TextUtils.isEmpty(mDateBeans.get(1).getContent())
                            || TextUtils.isEmpty(mDateBeans.get(2).getContent())) {
                        ToastUtils.show(R.string.bel_wireless_select_time);
                        return;
                    }
                    String start = mDateBeans.get(0).getContent();
                    String end = mDateBeans.get(1).getContent();
                    if (start.compareTo(end) >= 0) {
                        ToastUtils.show(R.string.time_zone_start_late_than_end);
                        return;
                    }
                    mDayLight.setStartDate(mDateBeans.get(0).getDateTimeByDate());
                    mDayLight.setEndDate(mDateBeans.get(1).getDateTimeByDate());
                    mDayLight.setOffsetTime(Integer.parseInt(mDateBeans.get(2).getContent()));
                    Log.d(TAG, "onViewClicked() called start=[" + start + "] end=[" + end + "] mDayLight=" + mDayLight);
                }
            }
            showProgress(R.string.global_tip_saving);
            // The callbacks post their view work with runOnUiThread, so they are written to run
            // off the main thread.
            SYSdk.getDeviceInstance().setDaylight(curDeviceId, mDayLight, new ResultCallBack<DayLight>() {

                @Override
                public void onSuccess(DayLight dayLight) {
                    dismissProgress();
                    // Only the device clock is copied from the reply; the rest of mDayLight keeps
                    // the values just sent.
                    mDayLight.setRtcDevice(dayLight.getRtcDevice());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceTimeText();
                            ToastUtils.show(R.string.device_page_set_daylight_success);
                        }
                    });

                }

                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(R.string.device_page_set_daylight_failure);

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the date-time picker preset to the row's content, or to DayLight's default date string
     * when the row is empty; the returned text is stored in the bean unchanged.
     */
    private void showTimePickDialog(int title, DateTimeBean dateTimeBean) {
        String content = TextUtils.isEmpty(dateTimeBean.getContent()) ? DayLight.getDefaultDialogDateString() : dateTimeBean.getContent();
        try {
            AlertDateTimePickDialog builder = new AlertDateTimePickDialog(this, content, getString(title), new AlertDateTimePickDialog.DateTimeDialogListener() {
                @Override
                public void getDatetime(String datetime) {
                    Log.d(TAG, "getDatetime() called with: datetime = [" + datetime + "]");
                    dateTimeBean.setContent(datetime);
                    mDateTimeAdapterDate.notifyDataSetChanged();
                    mDateTimeAdapterWeek.notifyDataSetChanged();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the week picker preset to the row's content or DayLight's default week string. It
     * returns four ints, which are wrapped in a DateTime, and the stored text comes from
     * getDialogWeekString rather than from the dialog's own string; data must hold at least four
     * entries.
     */
    private void showWeekDialog(int title, DateTimeBean dateTimeBean) {
        String content = TextUtils.isEmpty(dateTimeBean.getContent()) ? DayLight.getDefaultDialogWeekString() : dateTimeBean.getContent();
        try {
            AlertDateWeekPickDialog builder = new AlertDateWeekPickDialog(this, content, getString(title), new AlertDateWeekPickDialog.DateTimeDialogListener() {
                @Override
                public void getDatetime(String datetime, int[] data) {
                    Log.d(TAG, "getDatetime() called with: datetime = [" + datetime + "], data = [" + Arrays.toString(data) + "]");
                    DateTime dateTime = new DateTime(data[0], data[1], data[2], data[3]);
                    Log.d(TAG, "getDatetime() called with: getDialogWeekString=" + dateTime.getDialogWeekString() + "]");
                    dateTimeBean.setContent(dateTime.getDialogWeekString());
                    mDateTimeAdapterDate.notifyDataSetChanged();
                    mDateTimeAdapterWeek.notifyDataSetChanged();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get Light Daylight Info from Device
     */
    private void getDatLightFromDevice() {
        // A null reply keeps the current mDayLight and leaves the views untouched. A non-null
        // reply replaces the object wholesale before updateViews runs on the UI thread. On error,
        // the device time line shows the failure text.
        showProgress(R.string.global_tip_get_data_ing);
        SYSdk.getDeviceInstance().getDaylight(curDeviceId, new ResultCallBack<DayLight>() {

            @Override
            public void onSuccess(DayLight dayLight) {
                dismissProgress();
                if (dayLight != null) {
                    mDayLight = dayLight;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateViews();
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                ToastUtils.show(App.getApp().getString(R.string.device_page_get_daylight_failure));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mTvDeviceTime.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time), App.getApp().getString(R.string.device_page_get_daylight_failure)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Converts the hour offset to whole minutes before splitting, so fractional zones keep their
     * minutes: 5.5 gives 330 minutes, which is 05 hours and 30 minutes, shown as GMT+05:30. A
     * negative value gets GMT- with the same digits, and 0 gives GMT+00:00.
     */
    public String getTimezoneGMTString(DayLight dayLight) {
        int totalMinutes = (int) (Math.abs(dayLight.getTimezone()) * 60);
        int timezoneHour = totalMinutes / 60;
        int timezoneMin = totalMinutes % 60;
        return (dayLight.getTimezone() < 0 ? "GMT-" : "GMT+") + AppHelper.format(Locale.ENGLISH, "%02d", timezoneHour) + ":" + AppHelper.format(Locale.ENGLISH, "%02d", timezoneMin);
    }

    /**
     * When admin status changes, the adapters' editable flag is updated and both lists are
     * re-attached with new layout managers. The title bar and tab backgrounds switch between
     * editable and disabled styles, and updateViews repaints from the current mDayLight.
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        mDateTimeAdapterWeek.setEditable(AppHelper.isCurrentHomeAdmin());
        mDateTimeAdapterDate.setEditable(AppHelper.isCurrentHomeAdmin());
        mRvWeek.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvWeek.setAdapter(mDateTimeAdapterWeek);
        mRvDate.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvDate.setAdapter(mDateTimeAdapterDate);
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleAndMenu(getString(R.string.device_setting_time_zone), getString(R.string.common_btn_save));
            mDsTimezone.setItemNextGone(true);
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right);
        } else {
            setTitleBar(getString(R.string.device_setting_time_zone));
            setRightMenuGone();
            mDsTimezone.setItemNextGone(false);
            mDsTimezone.setItemHintMargin(17);
            mDsDst.setToggleIconGone();
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left_disable);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right_disable);
        }
        updateViews();
    }
}
