/*
 * Shows and controls the light of a fan-lamp device by rendering a Fanlamp2 state as an on/off
 * icon plus brightness and colour-temperature sliders. Slider releases and on/off taps send
 * commands through DeviceHelper. Device reports arrive in notifyDeviceState, are copied into the
 * local state and redrawn on the UI thread, and two FilterDataQueue instances let a report flagged
 * invalid be dropped so it cannot snap a slider back. Controls are enabled only when status1 is 1
 * and the device is online, and the state is saved as JSON on each pause.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FanLmp2LightActivity extends BaseDevice2Activity {
  TextView tbTitle;
  View llBg;
  RelativeLayout mRlLightState;
  ImageView mIvLightOnoff;
  RelativeLayout mRlLight;
  SeekBar mSbBrightness;
  SeekBar mSbCct;
  /**
   * Local state that the screen renders and the sliders edit; initVariables replaces it with the
   * cached state for the device.
   */
  private Fanlamp2 mCurrentDeviceState = new Fanlamp2();
  /**
   * These queues record the brightness and CCT values sent from the sliders; notifyDeviceState
   * asks them whether a reported value should be ignored.
   */
  FilterDataQueue brightnessFilter = new FilterDataQueue();
  FilterDataQueue cctFilter = new FilterDataQueue();

  /**
   * 初始化页面
   */
  @Override
  protected void initView(Bundle savedInstanceState) {
    // ButterKnife.bind must follow setContentView, because the binding looks up views in the decor
    // view and throws if a required id is missing.
    setContentView(R.layout.activity_fanlmp_light);
    ButterKnife.bind(this);
    Drawable drawable = getResources().getDrawable(R.mipmap.lamp_nav_icon_back);
    setTitleAndMenu(drawable,null,-13421773);
    setTitleBar();
  }

  @Override
  protected void initVariables() {
    // The cached state is loaded before super.initVariables, and updateViews runs afterwards;
    // updateViews calls curDevice.isOnline(), so curDevice must be set by then.
    mCurrentDeviceState = (Fanlamp2) BaseDeviceState.getCachedState(curDeviceId);
    super.initVariables();

    updateViews();
  }

  @Override
  protected void onResume() {
    super.onResume();

    updateViews();
  }

  @Override
  protected void initListener() {
    mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the released position is sent. Progress p maps to brightness (p + 1) * 2, so 0
        // gives 2 and 49 gives 100; the value is always even and never 0.
        int progress = seekBar.getProgress();
        int value = (progress + 1) * 2;

        // The value is queued in the filter before the command goes out, so a device report
        // arriving just after can be compared with it.
        brightnessFilter.addQueue(value);
        mCurrentDeviceState.setBrightness(value);

        DeviceHelper.getInstance().controlBrightness(curDeviceId, value);
      }
    });

    mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // CCT maps progress p to p * 2, so 25 gives 50; unlike brightness, progress 0 sends 0.
        int value = seekBar.getProgress() * 2;

        cctFilter.addQueue(value);
        mCurrentDeviceState.setCct(value);

        DeviceHelper.getInstance().controlCCT(curDeviceId, value);
      }
    });
  }

  @Override
  protected void notifyDeviceState() {
    try {
      if (curDevice != null) {
        Fanlamp2 deviceState = (Fanlamp2) BaseDeviceState.getDeviceState(curDevice);
        if (deviceState != null) {
          // Local brightness and CCT are saved before copy() overwrites them, so they can be
          // restored if a filter rejects the reported value.
          int brightness = mCurrentDeviceState.getBrightness();
          int cct = mCurrentDeviceState.getCct();

          mCurrentDeviceState.copy(deviceState);
          // Puts this screen's device id onto the copied state.
          mCurrentDeviceState.setDeviceId(curDeviceId);

          if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
            LogUtil.d(TAG,"----------放弃本次更新-----------");
            mCurrentDeviceState.setBrightness(brightness);
          }

          if(cctFilter.isInvalidData(deviceState.getCct())) {
            LogUtil.d(TAG,"----------放弃本次更新-----------");
            mCurrentDeviceState.setCct(cct);
          }

          LogUtil.i(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
        }

        // Runs whenever curDevice is set, even when no state was found, so the screen still
        // reflects the current online flag.
        initView();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void notifyDeviceInfo() {
    if (curDevice != null) {

      // Writes status as 1 or 0 from the device's on/off flag; rendering reads status1 instead.
      mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);

      tbTitle.setText(R.string.device_aroma_lamp_light_change);
    }
  }

  @Override
  protected void notifyDeviceOnline() {
    mCurrentDeviceState.getStatus();
  }

  @Override
  protected void notifyDeviceOffline() {
    // Going offline greys out the controls without changing the stored values.
    closeView();
  }

  private void initView() {
    // Posts the refresh to the UI thread, so notifyDeviceState can be called from any thread.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        updateViews();
      }
    });
  }

  private void updateViews() {
    // Both conditions are required: a light reported on while the device is offline renders as
    // closed.
    if (mCurrentDeviceState.getStatus1() == 1 && curDevice.isOnline()) {

      openView();
    } else {

      closeView();
    }
  }

  private void openView() {
    changeStatusBarTextColor(true);
    llBg.setBackgroundColor(getCustomColor(R.color.white));
    mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_on);
    mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
    mIvLightOnoff.setImageResource(mCurrentDeviceState.getStatus1() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
    // Slider positions invert the send mappings: brightness b gives b / 2 - 1 (100 gives 49) and
    // CCT c gives c / 2 (50 gives 25). An odd brightness such as 7 truncates to progress 2, which
    // sends 6 if released unchanged.
    setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness() / 2 - 1, true, getResources().getDrawable(R.drawable.layer_seek_aroma_light), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    setSeekBar(mSbCct, mCurrentDeviceState.getCct() / 2, true, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
  }

  private void closeView() {
    changeStatusBarTextColor(true);
    llBg.setBackgroundColor(getCustomColor(R.color.white));
    mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_off);
    mIvLightOnoff.setImageResource(R.mipmap.ic_close);
    mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
    // Disabled sliders keep the stored positions; only the brightness track switches to its
    // disabled drawable.
    setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness() / 2 - 1, false, getResources().getDrawable(R.drawable.layer_seek_aroma_light_blue_disable), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    setSeekBar(mSbCct, mCurrentDeviceState.getCct() / 2, false, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

  }

  private void setSeekBar(SeekBar sb, int progress, boolean isEnable, Drawable progressDrawable, Drawable thumb) {
    // A null progress drawable leaves the bar's current one in place; the thumb is replaced either
    // way.
    if (progressDrawable != null) {
      sb.setProgressDrawable(progressDrawable);
    }
    sb.setProgress(progress);
    sb.setEnabled(isEnable);
    sb.setThumb(thumb);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // State is stored as JSON under "BaseDeviceState" plus the device id, one entry per device.
    SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_light_onoff:
        // Sends the opposite of the current status1. Any value other than 1 counts as off, so the
        // command turns the light on.
        DeviceHelper.getInstance().controlOnoff1(curDeviceId, mCurrentDeviceState.getStatus1() != 1);
        break;
      case R.id.tb_setting:
        Intent intent = new Intent(this, SettingActivity.class);
        // The settings screen receives its type as an ordinal and the device id under intentCode.
        intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
        intent.putExtra("intentCode", curDeviceId);
        startActivity(intent);
        break;
    }
  }
}
