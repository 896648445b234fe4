/*
 * Control screen for a light strip that mirrors the state held in mIControlModel and sends on/off
 * commands. The inherited notify callbacks drive the views. notifyDeviceState first has the model
 * process the incoming state, then redraws on the UI thread through updateViews. updateViews picks
 * openView or closeView depending on whether the device is both on and online. The rotating circle
 * is guarded by the inherited animation flag, so it starts once and is cleared on close and on
 * destroy. Other buttons open the settings, color, mode and timer screens, passing the model id
 * and control type.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

@Deprecated
public class LightStripActivity extends BaseControlActivity {
    @BindView(R.id.tb_setting)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.tv_rgb_hint)
    TextView tvHint;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightstrip);
        // Binding must happen after setContentView and before any bound view is touched, including
        // the icon call below.
        ButterKnife.bind(this);
        setTitleBar();
        isNeedToRefreshCountDown = false;
        initControlDeviceIcon(mIvIcon,mIControlModel.isOn()&&mIControlModel.isOnline());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }



    /**
     * Recomputes the whole on/off look from the model, so it is safe to call after any state
     * change.
     */
    private void updateViews() {
        mIControlModel.isModelExist();
        if (mIControlModel.isOn()&&mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }

        tvHint.setText(getHintText());
        initControlDeviceIcon(mIvIcon,mIControlModel.isOn()&&mIControlModel.isOnline());
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        // UI updates are posted with runOnUiThread because this callback does not touch views
        // directly, unlike notifyDeviceInfo.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {
        // Exceptions from the title or hint update are caught and only printed, so a failed
        // refresh leaves the previous text in place.
        try {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(getHintText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hint text is the state hint immediately followed by the state description, with no
     * separator.
     */
    private String getHintText() {
        return mIControlModel.getStateHint() + mIControlModel.getStateDescription();
    }

    @Override
    protected void notifyDeviceOnline() {
        LogUtil.d(TAG, "notifyDeviceOnline() called");
        // Color and mode are re-enabled only if the model also reports the strip as on; an online
        // strip that is off keeps them as they were.
        if (mIControlModel.isOn()) {
            impColor.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        try {
            closeView();
            tvHint.setText(getHintText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The rotation starts only when it is not already running and no loading dialog is shown;
        // setting the flag prevents restarting it on every refresh.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // Power and timer use 0 while the device is online and -1 when offline. Color and mode use
        // 0 only when the device is online and on, so an online strip that is off still gets -1
        // for them.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impColor.setState(mIControlModel.isOnline() && mIControlModel.isOn() ? 0 : -1);
        impMode.setState(mIControlModel.isOnline() && mIControlModel.isOn() ? 0 : -1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is cleared and the model destroyed after super.onDestroy, so the model
        // must not be used by this screen after this point.
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_color, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if(mIControlModel.isDevice()){
                    startActivity(SettingActivity.class,mIControlModel.getControlModelId());
                }else {
                    startGroupActivity(GroupSettingActivity.class,mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                // Only the power button is debounced: a second tap on the same view within 300 ms
                // is logged and dropped, so no duplicate command is sent.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                impOnoff.getItemIcon().startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_color:
                startActivity(LightStripColorActivity.class,mIControlModel.getControlModelId(),mControlType);
                break;
            case R.id.imp_mode:
                startActivity(LightStripModeActivity.class,mIControlModel.getControlModelId(),mControlType);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class,mIControlModel.getControlModelId(),mControlType);
                break;
        }
    }

}
