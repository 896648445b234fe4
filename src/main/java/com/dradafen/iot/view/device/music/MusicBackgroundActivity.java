/*
 * Drives a background music device's control page through mIControlModel: it turns power on and
 * off, sends a play mode, and opens the schedule, countdown and settings pages. Mode buttons are
 * created at start-up from the device manifest's open and close actions. Each action is kept
 * alongside its button, so a tap sends that action's numeric value. Whenever the base class
 * reports a new state, or the device goes online or offline, initOnOffView redraws the background,
 * status text, state items and mode buttons from the model.
 */
package com.dradafen.iot.view.device.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐控制页: power (onoff) and the player's modes, the same set_mode values the device's
 * schedule actions use (MusicBackgroundManifest's open and close actions), plus schedules and
 * countdown.
 */
public class MusicBackgroundActivity extends BaseControlActivity {

    /**
     * These fields are package-private because MusicBackgroundActivity_ViewBinding assigns and
     * clears them directly.
     */
    TextView tbTitle;
    RelativeLayout llBg;
    TextView mTvState;
    TextView mTvCountdown;
    LinearLayout mLlModes;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpClock;
    ImpStateItem mImpTimer;

    /**
     * Mode buttons with the action each sends.
     */
    private final List<TextView> mModeViews = new ArrayList<>();
    /**
     * This list runs parallel to mModeViews: entry i is the action sent by button i, and
     * initOnOffView depends on the two lists keeping the same length and order.
     */
    private final List<BaseTimingActionBean> mModeActions = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_background);
        // The binding must come after setContentView, because it searches the window's decor view
        // for required ids.
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
        // The schedule and countdown buttons appear only when the model says the device supports
        // them.
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        mImpTimer.setVisibility(mIControlModel.showCountDownButton() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initVariables() {
        // Builds the mode buttons before the base class's setup runs, because initOnOffView styles
        // only the buttons already in mModeViews.
        initModeViews();
        super.initVariables();
    }

    private void initModeViews() {
        BaseDeviceManifest manifest = mIControlModel.getDeviceManifest();
        // Without a manifest, no mode buttons are created and the mode lists stay empty.
        if (manifest == null) return;
        List<BaseTimingActionBean> actions = new ArrayList<>();
        // Open actions come first and then close actions, with no de-duplication, so an action
        // listed in both lists gets two buttons.
        if (manifest.getOpenActions() != null) actions.addAll(manifest.getOpenActions());
        if (manifest.getCloseActions() != null) actions.addAll(manifest.getCloseActions());
        for (final BaseTimingActionBean action : actions) {
            // The "no action" entry has no command.
            if (TextUtils.isEmpty(action.getActionCmd())) continue;
            TextView modeView = new TextView(this);
            modeView.setText(action.getActionName());
            modeView.setGravity(Gravity.CENTER);
            modeView.setTextSize(15);
            modeView.setBackgroundColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(this, 48));
            // The 1dp bottom margin leaves a thin gap between rows, through which the container
            // shows.
            params.bottomMargin = ScreenUtils.dp2px(this, 1);
            modeView.setLayoutParams(params);
            modeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own action, so the tapped button sends exactly
                    // the entry it was built from.
                    onModeClicked(action);
                }
            });
            mLlModes.addView(modeView);
            mModeViews.add(modeView);
            mModeActions.add(action);
        }
    }

    @Override
    protected void initListener() {
    }

    private void onModeClicked(BaseTimingActionBean action) {
        // Mode changes are ignored while the device is offline or switched off, which matches the
        // buttons being disabled in that state.
        if (!mIControlModel.isOnline() || !mIControlModel.isOn()) return;
        // Every mode button passes the same id, R.id.ll_modes, to the fast-click check instead of
        // its own id.
        if (ButtonFastUtil.isFastDoubleClick(R.id.ll_modes, 300L)) return;
        try {
            AppHelper.playSound();
            // The action value must be an integer string; for example, "2" sends controlMode(2),
            // while a non-numeric value sends nothing and is only logged.
            mIControlModel.controlMode(Integer.parseInt(action.getActionCmdValue()));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "onModeClicked() mode value is not a number: " + action.getActionCmdValue());
        }
    }

    private void initOnOffView() {
        boolean online = mIControlModel.isOnline();
        // A device that is offline counts as off here, so an offline device shows no lit
        // background and no selected mode.
        boolean on = mIControlModel.isOn() && online;
        llBg.setBackgroundResource(on ? R.drawable.shape_control_gradient_bg : R.drawable.shape_control_gradient_bg_off);
        mTvState.setText(!online ? R.string.device_status_offline
                : (mIControlModel.isOn() ? R.string.aroma_page_state_on : R.string.aroma_page_state_off));
        // The state items use 1 for on, 0 for off or idle, and -1 for offline.
        mImpOnoff.setState(online ? (mIControlModel.isOn() ? 1 : 0) : -1);
        mImpClock.setState(online ? 0 : -1);
        mImpTimer.setState(online ? 0 : -1);
        // The mode is matched as text: mode 3 becomes "3" and selects only an action whose value
        // is exactly "3", so a value such as "03" does not match.
        String mode = String.valueOf(mIControlModel.getCurrentDeviceState().getMode());
        for (int i = 0; i < mModeViews.size(); i++) {
            boolean selected = on && mode.equals(mModeActions.get(i).getActionCmdValue());
            // Mode buttons are disabled and drawn in the hint colour while the device is off or
            // offline.
            mModeViews.get(i).setEnabled(on);
            mModeViews.get(i).setTextColor(getResources().getColor(selected ? R.color.colorAccent
                    : (on ? R.color.text_black : R.color.text_hint)));
        }
    }

    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
            // Redraws only after the model has processed the incoming state, so the views read the
            // updated values.
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceOffline() {
        initOnOffView();
    }

    @Override
    protected void notifyDeviceOnline() {
        initOnOffView();
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null countdown means none is running, so the label is hidden.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Power toggles only while online, sending the opposite of the model's current on
                // state.
                if (!mIControlModel.isOnline()) return;
                AppHelper.playSound();
                mIControlModel.controlOnoff(!mIControlModel.isOn());
                break;
            case R.id.imp_clock:
                // The schedule, countdown and settings pages open whether or not the device is
                // online; the schedule page also receives mControlType.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's device state each time the page leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
