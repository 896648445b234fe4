/*
 * Drives the control screen for a lamp with two channels, a main light and a night light, each
 * with its own brightness, plus a colour temperature for the main light, a mode and a timer.
 * `mCurrentDeviceState` is the single model the UI draws from. It is loaded from a cache in
 * `initVariables`, and slider releases update it optimistically while the command goes out through
 * `DeviceHelper`. Device reports are merged into it in `notifyDeviceState`, and it is saved as
 * JSON in `onPause`. `initView` redraws by choosing `openView` when the lamp is on and online,
 * otherwise `closeView`. Each of those calls the four `update...State` helpers.
 */
package com.dradafen.iot.view.device.flushmount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FlushMountActivity extends BaseDevice2Activity {

  ImpStateItem mImpTimer;
  ImpStateItem mImpMode;
  ImpStateItem mImpOnoff;

  RelativeLayout mRlOffState;
  TextView mTvOffState;
  RelativeLayout mRlLightState;
  TextView mTvLight;
  TextView mTvBrightness;

  LinearLayout mRlToggleLight;
  TextView mTvLightMain;
  TextView mTvLightNight;
  BrightnessSeekBar mSbBrightness;
  BrightnessSeekBar mSbBrightnessNight;
  CCTSeekBar mSbCct;
  TextView mTvCct;
  TextView tbTitle;
  View llBg;

  /**
   * UI model holding the last known and last user-set values. Slider values stored here survive a
   * device report that the filters reject.
   */
  private FlushMount mCurrentDeviceState = new FlushMount();
  /**
   * One filter per slider. Each value sent to the device is queued so that `notifyDeviceState` can
   * judge later reported values against it.
   */
  FilterDataQueue brightnessFilter = new FilterDataQueue();
  FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
  FilterDataQueue cctFilter = new FilterDataQueue();
  private CommonModeListDialog menuListDialog;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_flushmount_1);
    // Binding has to follow `setContentView`, because the views it looks up only exist once the
    // layout is inflated.
    ButterKnife.bind(this);
    setTitleBar();

  }

  @Override
  protected void initVariables() {
    // Replaces the default empty `FlushMount` with the cached state for `curDeviceId` before the
    // base initialization runs. The cast assumes the cache holds a `FlushMount` for this id.
    mCurrentDeviceState = (FlushMount) FlushMount.getCachedState(curDeviceId);
    super.initVariables();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws from the held model every time the screen returns to the front, before any fresh
    // device report arrives.
    initView();
  }

  @Override
  protected void initListener() {
    // A long press on the timer item opens `TimerActivity`, while a normal click, handled in
    // `onViewClicked`, opens `ClockActivity`. Returning `true` consumes the long press, so no
    // click follows it.
    mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        startActivity(TimerActivity.class,curDeviceId);
        return true;
      }
    });
    mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // 设备报文不支持0x00, 设为0x01
        int value = seekBar.getProgress() == 0 ? 0x01 : seekBar.getProgress();
        // The same adjusted value feeds the filter, the label, the model and the command, so all
        // four agree. For example, a released progress of 0 is queued, shown and sent as 1, giving
        // "1%".
        brightnessFilter.addQueue(value);
        mTvBrightness.setText(value + "%");
        mCurrentDeviceState.setBrightness(value);
        DeviceHelper.getInstance().controlBrightness(curDeviceId, value);
      }

    });
    mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // 设备报文不支持0x00, 设为0x01
        int value = seekBar.getProgress() == 0 ? 0x01 : seekBar.getProgress();
        nightBrightnessFilter.addQueue(value);
        // The night slider writes to the same percentage label as the main slider. That label
        // shows whichever channel was touched last until the next redraw.
        mTvBrightness.setText(value + "%");
        mCurrentDeviceState.setBrightness_night(value);
        // Night brightness has no dedicated helper call. It goes through the generic `control`
        // with a command key string.
        DeviceHelper.getInstance().control(curDeviceId, "set_brightness_night", value);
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
        // Maps slider steps to the device's 0–255 scale, truncating the result. Progress 10 gives
        // 10 × 255 / 23 = 110.86, which becomes 110; progress 23 gives 255.
        int cct = (int) (seekBar.getProgress() * (255 / 23.0));
        cctFilter.addQueue(cct);
        // The kelvin label is computed from the slider step, not from `cct`, at 100 K per step
        // from 2700 K. Step 10 shows 3700K, and step 23 shows 5000K.
        mTvCct.setText(seekBar.getProgress() * 100 + 2700 + "K");
        mCurrentDeviceState.setCct(cct);
        DeviceHelper.getInstance().controlCCT(curDeviceId, cct);
      }
    });
  }

  @Override
  protected void notifyDeviceState() {
    try {
      if (curDevice != null) {
        // Parses the reported state for the current device. If it is null, the model is left as
        // is, but the screen is still redrawn below.
        FlushMount baseDeviceState = (FlushMount) BaseDeviceState.getDeviceState(curDevice);
        if (baseDeviceState != null) {
          // Saves the three slider values before `copy` overwrites the whole model, so they can be
          // put back if a report is rejected.
          int brightness = mCurrentDeviceState.getBrightness();
          int brightness1 = mCurrentDeviceState.getBrightness_night();
          int cct = mCurrentDeviceState.getCct();
          mCurrentDeviceState.copy(baseDeviceState);
          mCurrentDeviceState.setDeviceId(curDeviceId);
          // When the filter flags a reported brightness as invalid against the recently sent
          // values, the pre-report local value is kept. This stops the slider from jumping back to
          // a value the user has already moved away from.
          if (brightnessFilter.isInvalidData(baseDeviceState.getBrightness())) {
            mCurrentDeviceState.setBrightness(brightness);
          }
          if (nightBrightnessFilter.isInvalidData(baseDeviceState.getBrightness_night())) {
            mCurrentDeviceState.setBrightness_night(brightness1);
          }
          if (cctFilter.isInvalidData(baseDeviceState.getCct())) {
            mCurrentDeviceState.setCct(cct);
          }
        }
        initView();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void notifyDeviceInfo() {
    if (curDevice != null) {
      // Updates only the power flag from the device record. No redraw happens here; the next
      // `initView` picks the flag up.
      mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
      tbTitle.setText(curDevice.getDeviceName());
    }
  }

  @Override
  protected void notifyDeviceOnline() {
    // Re-enables mode and timer only when the lamp is also switched on. An online but switched-off
    // lamp leaves them untouched.
    if (mCurrentDeviceState.getStatus() == 1) {
      mImpMode.setEnabled(true);
      mImpTimer.setEnabled(true);
    }
  }

  @Override
  protected void notifyDeviceOffline() {
    // Calls `closeView` directly, without `runOnUiThread`.
    closeView();
  }

  private void initView() {
    // `runOnUiThread` runs at once when already on the main thread and posts otherwise. This lets
    // `notifyDeviceState` call `initView` from any thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Both conditions are needed for the "on" layout: power flag 1 and device online. A lamp
        // that reports on but is offline is drawn as closed.
        if (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline()) {
          openView();
        } else {
          closeView();
        }
      }
    });
  }

  private void openView() {
    changeStatusBarTextColor(true);
    // Dark icons and text on a white background for the "on" look. `closeView` sets the inverse.
    setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
    llBg.setBackgroundColor(Color.WHITE);

    // `status1 == 1` means the main light is the active channel; otherwise the night-light label
    // is shown. The lamp image, however, follows `status2`, so the two flags are read
    // independently.
    mTvLight.setText(mCurrentDeviceState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
    mRlLightState.setBackgroundResource(mCurrentDeviceState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);

    mTvLight.setVisibility(View.VISIBLE);
    mTvBrightness.setVisibility(View.VISIBLE);
    // The colour-temperature label only applies to the main light, so it is hidden while the night
    // light is active.
    mTvCct.setVisibility(mCurrentDeviceState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);

    updateToggleButtonState();                // 刷新双开状态
    updateBrightnessSeekbarState();           // 刷新亮度状态
    updateBrightnessSeekbarNightState();            // 刷新第二亮度状态
    updateCcctSeekbarState();                  // 刷新色温状态

    mRlOffState.setVisibility(View.INVISIBLE);
    // In these item states, 1 draws the power button as on, 0 as off, and −1 as unavailable, as
    // `closeView` uses it for offline.
    mImpOnoff.setState(1);
    mImpMode.setState(0);
    mImpTimer.setState(0);

  }

  private void closeView() {
    changeStatusBarTextColor(false);
    // White icons on a dark background for the off or offline look.
    setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);
    llBg.setBackgroundColor(0xff24262e);

    mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
    mTvLight.setVisibility(View.INVISIBLE);
    mTvBrightness.setVisibility(View.INVISIBLE);
    mTvCct.setVisibility(View.INVISIBLE);

    mRlOffState.setVisibility(View.VISIBLE);

    // Tells "offline" apart from "switched off". Only offline shows the offline text and puts the
    // power item into state −1; a switched-off but online lamp keeps power in state 0 so it can
    // still be turned on.
    if (!curDevice.isOnline()) {
      mTvOffState.setText(R.string.device_study_lamp_offline);
      mImpOnoff.setState(-1);
    } else {
      mTvOffState.setText(R.string.device_study_lamp_close);
      mImpOnoff.setState(0);
    }
    updateToggleButtonState();
    updateBrightnessSeekbarState();
    updateBrightnessSeekbarNightState();
    updateCcctSeekbarState();
    mImpMode.setState(-1);
    mImpTimer.setState(0);
  }

  private void updateToggleButtonState() {
    // The channel toggle is usable only while the lamp is on and online, the same rule `initView`
    // uses to pick the layout.
    boolean enabled = (mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline());
    mTvLightMain.setEnabled(enabled);
    mTvLightNight.setEnabled(enabled);
    mRlToggleLight.setBackgroundResource(enabled ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis); // 自定义背景

    // 设置背景
    boolean isMainEnable = mCurrentDeviceState.getStatus1() == 1;
    // The highlighted segment follows `status1`: main if 1, night otherwise. Enabled uses the
    // active button image and a blue versus grey text pair; disabled uses the dimmed image and
    // white text on both.
    if (enabled) {
      mTvLightMain.setBackgroundResource(isMainEnable ? R.mipmap.switch_btn : 0);     // 主灯亮度
      mTvLightNight.setBackgroundResource(isMainEnable ? 0 : R.mipmap.switch_btn);    // 小夜灯亮度
      // 主灯开启字体
      mTvLightMain.setTextColor(isMainEnable ? 0xff3ACAFE : 0xffDDDDDD);
      // 小夜灯字体
      mTvLightNight.setTextColor(isMainEnable ? 0xffDDDDDD : 0xff3ACAFE);
    } else {
      mTvLightMain.setBackgroundResource(isMainEnable ? R.mipmap.switch_btn_dis : 0);     // 主灯亮度
      mTvLightNight.setBackgroundResource(isMainEnable ? 0 : R.mipmap.switch_btn_dis);    // 小夜灯亮度
      mTvLightMain.setTextColor(0xffffffff);
      mTvLightNight.setTextColor(0xffffffff);
    }
  }

  private void updateBrightnessSeekbarState() {
    // The label shows main brightness when the main channel is active, otherwise night brightness.
    // For example, with `status1` 0 and a night brightness of 20, it reads "20%".
    mTvBrightness.setText((mCurrentDeviceState.getStatus1() == 1 ? mCurrentDeviceState.getBrightness() : mCurrentDeviceState.getBrightness_night()) + "%");
    SeekbarState seekbarState;
    boolean isOn = mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline();
    // Despite its name, `isInvisible` is true when the main channel is active. In that case the
    // slider is shown normal or, when the lamp is off or offline, greyed; otherwise it is gone.
    boolean isInvisible = mCurrentDeviceState.getStatus1() == 1;
    if (isInvisible) {      //主灯
      seekbarState = (isOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE);
    } else {
      seekbarState = SeekbarState.GONE;
    }
    mSbBrightness.updateState(mCurrentDeviceState.getBrightness(), seekbarState);
  }
  private void updateBrightnessSeekbarNightState() {
    SeekbarState seekbarState;
    boolean isOn = mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline();
    // The night slider's visibility follows `status2`, not the inverse of `status1`. Whether only
    // one slider shows therefore depends on the device keeping these two flags exclusive.
    boolean isInvisible = mCurrentDeviceState.getStatus2() == 1;
    if (isInvisible) {      // 小夜灯
      seekbarState = (isOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE);
    } else {
      seekbarState = SeekbarState.GONE;
    }
    mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_night(), seekbarState);
  }

  private void updateCcctSeekbarState() {
    // Inverse of the mapping in the listener, with +1 to offset its truncation. 110 gives 111 /
    // 255 × 23 = 10.01, which becomes 10, matching the original step; without the +1 it would give
    // 9.92, which becomes 9. Likewise 255 gives 23 and 0 gives 0.
    int cct = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 23.0);
    SeekbarState seekbarState;
    boolean isOn = mCurrentDeviceState.getStatus() == 1 && curDevice.isOnline();
    if (mCurrentDeviceState.getStatus1() == 1) {
      seekbarState = (isOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE);
    } else {
      seekbarState = SeekbarState.GONE;
    }
    mSbCct.updateState(cct, seekbarState);
    mTvCct.setText(cct * 100 + 2700 + "K");
    LogUtil.d(TAG, "updateCcctSeekbarState() called" + " cct=" + cct);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Persists the whole model as JSON under "BaseDeviceState" followed by the device id each time
    // the screen leaves the foreground.
    SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
  }

  @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tv_light_main, R.id.tv_light_night, R.id.tb_setting})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imp_onoff:
        // Sends the opposite of the current power flag, so 1 sends off and any other value sends
        // on. The local model is not changed here; it updates when the device reports back.
        DeviceHelper.getInstance().controlOnoff(curDeviceId, !(mCurrentDeviceState.getStatus() == 1) ? true : false);
        break;
      case R.id.imp_mode:
        setMode();
        break;
      case R.id.imp_timer:
        startActivity(ClockActivity.class, curDeviceId);
        break;
      case R.id.tv_light_main:
        // The channel buttons always send "on" for their own channel, so tapping the already
        // active channel resends the same command.
        DeviceHelper.getInstance().controlOnoff1(curDeviceId,true);
        break;
      case R.id.tv_light_night:
        DeviceHelper.getInstance().controlOnoff2(curDeviceId,true);
        break;
      case R.id.tb_setting:
        {
          Intent it = new Intent(FlushMountActivity.this, SettingActivity.class);
          // The setting type travels as an enum ordinal, so the receiving screen must decode it
          // with the same enum order.
          it.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
          it.putExtra("intentCode", curDeviceId); // 这里传设备标识就可以了
          FlushMountActivity.this.startActivity(it);
        }
        break;
    }
  }

  public void setMode() {
    // Device modes are 1-based and the dialog list is 0-based. A current mode of 3 preselects row
    // 2, and picking row 0 later sets and sends mode 1.
    menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {
      @Override
      public void onItemClick(CommonModeListDialog dialog, int pos, String modeName) {
        // The model is updated before the command is sent, so the dialog shows the new mode at
        // once even if the device has not confirmed it.
        mCurrentDeviceState.setMode(pos + 1);
        DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
        dialog.dismiss();
      }
    });
    menuListDialog.show();
    // Only a cancel clears `menuListDialog`. Dismissing after an item click leaves the reference
    // in place until the next `setMode` replaces it.
    menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        menuListDialog = null;
      }
    });
  }
}
