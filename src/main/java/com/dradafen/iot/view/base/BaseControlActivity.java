/*
 * Runs a base Android screen that controls one device or group, chosen by modelId and by a control
 * type read from the launch intent. onCreate builds the control model through
 * ControlModelCreateFactory before calling super.onCreate, schedules rebuilds if the model is
 * missing, sets up the offline dialog and posts a loading dialog that waits for the device's first
 * state report. Main-thread EventBus handlers react to group, deletion, countdown, foreground and
 * message events by rebuilding the model, calling the abstract notify hooks that subclasses
 * implement, or finishing the screen. The loading dialog, its 6 s re-query and 12 s timeout, and a
 * per-model show-loading preference share mHandler and several flags, and onDestroy reports a
 * device that never answered. Helper methods map mode numbers to icon and text resources taken
 * from mModeBeans.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.event.EventAppForeground;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the four abstract notify hooks, which this class calls whenever the model, its
 * state or its online status may have changed.
 */
public abstract class BaseControlActivity extends BaseActionActivity {

    /**
     * Passed as the extra flag to the verbose and debug log calls in this class.
     */
    public static final boolean SHOW = false;
    /**
     * Seconds before the loading dialog gives up; showDeviceLoadingDialog multiplies it by 1000,
     * so the timeout runnable fires after 12000 ms.
     */
    public static final int INIT_SECOND = 12;

    /**
     * Overwritten in onCreate from the CONTROL_TYPE extra, which also defaults to 2. Type 2
     * enables the loading-dialog and device-status query paths, and type 1 is the only type the
     * EventGroup handler reacts to.
     */
    public int mControlType = 2;

    protected int modelId;
    /**
     * Checked first in showDeviceOfflineDialog; when false, the offline dialog is never shown,
     * although notifyDeviceOffline still runs.
     */
    protected boolean showOfflineDialog = true;
    /**
     * Set on every 102 message; onDestroy reports the device as unanswered only while this is
     * still false.
     */
    protected boolean isReceiveDeviceStateReport;
    //是否需要等待设备在线刷新
    protected boolean isNeedShowLoadingDialog;
    /**
     * True from the moment the loading dialog is shown until its cancel listener runs; while true,
     * showDeviceOfflineDialog returns early, so the two dialogs do not stack.
     */
    protected boolean showLoadingDialog = false;
    /**
     * Cleared by initFlagsFalse; when false, onResume skips the countdown fetch.
     */
    protected boolean isNeedToRefreshCountDown = true;
    /**
     * Cleared by initFlagsFalse; when false, getDeviceStatus only logs and sends no query.
     */
    protected boolean isNeedToRefreshDeviceState = true;
    /**
     * Created in onCreate on the main thread. Every removeCallbacksAndMessages(null) on it drops
     * all pending runnables at once: the 6 s and 12 s loading timers and any model-rebuild
     * retries.
     */
    protected Handler mHandler;
    /**
     * Created lazily on the first offline display and then reused, so at most one offline dialog
     * instance exists per screen.
     */
    AlertDialog alertDialog = null;

    AlertLoadingDialog loadingDialog = null;
    protected volatile boolean animation = false;

    /**
     * 65535 is the largest unsigned 16-bit value, the upper end used here for saturation and
     * lightness.
     */
    public static final int MAX_S = 65535;
    public static final int MAX_LIGHTNESS = 65535;
    public static final float MIN_LIGHTNESS = 0.3f;//设备最小亮度

    public static final int MAX_LEIYUN_WIFI_TOP_LIGHT_CCT = 255;
    public static final int MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 5700;
    public static final int MIN_LEIYUN_WIFI_TOP_LIGHT_CCT = 0;
    public static final int MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 3000;

    public static final int MAX_CCT = 20000;
    public static final int MIN_CCT = 800;
    //滑动最大最小范围 MAX_SHOW_DOWN_LIGHT_CCT ,MIN_SHOW_DOWN_LIGHT_CCT的值将会转换为下面的值去下发 MAX_DOWN_LIGHT_CCT,MIN_DOWN_LIGHT_CCT
    public static final int MAX_DOWN_LIGHT_CCT = 20000;
    public static final int MIN_DOWN_LIGHT_CCT = 800;

    public static final int MAX_SHOW_DOWN_LIGHT_CCT = 6500;
    public static final int MIN_SHOW_DOWN_LIGHT_CCT = 2700;

