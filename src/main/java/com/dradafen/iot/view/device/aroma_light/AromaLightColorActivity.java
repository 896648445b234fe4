/*
 * Shows and controls the color of an aroma light: six color buttons pick a preset color, a seek
 * bar sets saturation, and an icon toggles the light. Shared state lives in srgbrgb, isLightOpen
 * and curMode. initView derives the selected index and saturation from srgbrgb and then draws
 * either openView or closeView. Commands go through DeviceHelper and return a new srgbrgb, which
 * is queued in mFilterDataQueue so setCurrentStateParams can skip device reports the queue marks
 * invalid. srgbrgb and curMode are saved per device in onPause and read back in initVariables.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDeviceActivity;

public class AromaLightColorActivity extends BaseDeviceActivity {
    private long lastControlTime = 0;//发送间隔时间
    boolean isLightOpen = false;//开关
    private String srgbrgb = "";//灯当前状态
    private int selectColorIndex = 0;//当前颜色对应的index
    private int saturation;//饱和度

    private int curMode = 0;//当前模式

    TextView tbTitle;

    RelativeLayout llBg;
    ImageView mTbSetting;
    TextView mTvS;
    TextView mTvColorName;
    Button mBtnColor1;
    Button mBtnColor2;
    Button mBtnColor3;
    Button mBtnColor4;
    Button mBtnColor5;
    Button mBtnColor6;
    ImageView mIvLightOnoff;
    SeekBar mSbColor;
    TextView mTvClosed;
    SeekBar mSbColorDisable;
    /**
     * Holds the six color buttons in order, so a button's position is also its index into
     * AromaLight.DEFAULT_COLORS, DEFAULT_COLORS_NAME and UI_COLORS; it stays null until
     * initView(Bundle) builds it.
     */
    private Button[] mButtons;

    //用于处理返回数据
    FilterDataQueue mFilterDataQueue = new FilterDataQueue();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aroma_light_color);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_aroma_lamp_light_change));
        mTbSetting.setVisibility(View.GONE);
        // Built after ButterKnife.bind, because the button fields are null until the binding fills
        // them.
        mButtons = new Button[]{mBtnColor1, mBtnColor2, mBtnColor3, mBtnColor4, mBtnColor5, mBtnColor6};

    }


    @Override
    protected void initVariables() {

        // Values saved by onPause win over the device model; state is read from the device only
        // when nothing was saved for this device id.
        if (SPUtil.contains(mContext, "srgbrgb" + curDeviceId)) {
            srgbrgb = (String) SPUtil.get(mContext, "srgbrgb" + curDeviceId, srgbrgb);
            curMode = (Integer) SPUtil.get(mContext, "mode" + curDeviceId, curMode);
        } else {
            setCurrentStateParams();
        }
        // isLightOpen always comes from the device here, even when srgbrgb and curMode came from
        // storage.
        notifyDeviceInfo();
        getDeviceStatus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current fields each time the screen comes back, which relies on
        // mButtons already being built.
        initView();
    }

    /**
     * 获取设备状态
     */
    private void getDeviceStatus() {
        DeviceHelper.getDeviceStatus(curDeviceId);
    }


    @Override
    protected void initListener() {
        //饱和度
        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sends only when the user lets go, so one drag produces one command; the returned
            // string becomes the local state and is queued so the device's matching report can be
            // filtered.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                srgbrgb = DeviceHelper.getInstance().setAromaLightSaturation(curDeviceId, AromaLight.DEFAULT_COLORS[selectColorIndex], progress);
                mFilterDataQueue.addQueue(srgbrgb);
            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        setCurrentStateParams();
        initView();
    }

    /**
     * Copies on/off, mode and color from the device model, and returns with every field unchanged
     * when there is no device or no state. The device's srgbrgb is skipped when
     * mFilterDataQueue.isInvalidData says so, which keeps the value set by the last local command.
     */
    private void setCurrentStateParams() {
        if (curDevice == null)
            return;
        AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
        if (aromaLight == null)
            return;
        isLightOpen = aromaLight.getStatus2() == 1;
        curMode = aromaLight.getMode();

        LogUtil.i(TAG, "notifyDeviceState aromaLight.getSrgbrgb()=[" + aromaLight.getSrgbrgb() + "]");
        if (mFilterDataQueue.isInvalidData(aromaLight.getSrgbrgb())) {
            LogUtil.d(TAG, "----------放弃本次更新-----------");
        } else {
            srgbrgb = aromaLight.getSrgbrgb();
        }
    }

    @Override
    protected void notifyDeviceInfo() {

        if (curDevice == null)
            return;
        AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
        if (aromaLight == null)
            return;
        isLightOpen = aromaLight.getStatus2() == 1;

    }

    @Override
    protected void notifyDeviceOnline() {
        // When the light is off nothing is enabled here, so the controls stay as closeView left
        // them.
        if (isLightOpen) {//只有开灯时，才处于非离线状态，
            mIvLightOnoff.setEnabled(true);
            mSbColor.setEnabled(true);
            //颜色按钮可以用
            setBtnsEnable(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }


    /**
     * 初始化
     */
    private void initView() {
        LogUtil.i(TAG, "initView srgbrgb=[" + srgbrgb + "]");

        //根据srgbrgb获取颜色index和饱和度
        selectColorIndex = AromaLight.getIndexOfTheSelectedColor(srgbrgb);
        saturation = AromaLight.getSaturationTheSelectedColor(srgbrgb);


        // The view work is posted through runOnUiThread, so it runs on the main thread whichever
        // thread calls initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLightOpen) {
                    openView();
                } else {
                    closeView();
                }
            }
        });

    }

    /**
     * Selects the button for selectColorIndex, shows saturation on both seek bars and the percent
     * label, and tints the text with the matching UI color; openView and closeView call it first
     * and then override parts of it.
     */
    private void initColorAndSaturationSeekbar() {
        //颜色按钮
        resetBtnBackgroundUnselected();
        mButtons[selectColorIndex].setSelected(true);

        //饱和度
        mSbColor.setProgress(saturation);
        mSbColorDisable.setProgress(saturation);
        mTvS.setText(saturation + "%");


        //颜色名称
        mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[selectColorIndex]);

        mTvS.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
        mTvColorName.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
    }

    private void openView() {

        //饱和度、颜色按钮
        initColorAndSaturationSeekbar();

        //背景 及 开关
        llBg.setBackgroundResource(R.mipmap.light_bg_on);
        mSbColor.setEnabled(true);
        mTvClosed.setVisibility(View.GONE);
        mTvColorName.setVisibility(View.VISIBLE);
        mTvS.setVisibility(View.VISIBLE);
        mSbColor.setVisibility(View.VISIBLE);
        mSbColorDisable.setVisibility(View.GONE);

        mIvLightOnoff.setImageResource(R.mipmap.ic_open);
        //颜色按钮可以用
        setBtnsEnable(true);

        //模式1时，只选中第二个颜色按钮
        if (curMode == 1) {
            resetBtnBackgroundUnselected();
            mButtons[1].setSelected(true);
            // Only the label is forced to 90%; the seek bar keeps the saturation derived from
            // srgbrgb.
            mTvS.setText("90%");
            //颜色名称
            mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[1]);

            mTvS.setTextColor(AromaLight.UI_COLORS[1]);
            mTvColorName.setTextColor(AromaLight.UI_COLORS[1]);
        } else if (curMode == 2 || curMode == 4) {//模式2、模式4时不显示颜色
            //重置按钮背景
            resetBtnBackgroundUnselected();

            //没有饱和度
            mTvS.setText("");
            //没有颜色名字
            mTvColorName.setText("");
        }
    }


    /**
     * Still runs initColorAndSaturationSeekbar so the disabled seek bar shows the last saturation,
     * then clears every button selection and disables the buttons.
     */
    private void closeView() {

        //颜色按钮，饱和度
        initColorAndSaturationSeekbar();
        //背景 及 开关
        llBg.setBackgroundResource(R.mipmap.light_bg_off);
        mSbColor.setEnabled(false);
        mTvClosed.setVisibility(View.VISIBLE);
        mTvColorName.setVisibility(View.INVISIBLE);
        mTvS.setVisibility(View.INVISIBLE);
        mSbColor.setVisibility(View.GONE);
        mSbColorDisable.setVisibility(View.VISIBLE);
        mSbColorDisable.setEnabled(false);


        mIvLightOnoff.setSelected(false);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        //重置按钮
        resetBtnBackgroundUnselected();
        //灭灯之后，颜色按钮不可用
        setBtnsEnable(false);
    }


    /**
     * Any other id, including the hidden settings icon, falls through to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                controlLightOnOff();
                break;
            case R.id.btn_color_1:
                onColorBtnClicked(0);
                break;
            case R.id.btn_color_2:
                onColorBtnClicked(1);
                break;
            case R.id.btn_color_3:
                onColorBtnClicked(2);
                break;
            case R.id.btn_color_4:
                onColorBtnClicked(3);
                break;
            case R.id.btn_color_5:
                onColorBtnClicked(4);
                break;
            case R.id.btn_color_6:
                onColorBtnClicked(5);
                break;
            default:
                break;
        }
    }


    /**
     * 点击灯的开关
     */
    private void controlLightOnOff() {
        // isLightOpen is not flipped here; it changes only when setCurrentStateParams or
        // notifyDeviceInfo next reads status2 from the device.
        boolean currentOnOffState = !isLightOpen;
        DeviceHelper.getInstance().controlOnoff2(curDeviceId, currentOnOffState);

    }


    public void onColorBtnClicked(int index) {
        this.selectColorIndex = index;
        // The UI is updated before the command is sent, so the choice shows at once; for example,
        // clicking the third button sets index 2 and saturation 100, then sends DEFAULT_COLORS[2].
        this.saturation = 100;//切换颜色时，默认饱和度100
        initColorAndSaturationSeekbar();
        srgbrgb = DeviceHelper.getInstance().setAromaLightColor(curDeviceId, AromaLight.DEFAULT_COLORS[index]);
        mFilterDataQueue.addQueue(srgbrgb);//加入队列，会过滤srgbrgb


    }


    /**
     * 重置按钮背景
     */
    private void resetBtnBackgroundUnselected() {
        for (int i = 0; i < mButtons.length; i++) {
            Button button = mButtons[i];
            button.setSelected(false);
        }
    }

    private void setBtnsEnable(boolean isEnabled) {
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setEnabled(isEnabled);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keys are the name plus curDeviceId, matching the reads in initVariables, so each device
        // keeps its own last color and mode.
        SPUtil.put(mContext, "srgbrgb" + curDeviceId, srgbrgb);
        SPUtil.put(mContext, "mode" + curDeviceId, curMode);
    }
}
