/*
 * Base screen for controlling one device group, chosen by the id from getStartType and read from
 * the SDK cache before the superclass onCreate runs. Subclasses supply four notify hooks:
 * initVariables calls the info and state hooks and then asks GroupHelper for the group status. The
 * online check calls either the offline or the online hook and shows or cancels the offline
 * dialog. A main-thread EventBus subscriber reloads curGroup from the cache for events about this
 * group and closes the page for others. Helpers build seek bar labels, a selected-state color list
 * and values read from the product manifest.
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
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGroupActivity extends BaseActionActivity {
    /**
     * Group id from the start intent, compared with the id carried by each EventGroup.
     */
    public int curGroupId;
    /**
     * Cached group model, reloaded on events 80001 and 80002; when it is null at creation the page
     * finishes.
     */
    public GroupModel curGroup;
    /**
     * Created on the first offline check and then reused, so repeated offline checks never stack
     * dialogs.
     */
    AlertDialog alertDialog = null;

    protected Handler mHandler;
    protected volatile boolean animation = false;
    /**
     * Set through setShowOfflineDialog; when false, the offline check still calls the offline hook
     * but shows no dialog.
     */
    protected boolean showOfflineDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        mHandler = new Handler();
        // curGroupId and curGroup are set before super.onCreate, so they already hold values while
        // the superclass creation runs.
        curGroupId = getStartType();
        curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
        super.onCreate(savedInstanceState);
        // When the cache has no group for this id the page closes, and the return skips the online
        // check.
        if (curGroup == null) {
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        // Exceptions from the subclass hooks are printed and swallowed so creation still
        // completes.
        try {
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initVariables() {
        // If one of these steps throws, the steps after it are skipped.
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDeviceStatus() {
        GroupHelper.getGroupStatus(curGroupId);
    }

    private void initDeviceOnline() {
        // A null curGroup falls to the else branch and is treated as online.
        if (curGroup != null && !GroupHelper.isOnLine(curGroup)) {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }

    protected abstract void notifyDeviceOffline();

    protected abstract void notifyDeviceOnline();

    protected abstract void notifyDeviceInfo();

    protected abstract void notifyDeviceState();


    public void setShowOfflineDialog(boolean showOfflineDialog) {
        this.showOfflineDialog = showOfflineDialog;
    }

    private void showDeviceOfflineDialog() {
        // Returns early when disabled, or when the activity is finishing or destroyed, because a
        // dialog cannot be shown on a dead window.
        if (!showOfflineDialog) return;

        if (isFinishing() || isDestroyed()) {
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        //对话框
        if (curGroup != null && !GroupHelper.isOnLine(curGroup)) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog(this);
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                }
            } else if (!alertDialog.isShowing()) {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        switch ((int) event.getWhat()) {
            case 5:
                int groupId = (int) event.getObject();
                if (curGroupId == groupId) {
                    finish();
                }
                break;

            case 80002:
                int gid = (int) event.getObject();
                if (curGroupId == gid) {
                    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;

            case 80001:
                int gid1 = (int) event.getObject();
                if (curGroupId == gid1) {
                    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
                    notifyDeviceInfo();
                }
                break;

            case 6:
                finish();
                break;

        }
    }

    private void hideDeviceOfflineDialog() {
        // The dialog is only cancelled, not cleared, so a later offline check shows the same
        // instance again.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Type 1 shows a brightness percent, with 0 shown as 1%. Any other type shows a color
     * temperature: progress 20 gives 20*100+3000 = 5000K.
     */
    protected void setTextOfProgress(TextView tvProgress, SeekBar seekBar, int progress, int type) {
        String valueText;
        if (type == 1) {    //亮度
            valueText = ((progress == 0) ? 1 : progress) + "%";
            tvProgress.setText(valueText);
        } else {            //色温
            valueText = (progress * 100 + 3000) + "K";
            tvProgress.setText(valueText);
        }

        // Posted so it runs after the new text is laid out and getWidth returns the label's new
        // width.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                //获得当前文本的宽度
                int width = tvProgress.getWidth();

                //当前小方块的位置
                Rect rect = seekBar.getThumb().getBounds();

                //获得小方块图片的宽度
                int tbWidth = seekBar.getThumb().getIntrinsicWidth();
                // This centers the label over the thumb using integer division: thumb left 100,
                // thumb width 40 and label width 60 give 100 + (-20)/2 = 90. Then the seek bar's
                // own x and half the thumb offset are added.
                float x = rect.left + (tbWidth - width) / 2;
                tvProgress.setX(x + seekBar.getX() + seekBar.getThumbOffset() / 2);
            }
        });
    }

    protected ColorStateList getColorStateList() {
        // The first state matches "not selected" through the negated attribute and maps to
        // text_black. The second maps the selected state to white.
        int[][] states = new int[2][1];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        int[] color = new int[]{getCustomColor(R.color.text_black), getCustomColor(R.color.white)};
        ColorStateList colorList = new ColorStateList(states, color);
        return colorList;
    }

    protected void initControlDeviceIcon(ImageView ivIcon) {
        // The icon is set only when a manifest exists for the group's product id.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(curGroup));
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + GroupHelper.getPid(curGroup));
        if (deviceManifest != null) {
            // 把图片显示到 ImageView 中
            int deviceControlIcon = 0;
            try {
                // If the lookup throws, the resource id stays 0 and is still passed to
                // setImageResource.
                deviceControlIcon = ManifestHelper.getDeviceControlIcon(GroupHelper.getPid(curGroup));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivIcon.setImageResource(deviceControlIcon);
        }
    }

    protected boolean isHaveColorControl() {
        // Returns false unless both the manifest and its device config are present.
        boolean isHaveColor = false;
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(curGroup));
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + GroupHelper.getPid(curGroup));
        if (deviceManifest != null && deviceManifest.getDeviceConfig() != null)
            isHaveColor = deviceManifest.getDeviceConfig().isHaveColor;
        return isHaveColor;
    }
}
