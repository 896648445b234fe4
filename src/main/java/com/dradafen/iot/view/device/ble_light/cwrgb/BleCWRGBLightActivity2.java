/*
 * Drives a control screen for a light with a cool/warm white mode and an RGB color mode. It reads
 * all device data from the inherited mIControlModel and sends all commands through it. Resume and
 * device-state notices lead into one refresh that opens or closes the view, then copies lightness,
 * temperature and color from the device state into the sliders and labels. Sliders update only
 * their labels while dragged and send a command when the touch ends; the hue arc, saturation and
 * color-lightness bars are merged into one RGB value before sending. A seven-column grid shows
 * preset colors, then custom colors read from the model's properties.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on members it does not declare: mIControlModel, modelId, mControlType, TAG, mContext,
 * queryDeviceTimes, the animation and showLoadingDialog flags, isNeedToRefreshCountDown, and the
 * colors and colorKeys arrays.
 */
public class BleCWRGBLightActivity2 extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.sb_temp)
    SeekBar sbTemp;

    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;

    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.item_editColor)
    TextView mItemEditColor;
    @BindView(R.id.item_currentColor)
    ImageView mItemCurrentColor;
    @BindView(R.id.ptv_lightColor)
    TextView mPtvLightColor;
    /**
     * Brightness of the RGB color; together with mSbSaturation and the hue arc it forms the HSB
     * triple that controlColorByHsv turns into one RGB value.
     */
    @BindView(R.id.sb_colorLightness)
    SeekBar mSbColorLightness;
    //饱和度
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    //饱和度
    @BindView(R.id.ptv_tempSaturation)
    TextView mPtvTempSaturation;
    //色相/色调
    @BindView(R.id.sb_arc)
    ArcColorSeekBar1 mHueSeekBar;

    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;
    @BindView(R.id.imp_sewen)
    ImpStateItem mImpSewen;

    /**
     * Held so that closeView can dismiss the scene menu if it is still open when the light turns
     * off or goes offline.
     */
    private MenuListDialog menuListDialog;
    /**
     * Backs the color grid; its data is swapped for a fresh getItemBeans() list whenever a
     * custom-color or device-attribute event arrives.
     */
    ColorAdapter colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false while the base class runs its
        // creation steps; initView clears it again.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight2);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The temperature bar runs from 0 to getMaxProgressOfTemp(), and updateTempUI scales
        // device temperatures into that range.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        // getItemBeans needs mIControlModel, so the adapter is built here after the base class has
        // set the model up.
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));

        // SeekBar.setMin exists only from API 26, so the 1..100 range is set only there; on other
        // builds zero stays selectable, and controlColorByHsv raises a zero reading to 1 before
        // use.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
            mSbColorLightness.setMax(100);
            mSbSaturation.setMax(100);
            sbBrightness.setMax(100);
        }
        // Fills the color controls from the stored device state once at creation; onResume
        // refreshes them again through initView().
        updateColorUI();
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        tvTemp.setText(getString(R.string.device_property_cw) + ":");
        // Takes the third child of the button row. Mesh-controllable models move it to the front.
        // Models without a color button move it to index 3 of the shortened row, but only when it
        // is the on/off item.
        View child = llMode.getChildAt(2);//获得指定索引View对象
        if (mIControlModel.isMeshControlable()) {
            llMode.removeViewAt(2);//移除View对象
            llMode.addView(child, 0);//第三个添加至第一个
        } else if (!mIControlModel.showColorButton()) {
            if (child.getId() == R.id.imp_onoff) {
                llMode.removeViewAt(2);//移除View对象
                llMode.addView(child, 3);//第三个添加至第四个
            }
        }
        //如果是普通成员隐藏编辑按钮
        if (AppHelper.isCurrentHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the device state on every resume, so changes made while the screen was hidden
        // show up.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The sync progress dialog is shown only for mesh devices (not groups); both callbacks
        // dismiss it.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Each call, including the retry below, bumps the counter, so the retry on code 108 stops
        // once it reaches 2.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    // Error 108 triggers one more query while the counter is below 2; any other
                    // error, or a second failure, goes to MeshDeviceHelper. Non-mesh controls and
                    // groups get no error handling here.
                    if (code.equals("108") && queryDeviceTimes < 2) {
                        //返回108时再查询一次
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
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
                // While dragging, only the percentage label follows the thumb; the lightness
                // command is sent once, in onStopTrackingTouch.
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
                // The raw progress (0..38) is sent as is; the model turns it into a device
                // temperature.
                mIControlModel.controlTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar, seekBar.getProgress(), 2);
            }
        });
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int color = 0;
                // Positions 0 to 6 are the presets parsed from BaseActionActivity.colors. Later
                // positions are custom colors whose int value getItemBeans stored in itemIcon, so
                // the item is read from the adapter instead.
                if (i > 6) {
                    ItemBean itemBean = (ItemBean) baseQuickAdapter.getItem(i);
                    color = itemBean.itemIcon;
                } else {
                    color = Color.parseColor(BaseActionActivity.colors[i]);
                }
                controlColor(color);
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
                // Changing color lightness re-sends the whole HSB value with the current
                // saturation, not only the changed component.
                controlColorByHsv(false);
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
                controlColorByHsv(false);
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar, seekBar.getProgress(), 1);
            }
        });
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar1 colorSeekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 colorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 colorSeekBar) {
                // Moving the hue arc sends the color at full saturation, ignoring the saturation
                // bar, but still uses the color-lightness bar.
                controlColorByHsv(true);
            }
        });

    }

    /**
     * 按色相、饱和度、明度设置颜色
     *
     * @param hueOnly 为 true 时饱和度取 1
     */
    private void controlColorByHsv(boolean hueOnly) {
        // Readings below 1 are raised to 1, so saturation and brightness never reach zero; for
        // example, progress 0 becomes 0.01 after the division below.
        int mSbSaturation2 = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
        int mSbColorLightness2 = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();

        // All three bars are read as 0..100 percentages; hue progress 50 gives 0.5, half way round
        // the color wheel.
        float hue = mHueSeekBar.getProgress() / 100.0f;
        float v = mSbSaturation2 / 100.0f;
        float colorLightness = mSbColorLightness2 / 100.0f;

        if (hueOnly) {
            v = 1;
        }

        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + v + "] value=[" + colorLightness + "]" + "  color=");
        // HSBtoRGB returns a packed color int, which controlColor splits into red, green and blue
        // channels.
        controlColor(ColorUtils2.HSBtoRGB(hue, v, colorLightness));
    }

    @Override
    protected void notifyDeviceState() {
        // Lets the model absorb the incoming state report first, so the refresh reads the updated
        // values.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Skips the update when no device or group is bound yet.
        if (mIControlModel.getControlModel() == null) return;
        tbTitle.setText(mIControlModel.getName());
        tvHint.setText(mIControlModel.getStateHint());
        tvState.setText(mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        // Re-enables the sliders and mode button only when the light is also on; an online but off
        // light stays in its closed layout.
        if (mIControlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Greys out and hides the controls, then shows the offline state text.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_color, R.id.imp_mode, R.id.imp_clock, R.id.imp_sewen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                // A second tap on the same button within 300 ms is logged and dropped, so a double
                // tap cannot toggle the light twice.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_color:
                AppHelper.playSound();
                //切换到彩色模式
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                // The model builds and shows the scene menu; the reference is kept for closeView.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_sewen:
                AppHelper.playSound();
                // Work mode 1 is the counterpart of the color button's mode 2; openView highlights
                // whichever mode button the device state reports.
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;
        }
    }


    private void initView() {
        // Posted to the view's message queue, so the refresh runs on the UI thread after pending
        // layout work. Any exception is printed, not thrown, so one bad state field cannot crash
        // the screen.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    mIControlModel.isOnline();
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
                    updateColorUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateColorUI() {
        // Turns the device's stored HSL value into RGB floats, then into HSB, so the bars show the
        // same model the sliders send. Each component is scaled by 100 and truncated, for example
        // 0.756 becomes progress 75.
        float[] rgbFloat = ColorUtils2.parseHslToRgbFloat(mIControlModel.getCurrentDeviceState().getHsl());
        float[] hsv = new float[3];
        ColorUtils2.RGBtoHSB(rgbFloat[0], rgbFloat[1], rgbFloat[2], hsv);
        LogUtil.d(TAG, "updateColorUI  called hsv=" + Arrays.toString(hsv) + "  hsl=" + mIControlModel.getCurrentDeviceState().getHsl());
        mHueSeekBar.setProgress((int) (hsv[0] * 100));
        mSbSaturation.setProgress((int) (hsv[1] * 100));
        mSbColorLightness.setProgress((int) (hsv[2] * 100));
        // The RGB floats are used as 0..255 channel values for a fully opaque swatch color.
        int rgb = Color.argb(255, (int) rgbFloat[0], (int) rgbFloat[1], (int) rgbFloat[2]);
        mItemCurrentColor.setImageDrawable(getColorDrawable(rgb, 0.3f));


        LogUtil.d(TAG, "updateColorUI() called hProgress=[" + mHueSeekBar.getProgress() + "]" + "  mSbSaturation=" + mSbSaturation.getProgress() + " mSbColorLightness=" + mSbColorLightness.getProgress());
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness, mSbColorLightness.getProgress(), 3);
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation, mSbSaturation.getProgress(), 1);
    }

    private void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());
            // Mesh devices report lightness as 0..65535, and adding 1 before scaling maps the top
            // value to exactly 100. For example, 32767 gives 32768*100/65535 = 50.0007, shown as
            // 50. Other devices already report a percentage.
            int i = (int) ((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 65535);
            sbBrightness.setProgress(i);
        } else {
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness, sbBrightness.getProgress(), 1);
    }

    private void updateTempUI() {
        // Maps a device temperature onto the 0..level scale: 800 is subtracted and the result
        // divided by a span of 19200. A temperature of 10400 gives 9600/19200 = half the level.
        // The 0.05 is added after scaling, so a value like 18.97 rounds up to 19 rather than
        // truncating to 18.
        int tempPer = (int) ((mIControlModel.getCurrentDeviceState().getTemp() - 800) * AppHelper.getCWLightTempLevel() * 1.0 / (33300 - 14100) + 0.05);
        sbTemp.setProgress(tempPer);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp, sbTemp.getProgress(), 2);
    }

    private void updateColorLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            // Same 0..65535 to percentage scaling as updateLightnessUI; a raw 65534 gives 100.
            int i = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
            mSbColorLightness.setProgress(i);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        }
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness, mSbColorLightness.getProgress(), 3);
    }

    private void updateColorSaturationUI() {
        if (mIControlModel.isMeshControlable()) {
            // Scales mesh saturation from 0..65535 to a percentage in the same way; non-mesh
            // values are used directly.
            int i = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
            mSbSaturation.setProgress(i);
        } else {
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation, mSbSaturation.getProgress(), 1);
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // In mode 3 the scene number picks the panel: scenes above 6 show the RGB controls, lower
        // ones the cool/warm controls. Otherwise mode 2 shows RGB and every other mode shows
        // cool/warm.
        if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            int scene = mIControlModel.getCurrentDeviceState().getScene();
            mLlCwMode.setVisibility(scene > 6 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(scene > 6 ? View.VISIBLE : View.GONE);
        } else {
            mLlCwMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 2 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 2 ? View.VISIBLE : View.GONE);
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);

        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The flag keeps repeated refreshes from restarting the ring animation; it does not start
        // while a loading dialog is up, and closeView clears the flag.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        // The button of the active mode gets state 1 and the other gets 0. Modes 0 and 1 count as
        // cool/warm, mode 2 as color, and mode 3 follows the same scene split as the panels. Other
        // modes leave impColor at 1 and mImpSewen unchanged.
        if (mIControlModel.getCurrentDeviceState().getMode() != 0 && mIControlModel.getCurrentDeviceState().getMode() != 1) {
            if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
                mImpSewen.setState(0);
                impColor.setState(1);
            } else if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
                int scene = mIControlModel.getCurrentDeviceState().getScene();
                mImpSewen.setState(scene > 6 ? 0 : 1);
                impColor.setState(scene <= 6 ? 0 : 1);
            }
        } else {
            mImpSewen.setState(1);
            impColor.setState(0);
        }
    }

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
        // On/off and clock stay usable (state 0) while the device is online but switched off;
        // every other button goes to -1, as do those two once offline.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        // An open scene menu would otherwise still send commands to a light that is off or
        // unreachable.
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the device state when leaving the screen; the next refresh reads it back through
        // getCurrentDeviceState().
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the model is released only after the base class has
        // finished tearing down.
        mIControlModel.destroy();
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    private boolean controlColor(int color) {
        // A color value of 0 is only logged and nothing is sent. Otherwise the red, green and blue
        // channels (0..255 each) fill the array passed to controlHsl, although the array is named
        // hsl.
        if (color != 0) {
            float hsl[] = new float[3];
            hsl[0] = Color.red(color);
            hsl[1] = Color.green(color);
            hsl[2] = Color.blue(color);
            mIControlModel.controlHsl(hsl);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
    }

    /**
     * 设置颜色
     */
    private boolean controlColor(float hsl[]) {
        // Passes the array to the model unchanged; a null array is logged and nothing is sent.
        if (hsl != null) {
            mIControlModel.controlHsl(hsl);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsl) + "]");
            return false;
        }
    }

    /**
     * Presets come first, so grid positions stay aligned with the i > 6 check in the click
     * handler. Each custom color is read from the model's properties under each key in colorKeys,
     * skipping null or empty values. Color.parseColor throws IllegalArgumentException on a string
     * it cannot parse.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> datas = new ArrayList<>();
        for (String color : colors) {
            datas.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> modelProperty = AppHelper.getModelProperty(mIControlModel);
        List<String> customColors = new ArrayList<String>();
        for (int i = 0; i < colorKeys.length; i++) {
            String color = modelProperty.get(colorKeys[i]);
            if (color != null && !TextUtils.isEmpty(color)) {
                customColors.add(color);
            }
        }
        for (int i = 0; i < customColors.size(); i++) {

            datas.add(new ItemBean(Color.parseColor(customColors.get(i))));

        }
        return datas;
    }


    @OnClick(R.id.item_editColor)
    public void onViewClicked() {
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        // Any custom-color change rebuilds the whole grid, whichever device the event was for.
        List<ItemBean> datas = getItemBeans();
        colorAdapter.setNewData(datas);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // Only an Integer payload equal to this screen's modelId rebuilds the grid; events for
        // other models are ignored.
        if (event.getObject() != null && event.getObject() instanceof Integer) {
            int modelIdTemp = (int) event.getObject();
            if (modelIdTemp == modelId) {
                List<ItemBean> datas = getItemBeans();
                colorAdapter.setNewData(datas);
            }
        }
    }

    @Override
    public void updateAuthRelationViews(boolean authed) {
        super.updateAuthRelationViews(authed);
        // Shows the edit button again for non-members, undoing the hiding done in initView(Bundle)
        // when the role changes.
        if (AppHelper.isCurrentHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        } else {
            mItemEditColor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upper bound of the temperature bar, applied once in initView(Bundle).
     */
    private int getMaxProgressOfTemp() {
        return 38;
    }
}
