/*
 * Drives a two-panel curtain control screen whose position is stored as ctrl_percent, where 0 is
 * fully open and 100 fully closed. The screen shows the open amount as 100 minus that value.
 * Seekbar drags and open/stop/close taps send commands through mIControlModel and update its local
 * state first. Device state pushes re-run the refresh in initView(int). That refresh,
 * startAnimation and a 200 ms Timer task move the curtain images and the percent text together
 * over a duration scaled by the motor run time. The left seekbar holds ctrl_percent and the right
 * holds its complement, so each listener mirrors the other.
 */
package com.dradafen.iot.view.device.curtain;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;

import java.util.Timer;
import java.util.TimerTask;

public class WifiCurtainActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.iv_windows)
    ImageView mIvWindows;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_left_sun)
    ImageView mLeftCurtain;
    @BindView(R.id.left_seekbar)
    SeekBar mLeftSeekbar;
    @BindView(R.id.iv_right_sun)
    ImageView mRightCurtain;
    @BindView(R.id.right_seekbar)
    SeekBar mRightSeekbar;
    @BindView(R.id.imp_open)
    ImpStateItem impOpen;
    @BindView(R.id.imp_close)
    ImpStateItem impClose;
    @BindView(R.id.imp_stop)
    ImpStateItem impStop;

    /**
     * The timer and its task run one PercentUIUpdateTask at a time, and cancelTimer stops both
     * before any new run or on stop and refresh paths.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Sentinel run_time value. getRuntime swaps it for a 12000 ms default.
     */
    public static final int INVAILD_INT = 0XFFFFFF;
    /**
     * Tick interval in ms for the percent text animation, so a run of N ms takes N / 200 steps.
     */
    public static final int PERIOD = 200;

    ObjectAnimator translationLeft;
    ObjectAnimator translationRight;
    /**
     * Last animated translationX of each curtain image, written by the animator update listeners.
     * A new animation starts from here, so a move that interrupts another continues from the
     * image's current spot instead of jumping.
     */
    private float currentLeftCurtainPosition;
    private float currentRightCurtainPosition;

    /**
     * Sets the layout and binds views, then shows the stored position at once without animation.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_curtain_new);
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        setTitleBar();
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), -1);
        isNeedToRefreshCountDown = false;
        // Text is 100 - ctrl_percent, so ctrl_percent 30 shows "70%".
        tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    /**
     * The int literal picks the private initView(int) overload. Duration 0 snaps images, seekbars
     * and text to the stored state on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView(0);
    }

    @Override
    protected void initListener() {
        // Left seekbar progress equals ctrl_percent directly.
        mLeftSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirroring only user moves matters: the programmatic setProgress on the other bar
                // reports fromUser false, so the two listeners do not bounce values back and
                // forth.
                if (fromUser) {
                    mRightSeekbar.setProgress(100 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Until the device passes checkCurrentCurtainIsInit, no command is sent and both
                // bars snap back to the middle (50).
                if (!checkCurrentCurtainIsInit()) {
                    ToastUtils.show(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                    return;
                }
                // Keep the old percent before overwriting it, because both the move duration and
                // the text animation start from it.
                int ctrl_percent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
                mIControlModel.getCurrentDeviceState().setCtrl_percent(seekBar.getProgress());
                mIControlModel.controlPercent(seekBar.getProgress());
                // Duration scales with distance. With a 12000 ms run time, moving from 30 to 80
                // gives 12000 * 50 / 100 = 6000 ms. For groups getRuntime is 0, so the move is
                // instant.
                int time = (int) (getRuntime() * Math.abs((ctrl_percent - mIControlModel.getCurrentDeviceState().getCtrl_percent())) / 100.00);
                // startAnimation takes the open amount, which is 100 minus the left bar's
                // progress.
                startAnimation(100 - seekBar.getProgress(), time);
                startUpdatePercentUI(ctrl_percent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
            }
        });
        // Right seekbar progress is the open amount, 100 - ctrl_percent, so every value it sends
        // is inverted.
        mRightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (!checkCurrentCurtainIsInit()) {
                        ToastUtils.show(R.string.wifi_curtain_not_limit);
                        return;
                    }
                    mLeftSeekbar.setProgress(100 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!checkCurrentCurtainIsInit()) {
                    ToastUtils.show(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                    return;
                }
                int ctrl_percent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
                // Converts the open amount back into ctrl_percent before storing and sending it.
                mIControlModel.getCurrentDeviceState().setCtrl_percent(100 - seekBar.getProgress());
                mIControlModel.controlPercent(100 - seekBar.getProgress());
                int time = (int) (getRuntime() * Math.abs((ctrl_percent - mIControlModel.getCurrentDeviceState().getCtrl_percent())) / 100.00);
                // The right bar's progress already is the open amount, so it goes to
                // startAnimation unchanged.
                startAnimation(seekBar.getProgress(), time);
                startUpdatePercentUI(ctrl_percent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
            }
        });
        impOpen.setOnItemClickListener(mOnItemClickListener);
        impStop.setOnItemClickListener(mOnItemClickListener);
        impClose.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Motor travel time in ms for a full 0-to-100 move. Devices use their reported run_time, or
     * 12000 when it holds the sentinel. Groups return 0, which makes every move instant.
     */
    private int getRuntime() {
        if (mIControlModel.isDevice()) {
            return mIControlModel.getCurrentDeviceState().getRun_time() == INVAILD_INT ? 12000 : mIControlModel.getCurrentDeviceState().getRun_time();
        }
        return 0;
    }

    /**
     * Arguments are old and new ctrl_percent values. A zero duration writes the final text at
     * once. Otherwise the task starts immediately and repeats every PERIOD ms.
     */
    private void startUpdatePercentUI(int tempPercent, int ctrl_percent, int time) {
        // Stops any earlier run so two tasks never write tvNum at the same time.
        cancelTimer();
        if (time == 0) {
            //提前获取最新的percent显示
            updatePercentUI();
        } else {
            mTimer = new Timer();
            mTimerTask = new PercentUIUpdateTask(tempPercent, ctrl_percent, time);
            mTimer.schedule(mTimerTask, 0, PERIOD);
        }
    }

    /**
     * Cancels both objects. Timer.cancel also discards any tasks still scheduled, so nothing from
     * an earlier run fires later.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer thread and linearly steps the displayed open percentage from the old value
     * to the new one. tvNum is only touched through runOnUiThread.
     */
    private class PercentUIUpdateTask extends TimerTask {
        protected PercentUIUpdateTask(int tempPercent, int ctrl_percent, int totoalTime) {
            // Both ends are converted to displayed values (100 - ctrl_percent), so the text counts
            // open amount.
            this.doriginProgress = 100 - tempPercent;
            this.dddestProgress = 100 - ctrl_percent;
            this.totoalTime = totoalTime;
        }

        private int index;
        int doriginProgress;
        int dddestProgress, totoalTime;

        @Override
        public void run() {
            Log.d(TAG, "run() called index=" + index);
            LogUtil.d(TAG, "run() called index=[" + index + "]  totoalTime / 100=" + (totoalTime / PERIOD));
            // After totoalTime / PERIOD ticks the run ends. The final text comes from the stored
            // state instead of the interpolation, so integer rounding never leaves it one off.
            if (index == totoalTime / PERIOD) {
                cancelTimer();
                //提前获取最新的percent显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePercentUI();
                    }
                });
                return;
            }
            // Interpolates by elapsed time index * PERIOD. For example origin 70, dest 20,
            // totoalTime 6000 at index 10: 70 - 50 * 2000 / 6000 = 53.3, truncated to 53.
            int progress = (int) (doriginProgress > dddestProgress ? doriginProgress - (doriginProgress - dddestProgress) * index * PERIOD * 1.0 / totoalTime : doriginProgress + (dddestProgress - doriginProgress) * index * PERIOD * 1.0 / totoalTime);
            // Together with the cap on the next line, this keeps the shown text within 0 to 100.
            if (progress < 0) {
                progress = 0;
            }
            final String text = (progress > 100 ? 100 : progress) + "%";
            index++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNum.setText(text);
                }
            });
        }
    }

    /**
     * Shows the stored state immediately as open percentage. Callers must be on the UI thread.
     */
    private void updatePercentUI() {
        tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
    }

    /**
     * 开始移动的动画，从窗帘当前所在的位置移动到目标百分比对应的位置
     *
     * @param progress 目标百分比
     * @param duration 动画时长
     */
    private synchronized void startAnimation(int progress, int duration) {
        // Both image animators are cancelled first so only one pair drives the views. The start
        // points come from the tracked current positions.
        LogUtil.d(TAG, "startAnimation() called with: progress = [" + progress + "], duration = [" + duration + "]");
        if (translationLeft != null) {
            translationLeft.cancel();
        }
        if (translationRight != null) {
            translationRight.cancel();
        }
        // Full travel is 99 dp per panel, converted to pixels for this screen.
        float distanceDP = 99;
        float distance = ScreenUtils.dp2px(this, distanceDP);
        translationLeft = new ObjectAnimator();
        // The left panel slides to negative X and the right to positive X by the same share.
        // Progress 100 moves each 99 dp outward, and 0 returns both to their layout position.
        translationLeft = ObjectAnimator.ofFloat(mLeftCurtain, "translationX", currentLeftCurtainPosition, -distance * progress / 100);
        translationLeft.setDuration(duration);
        translationLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Records each frame's value so a later startAnimation can resume from it.
                currentLeftCurtainPosition = (float) animation.getAnimatedValue("translationX");
            }
        });
        translationLeft.start();

        translationRight = new ObjectAnimator();
        translationRight = ObjectAnimator.ofFloat(mRightCurtain, "translationX", currentRightCurtainPosition, distance * progress / 100);
        translationRight.setDuration(duration);
        translationRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRightCurtainPosition = (float) animation.getAnimatedValue("translationX");
            }
        });
        translationRight.start();
    }

    /**
     * Groups always count as initialised. A device is checked against its cached SDK record looked
     * up by modelId.
     */
    private boolean checkCurrentCurtainIsInit() {
        if (mIControlModel.isDevice()) {
            return AppHelper.checkWifiCurtainIsInit(SYSdk.getCacheInstance().getDeviceForId(modelId));
        }
        return true;
    }

    private ImpStateItem.OnItemClickListener mOnItemClickListener = new ImpStateItem.OnItemClickListener() {
        @Override
        public void onClicked(View view) {
            switch (view.getId()) {
                case R.id.imp_open:
                    // The toast is only a notice. The open command is still sent below.
                    if (isOpened()) {
                        //已经全开
                        ToastUtils.show(R.string.curtain_control_open_max);
                    }
                    AppHelper.playSound();
                    // Status is set to 1 locally only when the device is initialised, or for
                    // groups.
                    if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setStatus(1);
                    }
                    mIControlModel.controlOnoff(true);
                    // Groups get no animated move. Their local state jumps to fully open and the
                    // whole display snaps there with duration 0.
                    if (!mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setCtrl_percent(0);
                        updatePercentUI();
                        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }
                    break;
                case R.id.imp_stop:
                    // Freezes the percent text where it is. The curtain images are not stopped
                    // here.
                    cancelTimer();
                    AppHelper.playSound();
                    if (isPaused()) {
                        //重复暂停
                        ToastUtils.show(R.string.curtain_control_stopped);
                    }
                    // Sends control value 2, the same value isPaused and notifyDeviceState treat
                    // as stopped.
                    mIControlModel.controlCurtain(2);
                    break;
                case R.id.imp_close:
                    if (isClosed()) {
                        //已经全关
                        ToastUtils.show(R.string.curtain_control_close_max);
                    }
                    AppHelper.playSound();
                    if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setStatus(0);
                    }
                    mIControlModel.controlOnoff(false);
                    if (!mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setCtrl_percent(100);
                        updatePercentUI();
                        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }
                    break;
            }
        }
    };

    /**
     * Handles a pushed device state. It reads the new state from the model and either snaps the
     * display or animates toward a target derived from ctrl_status.
     */
    @Override
    protected void notifyDeviceState() {
        // Captured before processDeviceStateInform replaces the state, so the move can be animated
        // from the old position.
        int ctrl_percent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
        mIControlModel.processDeviceStateInform();
        LogUtil.d(TAG,
                "notifyDeviceState() called checkCurrentCurtainIsInit()=[" + checkCurrentCurtainIsInit() + "] mIControlModel.isDevice()=[" + mIControlModel.isDevice() + "]");
        // An uninitialised device is only redrawn as it is, with any running text animation
        // cancelled.
        if (!checkCurrentCurtainIsInit() && mIControlModel.isDevice()) {
            cancelTimer();
            initView(0);
        } else {
            // Status 2 means stopped. The reported percent is shown immediately with no animation.
            if (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) {
                cancelTimer();
                initView(0);
            } else {
                // Otherwise the target is set locally: status 1 gives 0 (fully open) and any other
                // status gives 100. An empty attrs list gives the midpoint 50.
                if (!mIControlModel.getCurrentDeviceState().getAttrs().isEmpty()) {
                    mIControlModel.getCurrentDeviceState().setCtrl_percent(mIControlModel.getCurrentDeviceState().getCtrl_status() == 1 ? 0 : 100);
                } else {
                    mIControlModel.getCurrentDeviceState().setCtrl_percent(50);
                }
                // Same duration rule as the seekbars. From 100 to 0 with a 12000 ms run time this
                // is 12000 ms.
                int time = (int) (getRuntime() * Math.abs((ctrl_percent - mIControlModel.getCurrentDeviceState().getCtrl_percent())) / 100.00);
                startUpdatePercentUI(ctrl_percent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
                // The text task is started before the refresh, so initProgress skips writing the
                // final text while time is non-zero.
                initView(time);
                LogUtil.d(TAG, "notifyDeviceState() called 当前正在打开或关闭过程中 time=[" + time + "]  tempPercent=[" + ctrl_percent + "] ctrl_percent=[" + mIControlModel.getCurrentDeviceState().getCtrl_percent() + "] getRuntime()=[" + getRuntime() + "]");
            }
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // Title comes from the model name. The hint shows online or offline for a device, or the
        // model's own description for a group.
        tbTitle.setText(mIControlModel.getName());
        if (mIControlModel.isDevice()) {
            tvHint.setText(mIControlModel.isOnline() ? getString(R.string.curtain_page_curtain_online) : getString(R.string.curtain_page_curtain_offline));
        } else {
            tvHint.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    /**
     * @param time 本次移动的动画时长，为0时直接显示最新的百分比
     */
    private void initView(final int time) {
        // Posts the refresh to the UI thread because notifyDeviceState may call it from elsewhere.
        // It moves the seekbars, animates the images over the given time, applies the online or
        // offline look and sets the hint.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIControlModel.isModelExist();
                LogUtil.d(TAG, "run() called time=" + time);
                // The final percent text is written here only for instant refreshes. Timed ones
                // leave the text to PercentUIUpdateTask.
                initProgress(time == 0);;
                mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
                startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);

                // Online chooses the enabled look, and offline disables controls and greys the
                // images.
                if (mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                if (mIControlModel.isDevice()) {
                    tvHint.setText(mIControlModel.isOnline() ? getString(R.string.curtain_page_curtain_online) : getString(R.string.curtain_page_curtain_offline));
                } else {
                    tvHint.setText(mIControlModel.getStateDescription());
                }
            }
        });
    }

    /**
     * The flag is true for a zero-duration refresh. It then also writes the final percent text
     * before syncing both seekbars.
     */
    private void initProgress(boolean time) {
        LogUtil.d(TAG, "run() curProgress " + mIControlModel.getCurrentDeviceState().getCtrl_percent());
        if (time) {
            updatePercentUI();
        }
        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
    }

    /**
     * Enables the clock icon and both seekbars, uses the active images, and sets all three buttons
     * to state 0.
     */
    private void openView() {
        ivClock.setEnabled(true);
        ivClock.setImageResource(R.mipmap.ic_curtain_clock);
        llBg.setBackgroundResource(R.mipmap.bg_curtain_open);
        mLeftCurtain.setImageResource(R.mipmap.img_curtain);
        mRightCurtain.setImageResource(R.mipmap.img_curtain);
        mLeftSeekbar.setEnabled(true);
        mRightSeekbar.setEnabled(true);
        mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
        mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
        impOpen.setState(0);
        impClose.setState(0);
        impStop.setState(0);
        mIvWindows.setImageResource(R.mipmap.icon_wang_open);
    }

    /**
     * Mirror of openView: disables the clock and seekbars, uses the disabled images, and sets all
     * three buttons to state -1.
     */
    private void closeView() {
        ivClock.setEnabled(false);
        ivClock.setImageResource(R.mipmap.ic_curtain_clock_disable);
        llBg.setBackgroundResource(R.mipmap.bg_curtain_close);
        mLeftCurtain.setImageResource(R.mipmap.img_curtain_disable);
        mRightCurtain.setImageResource(R.mipmap.img_curtain_disable);
        mLeftSeekbar.setEnabled(false);
        mRightSeekbar.setEnabled(false);
        mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
        mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
        impOpen.setState(-1);
        impClose.setState(-1);
        impStop.setState(-1);
        mIvWindows.setImageResource(R.mipmap.icon_wang_close);
    }

    /**
     * Clock opens the timer screen for this model. The settings button goes to device settings or
     * group settings depending on the model type.
     */
    @OnClick({R.id.iv_clock, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    // The settings screen gets its type as an enum ordinal, plus the model id
                    // under "intentCode".
                    intent.putExtra("SettingType", SettingActivity.SettingType.WIFI_CURTAIN.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }

    /**
     * Only devices report a stop state. Groups always return false.
     */
    private boolean isPaused() {
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    /**
     * Fully open means ctrl_percent 0 while stopped (status 2). A curtain still moving there does
     * not count.
     */
    private boolean isOpened() {
        //进度0并且状态为暂停
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_percent() == 0 && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    private boolean isClosed() {//进度100并且状态为暂停
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_percent() == 100 && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model after the base class teardown.
        mIControlModel.destroy();
    }
}
