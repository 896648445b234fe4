/*
 * Lists the schedules of one device or group and lets anyone who is not a home member switch,
 * delete or edit them. initVariables picks the ITiming instance and product id, builds the adapter
 * over mTimingBeans and starts refreshData. Replies arrive in callbacks and are moved to the UI
 * thread with runOnUiThread, where showTimings swaps in a new list and sets the empty view. Row
 * taps go through initListener to switchTiming, confirmDelete/deleteItem or editClock. Each of
 * these reads the bean at the tapped position, and after the server replies finds it again with
 * indexOf, because a reload may have replaced the list meanwhile. EventTiming events either reload
 * the list from the server or replace it with a pushed list.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.ClockAdapter1;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备定时列表: the schedules of one device (CONTROL_TYPE 2) or group (any other value), read and
 * changed through the matching ITiming instance. A row opens the schedule editor, its switch turns
 * the schedule on or off, delete removes it; the title's add button opens an empty editor. Home
 * members may only look.
 */
public class ClockActivity extends BaseControlActivity {

    /**
     * Filled by ClockActivity_ViewBinding during ButterKnife.bind in initView, so both are null
     * until initView has run.
     */
    LinearLayout llEmpty;
    RecyclerView rvTime;

    /**
     * Rows handed to the adapter; showTimings assigns a freshly built list on each load instead of
     * clearing this one.
     */
    private List<TimingBean> mTimingBeans = new ArrayList<>();
    private ClockAdapter1 mTimingAdapter;
    /**
     * Set once in initVariables; every list, switch and delete request goes through it, so it must
     * exist before refreshData runs.
     */
    private ITiming mITiming;
    /**
     * Null when the cache holds no device or group for modelId; passed to the adapter as it
     * stands.
     */
    private String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The schedule list needs neither the countdown nor a device state query.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // Home members get only the title; everyone else also gets the add icon, whose tb_share
        // view the binding wires to onViewClicked.
        if (AppHelper.isCurrentHomeMember()) {
            setTitleBar(getString(R.string.common_clock_page_title));
        } else {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Both branches fall back to a null product id when the cache lookup misses.
        if (mControlType == 2) {
            mITiming = SYSdk.getTimingManagerInstance();
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            mPid = deviceModel == null ? null : deviceModel.getProductId();
        } else {
            mITiming = SYSdk.getTimingGroupInstance();
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            mPid = groupModel == null ? null : groupModel.getGroupPid();
        }
        mTimingAdapter = new ClockAdapter1(R.layout.item_device_timing, mTimingBeans, mPid);
        // Adds 15 dp of space below each row, converted to pixels for the current screen density.
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(mTimingAdapter);
        // The first load starts only after the adapter is attached, so showTimings always has an
        // adapter to fill.
        refreshData();
    }

