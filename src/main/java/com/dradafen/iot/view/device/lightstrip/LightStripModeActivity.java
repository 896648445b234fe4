/*
 * Deprecated screen that selects one of six light strip modes and a speed. Taps on the six mode
 * rows send the mode number to mIControlModel and redraw, and the speed bar sends its final
 * user-set progress. The private initView() redraws from the current device state on resume, after
 * each state notification and after each mode tap. It pads the image of the active mode and places
 * the speed bar at 13 minus the stored speed. onPause saves the state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.Utils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

@Deprecated
public class LightStripModeActivity extends BaseControlActivity {


    ImageView ivMode1;
    ImageView ivMode2;
    ImageView ivMode3;
    ImageView ivMode4;
    ImageView ivMode5;
    ImageView ivMode6;
    SignSeekBar speedSeekbar;

    /**
     * Index i holds the image for mode i + 1, and initView() highlights by this mapping.
     */
    private ImageView[] modes;

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {
        // Errors while processing or redrawing are printed rather than thrown out of the
        // notification.
        try {
            mIControlModel.processDeviceStateInform();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_strip_mode);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.lightstrip_mode_page_title));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;

    }


    @Override
    protected void initVariables() {
        // initView() iterates this array, so it must be filled before the first redraw in
        // onResume.
        modes = new ImageView[]{ivMode1, ivMode2, ivMode3, ivMode4, ivMode5, ivMode6};
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws each time the screen returns to the foreground, so it matches the stored state.
        initView();
    }

    @Override
    protected void initListener() {
        speedSeekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user-made changes are sent, so setProgress in initView() does not send a
                // command.
                if (fromUser) {
                    mIControlModel.controlLightSpeed(progress);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Each rl_mode_N row selects mode N (1–6); other ids are ignored.
        switch (view.getId()) {
            case R.id.rl_mode_1:
                setCheckMode(1);
                break;
            case R.id.rl_mode_2:
                setCheckMode(2);
                break;
            case R.id.rl_mode_3:
                setCheckMode(3);
                break;
            case R.id.rl_mode_4:
                setCheckMode(4);
                break;
            case R.id.rl_mode_5:
                setCheckMode(5);
                break;
            case R.id.rl_mode_6:
                setCheckMode(6);
                break;
            default:
                break;
        }
    }

    private void setCheckMode(int type) {
        mIControlModel.controlLightStripMode(type);
        // Redraws from the device state, so the highlight shows whatever mode the model holds
        // after the command.
        initView();
    }


    private void initView() {

        // Converts 5 dp to pixels for the current display density.
        int padding5 = Utils.dp2px(App.getApp(), 5.0F);
        for (int i = 0; i < modes.length; i++) {
            // Modes are 1-based: mode 3 highlights index 2, and a mode outside 1–6 highlights
            // none.
            if (mIControlModel.getCurrentDeviceState().getMode() - 1 == i) {

                modes[i].setPadding(padding5, padding5, padding5, padding5);
            } else {
                modes[i].setPadding(0, 0, 0, 0);
            }
        }
        if (mIControlModel.getCurrentDeviceState().getSpeed() == 0) {
            // A speed of 0 becomes 6 and is written into the state, so onPause also saves 6.
            mIControlModel.getCurrentDeviceState().setSpeed(6);
        }

        // Progress is the inverse of speed: speed 6 shows 7, speed 1 shows 12.
        speedSeekbar.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's device state whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }
}
