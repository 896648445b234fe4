/*
 * Lets the user pick a brightness and a color temperature with two seek bars and returns them as
 * automation triggers. Views are bound first, then the bars are styled and given their ranges.
 * Listeners keep the labels in step with the bars and send the pair of values to the control model
 * each time a drag ends. On save, the action bean's trigger keys decide which trigger names and
 * value scaling are used. The result intent carries the original parameters back with the filled
 * result bean.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

public class BrightnessSelectActivity extends BaseOperationSelectActivity {

    private static final String TAG = "BrightnessSelectActivit";
    SeekBar sbBrightness;
    TextView mPtvLight;
    SeekBar mSbTemp;
    TextView mPtvTemp;
    ImageView mIvLight;
    ImageView mIvTemp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_brightness_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_more_op_temp), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        sbBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        sbBrightness.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        mSbTemp.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbTemp.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        // The minimum of 1 is applied only when this check passes; otherwise the bar can reach 0,
        // which onViewClicked turns into 1.
        if (AppHelper.isSDKTargetApi26()){
            sbBrightness.setMin(1);
        }
        int maxProgress;
        // Actions containing set_brightness take the temperature bar's maximum from a different
        // level than all other actions.
        if (mWisdomActionBean.getTriggerKeys().contains("set_brightness")) {
            maxProgress = AppHelper.getCWTopLightTempLevel();
        } else {
            maxProgress = AppHelper.getCWLightTempLevel();
        }
        mSbTemp.setMax(maxProgress);
        UIHelper.setTextOfProgress(mPtvLight, sbBrightness, sbBrightness.getProgress(), 1);
        UIHelper.setTextOfProgress(mPtvTemp, mSbTemp, mSbTemp.getProgress(), 2);
        AppHelper.applyColorFilter(true, mIvLight);
        AppHelper.applyColorFilter(true, mIvTemp);

    }


    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvLight, seekBar, progress, 1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress changes only refresh the label; the control command is sent once, on
            // release, with both bars' current values.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvLight, seekBar, seekBar.getProgress(), 1);
                mIControlModel.controlLightnessTemp(seekBar.getProgress(), mSbTemp.getProgress());
            }
        });

        mSbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvTemp, seekBar, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvTemp, seekBar, seekBar.getProgress(), 2);
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), seekBar.getProgress());
            }
        });
    }


    /**
     * Logs a packed value: 100 << 16 is 6553600, and OR with 99 gives 6553699.
     */
    public static void main(String[] args) {
        int light = 100;
        int temp = 99;
        int lightTemp = light << 16 | temp;
        LogUtil.v(TAG, "lightTemp=" + lightTemp);
    }


    /**
     * Called when the tb_menu view is clicked; appends triggers to the result bean, returns them
     * with RESULT_OK and finishes.
     */
    public void onViewClicked() {
        if (mWisdomActionBean.getTriggerKeys().contains("set_lightness_temp")) {
            //动作合成一个
            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            // Maps progress to 800 + progress*100*19200/3800. Progress 0 gives 800, and progress
            // 10 gives 800 + 5052.6, which the cast truncates to 5852.
            int temp = (int) (800 + (mSbTemp.getProgress() * 100.0) * 19200.0 / (4000.0 - 200));
            // Brightness goes into the bits above 16 and temperature into the low 16 bits; the OR
            // keeps them apart only while temp stays below 65536. For example, light 50 and temp
            // 5852 give 3276800 | 5852 = 3282652.
            int lightTemp = light << 16 | temp;
            LogUtil.d(TAG, "onViewClicked() called lightTemp=" + lightTemp + " light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_lightness_temp", String.valueOf(lightTemp));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        } else if (mWisdomActionBean.getTriggerKeys().contains("set_brightness")) {
            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            // Scales progress linearly over a span of 2700 onto 0 to 255. Progress 27 gives 255,
            // and progress 10 gives 1000*255/2700 = 94.4, which the cast turns into 94.
            int temp = (int) ( 0 + (mSbTemp.getProgress() * 100.0) * (255.0- 0) / (2700 - 0));
            LogUtil.d(TAG, "onViewClicked() called light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTriggerTempBean = new WisdomTriggerBean("set_cct", String.valueOf(temp));
            WisdomTriggerBean wisdomTriggerLightBean = new WisdomTriggerBean("set_brightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerTempBean);
            selectResultBean.getWisdomTriggers().add(wisdomTriggerLightBean);
        } else {
            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            int temp = (int) (800 + (mSbTemp.getProgress() * 100.0) * 19200.0 / (4000.0 - 200));
            LogUtil.d(TAG, "onViewClicked() called light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTriggerTempBean = new WisdomTriggerBean("set_temp", String.valueOf(temp));
            WisdomTriggerBean wisdomTriggerLightBean = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerTempBean);
            selectResultBean.getWisdomTriggers().add(wisdomTriggerLightBean);
        }
        // Returns the incoming parameters alongside the result bean under the same extra keys the
        // base class reads from.
        Intent intent = new Intent();
        intent.putExtra(SELECT_OPERATE_PARAMS, selectOperateParams);
        intent.putExtra(SELECT_RESULT, selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Through the base class, the intent extras and the control model are loaded before the
        // views are bound here.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
