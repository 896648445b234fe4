/*
 * Base for device-control screens. On creation it subscribes to the event bus, takes the device id
 * from getStartType(), loads that device from the SDK cache and finishes the screen when the
 * lookup gives null. Otherwise it turns Bluetooth on if it is off and sets the online or offline
 * presentation. initVariables runs the subclass hooks notifyDeviceInfo and notifyDeviceState, then
 * requests a status refresh. Event bus messages for the same id reload the cached device and rerun
 * those hooks. Helpers place a seek-bar label, build a selected/unselected color list and look up
 * mode icons and texts in mModeBeans.
 */
package com.dradafen.iot.view.base;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 灯控子类的基类
 */
public abstract class BaseBleDeviceActivity extends BaseActionActivity {

    /**
     * Id from getStartType(); incoming events are matched against it before curDevice is reloaded.
     */
    public int curDeviceId;
    protected Handler mHandler;
    /**
     * Replaced from the SDK cache whenever event 102 or 22004 arrives for curDeviceId.
     */
    public DeviceModel curDevice;
    //用户可以设置是否显示离线对话框
    protected boolean showOfflineDialog = true;

    /**
     * 设置设备状态异常时，是否显示对话框
     *
     * @param showOfflineDialog
     */
    public void setShowOfflineDialog(boolean showOfflineDialog) {
        this.showOfflineDialog = showOfflineDialog;
    }

    /**
     * Created lazily on the first offline display and reused afterwards; hideDeviceOfflineDialog
     * cancels it but keeps the instance.
     */
    AlertDialog alertDialog = null;
    /**
     * While true, showDeviceOfflineDialog skips showing the offline dialog and only logs.
     */
    protected boolean showLoadingDialog = false;//是否正在显示loading对话框

    protected abstract void notifyDeviceInfo();

    protected abstract void notifyDeviceState();

    /**
     * 设备离线时,页面需要做的
     */
    protected abstract void notifyDeviceOffline();

    /**
     * 设备在线时，页面需要做的
     */
    protected abstract void notifyDeviceOnline();

