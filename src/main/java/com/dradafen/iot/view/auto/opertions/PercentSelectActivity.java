/*
 * Lets the user choose a percentage with a seek bar and returns it as a set_ctrl_percent trigger.
 * The bar's progress runs inverted relative to the stored value: cmdValue is always 100 minus the
 * progress. A label follows the thumb and shows the raw progress. Saving appends the trigger to
 * the inherited result bean and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

public class PercentSelectActivity extends BaseOperationSelectActivity {

    SeekBar mSeekBar;
    TextView mPtvTemp;
    /**
     * The value sent on save; it starts at 50, which puts the bar in the middle.
     */
    private int cmdValue = 50;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd_percent);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        initExtra();
        initDeviceNameAndCmd();

    }

    private void initExtra() {
        // Posting defers the work until after layout, when the thumb bounds used by
        // setTextOfProgress are valid.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                // Inverts cmdValue into progress; for example, a cmdValue of 20 would show the bar
                // at 80.
                mSeekBar.setProgress(100 - cmdValue);
                setTextOfProgress(mPtvTemp, mSeekBar, 100 - cmdValue);
            }
        });
    }

    private void initDeviceNameAndCmd() {
        String deviceName = AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType());
        setTitleAndMenu(deviceName, getString(R.string.common_btn_save));
    }

    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setTextOfProgress(mPtvTemp, mSeekBar, progress);
                // The label shows the progress, but the saved value is its complement; progress 30
                // stores 70.
                cmdValue = 100 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void onViewClicked() {
        WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_ctrl_percent", String.valueOf(cmdValue));
        selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(-1, intent);
        finish();
    }

    protected void setTextOfProgress(TextView textView, SeekBar seekBar, int progress) {
        String text = progress + "%";
        textView.setText(text);
        float dim = textView.getPaint().measureText(text);
        Rect rect = seekBar.getThumb().getBounds();
        // Centres the text over the thumb; with thumb left 100, thumb width 40, text width 20, bar
        // x 16 and thumb offset 20, x = 100 + 10 + 16 + 10 = 136. The thumb offset is halved using
        // integer division.
        textView.setX(rect.left + (seekBar.getThumb().getIntrinsicWidth() - dim) / 2 + seekBar.getX() + seekBar.getThumbOffset() / 2);
    }
}
