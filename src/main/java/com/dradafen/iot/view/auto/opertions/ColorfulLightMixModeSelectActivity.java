/*
 * Configures a colorful light's mix mode for a scene action: a mode number, plus saturation,
 * lightness and speed bars. Each change is sent to the device at once through mIControlModel. The
 * arc bar and the minus and plus buttons change the mode, and the three bars send on release
 * through one shared listener. mixMode is the state these controls and saving share. Saving
 * appends five triggers to the result bean and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.Locale;

public class ColorfulLightMixModeSelectActivity extends BaseOperationSelectActivity {
    private static final String TAG = "ColorfulLightMixModeSelectActivity";
    ArcSeekBar mArcSeekBar;
    ImageButton mIbMinus;
    ImageButton mIbAdd;
    SeekBar mSbMixLightness;
    TextView mPtvMixLightness;
    SeekBar mSbMixSaturation;
    TextView mPtvMixSaturation;
    SeekBar mSbMixSpeed;
    TextView mPtvMixSpeed;
    TextView mTvMMode;
    /**
     * Current mix mode, starting at 1. It is updated by the arc bar and the buttons and saved as
     * set_mix_mode.
     */
    int mixMode = 1;
    // 松手后下发饱和度、亮度和速度，并同步对应的进度文字
    SeekBar.OnSeekBarChangeListener mixSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // All three bar values are sent together, whichever bar moved.
            controlMixModeBySVS(true);
            // Dispatch is by view id: any id other than lightness or saturation is treated as
            // speed.
            if (seekBar.getId() == R.id.sb_mix_lightness) {
                mSbMixLightness.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixLightness);
            } else if (seekBar.getId() == R.id.sb_mix_saturation) {
                mSbMixSaturation.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixSaturation);
            } else {
                mSbMixSpeed.setProgress(seekBar.getProgress());
                updateTextView(seekBar.getProgress(), mPtvMixSpeed);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mix_mode_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.colorful_light_strip_0017), getString(R.string.common_btn_save));

    }


    @Override
    protected void initVariables() {
        // Defaults are mode 1, lightness and saturation 100 and speed 50; they are only displayed
        // here, and nothing is sent to the device.
        mArcSeekBar.setProgress(mixMode);
        mTvMMode.setText(String.valueOf(mixMode));
        mSbMixLightness.setProgress(100);
        updateTextView(100, mPtvMixLightness);
        mSbMixSaturation.setProgress(100);
        updateTextView(100, mPtvMixSaturation);
        mSbMixSpeed.setProgress(50);
        updateTextView(50, mPtvMixSpeed);
    }

    private void updateTextView(int progress, TextView textView) {
        // Labels never show below 1%: progress 0 reads "1%". Saving floors only speed at 1, so
        // saturation or lightness at 0 are saved as "0.00".
        progress = progress <= 0 ? 1 : progress;
        textView.setText(progress + "%");
    }

    @Override
    protected void initListener() {
        mSbMixLightness.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSaturation.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSpeed.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Records the released mode, sends it, then mirrors it on the arc and the label.
                mixMode = seekBar.getProgress();
                mIControlModel.controlMixMode(seekBar.getProgress(), new EmptyResultCallback());
                mArcSeekBar.setProgress(seekBar.getProgress());
                mTvMMode.setText(String.valueOf(seekBar.getProgress()));
            }
        });
    }

    /**
     * Saturation and lightness become fractions and speed stays raw: defaults 100, 100, 50 send
     * 1.0, 1.0, 50.
     */
    private void controlMixModeBySVS(boolean send) {
        float vs = mSbMixSaturation.getProgress() / 100f;
        float lightness = mSbMixLightness.getProgress() / 100f;
        int speed = mSbMixSpeed.getProgress();
        mIControlModel.controlSVS(vs, lightness, speed);

    }


    public void onViewClicked() {
        // Triggers are appended in a fixed order: set_mode "2", then the mode number, saturation,
        // brightness and speed. With the defaults the values are "2", "1", "1.00", "1.00", "50".
        WisdomTriggerBean triggerBean0 = new WisdomTriggerBean("set_mode", String.valueOf(2));
        WisdomTriggerBean triggerBean1 = new WisdomTriggerBean("set_mix_mode", String.valueOf(mixMode));
        WisdomTriggerBean triggerBean2 = new WisdomTriggerBean("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", (float) mSbMixSaturation.getProgress() / 100));
        WisdomTriggerBean triggerBean3 = new WisdomTriggerBean("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", (float) mSbMixLightness.getProgress() / 100));
        WisdomTriggerBean triggerBean4 = new WisdomTriggerBean("set_m_mode_speed", String.valueOf(mSbMixSpeed.getProgress() >= 1 ? mSbMixSpeed.getProgress(): 1));
        selectResultBean.getWisdomTriggers().add(triggerBean0);
        selectResultBean.getWisdomTriggers().add(triggerBean1);
        selectResultBean.getWisdomTriggers().add(triggerBean2);
        selectResultBean.getWisdomTriggers().add(triggerBean3);
        selectResultBean.getWisdomTriggers().add(triggerBean4);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the minus and plus buttons. A repeat on the same view id within 300 ms is dropped.
     * Outside that window the mode wraps within 1 to 70: minus at 1 gives 70 and plus at 70 gives
     * 1. The new mode is sent and shown. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_minus:
                if (mixMode > 1) {
                    mixMode--;
                } else {
                    mixMode = 70;
                }

                mIControlModel.controlMixMode(mixMode, new EmptyResultCallback());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));

                break;
            case R.id.ib_add:
                if (mixMode < 70) {
                    mixMode++;
                } else {
                    mixMode = 1;
                }

                mIControlModel.controlMixMode(mixMode, new EmptyResultCallback());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
                break;
        }
    }
}
