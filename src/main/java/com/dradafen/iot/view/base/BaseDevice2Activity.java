/*
 * Base Android activity for the control page of a single device: it takes the device id from
 * getStartType, loads the cached DeviceModel and finishes at once if none is cached. Subclasses
 * are kept up to date through the four abstract notify hooks, called from initVariables, from the
 * online check and from EventBus messages handled on the main thread. A per-device flag in SPUtil
 * can put the page into a waiting state: a loading dialog that cannot be cancelled is shown, the
 * offline dialog is held back, and mHandler holds a 20-second timeout until a state report
 * arrives. It also places slider labels, looks up mode icons and texts in mModeBeans, and opens
 * NewAutoEditActivity to create or edit an automation bound to this device.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备控制基类
 */
public abstract class BaseDevice2Activity extends BaseActionActivity {
    /**
     * Re-read from the SDK cache on each matching state or name message, so it can turn null if
     * the device has left the cache.
     */
    public DeviceModel curDevice;
    public int curDeviceId;

    /**
     * True while the loading dialog is up; showDeviceOfflineDialog checks it so the offline dialog
     * is not shown over the loading one. Only the loading dialog's cancel listener sets it back to
     * false.
     */
    protected boolean showLoadingDialog = false;
    /**
     * 当前动画是否在执行中
     */
    protected volatile boolean animation = false;

    /**
     * Carries the deferred loading dialog and its timeout; each removeCallbacksAndMessages(null)
     * below drops all pending work on it, including a showDeviceLoadingDialog that has not run
     * yet.
     */
    protected Handler mHandler;

