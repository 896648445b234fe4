/*
 * Lets the user tune one colour-strip single mode through four seek bars: hue, saturation,
 * lightness and speed. init binds the views with ButterKnife. Releasing a bar then sends a command
 * at once through the IControlModel given to setIControlModel, which must be set before any bar is
 * touched. The colour bars send hue, saturation and lightness as one HSL triple, together with the
 * current speed, for singleModeId; the speed bar sends speed alone. OK hands the same values to
 * the listener as a Params object, and Cancel hands it null.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.ColorPickGradient;

import java.util.Arrays;

/**
 * 自定义对话框
 * 设置单色模式的颜色和速度参数
 */
public class ColorfulLightSingeModeParamsDialog extends BaseDialog {
    private static final String TAG = "ColorfulLightSingeModeParmasDialog";
    /**
     * The seek bars and labels are package-private so the binding class can assign them; they stay
     * null until init binds them.
     */
    SeekBar mSbLightColor;
    SeekBar mSbColorLightness;
    TextView mPtvColorLightness;
    SeekBar mSbColorSaturation;
    TextView mPtvTempSaturation;
    SeekBar mSbSpeed;
    TextView mPtvSpeed;
    TextView mAlertCancel;
    TextView mAlertOk;
    /**
     * The mode index sent with every HSL command; nothing here changes it after construction.
     */
    private int singleModeId;
    ParamsDialogListener paramsDialogListener;
    ColorPickGradient mColorPickGradient;
    private IControlModel mIControlModel;

    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel mIControlModel) {
        this.mIControlModel = mIControlModel;
    }

    public interface ParamsDialogListener{
        public void onItemClick(ColorfulLightSingeModeParamsDialog aromaParmasDialog, ColorfulLightSingeModeParamsDialog.Params params);
    }


    public ColorfulLightSingeModeParamsDialog(@NonNull Context context, int singleModeId,ParamsDialogListener paramsDialogListener)
    {
        super(context);
        this.singleModeId =singleModeId;
        this.paramsDialogListener =paramsDialogListener;
    }

    /**
     * Holds the values gathered on OK. Hue is the raw colour-bar progress; sat and lightness are
     * fractions of 100, so progress 45 gives 0.45; speed is the raw progress.
     */
    public static class Params {
        float hue, sat, lightness;
        int speed;

        public float getHue() {
            return hue;
        }

        public void setHue(float hue) {
            this.hue = hue;
        }

        public float getSat() {
            return sat;
        }

        public void setSat(float sat) {
            this.sat = sat;
        }

        public float getLightness() {
            return lightness;
        }

        public void setLightness( float lightness) {
            this.lightness = lightness;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setContentView(R.layout.dialog_colorful_single_mode);
        ButterKnife.bind(this);
        mColorPickGradient = new ColorPickGradient();
        mSbLightColor.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorSaturation.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorLightness.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbSpeed.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        // ProgressBar.setMin exists only from API 26, so the minimum of 1 is set only when
        // AppHelper reports that level. Otherwise these bars can reach 0, and updateTextView still
        // shows 1% for that value.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbColorSaturation.setMin(1);
            mSbSpeed.setMin(1);
        }


        // Draws the colour bar's track as a gradient over the hue stops from ColorPickGradient,
        // running from the top-left to the bottom-right corner of its bounds. The factory is
        // called with the drawable's current size, so the gradient fits the bar's width as laid
        // out.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = new LinearGradient( 0, 0,  width,  height,
                        ColorPickGradient.PICKCOLORBAR_COLORS,
                        ColorPickGradient.PICKCOLORBAR_POSITIONS, Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setCornerRadius(10f);
        paint.setShaderFactory(shaderFactory);

        // With this progress drawable, the track shows the hue spectrum instead of a filled
        // progress bar.
        mSbLightColor.setProgressDrawable(paint);
    }
    /**
     * Only onStopTrackingTouch acts, so each drag sends one command when the finger lifts instead
     * of one for every progress step.
     */
    SeekBar.OnSeekBarChangeListener singleColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Speed is told apart by view id. Each of the other three bars resends the whole
            // colour, so moving any one of them sends all three current values.
            if (seekBar.getId() == R.id.sb_speed) {
                mIControlModel.controlSingleSpeed(seekBar.getProgress(),new EmptyResultCallback());
                updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
            } else {
                controlColorByHsv();
            }
        }
    };

    /**
     * Hue is passed as raw progress, while saturation and lightness are divided by 100: progress
     * 240, 80 and 50 gives {240.0, 0.8, 0.5}. Only the lightness and saturation labels are
     * refreshed, because hue has no label.
     */
    private void controlColorByHsv() {
        float hue = (mSbLightColor.getProgress());
        float sat = (mSbColorSaturation.getProgress()) / 100f;
        float lightness = (mSbColorLightness.getProgress()) * 1.0f / 100;
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + sat + "] value=[" + lightness + "]"+" " + " color=");
        controlSingleModeColor( new float[]{hue,sat,lightness});
        updateTextView(mSbColorLightness.getProgress(), mPtvColorLightness);
        updateTextView(mSbColorSaturation.getProgress(), mPtvTempSaturation);

    }

    /**
     * Sends the triple with the speed bar's current progress. controlColorByHsv always passes a
     * new array, so it takes the first branch; the else branch returns false after logging only
     * when given null.
     */
    private boolean controlSingleModeColor(float[] hsl) {
        if (hsl != null) {
            //传入正确的hsv
            mIControlModel.controlColorFulLightStripSingleModeHSL(singleModeId, hsl, mSbSpeed.getProgress());
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsl) + "]");
            return false;
        }

    }

    /**
     * The clamp applies only to the display: progress 0 shows as "1%", while the value sent stays
     * 0.
     */
    private void updateTextView(int progress, TextView textView) {
        if (progress <= 0) {
            progress = 1;
        }
        textView.setText(progress + "%");
    }

    /**
     * Reached through the binding class's debounced listeners on the cancel and OK views. OK
     * builds Params with the same scaling as controlColorByHsv and then dismisses. Cancel
     * dismisses first, then reports null params, so the listener can tell the two outcomes apart.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                ColorfulLightSingeModeParamsDialog.this.dismiss();
                paramsDialogListener.onItemClick(ColorfulLightSingeModeParamsDialog.this,null);
                break;
            case R.id.alert_ok:
                if (paramsDialogListener !=null) {
                    Params params= new Params();
                    params.setHue(mSbLightColor.getProgress());
                    params.setSat(mSbColorSaturation.getProgress() / 100f);
                    params.setLightness(mSbColorLightness.getProgress() / 100f);
                    params.setSpeed(mSbSpeed.getProgress());
                    paramsDialogListener.onItemClick(ColorfulLightSingeModeParamsDialog.this,params);
                }
                ColorfulLightSingeModeParamsDialog.this.dismiss();
                break;

        }
    }


}
