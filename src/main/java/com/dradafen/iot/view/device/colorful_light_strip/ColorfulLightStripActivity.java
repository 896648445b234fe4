/*
 * Drives a control screen for a colorful light strip device or group through mIControlModel,
 * switching among three panels by the reported mode: 1 shows single-color controls with eight
 * animation previews, 2 shows mix-mode controls and 3 shows the music panel. State comes in
 * through notifyDeviceState and onResume, which both call initView; initView picks openView or
 * closeView from the on and online flags, and openView copies the state into seek bars, labels and
 * mode buttons. User input goes out the other way: seek bar releases, swatch taps, preview taps
 * and mode buttons each send one control command, mostly with callbacks that ignore errors.
 * selectIndex and colorSelectItem are the shared selection state that ties the previews and color
 * grids to the outgoing commands. initListener uses the adapters created in initView(Bundle), so
 * it depends on that method having run first.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.ColorPickGradient;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLen;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.dradafen.iot.view.adpter.SquareColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ColorfulLightStripActivity extends BaseControlActivity {

    /**
     * Seven preset colors for the fixed swatch grid. A swatch's position is also its index here,
     * so the click handler parses lightStripColors[position], and the same list seeds the custom
     * grid when the model has no stored properties.
     */
    public static final String[] lightStripColors = {
            "#ffffff", "#ff0000", "#ff7f00", "#ffff00", "#00ff00", "#0000ff", "#ff00ff"
    };

    public static final String[] customLightStripColors = {
            "#ffffff", "#ff0000", "#ff7f00", "#ffff00", "#00ff00", "#0000ff", "#ff00ff"
    };

    /**
     * Index into animationItemViews of the running single-mode preview, -1 until one is chosen. It
     * equals the device's single mode minus one, so mode 1 gives 0, the meteor view, and only
     * values 0 to 7 are acted on.
     */
    private int selectIndex = -1;

    /**
     * Set to true whenever startAnimationByIndex starts a preview.
     */
    private AtomicBoolean isAnimation = new AtomicBoolean(false);
    /**
     * Fixed preset grid; its highlight is cleared whenever a custom swatch is chosen.
     */
    SquareColorAdapter colorAdapter;
    /**
     * Editable grid whose colors are stored through saveCustomColors.
     */
    SquareColorAdapter colorCustomAdapter;
    /**
     * Combined swatch selection: -1 for none, 0 to 6 for the fixed grid, and 7 plus the position
     * for the custom grid, so custom position 2 is stored as 9. Values above 6 tell the seek bar
     * handler to edit the custom swatch at colorSelectItem - 7.
     */
    private int colorSelectItem = -1;

    AlertMsgSelectLen selectLen2;
    ColorPickGradient mColorPickGradient;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_colorful_light_strip);
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
        initWithIfBleDevice();
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        mColorPickGradient = new ColorPickGradient();
        isNeedToRefreshCountDown = false;
        // Type 1 builds swatches from the fixed presets, and the grid has seven columns, so the
        // presets fill exactly one row.
        colorAdapter = new SquareColorAdapter(getItemBeans(1));
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));

        // Type 2 builds the editable swatches from stored model properties and falls back to the
        // presets when none are stored.
        colorCustomAdapter = new SquareColorAdapter(getItemBeans(2));
        mRvColorCustom.setAdapter(colorCustomAdapter);
        mRvColorCustom.setLayoutManager(new GridLayoutManager(mContext, 7));

        // The array order fixes each preview's index: meteor 0, wave 1, catch-up 2, static 3,
        // stack 4, flash 5, flow 6, breath 7. These match the indices onViewClicked passes and the
        // values selectIndex takes.
        animationItemViews = new AnimationItemView[]{mMeteorView, mWaveView, mCatchUpView, mStaticView, mStackView, mFlashView, mFlowView, mBreathView};
        // SeekBar.setMin exists only from API level 26, so the floor of 1 is applied only when
        // this check passes. Otherwise the bars can reach 0, which updateTextView still displays
        // as 1%.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbColorSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbMixLightness.setMin(1);
            mSbMixSpeed.setMin(1);
            mSbMixSaturation.setMin(1);
        }

        // Paints the hue bar's track with the ColorPickGradient colors and positions. resize runs
        // when the drawable's bounds change, so the gradient spans the bar's current width and
        // height, running diagonally from the top-left corner and repeating beyond it.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                Shader shader = new LinearGradient(0, 0, width, height, ColorPickGradient.PICKCOLORBAR_COLORS, ColorPickGradient.PICKCOLORBAR_POSITIONS, Shader.TileMode.REPEAT);
                return shader;
            }
        };

        // A rectangle with 10-pixel rounded corners holds the shader and replaces the hue bar's
        // progress drawable.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setCornerRadius(10f);
        p.setShaderFactory(shaderFactory);
        mSbLightColor.setProgressDrawable(p);
        // 群组控制时间距高度不一样
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mTvMargin.getLayoutParams();
        // Groups, meaning anything that is not a single device, get a taller 35 dp margin view,
        // which notifyDeviceInfo also fills with the state description.
        if (!mIControlModel.isDevice()) {
            layoutParams.height = ScreenUtils.dp2px(this, 35);
            mTvMargin.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the open or closed layout each time the screen resumes, so the layout
        // matches the model state at that moment.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The blocking sync message is shown only for mesh-controllable single devices. Both
        // callbacks dismiss the progress unconditionally, which also closes the progress opened by
        // onViewClickedSetLen.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                // Mesh error codes go to MeshDeviceHelper only for single mesh devices; other
                // failures just end the progress.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // A fixed swatch tap sends its preset color, records the position 0 to 6, and clears the
        // custom grid's highlight so only one swatch appears selected.
        colorAdapter.setOnItemClickListener((adapter, view, colorSelectItem) -> {
            controlSingleModeColor(Color.parseColor(lightStripColors[colorSelectItem]));
            this.colorSelectItem = colorSelectItem;
            colorAdapter.setSelectedIndex(this.colorSelectItem);
            colorCustomAdapter.setSelectedIndex(-1);
        });
        // A custom swatch tap sends the swatch's stored color int and records i + 7, so position 0
        // becomes 7 and the seek bar handler can tell the two grids apart.
        colorCustomAdapter.setOnItemClickListener((adapter, view, i) -> {
            controlSingleModeColor(((ItemBean) colorCustomAdapter.getItem(i)).itemIcon);
            colorSelectItem = i + 7;
            colorCustomAdapter.setSelectedIndex(i);
            colorAdapter.setSelectedIndex(-1);
        });
        // Hue, saturation, lightness and speed share one listener that acts only on release, so
        // dragging sends no commands until the finger lifts.
        mSbLightColor.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorSaturation.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorLightness.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbSpeed.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);


        // Mix-mode bars send all three values together through controlMixModeBySVS.
        mSbMixLightness.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSaturation.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSpeed.setOnSeekBarChangeListener(mixSeekBarChangeListener);

        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Releasing the arc bar sends its progress as the mix mode number; changes during
                // the drag send nothing.
                mIControlModel.controlMixMode(seekBar.getProgress(), new EmptyResultCallback());
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }
        });

    }

    private void controlMixModeBySVS(boolean userSet) {
        // Converts mix saturation and lightness from 0-100 progress to 0-1 fractions, so 40
        // becomes 0.4, while speed is sent unscaled.
        mIControlModel.controlSVS(mSbMixSaturation.getProgress() / 100f, mSbMixLightness.getProgress() / 100f, mSbMixSpeed.getProgress());

    }

    /**
     * Handles release of the four single-mode bars: the speed bar sends only a speed command, and
     * every other bar sends the full HSV color.
     */
    SeekBar.OnSeekBarChangeListener singleColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            boolean userSet = true;
            if (seekBar.getId() == R.id.sb_speed) {
                mIControlModel.controlSingleSpeed(seekBar.getProgress(), new EmptyResultCallback());
            } else {
                // 自定义色卡选中并且，调整的颜色
                if( seekBar.getId() == R.id.sb_light_color && colorSelectItem > 6){
                    // With a custom swatch selected, releasing the hue bar repaints that swatch
                    // with the fully saturated, full-value color of the new hue. It then refreshes
                    // the grid and stores all custom colors before the color command goes out.
                    // Saturation and lightness changes leave the swatch as it is.
                    ItemBean itemBean = colorCustomAdapter.getData().get(colorSelectItem - 7);
                    itemBean.itemIcon = getSeekBarColor(mSbLightColor.getProgress());
                    colorCustomAdapter.notifyDataSetChanged();
                    saveCustomColors();
                }
                controlColorByHsv(userSet);
            }
        }
    };


    private void controlColorByHsv(boolean userSet) {
        // Hue is the hue bar's raw progress used as HSV degrees, while saturation and value are
        // divided by 100. Progress 200, 50 and 80 therefore give hsv {200, 0.5, 0.8}.
        float hue = mSbLightColor.getProgress();
        float saturation = (float) mSbColorSaturation.getProgress() / 100f;
        float value = ((float) mSbColorLightness.getProgress() * 1.0f / 100f);
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
        controlSingleModeColor(new float[]{hue, saturation, value});
    }

    /**
     * Builds the swatch color for a hue at full saturation and value; hue 120 yields opaque
     * 0xFF00FF00.
     */
    private int getSeekBarColor(int hue) {
        float[] hsv = new float[3];
        hsv[0] = (int) hue;
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(hsv);
    }

    /**
     * Sends a color together with the device's current single mode and the speed bar's value. A
     * color int of 0 is rejected and logged, returning false. For groups the selected preview is
     * recolored at once, while for devices openView recolors it from reported state.
     */
    private boolean controlSingleModeColor(int color) {
        if (color != 0) {
            if (!mIControlModel.isDevice()) {
                updateAnimationViewColor(color);
            }
            mIControlModel.controlColorFulLightStripSingleModeHSL(mIControlModel.getCurrentDeviceState().getSingleMode(),
                    color, mSbSpeed.getProgress());
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
    }

    /**
     * HSV variant of the same command. A null array returns false; otherwise the preview is
     * recolored for groups and the three components go out unconverted.
     */
    private boolean controlSingleModeColor(float[] hsv) {
        if (hsv != null) {
            if (!mIControlModel.isDevice()) {
                updateAnimationViewColor(Color.HSVToColor(hsv));
            }
            mIControlModel.controlColorFulLightStripSingleModeHSL(mIControlModel.getCurrentDeviceState().getSingleMode(),
                    hsv, mSbSpeed.getProgress());
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsv) + "]");
            return false;
        }
    }

    /**
     * Recolors only the currently selected preview. With selectIndex at -1, or before the array is
     * built, it does nothing.
     */
    private void updateAnimationViewColor(int color) {
        if (animationItemViews == null) return;
        if (selectIndex >= 0 && selectIndex <= 7) {
            animationItemViews[selectIndex].getILightAnimation()
                    .setColor(color);
        }
    }

    SeekBar.OnSeekBarChangeListener mixSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Any mix bar release resends saturation, lightness and speed together.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            boolean userSet = true;
            controlMixModeBySVS(userSet);
        }
    };
    /**
     * Starts the selected preview's animation and highlights it. Callers run stopAnimations first
     * so only one preview is active.
     */
    private void startAnimationByIndex() {
        if (animationItemViews == null) return;
        if (selectIndex >= 0 && selectIndex <= 7) {
            animationItemViews[selectIndex].getILightAnimation()
                    .startAnimation();
            isAnimation.set(true);
            animationItemViews[selectIndex].setSelected(true);
        }
    }

    @Override
    protected void notifyDeviceState() {
        // Lets the model process the incoming state before initView reads it to redraw the panels.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // Skips the update while the model has no underlying control model. For groups, the margin
        // view repeats the state description.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
            if (!mIControlModel.isDevice()) {
                mTvMargin.setText(mIControlModel.getStateDescription());
            }
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null) {
            mIControlModel.isOn();
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Going offline shows the closed layout regardless of the on flag.
        closeView();
    }

    private void initView() {
        // The work is posted to the UI thread because this method is also reached from state
        // notifications. The layout is open only when the model is both on and online. Any
        // exception from the model is printed, and the screen keeps its current layout.
        runOnUiThread(() -> {
            try {
                mIControlModel.isModelExist();
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Clamps the display to at least 1%, matching the bars' minimum of 1, so a progress of 0 or
     * below shows "1%".
     */
    private void updateTextView(int progress, TextView textView) {
        if (progress <= 0) {
            progress = 1;
        }
        textView.setText(progress + "%");
    }

    /**
     * Shows the powered layout and fills the panel for the current mode. The strip-length hint
     * appears only while getStripLenFlag is 0, and a failure reading that flag is printed without
     * stopping the rest.
     */
    private void openView() {
        try {
            mItemStripLenTip.setVisibility(
                    mIControlModel.getCurrentDeviceState().getStripLenFlag() == 0 ?
                            View.VISIBLE : View.GONE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRlClose.setVisibility(View.GONE);
        mRlOpen.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        tbTitle.setTextColor(getResources().getColor(R.color.text_black));
        mTbSetting.setImageResource(R.mipmap.lamp_nav_icon_more);

        // Panels are first shown by mode number: 1 single color, 2 mix, 3 music. Any other value
        // hides all three here and then falls into the final branch, which forces the single-color
        // panel visible.
        mLlSingleMode.setVisibility((mIControlModel.getCurrentDeviceState().getMode() == 1) ? View.VISIBLE : View.GONE);
        mScrollViewSingleMode.setVisibility((mIControlModel.getCurrentDeviceState().getMode() == 1) ? View.VISIBLE : View.GONE);
        mRlMixMode.setVisibility((mIControlModel.getCurrentDeviceState().getMode() == 2) ? View.VISIBLE : View.GONE);
        mRlMusicMode.setVisibility((mIControlModel.getCurrentDeviceState().getMode() == 3) ? View.VISIBLE : View.GONE);
        // Mix mode: the stored lightness and saturation fractions are scaled to 0-100 and
        // truncated, so 0.456 shows as progress 45. The number from getMixMode drives both the arc
        // bar and its label.
        if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSingleColor.setState(0);
            mImpRgbMode.setState(1);
            mImpOnoff.setState(1);
            mImpMusic.setState(0);
            mArcSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getMixMode());
            mTvMMode.setText(String.valueOf(mIControlModel.getCurrentDeviceState().getMixMode()));
            mSbMixLightness.setProgress((int) (mIControlModel.getCurrentDeviceState().getMixModeLig() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getMixModeLig() * 100), mPtvMixLightness);
            mSbMixSaturation.setProgress((int) (mIControlModel.getCurrentDeviceState().getMixModeSat() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getMixModeSat() * 100), mPtvMixSaturation);
            mSbMixSpeed.setProgress(mIControlModel.getCurrentDeviceState().getMixModeSpeed());
            updateTextView(mIControlModel.getCurrentDeviceState().getMixModeSpeed(), mPtvMixSpeed);
        } else if(mIControlModel.getCurrentDeviceState().getMode() == 3) {
            // Music mode only marks the power and music buttons active.
            mImpSingleColor.setState(0);
            mImpRgbMode.setState(0);
            mImpOnoff.setState(1);
            mImpMusic.setState(1);
        } else {
            // Any positive saturation is raised to 1, so the preview shows the pure hue at full
            // value; a saturation of 0 gives a white preview.
            float color = mIControlModel.getCurrentDeviceState().getSingleModeSaturation();
            if (color > 0){
                color = 1;
            }
            int showColor = Color.HSVToColor(new float[]{(float) mIControlModel.getCurrentDeviceState().getSingleModeHue(), color, 1});

            // Restarts the preview for the reported single mode, so mode 3 gives selectIndex 2,
            // the catch-up view, and then tints it with showColor.
            stopAnimations();
            selectIndex = mIControlModel.getCurrentDeviceState().getSingleMode() - 1;
            startAnimationByIndex();
            updateAnimationViewColor(showColor);
            mImpSingleColor.setState(1);
            mImpRgbMode.setState(0);
            mImpOnoff.setState(1);
            mImpMusic.setState(0);
            mLlSingleMode.setVisibility(View.VISIBLE);
            mScrollViewSingleMode.setVisibility(View.VISIBLE);
            mRlMixMode.setVisibility(View.GONE);
            mRlMusicMode.setVisibility(View.GONE);
            // Single-mode bars are filled from state: hue as stored, brightness and saturation
            // multiplied by 100, and speed unchanged.
            mSbLightColor.setProgress((int) mIControlModel.getCurrentDeviceState().getSingleModeHue());
            mSbColorLightness.setProgress((int) (mIControlModel.getCurrentDeviceState().getSingleModeBrightness() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getSingleModeBrightness() * 100), mPtvColorLightness);
            mSbColorSaturation.setProgress((int) (mIControlModel.getCurrentDeviceState().getSingleModeSaturation() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getSingleModeSaturation() * 100), mPtvTempSaturation);
            mSbSpeed.setProgress(mIControlModel.getCurrentDeviceState().getSingleModeSpeed());
            updateTextView(mIControlModel.getCurrentDeviceState().getSingleModeSpeed(), mPtvSpeed);
        }
    }

    private void closeView() {
        // Shows the powered-off layout with white toolbar icons and stops every preview. The three
        // mode buttons are set to state -1 and on/off to 0.
        mItemStripLenTip.setVisibility(View.GONE);

        mRlClose.setVisibility(View.VISIBLE);
        mRlOpen.setVisibility(View.GONE);
        mTbBack.setImageResource(R.mipmap.ic_back_white);
        tbTitle.setTextColor(getResources().getColor(R.color.white));
        mTbSetting.setImageResource(R.mipmap.nav_more_white);
        stopAnimations();
        mImpSingleColor.setState(-1);
        mImpRgbMode.setState(-1);
        mImpOnoff.setState(0);
        mImpMusic.setState(-1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed before the preview animations are stopped.
        mIControlModel.destroy();
        stopAnimations();
    }

    /**
     * View references read and written by openView, closeView and the listeners.
     */
    TextView tbTitle;

    ImageView mTbBack;
    TextView tvState;
    TextView tvHint;
    RecyclerView rvColor;
    SeekBar mSbColorLightness;
    SeekBar mSbSpeed;

    SeekBar mSbColorSaturation;
    LinearLayout mLlSingleMode;
    SeekBar mSbLightColor;
    TextView mPtvColorLightness;
    TextView mPtvSpeed;
    TextView mPtvTempSaturation;
    RelativeLayout mRlClose;
    RelativeLayout mRlOpen;

    TextView mItemStripLenTip;
    ImageView ivIcon;
    ScrollView mScrollViewSingleMode;
    RelativeLayout mRlMixMode;
    RelativeLayout mRlMusicMode;
    SeekBar mSbMixLightness;
    SeekBar mSbMixSpeed;
    TextView mPtvMixLightness;
    TextView mPtvMixSpeed;

    ArcSeekBar mArcSeekBar;
    TextView mPtvMixSaturation;
    SeekBar mSbMixSaturation;
    TextView mTvMMode;
    AnimationItemView mWaveView;
    AnimationItemView mFlashView;
    AnimationItemView mCatchUpView;
    AnimationItemView mStaticView;
    AnimationItemView mMeteorView;
    AnimationItemView mStackView;
    AnimationItemView mBreathView;
    AnimationItemView mFlowView;

    ImageView mIvCircle;
    ImageButton mIbAdd;
    ImageButton mIbMinus;

    ImpStateSmallItem mImpOnoff;
    ImpStateSmallItem mImpSingleColor;
    ImpStateSmallItem mImpRgbMode;
    ImpStateSmallItem mImpMusic;
    ImpStateSmallItem mImpClock;
    ImageView mTbSetting;
    RecyclerView mRvColorCustom;
    TextView mTvMargin;

    ImpStateItem mImpOnoffClose;
    /**
     * Built in initView(Bundle) in the fixed index order. It is null until then, which the
     * animation helpers check for.
     */
    private AnimationItemView[] animationItemViews;

    /**
     * Returns a new list on each call. Type 1 gives the seven presets. Any other type reads the
     * model's property map: when the map is empty it falls back to the presets, otherwise it takes
     * the non-empty value under each entry of colorKeys, in key order. Fewer than seven swatches
     * appear when some keys are missing. Color.parseColor throws IllegalArgumentException on a
     * value it cannot parse.
     */
    private List<ItemBean> getItemBeans(int type) {
        if (type == 1) {
            List<ItemBean> data = new ArrayList<>();
            for (String lightStripColor : lightStripColors) {
                data.add(new ItemBean(Color.parseColor(lightStripColor)));
            }
            return data;
        } else {
            List<ItemBean> data = new ArrayList<>();
            Map<String, String> propertyMap = AppHelper.getModelProperty(mIControlModel);
            if (propertyMap.isEmpty()) {
                for (String lightStripColor : lightStripColors) {
                    data.add(new ItemBean(Color.parseColor(lightStripColor)));
                }
            } else {
                List<String> colors = new ArrayList<>();

                for (int i = 0; i < colorKeys.length; i++) {
                    String color = propertyMap.get(colorKeys[i]);
                    if (color != null && !TextUtils.isEmpty(color)) {
                        colors.add(color);
                    }
                }
                for (int i = 0; i < colors.size(); i++) {
                    data.add(new ItemBean(Color.parseColor(colors.get(i))));
                }
            }
            return data;
        }
    }

    /**
     * Handles clicks on the animation previews, mapping each view id to its index in
     * animationItemViews. Repeat clicks on the same view within 300 ms are dropped and logged.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.meteor_view:
                controlDeviceSingleMode(0, view);
                break;
            case R.id.wave_view:
                controlDeviceSingleMode(1, view);
                break;

            case R.id.catch_up_view:
                controlDeviceSingleMode(2, view);
                break;
            case R.id.static_view:
                controlDeviceSingleMode(3, view);
                break;
            case R.id.stack_view:
                controlDeviceSingleMode(4, view);
                break;
            case R.id.flash_view:
                controlDeviceSingleMode(5, view);
                break;
            case R.id.flow_view:
                controlDeviceSingleMode(6, view);
                break;
            case R.id.breath_view:
                controlDeviceSingleMode(7, view);
                break;
            default:
                break;
        }
    }

    private void controlDeviceSingleMode(final int index, View view) {
        // Sends single mode index + 1, so the meteor view's 0 becomes mode 1. Only on success, and
        // on the UI thread, are selectIndex and the previews switched. On error nothing changes,
        // and the highlight keeps showing the previous mode.
        mIControlModel.controlSingleMode(index + 1, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectIndex = index;
                        stopAnimations();
                        startAnimationByIndex();
                    }
                });
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Stops and unhighlights every preview, not just the selected one.
     */
    private void stopAnimations() {
        if (animationItemViews == null) return;
        for (int i = 0; i < animationItemViews.length; i++) {
            animationItemViews[i].stopAnimation();
            animationItemViews[i].setSelected(false);
        }
    }

    /**
     * Handles the clock, music, mix and single-color mode buttons and the power button, with the
     * same 300 ms per-view debounce.
     */
    public void onViewClicked2(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            // Both clock ids open the clock screen with the same model id and control type.
            case R.id.imp_clock:
            case R.id.imp_clock2:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_music:
                // A mode request is skipped when its panel is already visible. Otherwise the
                // panels switch only after the request succeeds, and a failed request leaves them
                // as they were.
                if (mRlMusicMode.getVisibility() == View.VISIBLE) return;
                AppHelper.playSound();
                mIControlModel.controlModeWithCallback(3,
                        new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // The panel change is posted to the UI thread before any view is
                                // touched.
                                runOnUiThread(() -> {
                                    mLlSingleMode.setVisibility(View.GONE);
                                    mScrollViewSingleMode.setVisibility(View.GONE);
                                    mRlMixMode.setVisibility(View.GONE);
                                    mRlMusicMode.setVisibility(View.VISIBLE);
                                });
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });
                break;
            case R.id.imp_rgb_mode:
                if (mRlMixMode.getVisibility() == View.VISIBLE) return;
                AppHelper.playSound();
                mIControlModel.controlModeWithCallback(2,
                        new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                runOnUiThread(() -> {
                                    mLlSingleMode.setVisibility(View.GONE);
                                    mScrollViewSingleMode.setVisibility(View.GONE);
                                    mRlMixMode.setVisibility(View.VISIBLE);
                                    mRlMusicMode.setVisibility(View.GONE);
                                });
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });
                break;
            case R.id.imp_single_color:
                if (mLlSingleMode.getVisibility() == View.VISIBLE) return;
                AppHelper.playSound();
                mIControlModel.controlModeWithCallback(1,
                        new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                runOnUiThread(() -> {
                                    mLlSingleMode.setVisibility(View.VISIBLE);
                                    mScrollViewSingleMode.setVisibility(View.VISIBLE);
                                    mRlMixMode.setVisibility(View.GONE);
                                    mRlMusicMode.setVisibility(View.GONE);
                                });
                            }

                            @Override
                            public void onError(String code, String error) {
                            }
                        });
                break;
            case R.id.imp_onoff:
                AppHelper.playSound();
                // Toggles power with no callback here, so the open or closed layout changes only
                // when initView runs again from a state notification or a resume.
                mIControlModel.controlOnoff();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the mix step buttons and the settings button; the add button passes step argument 1
     * and the minus button passes 0.
     */
    public void onViewClickedMix(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_add:
                AppHelper.playSound();
                mIControlModel.controlMixModeByStep(1, new EmptyResultCallback());
                break;
            case R.id.ib_minus:
                AppHelper.playSound();
                mIControlModel.controlMixModeByStep(0, new EmptyResultCallback());
                break;
            case R.id.tb_setting:
                // Single devices open SettingActivity and groups open GroupSettingActivity. Both
                // receive the light strip settings type as its ordinal, plus the model id under
                // intentCode.
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupSettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void saveCustomColors() {
        // Writes the custom grid's color map to the device or group attributes, with 1 as the
        // second argument, and ignores errors. On success the cached property map is only logged,
        // inside a try so a failed cache lookup just prints a stack trace.
        LinkedHashMap<String, String> selectColorsMaps = colorCustomAdapter
                .getSelectColorsMaps();
        if (mIControlModel.isDevice()) {
            SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(),
                    1,
                    selectColorsMaps, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                Map deviceForId = SYSdk.getCacheInstance()
                                        .getDeviceForId(
                                                mIControlModel.getControlModelId())
                                        .getDeviceProperty();
                                LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + deviceForId + "]");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });
        } else {
            SYSdk.getGroupInstance().updateGroupAttrs(mIControlModel.getControlModelId(),
                    1,
                    selectColorsMaps, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                Map deviceForId = SYSdk.getCacheInstance()
                                        .getDeviceForId(
                                                mIControlModel.getControlModelId())
                                        .getDeviceProperty();
                                LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + deviceForId + "]");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });
        }
    }

    public void onViewClicked() {
        // Power button in the closed layout. It takes no view, so it is debounced by the fixed
        // imp_onoff_close id.
        if (ButtonFastUtil.isFastDoubleClick(R.id.imp_onoff_close, 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        AppHelper.playSound();
        mIControlModel.controlOnoff();
    }

    public void onViewClickedSetLen() {
        // Opens a dialog whose two actions request strip lengths 50 and 100. Each action shows a
        // submit progress. On success it calls getDeviceStatus, whose callbacks dismiss that
        // progress once the status refresh ends. On failure the progress is dismissed at once, and
        // mesh errors are passed on for single devices.
        selectLen2 = new AlertMsgSelectLen(
                ColorfulLightStripActivity.this, v -> {
            showProgress(R.string.global_tip_submit_ing);
            mIControlModel.controlStripLen(50, new EmptyResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    getDeviceStatus();
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                }
            });
        }, v -> {
            showProgress(R.string.global_tip_submit_ing);
            mIControlModel.controlStripLen(100, new EmptyResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    getDeviceStatus();
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                }
            });
        });

        selectLen2.show();
    }

}
