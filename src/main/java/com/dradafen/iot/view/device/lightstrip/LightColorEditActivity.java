/*
 * Lets the user edit a light's color palette: a fixed grid of default colors, a grid of seven
 * custom slots, a hue arc and a saturation slider. initView binds the views and picks the default
 * palette based on whether the model is a light strip. initVariables then fills both grids and
 * sets the controls from the device's current color. Releasing either control builds a full-value
 * HSV color, sends it to the device through controlColor and writes it into the checked custom
 * slot. The save menu uploads the custom slots as "customColorN" attributes to the device or
 * group, then posts EventCustomColorChanged.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LightColorEditActivity extends BaseControlActivity {

    /**
     * Hex color strings parsed by Color.parseColor in getDefaultColorBeans; set in initView, so
     * initVariables must run after it.
     */
    String[] defaultColors;

    RecyclerView mRvColor;
    RecyclerView mRvCustomColor;
    ArcColorSeekBar1 mArcSeekBar;
    ImageView mItemCurrentColor;
    SeekBar mSbColorSaturation;
    TextView mPtvTempSaturation;
    ImageView mTbSetting;

    /**
     * Shows the default palette as TYPE_HDC items; only the custom adapter below is edited and
     * saved.
     */
    LightEditColorAdapter mEditColorAdapter;
    /**
     * Holds the custom slots; its checked item is the target of the hue and saturation controls,
     * and its data is what onViewClicked uploads.
     */
    LightEditColorAdapter mEditCustomColorAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_color_edit);
        // Fills the view fields through LightColorEditActivity_ViewBinding; every view access
        // below depends on this having run first.
        ButterKnife.bind(this);
        initWithIfBleDevice();
        setTitleAndMenu(getString(R.string.x0045),
                getString(R.string.common_btn_save));
        isNeedToRefreshCountDown = false;
        // SeekBar.setMin exists only from API 26, so the minimum of 1 is set only behind this
        // check.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorSaturation.setMin(1);
        }
        mTbSetting.setVisibility(View.GONE);
        if (mIControlModel.isLightStrip()) {
            //灯带默认颜色
            defaultColors = lightStripColors;
        } else {
            defaultColors = colors;
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mEditColorAdapter = new LightEditColorAdapter(new ArrayList<ColorBean>());
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        mRvColor.setAdapter(mEditColorAdapter);
        mEditCustomColorAdapter = new LightEditColorAdapter(new ArrayList<ColorBean>());
        // Seven columns put all CHILD_MAX_NUM custom slots in one row.
        mRvCustomColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        mRvCustomColor.setAdapter(mEditCustomColorAdapter);
        List<ColorBean> defaultColorBeans = getDefaultColorBeans();
        mEditColorAdapter.setNewData(defaultColorBeans);
        List<ColorBean> customColors = getColorBeans();
        mEditCustomColorAdapter.setNewData(customColors);

        // The controls start from the device's stored color, not from any slot, so no custom slot
        // is checked yet.
        updateColorUI(getDeviceColor());
    }

    /**
     * Light strips keep hue, saturation and brightness separately, so they map straight to
     * HSVToColor; other lights keep an HSL value that is turned into RGB floats, truncated to ints
     * and given full alpha.
     */
    private int getDeviceColor() {
        if (mIControlModel.isLightStrip()) {
            return Color.HSVToColor(new float[]{mIControlModel.getCurrentDeviceState().getHue(),
                    mIControlModel.getCurrentDeviceState().getSaturation(),
                    mIControlModel.getCurrentDeviceState().getBrightnessFloat()});
        } else {
            float[] rgbFloat = ColorUtils2.parseHslToRgbFloat(mIControlModel.getCurrentDeviceState().getHsl());
            return Color.argb(255, (int) rgbFloat[0], (int) rgbFloat[1], (int) rgbFloat[2]);
        }
    }

    private void updateColorUI(int color) {
        // Maps hue 0..360 onto the arc's 0..100 range, e.g. hue 180 gives progress 50.
        int progress = (int) (ColorUtils2.colorToHsv(color)[0] * 100 / 360f);
        mArcSeekBar.setProgress(progress);
        // Saturation 0..1 becomes a percentage, e.g. 0.75 gives progress 75, which the label then
        // shows as "75%".
        mSbColorSaturation.setProgress((int) (ColorUtils2.colorToHsv(color)[1] * 100));
        mPtvTempSaturation.setText(mSbColorSaturation.getProgress() + "%");
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    /**
     * 获取默认颜色
     */
    private List<ColorBean> getDefaultColorBeans() {
        // Builds one TYPE_HDC bean per entry of defaultColors, in order; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        List<ColorBean>colorBeans=new ArrayList<>();
        for (int i = 0; i < defaultColors.length; i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(LightEditColorAdapter.TYPE_HDC);
            colorBean.setColor(Color.parseColor(defaultColors[i]));
            colorBeans.add(colorBean);
        }

        return colorBeans;
    }

    /**
     * 获取自定义颜色设置
     */
    private List<ColorBean> getColorBeans() {
        // Reads stored custom colors from the model properties in colorKeys order and skips keys
        // with null or empty values.
        Map<String, String> modelProperty = AppHelper.getModelProperty(mIControlModel);
        List<ColorBean>colorBeans=new ArrayList<>();
        List<String> colors=new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String colorID = modelProperty.get(colorKeys[i]);
            if(colorID!=null && !TextUtils.isEmpty(colorID)){
                colors.add(colorID);
            }
        }
        for (int i = 0; i < colors.size(); i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(LightEditColorAdapter.TYPE_CHILD);
            colorBean.setColor(Color.parseColor(colors.get(i)));
            colorBeans.add(colorBean);
        }

        // Pads the list up to CHILD_MAX_NUM so the grid always shows seven cells when fewer colors
        // are stored; e.g. 3 stored colors give 3 CHILD, 1 ADD and 3 NONE items.
        if (colors.size() < LightEditColorAdapter.CHILD_MAX_NUM) {
            int existNum = colors.size();
            int remainNum = LightEditColorAdapter.CHILD_MAX_NUM - existNum;
            for (int i = 0; i < remainNum; i++) {
                ColorBean colorBean = new ColorBean();
                int type = LightEditColorAdapter.TYPE_ADD;
                // Only the first free slot becomes the add button; the rest stay blank until the
                // add button moves onto them.
                if (i != 0) {
                    type = LightEditColorAdapter.TYPE_NONE;
                }
                colorBean.setType(type);
                colorBeans.add(colorBean);
            }
        }
        return colorBeans;
    }

    @Override
    protected void initListener() {
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // 颜色值改变监听
        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar1 arcColorSeekBar, int i, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 arcColorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 arcColorSeekBar) {
                // Turns arc progress back into degrees, e.g. 50 gives 180; brightness is fixed at
                // 1 because the screen has no value control.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + 1.0f + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, 1});
                mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
                controlColor(color);
                // With no checked custom slot, the color only goes to the device and is not stored
                // in any slot.
                int checkedPosition = mEditCustomColorAdapter.getCheckedPosition();
                if (checkedPosition == -1) {
                    return;
                }
                ColorBean colorBean = mEditCustomColorAdapter.getItem(checkedPosition);
                if (colorBean != null) {
                    colorBean.setColor(color);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                }
            }
        });
        // 饱和度改变监听
        mSbColorSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the label follows the drag; the device command is sent once, on release.
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar, i, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same path as the arc's release handler, so either control sends the combined hue
                // and saturation.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + 1.0f + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, 1});
                mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
                controlColor(color);
                int checkedPosition = mEditCustomColorAdapter.getCheckedPosition();
                if (checkedPosition == -1) {
                    return;
                }
                ColorBean colorBean = mEditCustomColorAdapter.getItem(checkedPosition);
                if (colorBean != null) {
                    colorBean.setColor(color);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                }
                // Refreshes the label from the final progress after the release.
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar, seekBar.getProgress(), 1);
            }
        });

        mEditCustomColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击自选区需要设置的事件
                List data = adapter.getData();
                ColorBean colorBean = (ColorBean) data.get(position);
                int type = colorBean.getType();
                // HDC and CHILD slots only load their color into the controls and become checked;
                // nothing is sent to the device until a control is released.
                switch (type) {
                    case LightEditColorAdapter.TYPE_HDC:
                        updateColorUI(colorBean.getColor());
                        mEditCustomColorAdapter.setClickPosition(position);
                        mEditCustomColorAdapter.notifyDataSetChanged();
                        break;

                    case LightEditColorAdapter.TYPE_CHILD:
                        updateColorUI(colorBean.getColor());
                        mEditCustomColorAdapter.setClickPosition(position);
                        mEditCustomColorAdapter.notifyDataSetChanged();
                        break;

                    // Tapping the add slot turns it into a custom color with a random value and
                    // moves the add button one cell to the right.
                    case LightEditColorAdapter.TYPE_ADD:
                        colorBean.setType(LightEditColorAdapter.TYPE_CHILD);
                        colorBean.setColor(randomColor());
                        // The last slot (index 6) has no neighbour, so once it is filled no add
                        // button remains.
                        if (position != LightEditColorAdapter.CHILD_MAX_NUM - 1) {
                            ColorBean nextAddBean = (ColorBean) data.get(position + 1);
                            nextAddBean.setType(LightEditColorAdapter.TYPE_ADD);
                        }
                        mEditCustomColorAdapter.setClickPosition(position);
                        updateColorUI(colorBean.getColor());
                        // Unlike selecting an existing slot, a newly added color is sent to the
                        // device at once.
                        controlColor(colorBean.getColor());
                        mEditCustomColorAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Long-pressing a custom color removes it and appends a new slot at the end, keeping seven
        // cells; later slots shift left and keep their checked flag.
        mEditCustomColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                ColorBean colorBean = (ColorBean) data.get(position);
                if (colorBean.getType() == LightEditColorAdapter.TYPE_CHILD) {
                    adapter.getData().remove(position);
                    ColorBean add = new ColorBean();
                    // The appended slot becomes the add button only if none is left, e.g. after
                    // deleting from a full set of seven colors.
                    if (hasAddItem()) {
                        add.setType(LightEditColorAdapter.TYPE_NONE);
                    } else {
                        add.setType(LightEditColorAdapter.TYPE_ADD);
                    }
                    adapter.getData().add(add);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                    // Returning true consumes the long press so no click follows; other slot types
                    // are ignored and return false.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scans the custom slots for a TYPE_ADD item; called after a removal, so the removed CHILD
     * never counts.
     */
    private boolean hasAddItem() {
        List<ColorBean> data = mEditCustomColorAdapter.getData();
        for (ColorBean colorBean : data) {
            if (colorBean.getType() == LightEditColorAdapter.TYPE_ADD)
                return true;
        }
        return false;
    }


    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void notifyDeviceState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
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

    private void updateViews() {

        // With no attributes in the device state, a random color fills the controls; otherwise the
        // color is built as in getDeviceColor, but the HSL path uses integer RGB from ColorUtils.
        if (mIControlModel.getCurrentDeviceState().getAttrs().size() == 0) {
            updateColorUI(randomColor());
        } else {

            // 颜色初始化
            if (mIControlModel.isLightStrip()) {
                updateColorUI(Color.HSVToColor(new float[]{mIControlModel.getCurrentDeviceState().getHue(), mIControlModel.getCurrentDeviceState().getSaturation(), mIControlModel.getCurrentDeviceState().getBrightnessFloat()}));
            } else {
                int[] colors = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                updateColorUI(Color.rgb(colors[0], colors[1], colors[2]));
            }
        }
    }


    /**
     * 获取图片列表
     */
    private List<ItemBean> getItemBeans() {
        // Wraps each default color in an ItemBean, in the same order as defaultColors.
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < defaultColors.length; i++) {
            itemBeans.add(new ItemBean(Color.parseColor(defaultColors[i])));
        }
        return itemBeans;
    }

    /**
     * 设置控制颜色
     */
    private boolean controlColor(int color) {
        Log.d(TAG, "setColor() called with: color = [" + color + "]");
        // A color of 0 is refused and false returned; colors built by HSVToColor have full alpha
        // and are never 0.
        if (color == 0) {
            LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
            return false;
        }
        // Light strips and other lights take different control commands for the same ARGB color.
        if (mIControlModel.isLightStrip()) {
            mIControlModel.controlLightStripHSL(color);
        } else {
            mIControlModel.controlHsl(color);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the device state whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    public void onViewClicked() {
        // Collects the nonzero custom slot colors, keyed by 1-based slot position.
        LinkedHashMap<String, String> mSelectColorsMaps = mEditCustomColorAdapter.getSelectColorsMaps();
        showProgress(R.string.global_tip_saving);
        // Devices and groups are saved through different SDK instances with the same model id,
        // flag 1 and color map.
        if (mIControlModel.isDevice()) {
            SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), 1, mSelectColorsMaps, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    // The cached property lookup is used only for logging, so any exception there
                    // is caught and the event and toast still follow.
                    try {
                        Map devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Notifies EventBus subscribers that the custom colors have been saved.
                    EventBus.getDefault().post(new EventCustomColorChanged(3));
                    ToastUtils.show(R.string.device_page_set_daylight_success);
                }

                @Override
                public void onError(String errorCode, String message) {
                    // The progress dialog is dismissed on both outcomes, and the error is passed
                    // to AppHelper for handling.
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, message);
                }
            });
        } else {
            SYSdk.getGroupInstance().updateGroupAttrs(mIControlModel.getControlModelId(), 1, mSelectColorsMaps, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    try {
                        Map devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new EventCustomColorChanged(3));
                    ToastUtils.show(R.string.device_page_set_daylight_success);
                }

                @Override
                public void onError(String errorCode, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, message);
                }
            });
        }
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
        super.onAuthChanged(isAuth);
        // Closes the screen when authorization is lost.
        if (!isAuth) {
            finish();
        }
    }
}