    /**
     * Intent extra key for the control type; a missing extra yields type 2.
     */
    public static final String CONTROL_TYPE = "CONTROL_TYPE";
    /**
     * Only read in this class, by the mode resource helpers; it stays empty unless a subclass
     * fills it, in which case those helpers return 0.
     */
    protected List<ModeBean> mModeBeans = new ArrayList<>();

    /**
     * May be null, and is replaced by the rebuild retries, the foreground event, the auth change
     * and a mismatching 102 message, so callers must not hold on to an old reference.
     */
    public IControlModel mIControlModel;
    /**
     * Counts getDeviceStatus calls and is never reset. The 108 retry runs only while it is below
     * 2, so at most one such retry follows the first query.
     */
    protected int queryDeviceTimes = 0;
    /**
     * Set near the end of onCreate. For these devices, any matching 102 report closes the loading
     * dialog, whether or not the event's dialog flag is set.
     */
    protected boolean isLowPowerDevice;

    /**
     * Turns off every automatic dialog and refresh for subclasses that do not want them. onCreate
     * reloads isNeedShowLoadingDialog from preferences for type 2, so calling this before onCreate
     * does not keep that flag off.
     */
    protected void initFlagsFalse() {
        showOfflineDialog = false;
        isNeedShowLoadingDialog = false;
        isReceiveDeviceStateReport = false;
        showLoadingDialog = false;
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        try {
            //部分方案在设备连接时 弹出toast
            getShowTipDialogTypes().add(2);
            getShowTipDialogTypes().add(1);
            mHandler = new Handler();
            // The id comes from the base class's start type and keys the model, the preferences
            // entry and the cache lookups.
            modelId = getStartType();
            mControlType = getIntent().getIntExtra(CONTROL_TYPE, 2);
            //在初始化时 下方设备不存在或者未授权，通过type取到的控制model为null,需要加入队列做重新初始化操作

            mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
            LogUtil.d(TAG, "BaseControlActivity onCreate() called with: modelId = [" + modelId + "] mControlType=" + mControlType + "this=" + this);
            if (mIControlModel != null) {
                AppHelper.printGroupModel(mIControlModel.getControlModel());
            }
            // For type 2, reads the persisted per-model show-loading flag. If it is set, the
            // cached DeviceModel's status is forced to 1 before super.onCreate runs; a failed cast
            // is caught and the flag stays set.
            if (mControlType == 2) {//普通设备，展示default对话框
                isNeedShowLoadingDialog = (boolean) SPUtil.get(this, CacheKeys.getShowLoadingKey(modelId), false);
                if (isNeedShowLoadingDialog && mIControlModel != null && mIControlModel.getControlModel() != null) {
                    try {
                        ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(1);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.d(TAG, "onCreate() called with: isNeedShowLoadingDialog = [" + isNeedShowLoadingDialog + "] mIControlModel=[" + mIControlModel + "]");
                }
            }
            // Runs after the model and type are set, so any hook the base class runs during
            // onCreate already sees them.
            super.onCreate(savedInstanceState);
            //其他情况 内存不存在该设备
            if (mIControlModel == null || !mIControlModel.isModelExist()) {
                LogUtil.e(TAG, "\u5f53\u524d\u5185\u5b58\u4e0d\u5b58\u5728\u8be5\u8bbe\u5907,\u7ed3\u675f\u9875\u9762");
                // Schedules the retries when the model is null or not yet in memory. The four
                // retries at 2, 4, 6 and 8 seconds each rebuild the model from the factory.
                reInitControlModelWithDelay(2 * 1000);
                reInitControlModelWithDelay(4 * 1000);
                reInitControlModelWithDelay(6 * 1000);
                reInitControlModelWithDelay(8 * 1000);
            }
            // Decides between the offline and online paths before the loading dialog appears,
            // because the dialog is only posted below.
            initDeviceOnline();
            // Posted rather than called directly, so it runs after onCreate returns. A
            // removeCallbacksAndMessages(null) before that point would drop it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDeviceLoadingDialog();
                }
            });
            isLowPowerDevice = AppHelper.isLowpower(modelId,mControlType);
            LogUtil.d(TAG, "onCreate() called with: this = [" + this + "]" + mIControlModel.getCurrentDeviceState().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the model is missing only when scheduling. When the runnable fires, it rebuilds
     * unconditionally and initialises the new model only if the factory returned one; all four
     * retries scheduled in onCreate are cancelled by any handler clear.
     */
    private void reInitControlModelWithDelay(int delayMillis) {
        if (mIControlModel == null || !mIControlModel.isModelExist()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                    if (mIControlModel != null) {
                        mIControlModel.initWithModelId(modelId);
                    }
                }
            }, delayMillis);
        }
    }

    public void setShowOfflineDialog(boolean showOfflineDialog) {
        this.showOfflineDialog = showOfflineDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the model is still null, for example while the rebuild retries are pending.
        if (isNeedToRefreshCountDown && mIControlModel != null) {
            // Skipped when onCreate could not create the control model.
            mIControlModel.getCountDown();
        }
    }

    /**
     * Pushes info, then state, then starts a live query. An exception in an earlier step skips the
     * later ones.
     */
    @Override
    protected void initVariables() {
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries only for type 2 with refresh enabled; otherwise it only logs. BLE mesh models show a
     * sync progress that either callback dismisses through runOnUiThread, because the callback
     * thread is not guaranteed to be the UI thread.
     */
    protected void getDeviceStatus() {
        if (mControlType == 2 && isNeedToRefreshDeviceState) {
            if (AppHelper.isBleMeshDevice(mIControlModel.getControlModelId())) {
                showProgress(R.string.ble_control_sync_state);
            }
            queryDeviceTimes ++;
            mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
                @Override
                public void onSuccess(Object success) {
                    runOnUiThread(()->dismissProgress());
                }

                @Override
                public void onError(String code, String message) {
                    runOnUiThread(()->dismissProgress());
                    // Errors are handled only for mesh-controllable devices; for any other model
                    // the error is dropped after the progress is dismissed.
                    if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                        // Code 108 retries once: the first call makes the count 1, so 1 < 2 allows
                        // a retry that makes it 2, and a second 108 then goes to
                        // processBleErrorCode.
                        if (code.equals("108") && queryDeviceTimes < 2) {
                            getDeviceStatus();
                        } else {
                            MeshDeviceHelper.getInstance().processBleErrorCode(code);
                        }
                    }
                }
            });
        }else{
            LogUtil.d(TAG, "sy getDeviceStatus() called \u4e0d\u9700\u8981\u67e5\u8be2\u72b6\u6001\u6216\u4e0d\u662f\u8bbe\u5907 isNeedToRefreshDeviceState="+isNeedToRefreshDeviceState+" mControlType="+mControlType);
        }
    }

    /**
     * Called from initVariables, from rename and info events, after model rebuilds and after
     * matching 102 reports.
     */
    protected abstract void notifyDeviceInfo();

    /**
     * Called from initVariables, from the EventGroup 80002 report, on foreground and on matching
     * 102 reports.
     */
    protected abstract void notifyDeviceState();

    /**
     * Called by initDeviceOnline when the model exists and reports that it is not online.
     */
    protected abstract void notifyDeviceOffline();

    /**
     * Called by initDeviceOnline when the model is online or is null.
     */
    protected abstract void notifyDeviceOnline();

    /**
     * Receives the cached countdown for modelId on EventCountDown 5, 6 and 80001; the default does
     * nothing, so subclasses override it to render.
     */
    protected void notifyDeviceCountDown(final CountDownModel countDownModel) {

    }

    /**
     * A null model takes the online branch: the offline dialog is hidden and notifyDeviceOnline
     * runs.
     */
    private void initDeviceOnline() {
        try {
            if (mIControlModel != null && !mIControlModel.isOnline()) {
                showDeviceOfflineDialog();
                notifyDeviceOffline();
            } else {
                hideDeviceOfflineDialog();
                notifyDeviceOnline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        LogUtil.v(TAG, "onEventMainThread() GroupEvent called with: event = [" + event + "]", SHOW);
        if (event == null) {
            return;
        }
        // Cases 5 and 6 match the DELETE and ADDED labels in their logs; the event object is
        // unboxed as an int id.
        switch (event.getWhat()) {
            case 5:
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.DELETE" + this);
                int delModelId = (int) event.getObject();
                // Only a type 1 screen whose model id equals the deleted id closes; case 6 below
                // closes every screen that receives it.
                if (mControlType == 1 && mIControlModel.getControlModelId() == delModelId) {
                    finish();
                }
                break;
            case 6:
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.ADDED" + this);
                finish();
                break;
            case 80002:
                int reportModelId = (int) event.getObject();
                // Refreshes state and online status only for the type 1 screen that shows the
                // reported id.
                if (mControlType == 1 && mIControlModel.getControlModelId() == reportModelId) {
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;
            case 80001:
                int informModelId = (int) event.getObject();
                if (mControlType == 1 && mIControlModel.getControlModelId() == informModelId) {
                    // Resets the model before notifyDeviceInfo, so the hook reads the reset data
                    // rather than the old data.
                    mIControlModel.resetControlModel();
                    notifyDeviceInfo();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        switch (event.getWhat()) {
            // Re-posts the state as a 102 message for this modelId. This activity is itself
            // subscribed to EventMsgObject, so the 102 branch below handles the re-post as well.
            case 80004:
                EventBus.getDefault().post(EventMsgObjFactory.
                        createEventMsgObj(102).
                        append(modelId).
                        appendSourceFrom("#EventMqttStateAndNetwork"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted mDeletedEvent) {
        switch (mDeletedEvent.getWhat()) {
            case 80002:
                if (mControlType != 1) {
                    // The payload is a list of ids, and contains compares against the boxed
                    // modelId, so the match succeeds only for Integer entries. 80002 applies to
                    // every type except 1, and 80003 to every type except 2.
                    boolean isApply = ((List) mDeletedEvent.getObject()).contains(modelId);
                    if (isApply) {
                        finish();
                    }
                }
                break;
            case 80003:
                if (mControlType != 2) {
                    boolean isApply = ((List) mDeletedEvent.getObject()).contains(modelId);
                    if (isApply) {
                        finish();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        LogUtil.v(TAG, "onEventMainThread() CountDownEvent called with: event = [" + event + "]", SHOW);
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 5:
            case 6:
            case 80001:
                // Always uses the cached countdown for this screen's modelId; the id carried by
                // the event is not checked.
                notifyDeviceCountDown(AppHelper.getCachedCountDown(modelId));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppForeground event) {
        if (event == null)
            return;
        //重新加载model
        switch (event.getWhat()) {
            case 80001://app切换到前台时，重新进行 数据初始化
                // Removes the factory's entry for this id and type before requesting the model
                // again, then refreshes all three views only if a model comes back.
                ControlModelCreateFactory.removeModel(modelId, mControlType);
                mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                if (mIControlModel != null) {//mIControlModel存在
                    LogUtil.d(TAG, "onEventMainThread() STATE_FOREGROUND \u5237\u65b0\u9875\u9762  mIControlModel.isOnline()= [" + mIControlModel.isOnline() + "]", SHOW);
                    notifyDeviceInfo();
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        try {
            LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]", SHOW);
            if (event == null) {
                return;
            }
            switch (event.what) {
                // Case 108 refreshes the name only on type 1 screens; devices get theirs through
                // cases 102 and 22004.
                case 108://当前设备或组被修改名称
                    if (mControlType == 1) {
                        notifyDeviceInfo();
                    }
                    break;
                case 102:
                    try {
                        //不管是否包含当前did，名称发生变更只更新通知
                        if (mControlType == 1) {
                            notifyDeviceInfo();
                        }
                        // Marks the report as received before any check, so onDestroy no longer
                        // posts its offline message even if this event belongs to another id.
                        isReceiveDeviceStateReport = true;
                        //自己下发的指令，或者收到状态上报，还有可能是设备重新连接，设备在线触发
                        int did = (int) event.object;
                        boolean isDialog = event.is;
                        // Rebuilds when the held device model is not the same object, by
                        // reference, as the SDK cache entry for modelId, or when its state has no
                        // attributes yet.
                        if (mIControlModel.isDevice() && (mIControlModel.getControlModel() != SYSdk.getCacheInstance().getDeviceForId(modelId) || mIControlModel.getCurrentDeviceState().getAttrs().isEmpty())) {//和缓存数据是否一致
                            LogUtil.d(TAG, "onEventMainThread() \u5f53\u524d\u6a21\u578b\u53d1\u751f\u53d8\u66f4\uff0c\u9700\u8981\u91cd\u65b0\u521d\u59cb\u5316", SHOW);
                            ControlModelCreateFactory.removeModel(modelId, mControlType);
                            mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
                            // While the first-connect wait is active, a rebuilt model whose status
                            // is 0 is moved to 1, the same value onCreate forces.
                            if (isNeedShowLoadingDialog && mIControlModel != null) {
                                try {
                                    DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
                                    if (deviceModel != null && deviceModel.getDeviceStatus() == 0) {
                                        deviceModel.setDeviceStatus(1);
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        LogUtil.d(TAG, "onEventMainThread() STATE_DEVICE_INFORM isOnline =[" + mIControlModel + "] did=[" + did + "]" + " + DeviceState=" + mIControlModel, SHOW);
                        // Updates only for the screen's own id and only once attributes have
                        // arrived, so an early report with empty state leaves the loading dialog
                        // open.
                        if (mIControlModel != null && mIControlModel.getControlModelId() == did
                                && !mIControlModel.getCurrentDeviceState().getAttrs().isEmpty() //拉取到的状态可能未及时返回，需要判断状态不为空
                        ) {
                            notifyDeviceInfo();
                            notifyDeviceState();
                            initDeviceOnline();
                            // Low-power devices close the wait on any matching report; other
                            // devices close it only when the event's flag is set. Both paths clear
                            // all handler callbacks, which cancels the 6 s and 12 s timers, and
                            // persist false.
                            if (isLowPowerDevice) {
                                if (mIControlModel != null) {
                                    //移除handler消息
                                    mHandler.removeCallbacksAndMessages(null);
                                    hideDeviceLoadingDialog();
                                    SPUtil.put(this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
                                }
                            } else if (isDialog) {
                                LogUtil.d(TAG, "onEventMainThread() \u5173\u95ed\u521d\u59cb\u5316\u5bf9\u8bdd\u6846" + event + "]", SHOW);
                                //移除handler消息
                                mHandler.removeCallbacksAndMessages(null);
                                hideDeviceLoadingDialog();
                                SPUtil.put(this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
                            }
                        } else {
                            LogUtil.d(TAG, "onEventMainThread() STATE_DEVICE_INFORM \u4e0d\u9700\u8981\u66f4\u65b0\u72b6\u6001 mIControlModel =[" + mIControlModel + "] did=[" + did + "]", SHOW);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22221:
                    // Closes only a device screen whose model id equals the deleted id; a null
                    // payload is ignored.
                    if (event.object != null) {
                        int deleteId = (int) event.object;
                        if (mIControlModel.isDevice() && mIControlModel.getControlModelId() == deleteId) {
                            finish();
                        }
                    }
                    break;
                case 22004:
                    //获取设备信息
                    int did = (int) event.object;
                    // The info refresh needs a matching device id, but the Ezviz name update below
                    // runs for every 22004 event, using this screen's id.
                    if (mIControlModel.isDevice() && mIControlModel.getControlModelId() == did) {
                        notifyDeviceInfo();
                    }
                    try {
                        //update萤石设备名称
                        EzvizApplication.getInstance().notifyDeviceNameChanged(mIControlModel.getControlModelId());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22222:
                    // Because type 1 already satisfies the first clause, the whole condition holds
                    // exactly when the model's control type is 1.
                    if ((mIControlModel.getControlType() != 2 || SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) != null)
                            && mIControlModel.getControlType() == 1) {
                        SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId());
                    }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDeviceOfflineDialog() {
        try {
            // The checks run in this order: the caller's opt-out, a closing screen or an open
            // loading dialog, and then the model being offline.
            if (!showOfflineDialog) return;
            if (isFinishing() || isDestroyed() || showLoadingDialog) {//对页面进行销毁的判断，或当前是否正在显示 loading dialog
                LogUtil.d(TAG, "-------------------\u5f53\u524d\u9875\u9762\u5df2\u9500\u6bc1\u6216\u5df2\u663e\u793aloading\u5bf9\u8bdd\u6846---\u4e0d\u518d\u663e\u793a\u79bb\u7ebf\u5bf9\u8bdd\u6846---------------------", SHOW);
                return;
            }
            if (mIControlModel != null && !mIControlModel.isOnline()) {
                // The dialog is created once; later calls only re-show it when it is hidden and
                // the screen is still alive.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog(this);
                    if (!this.isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                } else {
                    if (!alertDialog.isShowing() && !this.isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideDeviceOfflineDialog() {
        // Only a showing dialog is cancelled; the instance is kept for reuse by
        // showDeviceOfflineDialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.cancel();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showDeviceLoadingDialog() {
        // Only type 2 screens wait for a first report, and only when the persisted flag was set
        // and a model exists.
        if (mControlType != 2) return;
        if (!isFinishing() && !isDestroyed()) {
            if (mIControlModel != null && isNeedShowLoadingDialog) {
                // Clears showLoadingDialog and every pending handler runnable. This listener is
                // what hideDeviceLoadingDialog's cancel reaches, so a single cancel also stops
                // both timers.
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showLoadingDialog = false;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                };

                if (loadingDialog == null) {
                    loadingDialog = new AlertLoadingDialog(BaseControlActivity.this);
                    loadingDialog.show();
                }else {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }


                // Not cancelable by the user, so the dialog ends only through
                // hideDeviceLoadingDialog or onDestroy.
                loadingDialog.setCancelable(false);
                loadingDialog.setOnCancelListener(onCancelListener);
                showLoadingDialog = true;
                //6s后仍在加载则再次获取设备状态
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoadingDialog && loadingDialog != null && loadingDialog.isShowing()) {
                            LogUtil.d(TAG, "\u521d\u59cb\u5316\u7b2c\u4e8c\u6b21\u83b7\u53d6\u8bbe\u5907\u72b6\u6001 run() called", SHOW);
                            getDeviceStatus();
                        }
                    }
                }, 6 * 1000);

                // After 12000 ms with the dialog still up: hide it, show a toast, write status 9
                // to both the held model and the SDK cache entry, and post a 102 message with
                // subtype 11. Failures while writing the status are caught, and the post is still
                // made.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            //超时12s，隐藏dialog
                            hideDeviceLoadingDialog();
                            ToastUtils.show(getString(R.string.device_not_login));
                            //模拟设备离线状态
                            try {
                                ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(9);
                                ((DeviceModel) mIControlModel.getControlModel()).setLocalStatus(9);
                                SYSdk.getCacheInstance().getDeviceForId(modelId).setLocalStatus(9);
                                SYSdk.getCacheInstance().getDeviceForId(modelId).setDeviceStatus(9);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(EventMsgObjFactory.
                                    createEventMsgObj(102).
                                    append(mIControlModel.getControlModelId()).
                                    appendSubType(11).
                                    appendSourceFrom("BaseDevice2Activity#showDeviceLoadingDialog"));
                        }
                    }
                }, (long) INIT_SECOND * 1000);
            }
            // The persisted flag is cleared whenever a model exists, whether or not the dialog was
            // shown, so the wait runs at most once per time the flag is set elsewhere.
            if (mIControlModel != null) {
                SPUtil.put(this, CacheKeys.getShowLoadingKey(mIControlModel.getControlModelId()), false);
            }
        } else {
            LogUtil.d(TAG, "-------------------\u5f53\u524d\u9875\u9762\u5df2\u9500\u6bc1---\u4e0d\u518d\u663e\u793aloading\u5bf9\u8bdd\u6846---------------------", SHOW);
        }
    }

    private void hideDeviceLoadingDialog() {
        // Skipped while the screen is finishing; onDestroy dismisses the dialog itself instead.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            try {
                loadingDialog.cancel();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if the screen waited for a first report, none arrived, a model exists and the
        // type is 2. It marks the device with status 9 and posts a 102 message with subtype 11 so
        // that other subscribers refresh.
        if (isNeedShowLoadingDialog && !isReceiveDeviceStateReport && mIControlModel != null && mControlType == 2) {//退出页面,没有收到上报值
            try {
                ((DeviceModel) mIControlModel.getControlModel()).setDeviceStatus(9);
                EventBus.getDefault().post(EventMsgObjFactory.
                        createEventMsgObj(102).
                        append(mIControlModel.getControlModelId()).
                        appendSubType(11).
                        appendSourceFrom("#BaseDevice2Activity#onDestroy"));
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            //移除handler消息
            mHandler.removeCallbacksAndMessages(null);
            if (loadingDialog != null) loadingDialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ColorStateList getColorStateList() {
        // A negative attribute means the state is absent. The first matching entry wins, so
        // unselected items use text_black and selected ones use white.
        int[][] state = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        int[] colors = new int[]{getCustomColor(R.color.text_black), getCustomColor(R.color.white)};
        return new ColorStateList(state, colors);
    }

    protected void initControlDeviceIcon(ImageView imageView, boolean isOpen){
        int resId = 0;

        // With no manifest for the model's pid, resId stays 0 and 0 is what reaches
        // setImageResource.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());

        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + mIControlModel.getPid(), false);
        if(deviceManifest != null){
            if (mIControlModel.isDevice()) {
                if (isOpen) {
                    resId = ManifestHelper.getDeviceControlIcon(mIControlModel.getPid());
                } else {
                    resId = ManifestHelper.getDeviceControlCloseIcon(mIControlModel.getPid());
                }
            } else {
                if (isOpen) {
                    resId = ManifestHelper.getGroupControlIcon(mIControlModel.getPid());
                } else {
                    resId = ManifestHelper.getGroupControlCloseIcon(mIControlModel.getPid());
                }
            }
            // Falls back to the device open icon even for groups and for closed state when the
            // specific lookup returned 0.
            if(resId == 0){ //如果之前获取失败，使用默认的
                resId = ManifestHelper.getDeviceControlIcon(mIControlModel.getPid());
            }
        }

        imageView.setImageResource(resId);
    }

    /**
     * The list index is Mode minus modeInit; with modeInit 1 and Mode 3 the index is 2. The range
     * check uses startMode and endMode only, so an index past the list throws, the exception is
     * caught and 0 is returned.
     */
    protected int getModeIconResId(int Mode,int modeInit,int startMode,int endMode){
        int resId = 0;
        if(Mode >=startMode&&Mode <=endMode){
            try {
                //选中
                resId = mModeBeans.get(Mode-modeInit).getResCheck();
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        return resId;
    }

    /**
     * Logs every hint in the list before the lookup; indexing and failure follow the same rule as
     * getModeIconResId.
     */
    protected int getModeTextResId(int Mode,int modeInit,int startMode,int endMode){
        int resId = 0;
        if(Mode >=startMode&&Mode <=endMode){
            try {
                //选中
                for (int i = 0; i < mModeBeans.size(); i++) {
                    LogUtil.i(TAG,"getModeHint:"+ getString(mModeBeans.get(i).getModeHint()));
                }
                resId = mModeBeans.get(Mode-modeInit).getModeHint();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }


    /**
     * Indexes mModeBeans by Mode directly, with no offset, so Mode 0 reads the first entry; an
     * out-of-bounds index yields 0.
     */
    protected int getDLTModeIconResId(int Mode,int startMode,int endMode){
        int resId = 0;
        if(Mode >=startMode&&Mode <=endMode){
            try {
                //选中
                resId = mModeBeans.get(Mode).getResCheck();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    /**
     * Same direct indexing as getDLTModeIconResId, after logging every hint.
     */
    protected int getDLTModeTextResId(int Mode,int startMode,int endMode){
        int resId = 0;
        if(Mode >=startMode&&Mode <=endMode){
            try {
                //选中
                for (int i = 0; i < mModeBeans.size(); i++) {
                    LogUtil.i(TAG,"getModeHint:"+ getString(mModeBeans.get(i).getModeHint()));
                }
                resId = mModeBeans.get(Mode).getModeHint();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    /**
     * Only mesh-controllable models ask to enable Bluetooth, and only when BleHelper reports that
     * it is off. A null model throws here.
     */
    protected void initWithIfBleDevice(){
        if(mIControlModel.isMeshControlable()){
            if (!BleHelper.getInstance().isEnable()){
                //通知打开蓝牙
                BleHelper.getInstance().enable(mContext);
            }
        }
    }

    /*** 随机数据 ***/
    public static int randomColor() {
        // Picks an integer hue from 0 to 359 with full saturation and value, so the result is
        // always a fully saturated colour; a new Random is created on each call.
        float[] hsv = new float[3];
        Random random = new Random();
        hsv[0] = random.nextInt(360);
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(hsv);
    }


    /**
     * Empty hook that onAuthChanged calls last, after the model is rebuilt.
     */
    public void updateAuthRelationViews(boolean authorized) {
    }

    @Override
    public void onAuthChanged(boolean isCheckState) {
        super.onAuthChanged(isCheckState);
        mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
        if (mIControlModel != null) {//先决条件查询的model存在
            mIControlModel.initWithModelId(modelId);
        }
        updateAuthRelationViews(isCheckState);
    }

    @Override
    public int getModelId() {
        return modelId;
    }

    @Override
    public int getModelType() {
        return mControlType;
    }
}
