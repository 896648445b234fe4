/*
 * Runs the control screen for a light with brightness and color-temperature sliders, keeping the
 * widgets in step with the shared control model mIControlModel. initView(Bundle) sets the layout
 * up once. onResume and each state notification call the private initView, which posts a refresh:
 * it chooses openView or closeView from the on and online flags and copies brightness and
 * temperature into the sliders. Releasing a slider or tapping a bound button sends a command
 * through the model. onPause saves the model's state and onDestroy releases it.
 */
package com.dradafen.iot.view.device.ble_light.toplight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class CWTopLightActivity extends BaseControlActivity {


    /**
     * These widget fields are filled by CWTopLightActivity_ViewBinding and set to null by its
     * unbind, so they can be used only while the binding is live.
     */
    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    /**
     * Bound to the view with id sb_color; initView sets its maximum to 27 from
     * getMaxProgressOfTemp.
     */
    SeekBar sbTemp;
    RelativeLayout rlColor;
    SeekBar sbBrightness;
    RelativeLayout rlLight;
    RelativeLayout llBg;
    ImpStateItem impColor;
    ImpStateItem impMode;
    ImpStateItem impOnoff;
    ImpStateItem mImpClock;
    TextView ptvTemp;
    TextView tvTemp;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    ImageView mIvCircle;
    LinearLayout mLlCwMode;
    ImpStateItem mImpSewen;

    /**
     * Holds the dialog opened by the mode button so closeView can dismiss it when the light turns
     * off or goes offline.
     */
    private MenuListDialog menuListDialog;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sy_cw_toplight);
        // Binding must follow setContentView directly, because every line below reads bound
        // fields.
        ButterKnife.bind(this);
        setTitleBar();// 设置元素
        initWithIfBleDevice();// 是否是BLE 设备 配合性处理
        isNeedToRefreshCountDown =false;
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon,mIControlModel.isOn()&&mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        // SeekBar.setMin exists only from API 26, so this call runs only when AppHelper reports
        // that level.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
        }
        tvTemp.setText(getString(R.string.device_property_cw)+":");

        // Assumes llMode has at least three children. For mesh-controllable models its third child
        // moves to the front. Otherwise, when there is no color button and that child is the
        // on/off button, it moves to index 3 of the list left after the removal.
        View view = llMode.getChildAt(2);
        if (mIControlModel.isMeshControlable()) {
            llMode.removeViewAt(2);// 去除之前保持的位置
            llMode.addView(view,0);
        }else {
            if (!mIControlModel.showColorButton()&& view.getId() == R.id.imp_onoff){
                llMode.removeViewAt(2);// 去除之前保持的位置
                llMode.addView(view,3);
            }
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each resume so the screen shows any state that changed while it was hidden.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        if(mIControlModel.isMeshControlable()&&mIControlModel.isDevice()){
            // The sync progress is shown only for mesh devices, but both callbacks dismiss it.
            showProgress(R.string.ble_control_sync_state);
        }
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
            }

            @Override
            public void onError(String errorId, String errorMsg) {
                dismissProgress();
                if(mIControlModel.isMeshControlable()&&mIControlModel.isDevice()){
                    // If the counter starts at 0, the first query makes it 1, so error "108"
                    // triggers one more query. That query makes it 2, and a further "108" goes to
                    // processBleErrorCode. Errors from non-mesh models are not handled here.
                    if (errorId.equals("108") &&queryDeviceTimes<2){
                        getDeviceStatus();
                    }else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorId);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the label follows the thumb. The command goes out in
                // onStopTrackingTouch, so one drag sends a single command with the final value.
                UIHelper.setTextOfProgress2(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlLeiYunWifiTopLightBrightness(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvLight, seekBar, seekBar.getProgress(), 1);

            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvTemp, seekBar, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with brightness, the temperature command is sent once on release with the
                // final level.
                mIControlModel.controlLeiYunWifiTopLightTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar, seekBar.getProgress(), 2);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model takes in the incoming report before the widgets are rebuilt from it.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline(){
        // Only a light that is on gets its sliders and mode button re-enabled; an online light
        // that is off keeps the disabled state from closeView.
        if (mIControlModel!=null&&mIControlModel.getControlModel() != null) {
            if (mIControlModel.isOn()) {
                sbBrightness.setEnabled(true);
                sbTemp.setEnabled(true);
                impMode.setEnabled(true);
            }
        }
    }

    @Override
    protected void notifyDeviceOffline(){
        // closeView runs whatever the on flag says, so the sliders are disabled and any open mode
        // dialog is dismissed.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A second tap on the same id within 300 ms is dropped before the sound and the
                // command, on top of the binding's debouncing.
                if(ButtonFastUtil.isFastDoubleClick(view.getId(),300)){
                    LogUtil.d(TAG,"防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.tb_setting:// 设置
                // A single device opens SettingActivity and a group opens GroupSettingActivity,
                // both given the model id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }

                break;
            case R.id.imp_mode:// 模式
                AppHelper.playSound();
                // The returned dialog is kept so closeView can dismiss it later.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);

                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(),mControlType);
                break;
        }
    }

    /**
     * 初始化视图状态
     */
    private void initView() {
        // post queues the refresh on the main thread behind pending layout work, whichever thread
        // calls initView.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                // Any exception from the model is printed and the remaining steps are skipped,
                // which can leave the widgets partly updated.
                try {
                    // 判断模块是否存在
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn()&&mIControlModel.isOnline()) {//灯开时
                        openView();// 灯打开状态
                    } else {
                        closeView();// 灯关闭状态
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    updateLightnessUI();
                    updateTempUI();
                    // 控制圆形图标
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn()&&mIControlModel.isOnline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新亮度
     */
    private void updateLightnessUI() {
        // SeekBar clamps a brightness outside its range to the nearest bound.
        sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getBrightness());
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness, sbBrightness.getProgress(), 1);
    }

    /**
     * 更新色温UI
     */
    private void updateTempUI() {
        int progress = 0;
        // progress is still 0 here, so tColorTemp equals the reported cct.
        int tColorTemp = mIControlModel.getCurrentDeviceState().getCct() + progress;
        // 把 0-255 的色温值换算为进度条档位
        progress = (int) (AppHelper.getCWTopLightTempLevel()* tColorTemp * 1.0 / 255 + 0.05);
        // Values above the maximum of 27 set in initView are clamped by SeekBar.
        sbTemp.setProgress(progress);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp, sbTemp.getProgress(), 2);
    }

    /**
     * 开启视图
     */
    private void openView(){
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mIControlModel.getCurrentDeviceState().getScene();
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The rotation starts only once per open period and not while the loading dialog is shown.
        // closeView resets the flag so the next openView starts it again.
        if(!animation&&!showLoadingDialog){
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation =true;
        }
        mImpSewen.setState(0);
        impColor.setState(1);
    }

    /**
     * 关闭视图
     */
    private void closeView(){
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);// 关闭所有按钮
        impColor.setState(-1);// 关闭所有按钮
        // The power and clock buttons get state 0 while online and -1 when offline, whereas the
        // other buttons always get -1.
        impOnoff.setState(mIControlModel.isOnline()?0:-1);
        impMode.setState(-1);//  关闭所有按钮
        mImpClock.setState(mIControlModel.isOnline()?0:-1);//  关闭所有按钮
        mIvCircle.clearAnimation();
        animation =false;
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();// 取消弹框显示
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved on every pause, before the screen can be destroyed.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base teardown, so it must not be used once this returns.
        mIControlModel.destroy();
    }

    /**
     * Sets the temperature slider's maximum in initView.
     */
    private int getMaxProgressOfTemp(){
        return 27;
    }


}
