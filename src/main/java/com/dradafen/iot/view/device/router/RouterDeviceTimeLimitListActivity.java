/*
 * Lists the time limits set for one device behind a router and lets the user toggle, edit, add and
 * delete them. Loading runs through EventBus: initVariables posts EventTiming(1), and the
 * background subscriber fetches the list, parses it into mTimingBeans and posts EventTiming(2).
 * The main-thread subscriber then hands that list to the adapter and shows or hides the empty
 * view. Toggle and delete send a child-time command to the router and change the adapter only
 * after that command succeeds. Adding an entry opens the set screen, which is allowed only while
 * there are fewer than five entries.
 */
package com.dradafen.iot.view.device.router;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterChildTime;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.device.router.adapter.TimeLimitAdapter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.iot.view.device.router.bean.TimeLimitDevices;
import com.dradafen.sdk.common.ResultCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 设备定时列表界面
 */
public class RouterDeviceTimeLimitListActivity extends BaseRouterActivity {

    TimeLimitAdapter mTimingAdapter;
    /**
     * processData replaces this list wholesale with the parsed one; the adapter is created on this
     * initially empty list.
     */
    List<TimeLimitBean> mTimingBeans = new ArrayList<>();

    /**
     * MAC of the device whose time limits are shown, read from the start extras and sent with
     * every command.
     */
    String mac;


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);

        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0116), R.mipmap.ic_time_add);
        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        super.initVariables();

        mac = getStartTypeString();

        mTimingAdapter = new TimeLimitAdapter(R.layout.item_device_time_limt, mTimingBeans);
        rvTime.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15)));
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);

        rvTime.setAdapter(mTimingAdapter);
        // Starts the first load: onEventBackThread handles what 1 off the main thread and calls
        // refreshData.
        EventBus.getDefault().post(new EventTiming(1));
    }

    @Override
    protected void initListener() {

        //长按删除
        mTimingAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.item_parent) {
                    new AlertMsgDialog(mContext, R.string.x0144, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(position);
                        }
                    }).show();
                }
                // Returning true consumes the long press for every child view, whether or not it
                // was the row body.
                return true;
            }
        });

        mTimingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.time_onOff) {//开关按钮
                    TimeLimitBean itemTimingBean = mTimingAdapter.getData().get(position);
                    // Flips the switch: enable 1 becomes 0, and any other value becomes 1.
                    int status = itemTimingBean.getEnable() == 1 ? 0 : 1;

                    RouterChildTime routerChildTime = new RouterChildTime();
                    // Command type 2 resends every field of the entry with only enable changed, so
                    // the router keeps the entry's times, index and repeat.
                    routerChildTime.setCmdType(2);
                    routerChildTime.setDeviceMac(mac);
                    routerChildTime.setEnable(status == 1);
                    routerChildTime.setStartTime(itemTimingBean.getStartTime());
                    routerChildTime.setEndTime(itemTimingBean.getEndTime());
                    routerChildTime.setIndex(itemTimingBean.getIndex());
                    routerChildTime.setRepeat(itemTimingBean.getRepeat());

                    RouterCmd.setChildTime(modelId, routerChildTime, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is updated only after the router accepts, using the
                                    // flipped status captured at click time, and EventRouter 80006
                                    // is then posted to other subscribers.
                                    mTimingAdapter.setTimingOnOff(position, status);
                                    EventBus.getDefault().post(new EventRouter(80006));
                                }
                            });
                        }

                        @Override
                        public void onError(final String errorCode, final String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.processNetworkError(errorCode, error);
                                }
                            });
                        }

                    });


                } else if (view.getId() == R.id.btn_delete) {
                    new AlertMsgDialog(mContext, R.string.x0144, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(position);
                        }
                    }).show();
                } else if (view.getId() == R.id.item_parent) {
                    // Tapping the row body opens the entry for editing.
                    editClock(position);
                }
            }
        });

    }



    private void editClock(int position) {
        // Guards against a position past the end of mTimingBeans, such as a stale position from
        // before a refresh shrank the list.
        if (mTimingBeans.size() > position) {

            TimeLimitBean clockData = mTimingBeans.get(position);
            Intent intent = new Intent(this, RouterDeviceTimeLimitSetActivity.class);
            intent.putExtra("intentCode", mIControlModel.getControlModelId());
            intent.putExtra("CONTROL_TYPE", 2);
            intent.putExtra("intentCode1", mac);
            // The bean goes into the Intent as an object extra, so its class has to be
            // Serializable or Parcelable.
            intent.putExtra("TimeLimitBean", clockData);

            startActivity(intent);
        }

    }


    private void deleteItem(final int position) {
        // A progress dialog covers the request, and both callbacks dismiss it.
        showProgress(R.string.global_tip_delete_ing);
        final TimeLimitBean timing = mTimingAdapter.getData().get(position);


        RouterChildTime routerChildTime = new RouterChildTime();
        // A delete sends only command type 1, the device MAC and the entry's index.
        routerChildTime.setCmdType(1);
        routerChildTime.setDeviceMac(mac);
        routerChildTime.setIndex(timing.getIndex());


        RouterCmd.setChildTime(modelId, routerChildTime, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The row is removed by its click-time position, and the empty view
                        // follows the new size. When the last entry goes, the screen closes and
                        // EventRouter 80006 is posted.
                        mTimingAdapter.remove(position);
                        llEmpty.setVisibility(mTimingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        ToastUtils.show(R.string.global_tip_delete_success);
                        if (mTimingAdapter.getData().size() == 0) {
                            finish();
                            EventBus.getDefault().post(new EventRouter(80006));
                        }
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming item) {
        LogUtil.i("TAG", "onEventMainThread");
        if (item.getWhat() == 2) {
            if (mTimingBeans.size() > 0) {
                mTimingAdapter.setNewData(mTimingBeans);
                llEmpty.setVisibility(View.GONE);
            } else {
                mTimingAdapter.setNewData(mTimingBeans);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventTiming item) {
        LogUtil.i("TAG", "onEventBackThread");
        if (item.getWhat() == 1) {
            refreshData();
        }
    }

    private void refreshData() {

        RouterCmd.getChildTime(mIControlModel.getControlModelId(), mac, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String content) {
             processData(content);
            }
            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError(errorCode, error);
            }
        });


    }

    /**
     * Parse failures are logged and leave the current list, and a reply without a time list posts
     * no event.
     */
    private void processData(String content) {
        try {
            Type type = new TypeToken<TimeLimitDevices>() {
            }.getType();
            TimeLimitDevices timeLimitDevices = new Gson().fromJson(content, type);
            List<TimeLimitBean> timeList = timeLimitDevices.getTimeList();

            if (timeList != null) {
                mTimingBeans = timeList;
                EventBus.getDefault().post(new EventTiming(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @OnClick(R.id.tb_share)
    public void onViewClicked() {

        // A repeated tap on the add button in quick succession is ignored.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }
        // 最多允许添加5条
        if (mTimingAdapter.getData().size() >= 5) {
            ToastUtils.show(R.string.x0142);
            return;
        }


        // The set screen opens with control type 2 and the MAC but no TimeLimitBean, which is how
        // it differs from editing an existing entry in editClock.
        startActivity(RouterDeviceTimeLimitSetActivity.class, mIControlModel.getControlModelId(), 2, mac);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes both event handlers after the base teardown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoginSuccess() {
        // After a login succeeds, the time-limit list is fetched again.
        refreshData();
    }

    @Override
    protected void onConnectDeviceInfoChanged(int code) {

    }
}
