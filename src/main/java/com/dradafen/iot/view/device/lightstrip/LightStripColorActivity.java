/*
 * Deprecated screen that picks a light strip's color and brightness through a device control
 * model. initView sets the layout and binds the views. initVariables fills a seven-column grid
 * with seven preset colors followed by custom colors read from the model's properties, then paints
 * the current state. initListener sends grid taps, color-wheel picks and brightness changes to
 * mIControlModel. Device state notifications repaint the screen, a custom-color event rebuilds the
 * grid, and onPause saves the device state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class LightStripColorActivity extends BaseControlActivity {


    SeekBar sbColor;
    RecyclerView rvColor;
    ColorSelectView mColorView;

    /**
     * The first seven grid cells map to this array by position, and the item click handler depends
     * on that order.
     */
    String[] colors = new String[]{"#39cafe", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};


    ColorAdapter colorAdapter;

    DeviceModel curDevice;
    TextView mTvSaturation;

    RelativeLayout mRlSaturation;
    TextView mItemEditColor;

    boolean isLightStrip;

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.lightstrip_color_page_title));
        initBlackStatusBar();
        // The bar runs 0–70 while refreshUI subtracts 30 from the brightness percent; a brightness
        // of 0.8 shows as progress 50.
        sbColor.setMax(100 - 30);
        mRlSaturation.setVisibility(View.GONE);
        mTvSaturation.setVisibility(View.GONE);
        isNeedToRefreshCountDown = false;
        mIControlModel.isDevice();

    }


    @Override
    protected void initVariables() {
        // Needs rvColor and sbColor to be bound already, which ButterKnife.bind in initView does.
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        // Seven columns hold the seven presets in the first row, so custom colors start on the
        // second row.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        sbColor.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        refreshUI();
    }

    /**
     * Description： 使用设备模型分析显示内容
     */
    private void updateViews() {
        // The null check lives here; refreshUI itself reads the state without one.
        if (mIControlModel.getCurrentDeviceState() != null) {
            refreshUI();
        }
    }

    private void refreshUI() {
        // Brightness 0.25 gives -5, which SeekBar clamps to 0, so any brightness under 0.3 shows
        // an empty bar.
        sbColor.setProgress((int) (mIControlModel.getCurrentDeviceState().getBrightnessFloat() * 100) - 30);
        // A state with no attributes shows white; otherwise the color is rebuilt from hue,
        // saturation and brightness, e.g. hue 0, saturation 1, brightness 1 gives pure red.
        if (mIControlModel.getCurrentDeviceState().getAttrs().size() == 0) {
            mColorView.updateColor(0xFFFFFF);
        } else {
            int rgb = Color.HSVToColor(new float[]{
                    mIControlModel.getCurrentDeviceState().getHue(),
                    mIControlModel.getCurrentDeviceState().getSaturation(),
                    mIControlModel.getCurrentDeviceState().getBrightnessFloat()
            });
            mColorView.updateColor(rgb);
        }
    }

    /**
     * Presets come first, then each non-empty custom color found under colorKeys in key order.
     * Keys with no value are skipped, so the list holds 7 plus the number of stored custom colors.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> datas = new ArrayList<>();
        for (String color : colors) {
            datas.add(new ItemBean(Color.parseColor(color)));
        }


        Map<String, String> modelProperty = AppHelper.getModelProperty(mIControlModel);

        List<String> customColors = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String colorN = modelProperty.get(colorKeys[i]);
            // A stored value that Color.parseColor cannot read throws IllegalArgumentException
            // when the list is built below.
            if (colorN != null && !TextUtils.isEmpty(colorN)) {
                customColors.add(colorN);
            }
        }
        for (int i = 0; i < customColors.size(); i++) {
            datas.add(new ItemBean(Color.parseColor(customColors.get(i))));
        }
        return datas;
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0–6 read the preset array directly, and later ones the item's stored
                // color; position 8 is the second custom color.
                int color = position > 6 ? ((ItemBean) adapter.getItem(position)).itemIcon : Color.parseColor(colors[position]);
                setColor(color);
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // The return value reports whether the pick was applied; color 0 is refused.
                return setColor(color);
            }
        });
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw bar progress is sent; controlLightStripLightness adds back the 30
                // offset used in refreshUI.
                mIControlModel.controlLightStripLightness(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    private boolean setColor(int color) {

        Log.d(TAG, "setColor() called with: color = [" + color + "]");
        // Zero is treated as no color: nothing is sent and false is returned. Otherwise the bar is
        // set to 100, which SeekBar clamps to its max of 70.
        if (color != 0) {
            mColorView.updateColor(color);
            sbColor.setProgress(100);
            mIControlModel.controlLightStripHSL(color);
            return true;
        }
        LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's device state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    /**
     * Bound to the edit-color view; opens LightColorEditActivity for the same control model id and
     * control type.
     */
    public void onViewClicked() {
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    /**
     * Runs on the main thread because it replaces the adapter's data; the whole list is rebuilt
     * from the model's properties rather than patched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        List<ItemBean> datas = getItemBeans();
        colorAdapter.setNewData(datas);
    }


}