    protected boolean isLowPowerDevice;
    /**
     * 动画是否在执行中
     */
    protected volatile boolean animation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the null check, so the subscription exists even when the
        // screen finishes at once.
        registerEventBus();
        mHandler = new Handler();
        // The id and cached device are set before super.onCreate, so they are already available to
        // anything the superclass's onCreate invokes.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            // Returning here skips the Bluetooth check and the online-state setup.
            this.finish();
            return;
        }
        //检查蓝牙开关
        if (!BleHelper.getInstance().isEnable()) {
            BleHelper.getInstance().enable(mContext);
        }
        //初始化设备在线状态
        try {
            // A failure in the dialog or hooks is only printed, so onCreate still completes.
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        // One try block wraps all three steps: if notifyDeviceInfo throws, notifyDeviceState and
        // getDeviceStatus are skipped.
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进页面去获取设备状态
     */
    private void getDeviceStatus() {
        // Both callbacks are empty, so the outcome of this request does not change the screen
        // directly.
        MeshDeviceHelper.getInstance().getDeviceStatus(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String error, String code) {

            }
        });
    }

    /**
     * 初始化离线状态
     */
    private void initDeviceOnline() {
        // A null curDevice goes to the else branch and is treated as online: the dialog is hidden
        // and notifyDeviceOnline runs.
        if (curDevice != null && !AppHelper.isDeviceOnLine(curDevice)) {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the hooks called here can update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }
        switch (event.what) {
            //设备状态变化
            case 102: {
                // event.object is unboxed to int; a null or non-Integer object throws here.
                int editDeviceId = (int) event.object;
                if (curDeviceId == editDeviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    LogUtil.i(TAG, "curDevice:" + curDevice);
                    notifyDeviceState();
                    //对应处理离线功能
                    initDeviceOnline();
                }
                break;
            }
            // Info changes refresh only notifyDeviceInfo; the online state is not rechecked.
            case 22004: {
                int editDeviceId = (int) event.object;
                if (curDeviceId == editDeviceId) {
                    curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    notifyDeviceInfo();
                }
                break;
            }
        }
    }


    /**
     * 显示灯控设备离线对话框
     */
    private void showDeviceOfflineDialog() {
        //当用户设定不需要显示离线对话框，则不显示离线对话框
        if (!showOfflineDialog) {
            return;
        }
        if (!isFinishing() && !isDestroyed() && !showLoadingDialog) {
            // Online state is checked again here, so calls with an online or null device show
            // nothing.
            if (curDevice != null && !AppHelper.isDeviceOnLine(curDevice)) {
                if (alertDialog == null) {
                    // Only the first offline display creates the dialog; later calls show the same
                    // one if it is not already showing.
                    alertDialog = new AlertDialog(this);
                    if (!isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                } else {
                    if (!alertDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        alertDialog.show();
                    }
                }
            }
        } else {
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
        }
    }

    /**
     * 隐藏灯控设备离线对话框
     */
    private void hideDeviceOfflineDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected List<ModeBean> mModeBeans = new ArrayList<>();

    /**
     * For type 1 the label is a percentage with 0 shown as 1 (0 gives "1%", 50 gives "50%"); any
     * other type gives value*100+3000 with "K", so 20 gives "5000K".
     */
    protected void setTextOfProgress(final TextView textView, final SeekBar seekBar, int value, int type) {
        if (type == 1) {
            textView.setText((value == 0 ? 1 : value) + "%");
        } else {
            textView.setText((value * 100 + 3000) + "K");
        }
        // Posting defers the measurement until the view is laid out, so getWidth returns the width
        // of the new text.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = textView.getWidth();
                Rect bounds = seekBar.getThumb().getBounds();
                int realLength = seekBar.getThumb().getIntrinsicWidth();
                // Centers the label over the thumb with integer division: thumb left 100, thumb
                // width 40, text width 60 gives 100 + (-20)/2 = 90, then the seek bar's x and half
                // the thumb offset are added.
                textView.setX(bounds.left + (realLength - textWidth) / 2 + seekBar.getX() + seekBar.getThumbOffset() / 2);
            }
        });
    }

    /**
     * The first matching state wins: unselected (-state_selected) maps to text_black and selected
     * to white.
     */
    protected ColorStateList getColorStateList() {
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        int[] colors = new int[]{getCustomColor(R.color.text_black), getCustomColor(R.color.white)};
        return new ColorStateList(states, colors);
    }

    protected void initControlDeviceIcon(ImageView iv_lamp_control) {
        // Expects curDevice to be non-null; the manifest lookup only gates whether the icon is
        // set.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + curDevice.getProductId());
        if (baseDeviceManifest != null) {
            int sourceId = 0;
            try {
                // If the lookup throws, sourceId stays 0 and is still passed to setImageResource.
                sourceId = ManifestHelper.getDeviceControlIcon(curDevice.getProductId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            iv_lamp_control.setImageResource(sourceId);
        }
    }

    /**
     * The list index is modeNo - subtrahend: modeNo 5, subtrahend 1, range 1..8 gives
     * mModeBeans.get(4). A modeNo outside min..max returns 0, and so does an index past the list,
     * because the exception is caught.
     */
    protected int getModeIconResId(int modeNo, int subtrahend, int min, int max) {
        int iconResId = 0;
        if (modeNo >= min && modeNo <= max) {
            try {
                iconResId = mModeBeans.get(modeNo - subtrahend).getResCheck();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return iconResId;
    }

    /**
     * Same range and index rule as getModeIconResId, but it returns the mode's hint text resource
     * instead of its icon.
     */
    protected int getModeTextResId(int modeNo, int subtrahend, int min, int max) {
        int textId = 0;
        if (modeNo >= min && modeNo <= max) {
            try {
                textId = mModeBeans.get(modeNo - subtrahend).getModeHint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textId;
    }

}
