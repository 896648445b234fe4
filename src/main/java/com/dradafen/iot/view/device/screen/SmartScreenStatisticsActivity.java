/*
 * Shows one list of sensor readings for the selected period. initVariables sets up the adapter,
 * loads any cached history, shows the current tab and then requests fresh history. A successful
 * answer replaces mHistory, updates the cache and redraws the current tab. showTab alone picks the
 * period's list, the date pattern and the empty view, and the cache path, the network answer and
 * tab changes all go through it.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.TabStatisticsView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.manager.model.CountDownModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 智能屏环境数据统计: the temperature, humidity and luminance the smart screen measured over the
 * last 24 hours, 7 days or 30 days (AuthDevice.getSmartScreenHistory), picked with the three tabs.
 * The last answer is cached per device and shown first.
 */
public class SmartScreenStatisticsActivity extends BaseControlActivity {

    TabStatisticsView mTabStatistics;
    RecyclerView mRvHistory;
    LinearLayout mLlEmpty;

    private ScreenHistoryAdapter mAdapter;
    /**
     * Last history known, from cache or network; it stays null until one arrives, and showTab then
     * shows the empty view.
     */
    private SmartScreenHistory mHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so both refreshes are already off when the base class's
        // creation runs; this screen reacts to no device state.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen_statistics);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.screen_statistics_page_title));
        // This screen has no menu item.
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mAdapter = new ScreenHistoryAdapter(new ArrayList<SmartScreenHistory.History>());
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvHistory.setAdapter(mAdapter);
        try {
            // A failed or empty cache read leaves mHistory null, so the first showTab shows the
            // empty view until the answer arrives.
            mHistory = (SmartScreenHistory) CacheHelper.get(getCacheKey(), SmartScreenHistory.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawn before the request, so cached data shows at once.
        showTab(mTabStatistics.getIndex());
        requestHistory();
    }

    private String getCacheKey() {
        // Keyed per device with modelId, so devices never share cached history.
        return SmartScreenHistory.class.getSimpleName() + modelId;
    }

    @Override
    protected void initListener() {
        mTabStatistics.setOnTabChangedListener(new TabStatisticsView.OnTabChangedListener() {
            @Override
            public void onTabChanged(TabStatisticsView tabLayout, int index) {
                showTab(index);
            }
        });
    }

    private void requestHistory() {
        // The history is asked for up to now, in epoch seconds.
        int now = (int) (System.currentTimeMillis() / 1000L);
        // The callback may arrive off the main thread, so both branches post to the UI thread
        // before touching views.
        SYSdk.getAuthDeviceInstance().getSmartScreenHistory(modelId, now, new ResultCallBack<SmartScreenHistory>() {
            @Override
            public void onSuccess(final SmartScreenHistory history) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer leaves the previous history and cache untouched.
                        if (history == null) return;
                        mHistory = history;
                        CacheHelper.put(getCacheKey(), history);
                        // Redraws whichever tab is selected now, not the one selected when the
                        // request was sent.
                        showTab(mTabStatistics.getIndex());
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the cached or empty view stays as it was.
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }

    /**
     * @param index 0 the last 24 hours, 1 the last 7 days, 2 the last 30 days
     */
    private void showTab(int index) {
        List<SmartScreenHistory.History> list = null;
        // A missing history or data part leaves list null, which shows an empty list and the empty
        // view.
        if (mHistory != null && mHistory.getData() != null) {
            if (index == 0) {
                list = mHistory.getData().getDataForDay();
            } else if (index == 1) {
                list = mHistory.getData().getDataForWeek();
            } else {
                list = mHistory.getData().getDataForMonth();
            }
        }
        // The 24-hour tab shows only the time of day; longer periods add month and day, since
        // times of day repeat across days.
        mAdapter.setDateFormat(new SimpleDateFormat(index == 0 ? "HH:mm" : "MM-dd HH:mm", Locale.ENGLISH));
        // The list is copied, so the adapter holds its own list instead of the one inside
        // mHistory, which stays cached for the other tabs.
        mAdapter.setNewData(list == null ? new ArrayList<SmartScreenHistory.History>() : new ArrayList<>(list));
        mLlEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceInfo() {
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
}
