/*
 * Light-strip control screen with a color grid, a hue arc, and saturation and lightness sliders.
 * These send HSV commands through mIControlModel and are redrawn from its current device state.
 * Device notifications and onResume all go through the no-argument initView, which on the UI
 * thread picks openView or closeView, refreshes the icon and calls updateColorUI to move the
 * controls to the stored hue, saturation and brightness. When a slider is released,
 * controlColorByHsv reads all three controls back, so its forward mapping and the reverse one in
 * updateColorUI must stay matched, including the 30-point lightness offset used when model editing
 * is disabled. EventBus events for custom-color or matching attribute changes rebuild the color
 * grid.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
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

public class LightStripActivity2 extends BaseControlActivity {

    @BindView(R.id.tb_setting)
    TextView tbTitle;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.tv_rgb_hint)
    TextView tvHint;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.tv_state)
    TextView tvState;
    //色彩调节状态下的布局
    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;
    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;

    @BindView(R.id.sb_color_lightness)
    SeekBar mSbColorLightness;

    @BindView(R.id.item_color_service)
    ImageView mItemCurrentColor;

    @BindView(R.id.item_edit_color)
    TextView mItemEditColor;

    @BindView(R.id.arc_color_seek_bar)
    ArcColorSeekBar mHueSeekBar;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;

    @BindView(R.id.ll_state)
    LinearLayout llMode;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;


    /**
     * Kept so that later refreshes can update its speed and closeView can dismiss it; it stays
     * null until the mode button is first used.
     */
    private MenuListDialog menuListDialog;

    ColorAdapter colorAdapter;

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 6 take their color by parsing BaseActionActivity.lightStripColors
                // at that index. Later positions use the itemIcon stored in the adapter item,
                // which getItemBeans fills from the parsed custom colors.
                int color = (position > 6)?((ItemBean)adapter.getItem(position)).itemIcon:Color.parseColor(BaseActionActivity.lightStripColors[position]);
                controlColor(color);
            }
        });

        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the percentage label changes; the command is sent once, on
                // release.
                updateLightnessTextView(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passing false keeps the saturation slider's own value, unlike a hue release.
                controlColorByHsv(false);
                updateLightnessTextView(seekBar.getProgress());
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

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                // Choosing a hue forces full saturation in the command, whatever the saturation
                // slider shows.
                controlColorByHsv(true);
            }
        });
    }

    private void controlColorByHsv(boolean isSetSaturation255){
        // The arc reports 0 to 100, scaled to degrees; for example, progress 50 gives hue 180.
        float hue = mHueSeekBar.getProgress()*360.0f/100.0f;
        float saturation = mSbSaturation.getProgress()/100.0f;
        if(isSetSaturation255){
            saturation = 1.0f;
        }
        // With editing enabled the slider covers 0 to 100 directly. Otherwise its maximum is 70
        // and 30 is added, so progress 0 to 70 maps to value 0.30 to 1.00; for example, progress
        // 40 gives 0.70.
        float value = (mIControlModel.isModelEditEnable()?mSbColorLightness.getProgress():(mSbColorLightness.getProgress()+30))*1.0f/100.0f;
        LogUtil.d(TAG,"controlColor() called with: hue = [" + hue+"] saturation="+"["+saturation+"]"+" value="+"["+value+"]"+"  color=");
        controlColor(new float[]{hue,saturation,value});
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightstrip2);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The timer button appears only when the model allows timing; the mode button is always
        // made visible.
        mImpClock.setVisibility(mIControlModel.showTimingButton()?View.VISIBLE:View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon,mIControlModel.isOn() && mIControlModel.isOnline());

        // The adapter must exist before initListener attaches its click listener to it.
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));

        // SeekBar.setMin exists only from API 26, so both minimums are set to 1 only when this
        // check passes.
        if(AppHelper.isSDKTargetApi26()){
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
        }
        // This maximum must agree with the +30 offset in controlColorByHsv and the -30 in
        // updateColorUI.
        mSbColorLightness.setMax(mIControlModel.isModelEditEnable()?100:70);
        updateColorUI();
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));

        if (AppHelper.isCurrentHomeMember()) {
            // Home members never see the edit-color entry here; updateAuthRelationViews can show
            // it again later.
            mItemEditColor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-argument overload, not the Bundle version, runs on each resume, so the view is
        // re-synced with the model after returning from other screens.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // The blocking progress dialog is shown only for a mesh-controllable single device, yet it
        // is dismissed on both outcomes regardless.
        if(mIControlModel.isMeshControlable() && mIControlModel.isDevice()){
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
                // Mesh error codes go to MeshDeviceHelper only in the same single-device mesh case
                // that showed the dialog.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        // The model must process the new state before initView reads it, and initView posts its
        // work to the UI thread itself.
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // The texts are skipped until the model has a control model loaded.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if(mIControlModel != null && mIControlModel.getControlModel() != null){
            if (mIControlModel.isOn()) {
                impMode.setEnabled(true);
            }
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Going offline immediately switches to the off layout and closes any open mode dialog.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        // Every button in this group, including settings, ignores a repeat tap on the same view
        // within 300 ms.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                // The returned dialog is stored so later state refreshes can push the current
                // speed into it.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
        }
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception in the refresh is caught and printed, so one failed step skips the
                // rest of that refresh without crashing the screen.
                try {
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());

                    initControlDeviceIcon(ivIcon,mIControlModel.isOn()&&mIControlModel.isOnline());
                    // The color controls are re-synced on every refresh, so a user drag is
                    // overwritten by the next incoming state.
                    updateColorUI();

                    // Only an open mode dialog gets the new speed, so it tracks speed changes made
                    // elsewhere.
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.setLightStripSpeed(mIControlModel.getCurrentDeviceState().getSpeed());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * 修改进度条的值 转换成亮度灯泡显示的值
     */
    private void updateLightnessTextView(int progress) {
        // When editing is disabled, progress is shown relative to the 70-step range: for example,
        // 35 becomes 35 * 100 / 70 = 50%. Progress of 0 or less is shown as 1%.
        if(!mIControlModel.isModelEditEnable()){
            progress = (int) (progress * 100 / 70.0);
        }
        if(progress <= 0){
            progress = 1;
        }
        mPtvLightColor.setText(progress+"%");
    }


    private void updateColorUI() {
        float[] hsv = new float[3];
        hsv[0] = mIControlModel.getCurrentDeviceState().getHue();
        hsv[1] = mIControlModel.getCurrentDeviceState().getSaturation();
        hsv[2] = mIControlModel.getCurrentDeviceState().getBrightnessFloat();
        int color = Color.HSVToColor(hsv);
        // This reverses the hue mapping in controlColorByHsv: for example, hue 180 becomes
        // progress 50.
        mHueSeekBar.setProgress(hsv[0]*100.0f/360.0f);
        mSbSaturation.setProgress((int) (hsv[1] * 100.0f + 0.5f));

        int vProgress;
        if(mIControlModel.isModelEditEnable()){
            vProgress = (int) (hsv[2] * 100.0f + 0.5f);
        }else {
            // Without editing, brightness 0.70 rounds to 70 and then becomes slider progress 40.
            // Brightness below 0.30 gives a negative value, which the slider is left to clamp.
            vProgress = (int) (hsv[2] * 100.0f + 0.5f)-30;
        }
        LogUtil.d(TAG,"updateColorUI() called hsv="+ Arrays.toString(hsv)+" hProgress=["+(hsv[0]*100.0f/360.0f)+"]"+" sProgress=["+(int)(hsv[1] * 100.0f + 0.5f)+"]"+"  vProgress=["+vProgress+"]");
        mSbColorLightness.setProgress(vProgress);
        // The swatch is drawn from the full HSV color, with 0.3f passed to the drawable helper.
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
        updateLightnessTextView(vProgress);
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation,mSbSaturation.getProgress(), 1);
    }


    private void updateColorUI(int color, @Nullable float[] hsv) {
        // Uses the exact hue when HSV values are given; otherwise it derives the hue from the
        // packed color. Only the hue arc and the swatch move; saturation and lightness are left as
        // they are.
        float progress = ((hsv != null)?hsv[0]:getColorHue(color))*100.0f/360;
        mHueSeekBar.setProgress(progress);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The on state shows the RGB controls and hides the other panel; closeView swaps them
        // back.
        mLlCwMode.setVisibility(View.GONE);
        mLlRgbMode.setVisibility(View.VISIBLE);
        impOnoff.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        // Unlike power and timer, mode is set to -1 even when the device is online but off.
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    private boolean controlColor(int color) {
        // A color of 0 is rejected: it is only logged, false is returned and no command is sent.
        if (color != 0) {
            mIControlModel.controlLightStripHSL(color);
            // For a single device the views are not redrawn here. Otherwise the hue arc and swatch
            // move at once to the sent color.
            if (!mIControlModel.isDevice()) {
                updateColorUI(color, null);
            }
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
        return false;
    }

    private boolean controlColor(float[] hsv) {
        // A null array is only logged and false is returned. Otherwise the HSV values are sent
        // and, for non-device models, turned into a packed color for the swatch.
        if (hsv != null) {
            mIControlModel.controlLightStripHSL(hsv);
            if (!mIControlModel.isDevice()) {
                updateColorUI(Color.HSVToColor(hsv), hsv);
            }
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsv) + "]");
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvCircle.clearAnimation();
        mIControlModel.destroy();
    }

    @NonNull
    private List<ItemBean> getItemBeans() {
        // Preset colors come first, in array order, so the custom colors start right after them,
        // matching the position check in the grid click listener.
        List<ItemBean> itemBeans = new ArrayList<>();
        for (String color : lightStripColors) {
            itemBeans.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> lightStripData = AppHelper.getModelProperty(mIControlModel);
        List<String> colors = new ArrayList<>();
        // Custom colors are read in colorKeys order and keys whose value is null or empty are
        // skipped, so the grid has no gaps. Each stored string must be something Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        for (int i = 0; i < colorKeys.length; i++) {
            String data = lightStripData.get(colorKeys[i]);
            if (data != null && !TextUtils.isEmpty(data)) {
                colors.add(data);
            }
        }
        for (int i = 0; i < colors.size(); i++) {
            itemBeans.add(new ItemBean(Color.parseColor(colors.get(i))));
        }
        return itemBeans;
    }

    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        // Opens the color editor. Its result comes back through the EventCustomColorChanged
        // handler, which rebuilds the grid.
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        List<ItemBean> itemBeans = getItemBeans();
        // Replaces the whole grid with freshly read presets and custom colors.
        colorAdapter.setNewData(itemBeans);
    }

    @Override
    public void updateAuthRelationViews(boolean isAuth) {
        super.updateAuthRelationViews(isAuth);
        // The edit-color entry is shown only while authorized, overriding the hide done in
        // initView.
        mItemEditColor.setVisibility(isAuth? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // The grid is rebuilt only when the event carries an Integer equal to this screen's
        // modelId. Any other payload, including null, is ignored.
        if (event.getObject() != null && event.getObject() instanceof Integer && ((Integer) event.getObject()).intValue() == modelId) {
            colorAdapter.setNewData(getItemBeans());
        }
    }
}