    @Override
    protected void initListener() {
        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The role check comes before the dispatch, so for a home member any child tap
                // only shows the no-auth toast.
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                if (view.getId() == R.id.time_onOff) {
                    switchTiming(position);
                } else if (view.getId() == R.id.btn_delete) {
                    confirmDelete(position);
                } else if (view.getId() == R.id.item_parent) {
                    editClock(position);
                }
            }
        });
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    // For a home member the long click is not consumed. Any other user's long
                    // click is consumed, even on views other than item_parent.
                    return false;
                }
                if (view.getId() == R.id.item_parent) {
                    confirmDelete(position);
                }
                return true;
            }
        });
    }

    /**
     * The NVC build edits schedules with its mode/action editor, the other builds with the
     * weekday editor.
     */
    private Class<?> getClockSetActivity() {
        return AppHelper.isNvcApp() ? ClockSetActivity.class : ClockSetSYActivity.class;
    }

    private void editClock(int position) {
        // A position at or past the end of the current rows, for example one left over from a list
        // that has since shrunk, does nothing.
        if (position >= mTimingAdapter.getData().size()) return;
        TimingBean bean = mTimingAdapter.getData().get(position);
        Intent intent = new Intent(mContext, getClockSetActivity());
        intent.putExtra(INTENT_CODE, modelId);
        intent.putExtra(CONTROL_TYPE, mControlType);
        // The bean goes to the editor so that it opens already filled in; onViewClicked leaves
        // this extra out when it opens the editor for a new schedule.
        intent.putExtra("data_clock_update", bean);
        startActivity(intent);
    }

    public void onViewClicked() {
        // Fast repeated taps on the add button are dropped before the role check runs.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }
        if (AppHelper.isCurrentHomeMember()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }
        Intent intent = new Intent(mContext, getClockSetActivity());
        intent.putExtra(INTENT_CODE, modelId);
        intent.putExtra(CONTROL_TYPE, mControlType);
        startActivity(intent);
    }

    private void switchTiming(final int position) {
        if (position >= mTimingAdapter.getData().size()) return;
        final TimingBean bean = mTimingAdapter.getData().get(position);
        // A status of 1 is sent as 0; any other value, 0 included, is sent as 1.
        final int status = bean.getDtStatus() == 1 ? 0 : 1;
        showProgress(R.string.global_tip_sending);
        mITiming.updateTimingStatus(bean.getDtId(), status, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The bean is found again by indexOf because a reload may have replaced
                        // the rows while the request was pending; if it is gone (-1), no row
                        // changes.
                        int index = mTimingAdapter.getData().indexOf(bean);
                        if (index >= 0) mTimingAdapter.setTimingOnOff(index, status);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }

    private void confirmDelete(final int position) {
        // The position is captured when the dialog opens; deleteItem checks it against the current
        // size again after the user confirms.
        new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(position);
            }
        }).show();
    }

    private void deleteItem(int position) {
        if (position >= mTimingAdapter.getData().size()) return;
        final TimingBean bean = mTimingAdapter.getData().get(position);
        showProgress(R.string.global_tip_delete_ing);
        mITiming.deleteTiming(bean.getDtId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        int index = mTimingAdapter.getData().indexOf(bean);
                        // Removes the row at its current index rather than at the tapped position,
                        // for the same reason as in switchTiming.
                        if (index >= 0) mTimingAdapter.remove(index);
                        // Deleting the last schedule shows the empty view.
                        llEmpty.setVisibility(mTimingAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        ToastUtils.show(R.string.global_tip_delete_success);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }

    private void refreshData() {
        // modelId serves as a device id or a group id, depending on which ITiming instance
        // initVariables chose.
        mITiming.getDeviceTimingList(modelId, new ResultCallBack<ArrayList<Timing>>() {
            @Override
            public void onSuccess(final ArrayList<Timing> timings) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTimings(timings);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "getDeviceTimingList onError code=" + code + " error=" + error);
                        AppHelper.processNetworkError(code, error);
                        // A failed load keeps the current rows and only recomputes the empty view
                        // from them, so a failed first load shows the empty view.
                        llEmpty.setVisibility(mTimingAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private void showTimings(List<Timing> timings) {
        // A null list gives no rows. A Timing whose TimingBean constructor throws is logged and
        // skipped, so the others still show.
        List<TimingBean> beans = new ArrayList<>();
        if (timings != null) {
            for (Timing timing : timings) {
                try {
                    beans.add(new TimingBean(timing));
                } catch (Exception e) {
                    LogUtil.e(TAG, "showTimings() skipped a timing that cannot be read: " + e);
                }
            }
        }
        mTimingBeans = beans;
        // Replaces all adapter rows at once; the empty view is then set from the new list.
        mTimingAdapter.setNewData(mTimingBeans);
        llEmpty.setVisibility(mTimingBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // Event codes other than 1 and 3 are ignored.
        switch (event.getWhat()) {
            case 1:
                // A schedule was saved in the editor.
                refreshData();
                break;
            case 3:
                // The server pushed the schedule list of a device.
                if (event.getObject() instanceof Integer && (Integer) event.getObject() == modelId) {
                    // The pushed list is shown directly, with no server request.
                    showTimings(event.list);
                }
                break;
        }
    }

    /**
     * The four notify overrides are empty, so device info, state and online changes do not touch
     * the list.
     */
    @Override
    protected void notifyDeviceInfo() {
    }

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
    public void onAuthChanged(boolean auth) {
        // The add button follows the home role.
        if (auth) {
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        } else {
            // Losing authority only hides the add button; the title is not rebuilt.
            findViewById(R.id.tb_share).setVisibility(View.GONE);
        }
    }
}
