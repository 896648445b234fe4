/*
 * Lets the user pick a light color for a scene action and turns it into triggers returned to the
 * calling screen. initView chooses the palette and the lightness range by device type and seeds
 * red. initVariables fills a seven-column grid with the palette plus saved hex colors.
 * initListener wires grid taps and the hue, saturation and lightness bars so that each choice is
 * sent to the device at once and recorded in mColor. onViewClicked, bound to the menu button,
 * turns the current choice into triggers and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ColorSelectActivity extends BaseOperationSelectActivity {

    RecyclerView rvColor;
    SeekBar mSbColorLightness;
    ColorSelectView mColorView;
    SeekBar mSbSaturation;
    TextView mTvSaturation;
    RelativeLayout mRlSaturation;
    TextView mItemEditColor;
    ArcColorSeekBar mHueSeekBar;
    ImageView mItemCurrentColor;
    ImageView mIvSaturation;
    ImageView mIvIcon;
    ColorAdapter colorAdapter;
    /**
     * Hex strings parsed with Color.parseColor; they fill the first grid cells, and onItemClick
     * indexes this array directly for positions 0 to 6.
     */
    String[] defaultColors;
    /**
     * Last color sent to the device; 0 means nothing has been chosen, and onViewClicked refuses to
     * save in that case.
     */
    int mColor;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widsom_select_color);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_more_op_color), getString(R.string.common_btn_save));

        // With edit mode off, light strips cap the bar at 70, and a +30 offset elsewhere maps
        // progress 70 to value 1.00, so the device still reaches full brightness.
        if (mIControlModel.isLightStrip()) {
            if (mIControlModel.isModelEditEnable()) {
                mSbColorLightness.setMax(100);
                mSbColorLightness.setProgress(100);
            } else {
                mSbColorLightness.setMax(70); // 渐变灯亮度最多70
                mSbColorLightness.setProgress(70);
            }
            // getItemBeans reads defaultColors, so the palette must be chosen here before the
            // adapter is built.
            defaultColors = lightStripColors;
        } else {
            defaultColors = colors;
        }
        // Red is only shown on the bars and preview, not sent, but mColor is already nonzero, so
        // saving without touching anything is allowed.
        mColor = Color.RED;
        updateColorUI(mColor);
    }

    @Override
    protected void initVariables() {
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbColorLightness.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        colorAdapter = new ColorAdapter(getItemBeans(), true);
        rvColor.setAdapter(colorAdapter);
        // Seven columns put positions 0 to 6 on the first row, the range onItemClick maps back to
        // defaultColors.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        AppHelper.applyColorFilter(true, mIvSaturation);
        AppHelper.applyColorFilter(true, mIvIcon);
    }

    /**
     * Palette colors come first, then any non-empty saved hex values found under colorKeys in the
     * model property map, in key order; absent or empty keys are skipped, and a value
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    private List<ItemBean> getItemBeans() { //初始化颜色
        List<ItemBean> beans = new ArrayList<>();
        for (String color : defaultColors) {
            beans.add(new ItemBean(Color.parseColor(color)));
        }

        //获取数据库中备份的颜色hex
        Map<String, String> modelProperty = AppHelper.getModelProperty(mIControlModel);
        List<String> machineColors = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String color = modelProperty.get(colorKeys[i]);
            if (color != null && !TextUtils.isEmpty(color))
                machineColors.add(color);
        }

        //添加到adapter
        for (int i = 0; i < machineColors.size(); i++) {
            beans.add(new ItemBean(Color.parseColor(machineColors.get(i))));
        }
        return beans;
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions above 6 take the color stored in the adapter item (the saved colors);
                // lower positions re-parse the palette string.
                if (position > 6) {
                    ItemBean itemBean = (ItemBean) adapter.getItem(position);
                    color = itemBean.itemIcon;
                } else {
                    color = Color.parseColor(defaultColors[position]);
                }
                // Light strips take the packed color int; other lights take red, green and blue as
                // floats from 0 to 255.
                if (mIControlModel.isLightStrip()) {
                    controlColorByColor(color);
                } else {
                    controlColorByRgb(new float[]{Color.red(color), Color.green(color), Color.blue(color)});
                }
                // Moving the bars afterwards sends nothing again, since these listeners act only
                // in onStopTrackingTouch.
                updateColorUI(color);
            }
        });
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColorByHsv();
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
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColorByHsv();
            }
        });
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                controlColorByHsv();
            }
        });
    }

    /**
     * Reads the three bars when one is released. Saturation and lightness are clamped to at least
     * 1, and hue progress divided by 100 is a fraction that is scaled to degrees below. For light
     * strips with edit mode off, 30 is added: progress 70 gives value 1.00 and 40 gives 0.70.
     * Light strips get the HSV color int; others get RGB from ColorUtils2.HSBtoRGB. The preview is
     * then redrawn.
     */
    private void controlColorByHsv() {
        int s = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
        int v = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
        float h = mHueSeekBar.getProgress() / 100f;
        float saturation = s / 100f;
        float value = (mIControlModel.isLightStrip() ? (mIControlModel.isModelEditEnable() ? v * 1f : (v * 1f + 30)) : v) / 100f;
        LogUtil.d(TAG, "controlColor() called with: hue = [" + h + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
        // Color.HSVToColor expects hue in degrees (0 to 360) and saturation and value as 0 to 1.
        int color = Color.HSVToColor(new float[]{h * 360, saturation, value});
        if (mIControlModel.isLightStrip()) {
            controlColorByColor(color);
        } else {
            controlColorByRgb(ColorUtils2.HSBtoRGB(h, saturation, value));
        }
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    /**
     * Inverse of controlColorByHsv. Hue in degrees is scaled to 0 to 100, so 180° becomes progress
     * 50. Saturation and value are multiplied by 100. For light strips with edit mode off, 30 is
     * subtracted: full-value red gives 100 - 30 = 70, the bar maximum. A value below 0.30 gives a
     * negative progress, which SeekBar clamps to 0.
     */
    private void updateColorUI(int color) {
        //更新hsv seekbar 和亮度seekbar
        float[] rgb = ColorUtils2.colorToHsv(color);
        int hue = (int) (rgb[0] * 100 / 360);
        int saturation = (int) (rgb[1] * 100);
        int lightnessValue = (int) (rgb[2] * 100);

        mHueSeekBar.setProgress(hue);
        mSbSaturation.setProgress(saturation);
        if (mIControlModel.isLightStrip()) {
            if (mIControlModel.isModelEditEnable())
                mSbColorLightness.setProgress(lightnessValue);
            else
                mSbColorLightness.setProgress(lightnessValue - 30);
        } else {
            mSbColorLightness.setProgress(lightnessValue);
        }

        //更新中间的色板图标
        if (color == Color.WHITE || color == 0xffffff) {
            mItemCurrentColor.setImageDrawable(getColorDrawable(0xfff4f4f4));
        } else {
            mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
        }

    }


    /**
     * A color of 0 is logged and rejected, leaving mColor unchanged; callers ignore the returned
     * flag.
     */
    private boolean controlColorByColor(int color) {
        if (color == 0) {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
        mIControlModel.controlLightStripHSL(color);
        mColor = color;
        return true;
    }

    /**
     * Expects red, green and blue from 0 to 255. mColor is rebuilt as an opaque color, truncating
     * each float to int.
     */
    private boolean controlColorByRgb(float[] rgb) {
        if (rgb == null) {
            LogUtil.d(TAG, "controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");
            return false;
        }
        mIControlModel.controlHsl(rgb);//colorful light use
        mColor = android.graphics.Color.argb(255, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
        return true;
    }


    /**
     * Called by the bound menu button. With a null action bean it returns without setting a result
     * or finishing.
     */
    public void onViewClicked() {
        if (mColor == 0) {
            ToastUtils.show(R.string.wisdom_select_color);
            return;
        }
        if (mWisdomActionBean == null) return;
        // Models that accept set_hsl get a single packed trigger. For these the lightness bar gets
        // the same light-strip +30 offset as the preview.
        if (mWisdomActionBean.getTriggerKeys().contains("set_hsl")) {
            float h = mHueSeekBar.getProgress() / 100f;
            int s = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
            int v = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
            float saturation = s / 100f;
            float value = (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable() ? v + 30 : v) / 100f;
            LogUtil.d(TAG, "controlColor() called with: hue = [" + h + "] saturation=[" + saturation + "] value=[" + value + "]  color=");

            // Data is packed from the current bar positions, not from mColor. A grid tap is
            // therefore saved through the bar values that updateColorUI set, so rounding in that
            // mapping can shift the color slightly.
            String data = ColorUtils2.packHslStringByRgbFloat(ColorUtils2.HSBtoRGB(h, saturation, value));
            WisdomTriggerBean triggerBean = new WisdomTriggerBean("set_hsl", data);
            selectResultBean.getWisdomTriggers().add(triggerBean);
        } else {
            float[] hsv = new float[3];
            // Here hue and saturation come from mColor, while brightness comes from the bar. For
            // example, bar 50 saves 0.50, or 0.80 with the offset.
            Color.colorToHSV(mColor, hsv);//hsv的范围h(0-360),s(0,1),v(0,1)
            // The +30 offset applies to light strips with edit mode off, so capped bar progress 70
            // is saved as brightness 1.00.
            float v = (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable() ? mSbColorLightness.getProgress() + 30 : mSbColorLightness.getProgress());
            float value = v * 1f / 100f;
            // Locale.ENGLISH keeps the decimal separator a dot, so the values read like "0.80" in
            // every locale.
            WisdomTriggerBean triggerBean1 = new WisdomTriggerBean("set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", hsv[0]));
            selectResultBean.getWisdomTriggers().add(triggerBean1);
            WisdomTriggerBean triggerBean2 = new WisdomTriggerBean("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", hsv[1]));
            selectResultBean.getWisdomTriggers().add(triggerBean2);
            WisdomTriggerBean triggerBean3 = new WisdomTriggerBean("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", value));
            selectResultBean.getWisdomTriggers().add(triggerBean3);
        }

        // The caller reads the parameters and the result bean back under these two extra keys.
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
