/*
 * Screen for picking a light's color, lightness and saturation. A 7-column grid of preset swatches
 * built from `colors` and the ColorSelectView picker both send their color through controlColor.
 * The two seek bars send a value when the user releases them. The first time, and only when
 * mIControlModel.isDevice() is false, a release sends the stored color first, then the slider
 * value, then the other channel again, each step waiting for the previous one to succeed.
 * Device-state notifications re-read the model and redraw the bars and picker through updateViews,
 * and onPause saves the device state.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩光
 */
@Deprecated
public class BleCWRGBLightColorActivity extends BaseControlActivity {

    /**
     * Preset swatch grid; its positions match the indexes of `colors`.
     */
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    /**
     * Despite its name, this bar is loaded from and sends HSL lightness, not color.
     */
    @BindView(R.id.sb_color)
    SeekBar mSbColor;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;


    ColorAdapter colorAdapter;

    /**
     * Stays true until the first swatch, picker or slider action; while true, a slider release on
     * a target where isDevice() is false runs the three-step sequence.
     */
    private boolean isFirstControl = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.lightstrip_color_page_title));
        initBlackStatusBar();
        initWithIfBleDevice();

        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        // This value is provisional; updateViews at the end of this method sets it again, with
        // mesh scaling where needed.
        mSbColor.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        // setMin only exists from API 26, so it is guarded; a minimum of 1 keeps both bars from
        // being set to zero.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColor.setMin(1);
            mSbSaturation.setMin(1);
        }
        mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        mSbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        updateViews();
        super.initVariables();
    }

    @Override
    protected void notifyDeviceState() {
        // The model must process the incoming state before updateViews reads it, or the bars would
        // show the old values.
        mIControlModel.processDeviceStateInform();
        updateViews();
    }


    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    /**
     * Mesh targets report lightness and saturation on 0..65535, so they are rescaled to a
     * percentage as (v+1)*100/65535: 65535 gives 100, 32767 gives 50 and 0 gives 0. Other targets
     * use the raw value as progress.
     */
    private void updateViews() {

        int[] ints = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
        int color = Color.rgb(ints[0], ints[1], ints[2]);
        LogUtil.d(TAG, "cwrglight updateViews() called color = [" + color + "] lightness=[" + mIControlModel.getCurrentDeviceState().getHsl_lightness() + "[ saturation=[" + mIControlModel.getCurrentDeviceState().getHsl_Saturation() + "]");

        LogUtil.d(TAG, "cwrglight updateViews() called Hsl=[" + mIControlModel.getCurrentDeviceState().getHsl() + "[ r=[" + Color.red(color) + "]   g=[" + Color.green(color) + "] b=[" + Color.blue(color) + "]");


        if (mIControlModel.isMeshControlable()) {
            int hslLightness = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
            mSbColor.setProgress(hslLightness);
            int hslSaturation = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
            mSbSaturation.setProgress(hslSaturation);
        } else {
            mSbColor.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        //等于黑色更新为白色
        if (color == 0) {
            mColorView.updateColor(0xffffff);
        } else {
            mColorView.updateColor(color);
        }
    }

    /**
     * One ItemBean per entry, in the same order as `colors`, so the click handler can index
     * `colors` by adapter position. Color.parseColor throws IllegalArgumentException if an entry
     * cannot be parsed.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (String color : colors) {
            itemBeans.add(new ItemBean(Color.parseColor(color)));
        }
        return itemBeans;
    }

    /**
     * colorAdapter is used here and is only created in initVariables.
     */
    @Override
    protected void initListener() {

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color = Color.parseColor(colors[position]);
                controlColor(color);
                // The flag is cleared after sending, so later slider releases send only their own
                // value.
                isFirstControl = false;
            }
        });

        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                isFirstControl = false;
                // The picker gets false back for color 0, because controlColor rejects it.
                return controlColor(color);

            }
        });

        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {



                // Step 1 re-sends the stored color as HSL. Step 2, on success, sends the released
                // lightness. Step 3, on success, sends the saturation again so that it is not
                // lost.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    //需要控制第一步  控制HSl
                    int[] hslColor = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(hslColor[0], hslColor[1], hslColor[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            LogUtil.d(TAG, "cwrglight onSuccess() called with: 第一步成功");
                            // Callbacks can arrive after the screen is closing, so the chain stops
                            // there.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            mIControlModel.controlHslLightness(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第二步成功");
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    // Here the rescale has no +1, unlike updateViews: a stored
                                    // 32767 gives 32767*100/65535 = 49.99, which truncates to 49.
                                    int hslSaturation = mIControlModel.isMeshControlable() ? (int) (mIControlModel.getCurrentDeviceState().getHsl_Saturation() * 100.0 / 65535) : mIControlModel.getCurrentDeviceState().getHsl_Saturation();
                                    mIControlModel.controlHslSaturation(hslSaturation);
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第三步成功");
                                }
                            });
                        }
                    });
                } else {
	                mIControlModel.controlHslLightness(seekBar.getProgress());

                }

                // The flag is cleared right away, not when the chain finishes, so a second release
                // during the chain takes the direct path.
                isFirstControl = false;
            }
        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                // Mirrors the lightness bar: color first, then the released saturation, then
                // lightness sent again.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    //需要控制第一步  控制HSl
                    int[] hslColor = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(hslColor[0], hslColor[1], hslColor[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            mIControlModel.controlHslSaturation(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    // Same rescale as in the lightness handler, with no +1.
                                    int hslLightness = mIControlModel.isMeshControlable() ? (int) (mIControlModel.getCurrentDeviceState().getHsl_lightness() * 100.0 / 65535) : mIControlModel.getCurrentDeviceState().getHsl_lightness();
                                    mIControlModel.controlHslLightness(hslLightness);
                                }
                            });

                        }
                    });
                } else {
                    mIControlModel.controlHslSaturation(seekBar.getProgress());

                }

                isFirstControl = false;
            }
        });

    }

    /**
     * Returns false and sends nothing for 0. Otherwise it updates the picker, sends the color and
     * sets both bars to 100. setProgress only fires the empty onProgressChanged, so moving the
     * bars here sends no extra command.
     */
    private boolean controlColor(int color) {
        if (color != 0) {
            mColorView.updateColor(color);
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            mIControlModel.controlHsl(color);
            mSbColor.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the device state through the model whenever the screen is paused.
        mIControlModel.saveDeviceState();
    }


}
