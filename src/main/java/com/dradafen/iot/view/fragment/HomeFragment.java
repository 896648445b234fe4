/*
 * Runs the home screen: a header with the current home's name, a row of up to three home-page
 * scenes, and a tab-linked pager with one device list per room. The initView, initVariables and
 * initListener overrides build the UI. initListener uses autoAdapter and mAdapter, which
 * initVariables creates, so it must run after it. After setup, EventBus events keep the screen
 * current: background events throttle home-list requests, and main-thread events rebuild the
 * pager, rename tabs, refresh scenes and update the network banner. Scene lists go from the SDK
 * into an MMKV JSON cache and then through refreshAutoUi, so the cached copy can fill the scene
 * row before any network reply arrives.
 */
package com.dradafen.iot.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.view.OnDeviceViewAction;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.HomeAddPopupWindow;
import com.dradafen.iot.ui.RoomDeviceMgrPopwindow;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertAutoCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.AlertMsgTopDialog;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.iot.view.adpter.SupperFragmentStatePagerAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.DeviceSortActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页展示
 */
public class HomeFragment extends BaseActionFragment implements OnRefreshListener, OnDeviceViewAction {
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tabRoom)
    TabLayout tabRoom;
    @BindView(R.id.iv_room_menu)
    ImageView mIvRoomMenu;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    @BindView(R.id.abl_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_status)
    TextView mTvHumidity;
    @BindView(R.id.rl_auto)
    RelativeLayout mRlAuto;
    @BindView(R.id.rl_auto_edit)
    RelativeLayout mRlAutoEdit;
    @BindView(R.id.rv_auto)
    RecyclerView mRvAuto;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Unbinder unbinder;
    /**
     * Pager adapter that supplies the DeviceListFragment for each page and, through getItemRid,
     * the room id behind each position; built in initViewPager.
     */
    SupperFragmentStatePagerAdapter mAdapter;
    AutoHomeAdapter autoAdapter;
    /**
     * Last AppBarLayout state seen. It is null until the first callback. initNetStateView refuses
     * to show the banner while it is COLLAPSED.
     */
    private AppBarStateChangeListener.State barStatus;
    AlertMsgTopDialog alertMsgTopDialog;
    AlertAutoCenterDialog alertAutoCenterDialog;
    /**
     * Device list on the selected page. It can be null when the adapter lookup fails, so the menu
     * actions below fall back to getCurrentFragment before giving up.
     */
    DeviceListFragment mCurrentFragment;
    /**
     * Room id of the selected page, refreshed on page selection; in this class it is only read for
     * logging.
     */
    private int curRid;
    /**
     * Wall-clock millis of the last home-list request. It starts at 0, so the first throttle check
     * sees a huge interval and lets the request through.
     */
    private long lastRequestHomeListTime;

    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment; the
     * background event handler posts queryHomeListRunnable here, so that request starts on this
     * handler's thread rather than the EventBus background thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Minimum gap in milliseconds between home-list requests triggered by events that carry an
     * object; see onEventBackThread for how the remaining wait is computed.
     */
    public static final int MQTT_REQUEST_HOME_INTERVAL = 15000;//最短请求设备列表间隔15秒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This value is only provisional: initNetStateView recomputes the flag itself when its
        // delayed runnable runs.
        isShowNoNetwork = !NetStatusUtil2.isActiveNetworkConnected(App.getApp());
        initNetStateView(TIME_DELAY, "#onResume");
        // Mesh auto-connect is deferred one second after resume, and any exception it throws is
        // swallowed so that a mesh failure cannot break the resume path.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                    LogUtil.d(TAG, "autoConnect() called with onResume");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // root is a field of the base fragment; the inflated layout must be bound before the
        // ButterKnife-injected views are touched anywhere else.
        root = inflater.inflate(R.layout.fragment_home4, container, false);
        unbinder = ButterKnife.bind(this, root);

        UserModel userModel = SYSdk.getCacheInstance().getUser();
        LogUtil.d(TAG, "initView() called with:, userModel = [" + userModel + "]");
        return root;
    }

    @Override
    protected void initVariables() {
        // Registration comes before the 22301 post further down so that this fragment's own
        // background handler receives that event and fetches user messages.
        registerEventBus();
        // The loop only logs each cached home; nothing is derived from the list here.
        List<?> list = AppHelper.getHomeList();
        LogUtil.i(TAG, "initVariables homeModel=" + SYSdk.getCacheInstance().getCurrentHomeId());
        for (int i = 0; i < list.size(); i++) {
            LogUtil.i(TAG, "initVariables homeModel=" + list.get(i));
        }

        // Has to run before mAdapter.getItem(0) below, because initViewPager is what creates
        // mAdapter.
        initViewPager();

        autoAdapter = new AutoHomeAdapter(R.layout.item_home_auto, R.mipmap.ic_home_auto_bg, R.mipmap.icon_auto_grey1, new ArrayList<>());
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvAuto.setAdapter(autoAdapter);

        // If the first page does not exist yet, or the adapter is null, the exception is swallowed
        // and mCurrentFragment stays null until a page is selected or a fallback lookup succeeds.
        try {
            mCurrentFragment = mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvHomeName.setText(AppHelper.getHomeName());

        // Handled by case 22301 of onEventBackThread in this class, which asks AppHelper for the
        // user's messages.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE HomeFragment # initVariables"));
        loadAutoList();
        // The progress dialog is closed by either callback of initHomeDataList, or by onPause if
        // the fragment leaves first.
        showProgress(App.getApp().getString(R.string.loading));
        initHomeDataList();
        // Mesh configuration is loaded three seconds after setup, on the handler, rather than
        // inline with the other startup requests.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMeshConfig();
            }
        }, 3000);
    }

    /**
     * 初始化请求拉取家庭列表
     */
    private void initHomeDataList() {
        // Both outcomes close the progress dialog. Both also turn Bluetooth on when the current
        // home has BLE devices and the adapter is off. Only success posts 10006, which the
        // main-thread handler below uses to refresh the home name and pager, posts 22222 to other
        // subscribers, and initialises the camera SDK.
        SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> homeModels) {
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
                DeviceCameraManager.getInstance().initEZCameraSDK(true);
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "initHomeDataList onError() called with: s = [" + code + "], s1 = [" + error + "]");
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
            }
        });
    }

    /**
     * 初始化BLE Mesh配置
     */
    private void initMeshConfig() {
        // Fetches the stored mesh from the SDK and switches the SDK onto it; a failure is only
        // logged, so the previous mesh stays active.
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                LogUtil.d(TAG, "onSuccess() called with meshStorage");
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
                LogUtil.d(TAG, "autoConnect() called with switchMesh");
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.e(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }

    /**
     * Written in several places, but initNetStateView recomputes it at run time; the values set
     * elsewhere mostly feed log strings.
     */
    private boolean isShowNoNetwork = false;

    /**
     * Deferred home-list request. It stamps lastRequestHomeListTime when it runs, not when it is
     * scheduled. Callers always remove it before reposting, so at most one copy is pending.
     * Request errors are ignored.
     */
    Runnable queryHomeListRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "queryHomeListRunnable run() called");
            lastRequestHomeListTime = System.currentTimeMillis();

            SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
                @Override
                public void onSuccess(List<HomeModel> homeModels) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222).appendSourceFrom("#queryHomeListRunnable"));
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#queryHomeListRunnable"));
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    };

    /**
     * Delay in milliseconds before the banner is re-evaluated after resume, an MQTT disconnect or
     * a network change, so that short drops can settle first.
     */
    public static final int TIME_DELAY = 4000;

    @Override
    protected void initListener() {
        //AppBarLayout状态变化回调
        initAppBarOffsetChangedListener();

        // Pull-to-refresh calls this fragment's onRefresh; showMenu and hideMenu switch the
        // gesture off and on.
        mRefreshLayout.setOnRefreshListener(this);

        //ViewPager滑动监听
        initOnPageChangeListener();

        //情景点击
        initAutoClickListener();
        //情景长按
        initAutoLongClickListener();

        // Resets the stored current room id to 0 on every listener setup; onPageSelected
        // overwrites it with the real room id once the user changes page.
        SPUtil.put(App.getApp(), "home_current_rid", 0);

        // Fills the scene row from the cached JSON at once, before loadAutoList's network reply.
        // The empty-string default means nothing has been cached, and then nothing is drawn.
        String json = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(json)) {
            refreshAutoUi(json);
        }

    }

    private void initAppBarOffsetChangedListener() {
        mAblBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtil.d("STATE", state.name());
                // The first EXPANDED callback only records the state. Later expansions re-run the
                // banner check with no delay, so a banner hidden while collapsed can come back as
                // soon as the bar opens again.
                if (state == State.EXPANDED) {
                    if (barStatus == null) {
                        barStatus = state;
                    } else {
                        initNetStateView(0, "#State.EXPANDED");
                    }
                    //展开状态
                } else if (barStatus == AppBarStateChangeListener.State.COLLAPSED) {
                    // Both branches hide the banner, so any state other than EXPANDED removes it.
                    mTvHumidity.setVisibility(View.GONE);
                } else {
                    mTvHumidity.setVisibility(View.GONE);
                }
                // Stored only after the comparisons above, so those checks see the previous state
                // rather than the new one.
                barStatus = state;
            }
        });
    }

    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Persists the selected room id under "home_current_rid", the same key
                // initListener resets to 0.
                int rid = mAdapter.getItemRid(position);
                SPUtil.put(App.getApp(), "home_current_rid", rid);

                try {
                    mCurrentFragment = mAdapter.getItem(position);
                    // FragmentStatePagerAdapter-style adapters can return a fresh or null item, so
                    // the fragment actually attached to the pager is looked up through its tag
                    // instead.
                    if (null == mCurrentFragment) { //空的时候尝试通过FragmentManager找到当前Fragment
                        mCurrentFragment = getCurrentFragment();
                    }
                    if (mCurrentFragment != null) {
                        curRid = mCurrentFragment.getCurRid();
                    }
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAutoClickListener() {
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_parent child are handled; taps on any other child id fall
                // through with no action.
                if (view.getId() == R.id.item_parent) {
                    // Debounces by view id, so a second quick tap on the same scene is dropped
                    // instead of running the scene twice.
                    if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                        LogUtil.d(TAG, "onItemChildClick() called with: 快速点击情景过滤");
                        return;
                    }
                    WisdomModel wisdomModel = autoAdapter.getItem(position);
                    if (null == wisdomModel) {
                        return;
                    }
                    //没有子项的一键执行不支持执行
                    if (wisdomModel.getWisdomImplements() == null || wisdomModel.getWisdomImplements().size() == 0) {
                        LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                        ToastUtils.show(R.string.toast_empty_widom);
                        return;
                    }
                    // Blocked only when there is no active network and Wi-Fi is also switched off;
                    // with Wi-Fi enabled the scene still runs even without an active connection.
                    if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).isWifiEnabled()) {
                        ToastUtils.show(R.string.http_response_error1);
                        return;
                    }
                    ImageView loadingView = view.findViewById(R.id.icon_left);
                    View itemParent = view.findViewById(R.id.item_parent);

                    // The spinner is purely timed. The success icon and toast appear when the
                    // one-second rotation ends, independent of the executeWisdom call below.
                    if (loadingView != null) {
                        loadingView.setImageResource(R.mipmap.ic_auto_loading);
                        loadingView.setVisibility(View.VISIBLE);
                        Animation rotateAnimation = AnimationUtils.getRotateAnimation(1000);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                LogUtil.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
                                // Disabling the row for the length of the animation stops repeat
                                // taps; onAnimationEnd re-enables it.
                                itemParent.setEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                itemParent.setEnabled(true);
                                Activity activityCustom = getActivityCustom();
                                if (activityCustom != null) {
                                    // Skipped when the activity is gone, so no view or toast work
                                    // happens for a detached fragment.
                                    activityCustom.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.clearAnimation();
                                            LogUtil.d(TAG, "onAnimationEnd() called with: animation = [" + animation + "]" + loadingView);
                                            loadingView.setImageResource(R.mipmap.icon_auto_click);
                                            ToastUtils.show(R.string.scene_execute_success);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                LogUtil.d(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
                            }
                        });
                        loadingView.startAnimation(rotateAnimation);
                    }
                    // Runs even when the row has no icon_left view; only the spinner is
                    // conditional.
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    SYSdk.getWisdomInstance().executeWisdom(wisdomModel);
                }
            }
        });
    }

    private void initAutoLongClickListener() {
        autoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_parent) {
                    LogUtil.d(TAG, "onItemLongClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");

                    // Asks for confirmation first; only after the user confirms is the scene at
                    // this position removed from the home page through updateAuto.
                    new AlertMsgDialog(getActivityCustom(), getString(R.string.dialog_msg_cancel_quick), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                WisdomModel wisdomModel = (WisdomModel) adapter.getItem(position);
                                if (wisdomModel == null) {
                                    return;
                                }
                                // The exception handler also covers a null getWisdom() and an
                                // out-of-range position, which can happen if the list changed
                                // while the dialog was open.
                                updateAuto(wisdomModel.getWisdom().getWisdomName(), wisdomModel.getWisdom().getWid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
                // Returns true for every child, so the long press is always consumed, even for
                // children other than item_parent.
                return true;
            }
        });
    }

    private int curHomeId;

    /**
     * 后台处理家庭列表请求和用户消息更新
     *
     * @param eventMsgObject EventMessage对象
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject eventMsgObject) {
        // Throttles home-list requests. Example: events 20000 to 20002 carrying an object arrive
        // 6000 ms after the last request. Since 6000 < 15000, any pending runnable is replaced by
        // one posted in 15000 - 6000 = 9000 ms, so a burst collapses into one request at the end
        // of the window.
        switch (eventMsgObject.what) {
            case 20000: //此处加申请频率控制
            case 20001:
            case 20002:
                long interval = System.currentTimeMillis() - lastRequestHomeListTime;
                LogUtil.d(TAG, this + "REQUEST_HOME_LIST onEventBackThread() called with: event = [" + eventMsgObject + "] interval=[" + interval + "]");
                if (eventMsgObject.object != null && interval < MQTT_REQUEST_HOME_INTERVAL) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于15秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, MQTT_REQUEST_HOME_INTERVAL - interval);
                    return;
                }
                // Applies even to events with no object. Example: an event arriving 50 ms after
                // the last request is deferred by 15000 - 50 = 14950 ms.
                if (interval < 200) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于200毫秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, MQTT_REQUEST_HOME_INTERVAL - interval);
                    return;
                }
                // Requests tagged as coming from StateHelper are debounced: each one pushes the
                // pending runnable back to 1.5 seconds after the latest event.
                if (eventMsgObject.sourceFrom != null && eventMsgObject.sourceFrom.contains("REQUEST_HOME_LIST StateHelper#")) {//来自StateHelper的请求延迟1.5秒执行
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, 1500);
                } else {
                    // The timestamp is set before the asynchronous call, so events arriving while
                    // it is still in flight already see a short interval and are deferred.
                    lastRequestHomeListTime = System.currentTimeMillis();
                    SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
                        @Override
                        public void onSuccess(List<HomeModel> homeModels) {
                            LogUtil.i(TAG, "deviceList:" + SYSdk.getCacheInstance().getDeviceList().size() + "homeModels:" + homeModels);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        }

                        @Override
                        public void onError(String s, String s1) {

                        }
                    });
                }

                break;
            // Fetches user messages on the background thread; this case is the target of the 22301
            // posts in initVariables and onRefresh.
            case 22301:
                AppHelper.getUserMessage(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        switch (event.getWhat()) {
            // On this event the banner is re-checked without delay, scenes are reloaded, and a
            // home-list request is posted, which still passes through the throttle in
            // onEventBackThread.
            case 80004:
                try {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108));
                    isShowNoNetwork = !(NetStatusUtil2.isActiveNetworkConnected(App.getApp()) && SYSdk.getResourceManager().getMqttIsConnect());
                    initNetStateView(0, "#STATE_MQTT_CONNECT isShowNoNetwork=" + isShowNoNetwork);
                    loadAutoList();
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment#EventMqttStateAndNetwork"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both the banner check and the follow-up wait four seconds. Events 108 (subtype 13)
            // and 22222 are posted only if MQTT is still down by then, so a quick reconnect
            // produces no disconnect events.
            case 8005:
                initNetStateView(TIME_DELAY, "#STATE_MQTT_CONNECT STATE_MQTT_DISCONNECT");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSubType(13).appendSourceFrom("#ParserManager ActionType=MQTT DISCONNECT"));
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        }
                    }
                }, 4000);

                break;
            // The banner is re-evaluated after TIME_DELAY; initNetStateView recomputes the flag
            // itself when it runs.
            case 80003:
                isShowNoNetwork = !(NetStatusUtil2.isActiveNetworkConnected(App.getApp()) && SYSdk.getResourceManager().getMqttIsConnect());
                initNetStateView(TIME_DELAY, "#STATE_NET_STATE_CHANGE isShowNoNetwork=" + isShowNoNetwork);

                break;
        }
    }

    /**
     * 主线程事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 22033:
                updateAutoSort();
                break;
            case 22032:

                try {
                    // The payload is expected to be a MessageInfoResult. A wrong type throws
                    // ClassCastException, which is caught. An unread count of zero selects the
                    // no-message icon; anything else selects the other one.
                    MessageInfoResult event = (MessageInfoResult) eventMsgObject.object;
                    if (event != null && ivMsg != null) {
                        ivMsg.setImageResource(event.getUnReadMessageNum() == 0 ? R.mipmap.ic_no_message : R.mipmap.ic_have_message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10006:
            case 22224:
            case 22225:
            case 22226:
                // This call chain assumes the cache holds the current home; a missing home would
                // make getHomeForId's result null here.
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());

                //设置pageNumber的大小
                int pageNumber = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()).size() + 1;
                pageNumber = pageNumber < 3 ? 3 : pageNumber;
                vpDevice.setOffscreenPageLimit(pageNumber);
                //判断是否需要刷新ViewPager
                boolean needUpdate = isNeedForceUpdate(mAdapter.getFragmentList(), SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()));

                LogUtil.d(TAG, "onEventMainThread() called with: isNeedUpdate=[" + needUpdate + "]");
                if (needUpdate) {

                    mAdapter.dataUpdate();
                    LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.getCurrentItem() = [" + vpDevice.getCurrentItem() + "] mAdapter.getCount()=" + mAdapter.getCount());
                    // Keeps the selection in range after pages disappear. Example: current item 4
                    // with only 3 pages left moves to page 2.
                    if (vpDevice.getCurrentItem() >= mAdapter.getCount()) {
                        vpDevice.setCurrentItem(mAdapter.getCount() - 1);
                        LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.setCurrentItem() = [" + (mAdapter.getCount() - 1) + "]");
                    }
                    LogUtil.e(TAG, "onEventMainThread() called with: DATA_LOAD_HOME  curRid= [" + curRid + "] deviceFragment=" + mCurrentFragment);

                } else {
                    List<TabLayout.Tab> tabSize = tabRoom.getTabs();
                    List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

                    // Titles are renamed only when the tab count equals the room count. Index 0 is
                    // skipped, so the default group keeps its own title.
                    if (tabSize.size() == rooms.size()) {
                        for (int i = 0; i < tabSize.size(); i++) {
                            if (i >= 1) {  //刷新除默认分组的其余所有分组
                                tabSize.get(i).setText(rooms.get(i).getRoomName());
                            }
                        }
                    }
                }
                break;
            case 22022:
                try {
                    // The payload must be a Long room-free scene id, as posted by updateAuto.
                    // After removal, the whole scene row is hidden once the adapter is empty.
                    long autoId = (Long) eventMsgObject.object;
                    autoAdapter.removeWisdom(autoId);
                    if (autoAdapter.getData().size() == 0) {
                        mRlAuto.setVisibility(View.GONE);
                    } else {
                        mRlAuto.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 22011:
            case 22017:
            case 22221:
            case 22023:
            case 22024:
                loadAutoList();
                break;
            case 22031:
                //更新家庭名称
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
                break;
            case 22227:
                try {
                    // Home changes announced by other screens go through the same path as the home
                    // dialog, with isSameHome false.
                    onHomeChanged((HomeModel) eventMsgObject.object, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Returns true when the counts differ, or when a page from index 1 on holds a different room
     * id than the room at the same index; index 0 is never compared. Example: page rids [a,3,7]
     * against room ids [b,3,8] differ at index 2, so it returns true.
     */
    private boolean isNeedForceUpdate(List<DeviceListFragment> fragments, List<RoomModel> rooms) {
        if (fragments.size() != rooms.size()) {
            return true;
        } else {
            for (int i = 1; i < fragments.size(); i++) {
                if (fragments.get(i).getCurRid() != rooms.get(i).getRoomId()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Redraws the scene row from the cached JSON, so the order AutoManager applies in
     * refreshAutoUi takes effect without a network call.
     */
    private void updateAutoSort() {
        String json = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(json)) {
            refreshAutoUi(json);
        }
    }

    @OnClick({R.id.iv_menu, R.id.tv_home_name, R.id.iv_msg, R.id.iv_add, R.id.iv_room_menu})
    public void onViewClicked(View view) {
        // One debounced handler for five views; menu icon and home name both open the home
        // switcher.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add:
                showPopAndScan();
                break;
            case R.id.iv_menu:
            case R.id.tv_home_name:
                showHomeDialog();
                break;
            //房间与设备管理
            case R.id.iv_room_menu:
                showPopWindow();
                break;
            case R.id.iv_msg:
                startActivity(UserMessageActivity.class, 0);
                break;
        }
    }

    private void showPopAndScan() {
        // item_1 opens the add-device flow and item_2 the QR scanner; the popup drops down under
        // the add icon.
        new HomeAddPopupWindow(getActivityCustom(), v -> {
            switch (v.getId()) {
                case R.id.item_1:
                    startAddActivity();
                    break;
                case R.id.item_2:
                    startActivity(ScanQRCodeActivity2.class);
                    break;
            }
        }).showAsDropDown(ivAdd);
    }

    /**
     * 房间与设备管理
     */
    private void showPopWindow() {
        // Nothing is shown without an activity, because both the popup and the dp conversion below
        // need it.
        if (getActivityCustom() == null) {
            return;
        }
        new RoomDeviceMgrPopwindow(getActivityCustom(), v -> {
            switch (v.getId()) {
                case R.id.item_device: //设备排序
                    startDeviceSortPage();
                    break;
                case R.id.item_room: //房间管理
                    startRoomManagerPage();
                    break;
            }
        }).showAsDropDown(mIvRoomMenu, -ScreenUtils.dp2px(getActivityCustom(), 16), 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 打开设备排序界面
     */
    private void startDeviceSortPage() {
        // Refused while the current device list is in menu (edit) mode, with a toast asking the
        // user to leave that mode first.
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
            return;
        }
        startActivity(DeviceSortActivity.class);
    }

    /**
     * 打开房间管理页面
     */
    private void startRoomManagerPage() {
        LogUtil.i(TAG, "iv_room_menu onClick");
        // 房间管理网络申请则先检查当前网络是否可用
        if (!checkNetConnect(getContext())) {
            return;
        }
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
            return;
        }
        startActivity(RoomManagerActivity.class);
    }

    /**
     * 切换家庭dialog
     */
    private void showHomeDialog() {

        // Picking an item switches homes. The footer click closes the dialog and opens home
        // management; both listeners are attached before show().
        alertMsgTopDialog = new AlertMsgTopDialog(mContext, AppHelper.getHomeBeanList());
        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                alertMsgTopDialog.dismiss();
                HomeBean bean = (HomeBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // Captured before the switch. A re-pick of the current home still refreshes
                // everything, but does not jump back to page 0.
                boolean isSameHome = bean.getHomeModel().getHomeId() == SYSdk.getCacheInstance().getCurrentHomeId();
                showProgress(R.string.home_switch_home_ing);
                SYSdk.getHomeInstance().switchHome(bean.getHomeModel().getHomeId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        onHomeChanged(bean.getHomeModel(), isSameHome);
                        if (!isSameHome) {
                            //切换第一页
                            vpDevice.setCurrentItem(0);
                        }
                        // After the switch, a home-list request goes through the throttle, the
                        // camera list flag is cleared, and the camera SDK is re-initialised.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST showHomeDialog # switchHome"));
                        DeviceCameraManager.getInstance().setIsQueryListSuccess(false);
                        DeviceCameraManager.getInstance().initEZCameraSDK(true);
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMsgTopDialog.dismiss();
                startActivity(HomeManagerActivity.class);
            }
        };
        alertMsgTopDialog.setOnItemClickListener(onItemClickListener);
        alertMsgTopDialog.setOnClickListener(onClickListener);
        alertMsgTopDialog.show();
    }

    private void onHomeChanged(HomeModel homeModel, boolean isSameHome) {
        // The name is set from the passed model, not from the cache, so it is correct even before
        // the cache reflects the new home.
        tvHomeName.setText(homeModel.getHomeName());
        LogUtil.i(TAG, "切换家庭后设置默认家庭：" + SYSdk.getCacheInstance().getCurrentHomeId());
        // Cached scenes are drawn first, then loadAutoList replaces them with fresh server data.
        String json = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(json)) {
            refreshAutoUi(json);
        }

        //切换家庭
        loadAutoList();
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22030));
        // Event 10006 is handled by this fragment's main-thread handler, which rebuilds the pager
        // for the new home; the other events go to other subscribers.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21003).append(5000).append(true).append(""));
        // The mesh is reloaded for the new home as the last step of the switch.
        initMeshConfig();


    }


    private void initViewPager() {
        try {
            // The adapter uses the activity's FragmentManager, not the child manager, which is why
            // getCurrentFragment searches the activity's manager for page fragments.
            mAdapter = new SupperFragmentStatePagerAdapter(getActivityCustom().getSupportFragmentManager());
            mAdapter.setViewPager(vpDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Starting value only; the home-data events recompute it as the room count plus one, with
        // a minimum of three.
        vpDevice.setOffscreenPageLimit(4);
        // Tab titles and selection follow the pager from here on; showMenu and hideMenu lock and
        // unlock them through setBan.
        tabRoom.setupWithViewPager(vpDevice, true);
        tabRoom.clearFocus();

    }

    private void startAddActivity() {
        startActivity(AddDeviceNewActivity.class);
    }

    private void initNetStateView(int delay, String from) {
        // The state is read when the runnable runs, not when it is scheduled, so a delayed check
        // reflects conditions after the delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isShowNoNetwork = !NetStatusUtil2.isActiveNetworkConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    // The banner shows when there is no active network or MQTT is disconnected,
                    // and the app bar is not collapsed. Its text says which of the two failed,
                    // with the network error taking priority.
                    if (isShowNoNetwork && barStatus != AppBarStateChangeListener.State.COLLAPSED) {
                        mTvHumidity.setVisibility(View.VISIBLE);
                        if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                            mTvHumidity.setText(R.string.global_tip_network_error);
                        } else {
                            mTvHumidity.setText(R.string.global_tip_connect_error);
                        }
                    } else {
                        mTvHumidity.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * 将房间列表转换为RoomBean列表
     */
    public List<RoomBean> getRoomList() {
        // Always starts with a default room entry and skips rooms whose type is 1. Example: rooms
        // of types [0,1,0] give three beans: the default plus two. A null or empty list gives only
        // the default.
        List<RoomModel> list = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomBeanList = new ArrayList<>();
        roomBeanList.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (list != null && list.size() > 0) {
            for (RoomModel roomModel : list) {
                if (roomModel.getRoomType() == 1) {
                    continue;
                }
                RoomBean roomBean = AppHelper.toRoomBean(roomModel);
                roomBeanList.add(roomBean);
            }
        }
        return roomBeanList;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtil.d(TAG, "onRefresh() called with: refreshLayout = [" + refreshLayout + "]");
        // The current list leaves edit mode first, so a refresh never runs with the menu open.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuHide();
        }
        SYSdk.getSigMeshInstance().autoConnect(false);
        LogUtil.d(TAG, "autoConnect() called with onRefresh");

        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        // This goes through the background throttle, so a pull shortly after another request may
        // be deferred by up to 15 seconds.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # onRefresh"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE HomeFragment # onRefresh"));
        loadAutoList();
        initMeshConfig();
        // The spinner stops after a fixed three seconds, whatever state the requests started above
        // are in.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        }, 3000);
        // MQTT is reset only when it is currently disconnected; a live connection is left alone.
        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
            SYSdk.getResourceManager().resetMQTT();
        }

        // Queries on/off state through MeshDeviceHelper with argument 0; both outcomes are only
        // logged.
        MeshDeviceHelper.getInstance().getOnOff(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });

        DeviceCameraManager.getInstance().getEZDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every pending post on the handler, so no delayed runnable touches views after
        // ButterKnife unbinds them below.
        mHandler.removeCallbacks(queryHomeListRunnable);
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        LogUtil.d(TAG, "onDestroyView() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps a progress dialog from staying on screen when the fragment is paused mid-request.
        dismissProgress();
    }

    @Override
    public void onAuthChanged(boolean authEnable) {

    }

    @Override
    public void showMenu(int position) {
        // Enters edit mode: pager swiping, tab switching and pull-to-refresh are locked, and the
        // toolbar becomes INVISIBLE so it keeps its layout space.
        try {
            vpDevice.setCanScroll(false);
            tabRoom.setBan(true);
            mRefreshLayout.setEnableRefresh(false);
            mToolbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideMenu() {
        try {
            // Reverses showMenu, then tells the current list to leave menu mode. If no list can be
            // found, it posts EventHomeMenuHide(80001) so that other subscribers can react.
            mRefreshLayout.setEnableRefresh(true);
            mToolbar.setVisibility(View.VISIBLE);
            tabRoom.setBan(false);
            if (vpDevice != null) {
                vpDevice.setCanScroll(true);
            } else {
                LogUtil.e(TAG, "vpDevice==null" + this);
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.onMenuHide();
            } else {
                mCurrentFragment = getCurrentFragment();
                if (mCurrentFragment != null) {
                    LogUtil.e(TAG, "hideMenu时mCurrentFragment==null 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                    mCurrentFragment.onMenuHide();
                } else {
                    EventBus.getDefault().post(new EventHomeMenuHide(80001));
                }
                LogUtil.e(TAG, "hideMenu时mCurrentFragment==null" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void selectDevice(int type, int count) {

    }

    public void deleteDevice() {
        // Forwards to the current list's delete action. If neither the field nor the tag lookup
        // finds a list, nothing happens beyond the log line.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuDelete();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuDelete时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuDelete();
            }
            LogUtil.e(TAG, "deleteDevice时mCurrentFragment==null" + this);
        }

    }


    public void moveDevices() {
        // Same fallback pattern as deleteDevice, forwarding to the list's move action.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuMove();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuMove 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuMove();
            }
            LogUtil.e(TAG, "onMenuMove时mCurrentFragment==null" + this);
        }

    }

    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        // Requests only scenes flagged for the home page. On success, the list is cached under the
        // same MMKV key that initListener and onHomeChanged read, and then drawn.
        QueryWisdomParameter wisdomParameter = new QueryWisdomParameter();
        wisdomParameter.setSupportHomePage(true);
        SYSdk.getWisdomInstance().getWisdomList(wisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> result) {
                String json = GsonUtils.getGson().toJson(result);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), json);
                refreshAutoUi(json);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void refreshAutoUi(String json) {
        try {
            // A TypeToken is needed because a plain List.class would give Gson no element type to
            // deserialise into WisdomModel.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> list = new Gson().fromJson(json, type);

            // AutoManager receives the list before sorting, and the first three entries are taken
            // from the list after sortHomePageAuto has run.
            AutoManager.getInstance().initDataHomePage(list);
            AutoManager.getInstance().sortHomePageAuto(list);
            List<WisdomModel> homePageWisdom = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (i < 3)
                    homePageWisdom.add(list.get(i));
            }
            // Example: five scenes show the first three with the edit row visible; three scenes
            // show all three with the edit row hidden; none hides the whole row.
            autoAdapter.setNewData(homePageWisdom);
            if (homePageWisdom.size() == 0) {
                mRlAuto.setVisibility(View.GONE);
            } else {
                mRlAutoEdit.setVisibility(list.size() >= 4 ? View.VISIBLE : View.GONE);
                mRlAuto.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateAuto(String wisdomName, long wid) {

        // Clears the scene's home-page flag on the server. Success posts 22022 with the scene id,
        // which the main-thread handler uses to drop it from the row.
        SYSdk.getWisdomInstance().updateWisdomSupportHomePage(wid, wisdomName, 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(wid));
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void startExecuteAuto() {

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (autoAdapter != null && autoAdapter.getItemCount() > 0) {
                        WisdomModel wisdomModel = autoAdapter.getItem(0);
                        if (wisdomModel != null) {
                            SYSdk.getWisdomInstance().executeWisdom(wisdomModel);
                            ToastUtils.show(R.string.scene_execute_success);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 500);
    }

    public void checkAll(boolean check, int checkSize) {
        // Forwards the select-all state to the current list when one is set.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuSelectAll(check);
        }
    }

    //根据当前页的房间id获取Fragment
    public DeviceListFragment getCurrentFragment() {
        // Rebuilds the pager's tag from the pager id and the room id at the current position, then
        // asks the activity's FragmentManager for it. A miss logs every attached tag; any
        // exception returns null.
        DeviceListFragment deviceFragment;
        try {
            FragmentManager fragmentManager = getActivityCustom().getSupportFragmentManager();
            int currentIndex = vpDevice.getCurrentItem();
            long rid = mAdapter.getItemRid(currentIndex);
            String tag = makeFragmentName(vpDevice.getId(), rid);
            deviceFragment = (DeviceListFragment) fragmentManager.findFragmentByTag(tag);
            if (null == deviceFragment) {
                LogUtil.e(TAG, "getCurrentFragment: 时current = null rid=[" + rid + "] vpDevice.getId()=[" + vpDevice.getId() + "]");
                List<Fragment> fragments = fragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    LogUtil.d(TAG, "getCurrentFragment() called currentTag=[" + tag + "] i=" + i + "tag=" + fragment.getTag());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            deviceFragment = null;
            LogUtil.e(TAG, "getCurrentFragment: 时发生异常");

        }
        return deviceFragment;
    }

    /**
     * Return the ViewPager tag.<p>
     */
    public String makeFragmentName(int viewId, long id) {
        // Example: pager id 100 and room id 7 give "android:switcher:100:7". The lookup in
        // getCurrentFragment succeeds only if the pager adapter tags its fragments in this same
        // format.
        return "android:switcher:" + viewId + ":" + id;
    }

    @OnClick(R.id.rl_auto_edit)
    public void onViewClicked() {
        // The dialog opens only when checkNetConnect passes for this context.
        if (!checkNetConnect(getContext())) {
            return;
        }
        try {
            alertAutoCenterDialog = new AlertAutoCenterDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            alertAutoCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog this fragment opened, before the superclass tears down, so their
        // windows do not outlive the fragment.
        try {
            if (alertAutoCenterDialog != null) {
                alertAutoCenterDialog.dismiss();
            }
            if (alertMsgTopDialog != null) {
                alertMsgTopDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Returns the ButterKnife-bound pager; after onDestroyView, unbind clears bound fields, so
     * callers can get null.
     */
    public ScrollViewpager getVpDevice() {
        return vpDevice;
    }
}
