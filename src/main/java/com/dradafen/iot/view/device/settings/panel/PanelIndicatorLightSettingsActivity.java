/*
 * Lets an admin set how the panel's key indicators look in the key-on and key-off states: two
 * toggle rows flip lit or dark mode, and two sliders pick brightness. Every change first passes
 * canControl and is then sent through mIControlModel with a SettingCallBack. On success the same
 * value is written into the model's current device state, and updateViews redraws from that state.
 * A failure also redraws, so the controls fall back to the last stored values, and device state
 * reports and info updates redraw the same way.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 面板指示灯设置: how the 8-key panel's key indicators look while a key is on and while it is
 * off: lit or dark (led_on_mode / led_off_mode, 1 lit, 0 dark) and how bright (led_on_lum /
 * led_off_lum, 1-100), sent through the control model.
 */
public class PanelIndicatorLightSettingsActivity extends BaseControlActivity {

    /**
     * Assigned by the matching _ViewBinding class during ButterKnife.bind in initView, so none of
     * these views can be used before initView has run.
     */
    DeviceSettingItem mSsiOnMode;
    SeekBar mSbOnLum;
    TextView mTvOnLum;
    DeviceSettingItem mSsiOffMode;
    SeekBar mSbOffLum;
    TextView mTvOffLum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag already holds false while the base class's
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_indicator_light_settings);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.panel_indicator_page_title));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
        mSsiOnMode.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canControl()) return;
                // The new mode is the opposite of what the toggle shows: a selected icon (lit, 1)
                // sends 0, and an unselected one sends 1. The icon is redrawn from stored state by
                // updateViews once the reply arrives.
                final int mode = mSsiOnMode.isToggleIconSelected() ? 0 : 1;
                showProgress(R.string.global_tip_submit_ing);
                mIControlModel.setLedOnMode(mode, new SettingCallBack() {
                    @Override
                    void onDone() {
                        // Written to local state only here, after the device accepted it, so the
                        // updateViews that follows shows the new mode.
                        mIControlModel.getCurrentDeviceState().setLed_on_mode(mode);
                    }
                });
            }
        });
        mSsiOffMode.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canControl()) return;
                final int mode = mSsiOffMode.isToggleIconSelected() ? 0 : 1;
                showProgress(R.string.global_tip_submit_ing);
                mIControlModel.setLedOffMode(mode, new SettingCallBack() {
                    @Override
                    void onDone() {
                        mIControlModel.getCurrentDeviceState().setLed_off_mode(mode);
                    }
                });
            }
        });
        // Each slider sends one command per drag, when the finger lifts; until then only its label
        // follows the thumb.
        mSbOnLum.setOnSeekBarChangeListener(new LumSeekBarListener(mTvOnLum) {
            @Override
            void send(final int lum) {
                mIControlModel.setLedOnLum(lum, new SettingCallBack() {
                    @Override
                    void onDone() {
                        mIControlModel.getCurrentDeviceState().setLed_on_lum(lum);
                    }
                });
            }
        });
        mSbOffLum.setOnSeekBarChangeListener(new LumSeekBarListener(mTvOffLum) {
            @Override
            void send(final int lum) {
                mIControlModel.setLedOffLum(lum, new SettingCallBack() {
                    @Override
                    void onDone() {
                        mIControlModel.getCurrentDeviceState().setLed_off_lum(lum);
                    }
                });
            }
        });
    }

    /**
     * Shared gate for all four controls: a non-admin or an offline device gets a toast, and
     * nothing is sent.
     */
    private boolean canControl() {
        if (!mIControlModel.isAdmin()) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return false;
        }
        if (!mIControlModel.isOnline()) {
            ToastUtils.show(R.string.device_status_offline);
            return false;
        }
        return true;
    }

    /**
     * Keeps a percent label in step with a slider and sends the slider's value once a drag ends;
     * each subclass's send picks which brightness setting changes.
     */
    private abstract class LumSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final TextView label;

        LumSeekBarListener(TextView label) {
            this.label = label;
        }

        abstract void send(int lum);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also runs when updateViews calls setProgress (fromUser false), so the label follows
            // redraws too. A progress of 0 shows as 1%.
            label.setText(Math.max(progress, 1) + "%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Without permission or a connection, the slider snaps back to the stored brightness
            // instead of sending.
            if (!canControl()) {
                updateViews();
                return;
            }
            // The device takes 1-100.
            send(Math.max(seekBar.getProgress(), 1));
        }
    }

    /**
     * Keeps the local state in step once the device accepted a setting, then redraws.
     */
    private abstract class SettingCallBack implements ResultCallBack {
        /**
         * Runs on the UI thread just before the redraw, to copy the accepted value into the
         * current device state.
         */
        abstract void onDone();

        @Override
        public void onSuccess(Object o) {
            // Posted to the UI thread because it dismisses the progress dialog and updates views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    onDone();
                    updateViews();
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
                    // Redrawing from unchanged state undoes the user's change; for example, a
                    // slider left at 80 jumps back to the stored 40.
                    updateViews();
                }
            });
        }
    }

    /**
     * Redraws all four controls from mIControlModel's current device state. Sliders take the raw
     * value, while labels clamp to at least 1% like the sent values, so a stored brightness of 0
     * puts the slider at 0 and the label at 1%.
     */
    private void updateViews() {
        mSsiOnMode.setToggleIcon(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1);
        mSsiOffMode.setToggleIcon(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1);
        int onLum = mIControlModel.getCurrentDeviceState().getLed_on_lum();
        int offLum = mIControlModel.getCurrentDeviceState().getLed_off_lum();
        mSbOnLum.setProgress(onLum);
        mSbOffLum.setProgress(offLum);
        mTvOnLum.setText(Math.max(onLum, 1) + "%");
        mTvOffLum.setText(Math.max(offLum, 1) + "%");
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The report is folded into the current device state first, so updateViews reads the
            // new values; any exception is only printed.
            mIControlModel.processDeviceStateInform();
            updateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }
}
