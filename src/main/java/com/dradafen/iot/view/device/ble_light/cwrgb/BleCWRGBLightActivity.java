/*
 * Drives a control screen for a light that has a white panel (brightness and temperature sliders)
 * and a color panel (color wheel, swatch grid, color lightness and saturation sliders). User input
 * goes to mIControlModel only when a drag ends or a color is picked. State coming back from the
 * model is drawn by the private initView, which picks openView or closeView and then re-reads
 * every slider from getCurrentDeviceState. Lights that are mesh-controllable hold lightness and
 * saturation as 0..0xFFFF, and these are rescaled to percent for display; other lights are shown
 * as stored. The isFirstControl flag makes the first color-slider change on a group resend the
 * full stored color before the single value.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * mIControlModel, mContext, colors, TAG, mControlType and the animation, showLoadingDialog and
 * isNeedToRefreshCountDown flags are used here without being declared in this class, so they come
 * from BaseControlActivity or its parents.
 */
@Deprecated
public class BleCWRGBLightActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.sb_temp)
    SeekBar sbTemp;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.rvColor)
    RecyclerView rvColor;
    @BindView(R.id.rlColor)
    RelativeLayout rlColor;
    @BindView(R.id.imp_sewen)
    ImpStateItem mImpSewen;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;

    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;
    @BindView(R.id.sb_color_lightness)
    SeekBar mSbColorLightness;//色光亮度
    @BindView(R.id.color_view)
    ColorSelectView2 mColorView;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;//色光饱和度
    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;

    /**
     * Built from getItemBeans, so adapter position i always matches colors[i], which the item
     * click listener relies on.
     */
    ColorAdapter colorAdapter;
    private MenuListDialog menuListDialog;
    /**
     * Stays true until the user first picks a swatch, uses the wheel or releases a color slider.
     * While it is true and the target is a group, a color slider release first resends the stored
     * HSL color.
     */
    private boolean isFirstControl = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable()) {
            if (mIControlModel.isDevice()) {
                showProgress(R.string.ble_control_sync_state);
            }
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                if (mIControlModel.isMeshControlable()) {
                    if (mIControlModel.isDevice())
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            }
        });

    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // A max of 192 matches updateTempUI's mapping (temp - 800) / 100, so the right end of the
        // slider corresponds to a stored temp of 20000.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        // Both work-mode buttons follow showColorButton: without color support neither the color
        // button nor the white-mode button is shown.
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(!mIControlModel.showColorButton() ? View.GONE : View.VISIBLE);
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        // Seven swatches per row in the preset color grid.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        // SeekBar.setMin only exists from API 26. When it is set, a computed progress of 0 is
        // clamped to 1 by the framework.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
        }

        // mesh devices report lightness and saturation in the 0..0xFFFF range, scaled here to percent
        if (mIControlModel.isMeshControlable()) {
            // Example: a mesh hsl lightness of 32767 gives (32768 * 100.0 / 65535) = 50.0008,
            // truncated to 50; 0xFFFF gives 100 and 0 gives 0.
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 0xFFFF);
            mSbColorLightness.setProgress(progress);
            int progress2 = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 0xFFFF);
            mSbSaturation.setProgress(progress2);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        // The temperature label is the localized property name followed by a colon.
        tvTemp.setText(getString(R.string.device_property_cw) +":");
    }

    @Override
    protected void initListener() {
        // The label follows the thumb live, but the command is sent only in onStopTrackingTouch,
        // so a whole drag produces one controlLightness call.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlLightness(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvLight, seekBar, seekBar.getProgress(), 1);
            }
        });
        // Same pattern as brightness: live label, one controlTemp call per release, with the raw
        // slider step (0..192) passed to the model.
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
                mIControlModel.controlTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar, seekBar.getProgress(), 2);
            }
        });
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes colors directly because the adapter items were built from that
                // array in the same order.
                int color = Color.parseColor(colors[position]);
                controlColor(color);
                isFirstControl = false;
            }
        });
        // The boolean handed back to the wheel is controlColor's result, which is false only when
        // the selected color is 0.
        mColorView.setOnColorSelectListener(new ColorSelectView2.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                isFirstControl = false;
                return controlColor(color);
            }
        });

        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(mPtvLightColor, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For a group on its first color action, three commands are chained: the stored
                // HSL color, then on success the new lightness, then on success the stored
                // saturation converted to percent. Each step returns early if the activity is
                // finishing or destroyed, so nothing more is sent after the screen closes.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);

                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.d(TAG, "cwrglight onSuccess() called with: 第一步成功");
                            if (isFinishing() || isDestroyed()) return;

                            mIControlModel.controlHslLightness(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第二步成功");
                                    if (isFinishing() || isDestroyed()) return;
                                    // Mesh saturation is scaled here without the +1 used for
                                    // display, for example 32767 * 100.0 / 65535 = 49.9992,
                                    // truncated to 49; non-mesh values are sent unchanged.
                                    int progress = !mIControlModel.isMeshControlable() ? mIControlModel.getCurrentDeviceState().getHsl_Saturation() : (int) (mIControlModel.getCurrentDeviceState().getHsl_Saturation() * 100.0 / 0xFFFF);
                                    mIControlModel.controlHslSaturation(progress);

                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第三步成功");
                                }
                            });
                        }
                    });
                } else {
                    // Single devices, and any later change on a group, send just the new
                    // lightness.
                    mIControlModel.controlHslLightness(seekBar.getProgress());
                }
                // Cleared at once, before the async chain finishes, so a second quick release
                // takes the single-command path.
                isFirstControl = false;
                UIHelper.setTextOfProgress2(mPtvLightColor, seekBar, seekBar.getProgress(), 1);

            }
        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirror of the lightness chain: send the stored color, then the new saturation,
                // then resend the stored lightness converted to percent.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (isFinishing() || isDestroyed()) return;
                            mIControlModel.controlHslSaturation(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (isFinishing() || isDestroyed()) return;
                                    // Example: a mesh lightness of 0xFFFF becomes 100; non-mesh
                                    // lightness is passed through as stored.
                                    int progress = !mIControlModel.isMeshControlable() ? mIControlModel.getCurrentDeviceState().getHsl_lightness() : (int) (mIControlModel.getCurrentDeviceState().getHsl_lightness() * 100.0 / 0xFFFF);
                                    mIControlModel.controlHslLightness(progress);

                                }
                            });
                        }
                    });
                } else {
                    mIControlModel.controlHslSaturation(seekBar.getProgress());
                }
                isFirstControl = false;
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model absorbs the pushed state first, so the redraw that follows reads the updated
        // getCurrentDeviceState.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Without a backing control model there is nothing to name or describe, so the labels keep
        // their previous text.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel == null || mIControlModel.getControlModel() == null) return;
        // Only re-enables the white sliders and the mode button and restores the active track
        // drawable; panel visibility and button states are left to initView.
        if (mIControlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
            sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // closeView does not touch tvState or the temperature drawable, so both are set here for
        // the offline look.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_color, R.id.imp_sewen, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice())
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                else
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_onoff:
                // Debounces only the on/off button: a second tap within 300 ms of the same view id
                // is logged and ignored.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_color:
                // The color button requests work mode 2, the same value openView treats as showing
                // the RGB panel.
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_sewen:
                // The white button requests work mode 1, which openView shows as the white panel.
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_mode:
                // The returned dialog is kept so closeView can dismiss it if the light turns off
                // or goes offline while it is open.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
        }
    }

    private void initView() {
        // Posting to a view queues the whole redraw on the UI thread after the current message,
        // rather than running it inline from the caller.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is ignored. Any exception from here on is caught below and only
                    // printed, which can leave the screen partly updated.
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    // An online but switched-off light keeps the normal temperature track; only
                    // offline lights get the disabled drawable.
                    if (!mIControlModel.isOnline()) {
                        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
                    }
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
                    // The stored HSL value is converted to an RGB triple so the wheel can be
                    // positioned on the device's current color.
                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    LogUtil.d(TAG, "cwrglight updateViews() called color = [" + color + "]" + " Hsl_lightness=[" + mIControlModel.getCurrentDeviceState().getHsl_lightness() + "[" + " saturation=[" + mIControlModel.getCurrentDeviceState().getHsl_Saturation() + "]");
                    LogUtil.d(TAG, "cwrglight updateViews() called Hsl=[" + mIControlModel.getCurrentDeviceState().getHsl() + "[" + " r=[" + Color.red(color) + "]" + "   g=[" + Color.green(color) + "] b=[" + Color.blue(color) + "]");
                    if (mIControlModel.isMeshControlable()) {
                        int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 0xFFFF);
                        mSbColorLightness.setProgress(progress);
                        int progress2 = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 0xFFFF);
                        mSbSaturation.setProgress(progress2);
                    } else {
                        mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
                        mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
                    }
                    if (color == 0) {
                        mColorView.updateColor(0xFF0000);
                    } else
                        mColorView.updateColor(color);
                    updateColorLightnessUI();
                    updateColorSaturationUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: a mesh lightness of 65534 gives (65535 * 100.0 / 65535) = 100. The label is always
     * refreshed from the bar's final progress, which already includes any clamping by setMin.
     */
    private void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 0xFFFF);
            sbBrightness.setProgress(progress);
        } else {
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness, sbBrightness.getProgress(), 1);
    }

    private void updateTempUI() {
        // Example: a stored temp of 2700 gives (2700 - 800) / 100 = 19 by integer division; values
        // below 800 give a negative progress, which the SeekBar clamps to its minimum.
        int progress = (mIControlModel.getCurrentDeviceState().getTemp() - 800) / 100;
        sbTemp.setProgress(progress);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp, sbTemp.getProgress(), 2);
    }

    private int getMaxProgressOfTemp() {
        return 192;
    }

    /**
     * Same scaling as the slider setup in initView, repeated so the lightness label is refreshed
     * together with the bar.
     */
    private void updateColorLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 0xFFFF);
            mSbColorLightness.setProgress(progress);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        }
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness, mSbColorLightness.getProgress(), 3);
    }

    private void updateColorSaturationUI() {
        if (mIControlModel.isMeshControlable()) {
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 0xFFFF);
            mSbSaturation.setProgress(progress);
        } else {
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation, mSbSaturation.getProgress(), 1);
    }

    /**
     * Shows exactly one of the white and color panels and marks the matching work-mode button as
     * active.
     */
    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        int scene = mIControlModel.getCurrentDeviceState().getScene();
        // In mode 3 the scene number decides the panel: scene 7 or above shows the color panel,
        // and scene 6 or below shows the white panel. In any other mode only mode 2 shows the
        // color panel.
        if (mode == 3) {
            mLlCwMode.setVisibility(scene > 6 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(scene > 6 ? View.VISIBLE : View.GONE);
        } else {
            mLlCwMode.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The animation flag ensures the rotation starts only once per on period, and not while
        // the loading dialog flag is set; closeView clears both the animation and the flag so the
        // next openView restarts it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        // Modes 0 and 1 highlight the white button, mode 2 the color button, and mode 3 picks by
        // the same scene > 6 rule as the panel choice above.
        if (mIControlModel.getCurrentDeviceState().getMode() == 0 || mIControlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            mImpSewen.setState(scene > 6 ? 0 : 1);
            impColor.setState(scene > 6 ? 1 : 0);
        }

    }

    /**
     * Resets to the white panel, hides both slider areas and disables the white sliders regardless
     * of whether the light is off or offline.
     */
    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        // On/off and clock get state 0 while online, so they differ from the offline case, where
        // they get -1 like the other buttons.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        // A scene dialog left open after the light turns off would still send commands, so it is
        // closed along with the panels.
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the model's current state each time the screen comes back to the
        // foreground.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the model's device state whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the superclass teardown, so it must not be used in anything
        // that runs later.
        mIControlModel.destroy();
    }

    /**
     * A nonzero color moves the wheel, sends it as HSL and sets both color sliders to 100 locally.
     * setProgress updates their labels through onProgressChanged but sends no lightness or
     * saturation command. A color of 0 only logs and returns false.
     */
    private boolean controlColor(int color) {
        if (color != 0) {
            mColorView.updateColor(color);
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            mIControlModel.controlHsl(color);
            mSbColorLightness.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
        return false;
    }

    /**
     * Parses each hex string in colors into an ItemBean for the swatch grid, keeping the array
     * order.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beans = new ArrayList<>();
        for (String color : colors) {
            beans.add(new ItemBean(Color.parseColor(color)));
        }
        return beans;
    }
}
