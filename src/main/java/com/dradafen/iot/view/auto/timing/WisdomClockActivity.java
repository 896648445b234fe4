/*
 * Lists the timing clocks of the wisdom item curWid and lets users who are not plain home members
 * switch, delete, edit or add them. Loading runs through the event bus: initVariables posts
 * EventWisdomTiming(1), the background subscriber fetches the list from SYSdk, processTimingData
 * swaps in the result and posts 2, and the main-thread subscriber hands it to the adapter and
 * shows or hides the empty view. So the bus must be registered before the first post, and any code
 * that posts 1 or 3 makes this list reload; WisdomClockSetActivity posts 1 after a save. Toggle
 * and delete call the server first and change the row only on success.
 */
package com.dradafen.iot.view.auto.timing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 时钟页面
 */
public class WisdomClockActivity extends BaseActionActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    /**
     * Replaced wholesale by processTimingData; editClock and the add limit read this list, while
     * toggle and delete read the adapter's data.
     */
    List<WisdomTimeInfo> mTimingBeans = new ArrayList<>();
    WisdomClockAdapter mTimingAdapter;
    /**
     * Sent to the server for the list fetch and forwarded to WisdomClockSetActivity as intentCode.
     */
    int curWid;
    String pid;
    int curType = 2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // Plain home members get a title without the add menu, and the tap handlers below also
        // refuse them with a no-auth toast.
        if (AppHelper.isCurrentHomeMember())
            setTitleBar(getString(R.string.common_clock_page_title));
        else
            setTitleAndMenu(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Registering first is required: the EventWisdomTiming(1) posted at the end of this method
        // would otherwise reach no subscriber here and the list would never load.
        registerEventBus();
        curWid = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        // The adapter starts on the still-empty mTimingBeans; the fetched list arrives later
        // through setNewData.
        mTimingAdapter = new WisdomClockAdapter(R.layout.item_wisdom_clock, mTimingBeans, pid);
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // With change animations turned off by the previous statement, the notifyItemChanged in
        // setTimingOnOff redraws the switch row in place instead of cross-fading it.
        rvTime.setAdapter(mTimingAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
        // Starts the first load, which is handled by onEventBackThread.
        EventBus.getDefault().post(new EventWisdomTiming(1));
    }

    @Override
    protected void initListener() {
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Members get a toast and false, so the long press is not consumed; everyone else
                // gets true whether or not the pressed view was the row.
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return false;
                } else {
                    // Long-pressing the row offers the same delete confirmation as the delete
                    // button.
                    if (view.getId() == R.id.item_parent) {
                        new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteItem(position);
                            }
                        }).show();
                    }
                }
                return true;
            }
        });
        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (AppHelper.isCurrentHomeMember())
                    ToastUtils.show(R.string.global_tip_no_auth);
                else {
                    if (view.getId() == R.id.time_onOff) {
                        final WisdomTimeInfo bean = (WisdomTimeInfo) mTimingAdapter.getData().get(position);
                        int status = bean.getStatus();
                        // Status 1 means on, so 1 sends 0 and any other value, 0 included, sends
                        // 1.
                        int state = (status == 1) ? 0 : 1;
                        SYSdk.getWisdomInstance().changeWisdomTimingStatus(bean.getWtId(), state, new ResultCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // The row changes only after the server accepts, so a failed call
                                // leaves the switch as it was.
                                mTimingAdapter.setTimingOnOff(position, state);
                            }

                            @Override
                            public void onError(String code, String message) {
                                AppHelper.processNetworkError(code, message);
                            }
                        });
                    } else if (view.getId() == R.id.btn_delete) {
                        new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteItem(position);
                            }
                        }).show();
                    } else if (view.getId() == R.id.item_parent) {
                        // A plain tap on the row opens the editor for that entry.
                        editClock(position);
                    }
                }
            }
        });
    }

    private void editClock(int position) {
        // The position comes from the adapter but the lookup is in mTimingBeans, so a position at
        // or past its size is dropped instead of throwing.
        if (mTimingBeans.size() > position) {
            WisdomTimeInfo bean = mTimingBeans.get(position);
            Intent clockSet = new Intent(mContext, getClockSetActivity());
            clockSet.putExtra("intentCode", curWid);
            clockSet.putExtra("intentCode1", bean.getWtId());
            // The presence of timeExecute is what puts WisdomClockSetActivity into edit mode.
            clockSet.putExtra("timeExecute", AutoManager.getInstance().getTime(bean));
            // days is parsed as base 2, so "0000011" becomes 3; a string that is not binary throws
            // NumberFormatException here.
            clockSet.putExtra("repeatType", Integer.parseInt(bean.getTimeInfo().getDays(), 2));
            startActivity(clockSet);
        }
    }

    private Class getClockSetActivity() {
        return WisdomClockSetActivity.class;
    }

    private void deleteItem(final int position) {
        showProgress(R.string.global_tip_delete_ing);
        // The item is read when the confirmation is accepted and the same position is removed on
        // success, so the list must not change while the request is pending.
        final WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) mTimingAdapter.getData().get(position);
        SYSdk.getWisdomInstance().deleteWisdomTiming(wisdomTimeInfo.getWtId(), new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissProgress();
                mTimingAdapter.remove(position);
                // Shows the empty view once the last entry is gone.
                llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ToastUtils.show(R.string.global_tip_delete_success);
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }


    /**
     * Runs off the main thread and only what 1 triggers a fetch; the result reaches the UI through
     * processTimingData's post of 2, not directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventBackThread");
        if (event.getWhat() == 1) {
            SYSdk.getWisdomInstance().getWisdomTimingList(curWid, new ResultCallBack<List<WisdomTimeInfo>>() {
                @Override
                public void onSuccess(List<WisdomTimeInfo> data) {
                    processTimingData(data);
                }

                @Override
                public void onError(String code, String message) {
                    AppHelper.processNetworkError(code, message);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        LogUtil.i("TAG", "onEventMainThread");
        // 2 shows the freshly fetched list and 3 asks for a reload by posting 1, which lands on
        // onEventBackThread; other values are ignored.
        switch (event.getWhat()) {
            case 2:
                // Both branches hand the same list to the adapter; only the empty view's
                // visibility differs.
                if (mTimingBeans.size() > 0) {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    mTimingAdapter.setNewData(mTimingBeans);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                try {
                    EventBus.getDefault().post(new EventWisdomTiming(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }

        // At five or more entries adding is refused with a toast instead of opening the editor.
        if(mTimingBeans.size() >= 5){
            ToastUtils.show(R.string.x0142);
        }else{
            // No intentCode1 or timeExecute extras are sent, which WisdomClockSetActivity takes as
            // add mode.
            Intent clockSetIntent = new Intent(mContext, getClockSetActivity());
            clockSetIntent.putExtra("intentCode", curWid);
            startActivity(clockSetIntent);
        }
    }

    private void processTimingData(List<WisdomTimeInfo> wisdomTimeInfoList) {
        // Only the reference is swapped here on the background thread; the adapter gets the list
        // when the posted 2 is handled on the main thread.
        mTimingBeans = wisdomTimeInfoList;
        EventBus.getDefault().post(new EventWisdomTiming(2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAuthChanged(boolean hasAuth) {
        LogUtil.d(TAG, "onAuthChanged() called with: admin = [" + hasAuth + "]");
        // Losing auth closes the screen; regaining it does nothing.
        if (!hasAuth) finish();
    }

    @Override
    public void onWisdomDelete(int wid) {
        // Closes for any wid, not only curWid.
        finish();
    }
}