    /**
     * The mode lookups below index into this list by mode value, so a bean's position stands for
     * the value it is shown for.
     */
    protected List<ModeBean> mModeBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        mHandler = new Handler();
        // The device fields and the loading flag are set before super.onCreate, so anything that
        // call reaches through overridden methods already sees the device.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // The flag is stored per device, with the id appended to the key; when set, the device
        // gets status 1 before the page is built and the page waits for a state report.
        isNeedShowLoadingDialog = (boolean) SPUtil.get(this, "data_device_need_show_loading_flag" + curDeviceId, false);
        if (isNeedShowLoadingDialog) {
            if (curDevice != null) {
                curDevice.setDeviceStatus(1);
            }
        }
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }

        // Exceptions from the online check and from the subclass hooks it calls are only printed,
        // so the page still opens.
        try {
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted rather than called, so the loading dialog is shown only after onCreate has
        // returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDeviceLoadingDialog();
            }
        });

        isLowPowerDevice = AppHelper.isLowpowerDevice(curDeviceId);
    }

    /**
     * Lets a subclass turn the offline dialog off; it only affects later calls of
     * showDeviceOfflineDialog and does not close one already showing.
     */
    protected boolean showOfflineDialog = true;

    public void setShowOfflineDialog(boolean showOfflineDialog) {
        this.showOfflineDialog = showOfflineDialog;
    }

    /**
     * Copied from the stored flag in onCreate; showDeviceLoadingDialog clears the stored flag, so
     * after that only this field records that the page started in the waiting state.
     */
    protected boolean isNeedShowLoadingDialog;
    /**
     * Set by every message 102, even one for another device, because the assignment comes before
     * the id check; onDestroy reads it.
     */
    protected boolean isReceiveDeviceStateReport;
    protected boolean isLowPowerDevice;

    @Override
    protected void initVariables() {
        // Info is pushed first, then state, then a fresh status query; any exception is printed
        // and the remaining steps are skipped.
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For mesh devices a progress view stays up until the query succeeds or fails, and the elapsed
     * time is logged either way, with a toast on error. Other devices send the request through
     * DeviceHelper without a progress view.
     */
    protected void getDeviceStatus() {
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            showProgress(R.string.ble_control_sync_state);
            final long startTime = System.currentTimeMillis();
            MeshDeviceHelper.getInstance().getDeviceStatus(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    long endTime = System.currentTimeMillis();
                    LogUtil.d(BaseDevice2Activity.this.TAG, "onSuccess() called with: 查询状态时间 = [" + (endTime - startTime) + "]");
                    dismissProgress();
                }

                @Override
                public void onError(String code, String msg) {
                    long endTime = System.currentTimeMillis();
                    LogUtil.d(BaseDevice2Activity.this.TAG, "onError() called with: 查询状态时间 = [" + (endTime - startTime) + "]");
                    dismissProgress();
                    ToastUtils.show(R.string.ble_control_error2);
                }
            });
        } else {
            DeviceHelper.getDeviceStatus(curDeviceId);
        }
    }

    /**
     * A null curDevice counts as online here: the offline dialog is hidden and notifyDeviceOnline
     * is called.
     */
    private void initDeviceOnline() {
        if (curDevice != null && !AppHelper.isDeviceOnLine(curDevice)) {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (event == null) {
            return;
        }
        // Message 6 closes the page whatever device it concerns.
        if (event.getWhat() == 6) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }
        switch (event.what) {
            // 设备状态上报
            case 102:
                isReceiveDeviceStateReport = true;
                int deviceId = (int) event.object;
                boolean isComplete = event.is;
                if (curDeviceId != deviceId) {
                    break;
                }
                // Re-read so that notifyDeviceState and the online check see the reported values.
                curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                LogUtil.i(TAG, "curDevice:" + curDevice);
                notifyDeviceState();
                // 设备在线状态
                initDeviceOnline();
                // 这里是设备loading dialog控制 一种是省电模式 一种是有消息返回 (isComplete == true 才为true)
                if (isLowPowerDevice) {
                    // Low-power devices end the wait on any report for this device while it is
                    // still cached; other devices only when the report's flag is true. Either way
                    // the 20-second timeout is removed, the dialog closed and the stored flag
                    // cleared.
                    if (curDevice != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        hideDeviceLoadingDialog();
                        SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
                    }
                } else if (isComplete) {
                    mHandler.removeCallbacksAndMessages(null);
                    hideDeviceLoadingDialog();
                    SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
                }
                break;
            // 设备名更新
            case 22004:
                // Only the info hook runs for a name update; neither the online state nor the
                // loading dialog is touched.
                deviceId = (int) event.object;
                if (curDeviceId != deviceId) {
                    break;
                }
                curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                notifyDeviceInfo();
                break;
            // 删除设备状态通知
            case 22221:
                // Returns rather than breaks on a null id; nothing follows the switch, so the
                // effect is the same.
                if (event.object == null) {
                    return;
                }
                deviceId = (int) event.object;
                if (curDeviceId == deviceId) {
                    finish();
                }
                break;
            // 当前设备已不存在则结束页面
            case 10006:
                // Checks the cache rather than the event's payload, so any message 10006 closes
                // the page once this device is no longer cached.
                if (SYSdk.getCacheInstance().getDeviceForId(curDeviceId) == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设备离线弹窗
     */
    AlertDialog alertDialog = null;

    /**
     * Checked in order: the subclass switch, then whether the page is closing or the loading
     * dialog is up, then whether the device is still offline. The dialog is built once and shown
     * again on later calls.
     */
    private void showDeviceOfflineDialog() {
        if (!showOfflineDialog) return;
        if (isFinishing() || isDestroyed() || showLoadingDialog) {
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        if (curDevice != null && !AppHelper.isDeviceOnLine(curDevice)) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog(this);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                alertDialog.show();
            } else if (!alertDialog.isShowing()) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                alertDialog.show();
            }
        }
    }

    private void hideDeviceOfflineDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    /**
     * 设备加载弹窗
     */
    AlertLoadingDialog loadingDialog = null;

    /**
     * Shows the dialog only if the device is cached and the page started waiting; in every case
     * the stored flag is cleared at the end.
     */
    private void showDeviceLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            LogUtil.v(TAG, "-------------------当前页面已销毁---不再显示loading对话框---------------------");
            return;
        }
        if (curDevice != null && isNeedShowLoadingDialog) {
            if (loadingDialog == null) {
                loadingDialog = new AlertLoadingDialog(this);
                loadingDialog.show();
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The dialog cannot be cancelled by the user, and the cancel listener is set again on
            // each call.
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showLoadingDialog = false;
                    // Also drops the timeout, so it cannot fire after the dialog has closed.
                    mHandler.removeCallbacksAndMessages(null);
                }
            });

            showLoadingDialog = true;
            // If the dialog is still showing after 20 s (20 * 1000 ms), the device gets status 9
            // and a message 102 with subtype 11 is posted for it; this page is subscribed, so it
            // handles that message too.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        hideDeviceLoadingDialog();
                        ToastUtils.show(getString(R.string.device_not_login));
                        curDevice.setDeviceStatus(9);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(curDeviceId).appendSubType(11).appendSourceFrom("BaseDevice2Activity#showDeviceLoadingDialog"));
                    }
                }
            }, 20 * 1000);
        }

        // Cleared on each call, so a later opening of this page waits only if the flag is set
        // again.
        SPUtil.put(this, "data_device_need_show_loading_flag" + curDeviceId, false);
    }

    private void hideDeviceLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending work is removed and the dialog closed before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        hideDeviceLoadingDialog();
        super.onDestroy();
        // If the page was waiting and no state report came, the same status 9 and message 102 with
        // subtype 11 are sent as when the timeout fires.
        if (isNeedShowLoadingDialog && !isReceiveDeviceStateReport) {
            if (curDevice != null) {
                curDevice.setDeviceStatus(9);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(curDeviceId).appendSubType(11).appendSourceFrom("#BaseDevice2Activity#onDestroy"));
            }
        }
    }

    /**
     * 改变进度Text显示, 使文字跟随seekBar的thumb位置
     *
     * @param tvProgress    滑动的text
     * @param seekBar       滑动的seekBar
     * @param progress      传入的value
     * @param max_min_title 1 显示百分比, 其他显示色温(K)
     */
    protected void setTextOfProgress(TextView tvProgress, SeekBar seekBar, int progress, int max_min_title) {
        // Example: mode 1 with progress 0 shows "1%"; any other mode with progress 35 gives 35 *
        // 100 + 2700, shown as "6200K".
        String content = "";
        if (max_min_title == 1) {
            if (progress == 0) {
                progress = 1;
            }
            content = progress + "%";
        } else {
            progress = progress * 100;
            content = progress + 2700 + "K";
        }
        tvProgress.setText(content);
        Paint paint = tvProgress.getPaint();
        float textWidth = paint.measureText(content);
        Rect boundsThumb = seekBar.getThumb().getBounds();
        // Centres the text over the thumb: half of the gap between the thumb width and the text
        // width, plus the thumb's left edge, the bar's x position and half the thumb offset.
        tvProgress.setX((seekBar.getThumb().getIntrinsicWidth() - textWidth) / 2 + boundsThumb.left + seekBar.getX() + (seekBar.getThumbOffset()) / 2);
    }

    /**
     * @return 高亮状态跟随文字
     */
    protected ColorStateList getColorStateList() {
        // ColorStateList uses the first spec that matches, so an unselected view gets text_black
        // and a selected one white.
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        int[] colors = new int[]{getCustomColor(R.color.text_black), getCustomColor(R.color.white)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * 动态加载 icon
     *
     * @param icon
     */
    protected void initControlDeviceIcon(ImageView icon) {
        // Needs a non-null curDevice; the icon is set only when a manifest exists, and if
        // ManifestHelper throws, id 0 is passed to setImageResource.
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + curDevice.getProductId());
        if (manifest != null) {
            int iconId = 0;
            try {
                iconId = ManifestHelper.getDeviceControlIcon(curDevice.getProductId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            icon.setImageResource(iconId);
        }
    }

    protected boolean isHaveColorControl() {
        // Returns false when there is no manifest or it has no device config.
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + curDevice.getProductId());
        if (manifest != null) {
            if (manifest.getDeviceConfig() != null) {
                return manifest.getDeviceConfig().isHaveColor;
            }
        }
        return false;
    }

    /**
     * @param value
     * @param start
     * @param top
     * @return 获取图片
     */
    protected int getModeIconResId(int value, int modeStartValue, int start, int top) {
        // The range check uses start and top, but the index is value - modeStartValue: with
        // modeStartValue 1 and value 3, bean 2 is used. An index outside the list is caught and 0
        // is returned.
        int modeId = 0;
        if (value < start || value > top) {
            return 0;
        }
        try {
            modeId = mModeBeans.get((value - modeStartValue)).getResCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeId;
    }

    /**
     * @param value
     * @param start
     * @param top
     * @return 获取模式文本
     */
    protected int getModeTextResId(int value, int modeStartValue, int start, int top) {
        // Every hint is logged first through getString; a failure there is caught as well and also
        // yields 0.
        int modeId = 0;
        if (value < start || value > top) {
            return 0;
        }
        try {
            for (int i = 0; i < mModeBeans.size(); i++) {
                LogUtil.i(TAG, "getModeHint:" + getString(mModeBeans.get(i).getModeHint()));
            }
            modeId = mModeBeans.get((value - modeStartValue)).getModeHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeId;
    }

    /**
     * @param value
     * @param start
     * @param top
     * @return 获取图片
     */
    protected int getDLTModeIconResId(int value, int start, int top) {
        // Indexes directly by value, e.g. value 2 reads mModeBeans.get(2); an index outside the
        // list gives 0.
        int modeId = 0;
        if (value < start || value > top) {
            return 0;
        }
        try {
            modeId = mModeBeans.get(value).getResCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeId;
    }

    /**
     * @param value
     * @param start
     * @param top
     * @return 获取模式文本
     */
    protected int getDLTModeTextResId(int value, int start, int top) {
        // Same as getModeTextResId but indexes directly by value, with the same hint logging
        // first.
        int modeId = 0;
        if (value < start || value > top) {
            return 0;
        }
        try {
            for (int i = 0; i < mModeBeans.size(); i++) {
                LogUtil.i(TAG, "getModeHint:" + getString(mModeBeans.get(i).getModeHint()));
            }
            modeId = mModeBeans.get(value).getModeHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeId;
    }

    /**
     * 蓝牙Mesh设备: 蓝牙未开启时开启蓝牙
     */
    protected void initWithIfBleDevice() {
        // Only mesh devices need Bluetooth here; it is enabled only when it is off.
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            if (!BleHelper.getInstance().isEnable()) {
                BleHelper.getInstance().enable(mContext);
            }
        }
    }

    public static final int MIN_CCT = 800;
    public static final int MAX_CCT = 20000;
    public static final int MIN_DOWN_LIGHT_CCT = 800;
    public static final int MAX_DOWN_LIGHT_CCT = 20000;
    public static final int MAX_LIGHTNESS = 65535;

    /**
     * 检测自动化绑定的条件  返回绑定型条件数据对象
     *
     * @param execute
     * @param conditionTag 条件名
     */
    public WisdomModel checkAutoBind(List<WisdomModel> execute, String conditionTag) {
        // Returns the first model with any condition whose name equals conditionTag, ignoring
        // case, or null if none matches; a null conditionTag throws NullPointerException.
        for (WisdomModel data : execute) {
            for (WisdomCondition condition : data.getWisdomConditions()) {
                if (conditionTag.equalsIgnoreCase(condition.getConditionName())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 编辑条件
     *
     * @param checkConditionConstraint
     */
    protected void startUpdate(int checkConditionConstraint, String title, String type) {
        // Does nothing when this device has no automation for that constraint; otherwise the model
        // is saved for editing and its id, cast to int, is passed as intentCode.
        WisdomModel wisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, checkConditionConstraint);
        if (wisdomModel != null) {
            SPUtil.put(mContext, "data_auto_dest_device_class", type);
            AutoManager.getInstance().saveWisdomModelToBeEdit(wisdomModel);
            Intent intent = new Intent(mContext, NewAutoEditActivity.class);
            intent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
            intent.putExtra("title", title);
            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            intent.putExtra("INTENT_DEVICE_ID", curDeviceId);
            startActivity(intent);
        }
    }

    /**
     * @param conditionValueOn
     * @param title
     * @param type
     */
    protected void startAuto(int conditionValueOn, String title, String type) {
        // Old execute data and constraint type are cleared first so the editor starts from the
        // single condition built below.
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");
        // Uses command entry 0 for the product and value; if there is none, nothing is saved and
        // no page opens.
        CmdConditionModel cmdModeForIndex = (CmdConditionModel) AutoCmdManager.getInstance().getCmdModeForIndex(curDevice.getProductId(), 0, conditionValueOn);
        if (cmdModeForIndex == null) return;
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        // One condition for this device is built from the command's appointment, name and value,
        // then tagged with the product id.
        WisdomCondition wisdom = new WisdomCondition(2, curDeviceId,
                cmdModeForIndex.getConditionAppointment(), cmdModeForIndex.getConditionName(), cmdModeForIndex.getConditionValue());
        wisdom.setPid(curDevice.getProductId());
        wisdomConditions.add(wisdom);
        AutoManager.getInstance().saveConditionConstraint(2);
        AutoManager.getInstance().saveConditionData(wisdomConditions);
        SPUtil.put(mContext, "data_auto_dest_device_class", type);
        SPUtil.put(mContext, "data_auto_dest_device_id", curDeviceId);
        // Unlike startUpdate, no intentCode is passed and the target device id is also stored in
        // SPUtil.
        Intent intent = new Intent(mContext, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", curDeviceId);
        startActivity(intent);
    }

    /**
     * 通知设备 离线
     */
    protected abstract void notifyDeviceOffline();

    /**
     * 通知设备 在线
     */
    protected abstract void notifyDeviceOnline();

    /**
     * 通知设备 信息
     */
    protected abstract void notifyDeviceInfo();

    /**
     * 通知设备状态
     */
    protected abstract void notifyDeviceState();
}
