/*
 * Control page for a smart screen device. It shows temperature, humidity and luminance from the
 * control model's current state, and opens the statistics page, the page for binding devices, the
 * page for binding scenes, and the settings page. It extends BaseControlActivity and overrides its
 * notify callbacks; only a state update changes what the page shows, while the online, offline and
 * countdown callbacks do nothing.
 */
package com.dradafen.iot.view.device.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SmartScreenActivity extends BaseControlActivity {


    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_humidity)
    TextView mHumidity;
    @BindView(R.id.tv_luminance)
    TextView mLuminance;
    @BindView(R.id.rl_device)
    RelativeLayout mRlDevice;
    @BindView(R.id.rl_wisdom)
    RelativeLayout mRlWisdom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the field already holds false while the base class's
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The base setup runs first, and the title is then read from mIControlModel's name.
        super.initVariables();
        setTitleAndMenu(mIControlModel.getName(), R.mipmap.nav_icon_more);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The state is processed on the calling thread, and the text views are changed only
            // inside runOnUiThread, since Android views may be touched only on the main thread.
            // For example, a temperature of 25 is shown as 25℃.
            mIControlModel.processDeviceStateInform();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvTemperature.setText(mIControlModel.getCurrentDeviceState().getTemperature() + "℃");
                    mHumidity.setText(mIControlModel.getCurrentDeviceState().getHumidity() + "%");
                    mLuminance.setText(mIControlModel.getCurrentDeviceState().getLuminance() + "lux");
                }
            });
        } catch (Exception e) {
            // If an exception occurs, it is printed and the readings already on screen stay
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // The value returned is discarded.
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel cdm) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed after the base class's onDestroy has run.
        mIControlModel.destroy();
    }

    @OnClick({R.id.ll_data, R.id.rl_device, R.id.rl_wisdom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_data:
                startActivity(SmartScreenStatisticsActivity.class, mIControlModel.getControlModelId(),2);
                break;
            case R.id.rl_device:
                // The device row and the scene row open the same activity and differ only in the
                // last argument, 1 or 2.
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(),2,1);
                break;
            case R.id.rl_wisdom:
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(),2,2);
                break;
            default:
                break;
        }
    }

    /**
     * @description 菜单事件
     */
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        //跳转到设置页面。
        Intent intent = new Intent(this, SettingActivity.class);
        // The enum is passed as its ordinal, so reordering SettingType changes the number that the
        // settings page receives.
        intent.putExtra("SettingType", SettingActivity.SettingType.SMART_SCREEN.ordinal());
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        startActivity(intent);

    }

    @Override
    public void onAuthChanged(boolean isOnline) {
        // Only delegates to the base class.
        super.onAuthChanged(isOnline);
    }
}
