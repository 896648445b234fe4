/*
 * Shows one step of a device setup as an icon plus a text in one of four states: waiting,
 * executing, error or success. The constructors that take attributes inflate the layout and read
 * the icons, texts and start state from XML. setConfigState stores a state, and updateView then
 * sets the icon, text, text color, color filter flag and spin animation for it. The one-argument
 * constructor skips init, so its child views stay null.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.helper.AppHelper;

public class DeviceConfigStateView extends RelativeLayout {

    /**
     * State codes for setConfigState and the XML state attribute, which is read with getInt; any
     * other value is stored but changes nothing on screen.
     */
    public static final int CONFIG_STATE_WAITING = 0;
    public static final int CONFIG_STATE_EXECUTING = 1;
    public static final int CONFIG_STATE_ERROR = 2;
    public static final int CONFIG_STATE_SUCCESS = 3;

    /**
     * ARGB text colors; the success state reuses the waiting color.
     */
    private int waitTextColor = 0xFF333333;
    /**
     * init always overwrites this with the colorAccent resource.
     */
    private int executingTextColor = 0xFF6AC5FF;
    private int errorTextColor = 0xFFFF0101;


    private String mStateErrorText;
    private String mStateSuccessText;
    private String stateWaitText, stateExecutingText;

    private int mCurrentState;

    private int stateErrorIcon, stateSuccessIcon, stateWaitIcon, stateExecutingIcon;

    private ImageView mImageView;
    /**
     * 提供以下状态
     * 未开始  正在执行  执行成功  执行失败
     */
    private TextView mTextView;

    public DeviceConfigStateView(Context context) {
        super(context);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_config_state, this);

        mImageView = view.findViewById(R.id.ic_progress);
        mTextView = view.findViewById(R.id.tv_progress);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceConfigStateView);

        // Icons fall back to built-in images when an attribute is missing; texts have no fallback
        // and are null in that case.
        stateWaitIcon = typedArray.getResourceId(R.styleable.DeviceConfigStateView_state_wait_icon, R.mipmap.icon_trasfer);
        stateExecutingIcon = typedArray.getResourceId(R.styleable.DeviceConfigStateView_state_executing_icon, R.mipmap.ic_config_loading);
        stateErrorIcon = typedArray.getResourceId(R.styleable.DeviceConfigStateView_state_error_icon, R.mipmap.ic_info_close);
        stateSuccessIcon = typedArray.getResourceId(R.styleable.DeviceConfigStateView_state_success_icon, R.mipmap.ic_right);


        stateWaitText = typedArray.getString(R.styleable.DeviceConfigStateView_state_wait_text);
        stateExecutingText = typedArray.getString(R.styleable.DeviceConfigStateView_state_executing_text);
        mStateErrorText = typedArray.getString(R.styleable.DeviceConfigStateView_state_error_text);
        mStateSuccessText = typedArray.getString(R.styleable.DeviceConfigStateView_state_success_text);

        mCurrentState = typedArray.getInt(R.styleable.DeviceConfigStateView_state, CONFIG_STATE_WAITING);

        executingTextColor = getResources().getColor(R.color.colorAccent);

        // Runs after every attribute has been copied into fields, so recycling the array next does
        // not affect the view.
        setConfigState(mCurrentState);

        typedArray.recycle();
    }


    public void setConfigState(int state) {
        this.mCurrentState = state;
        updateView();
    }

    /**
     * Only executing starts the rotate animation; the other three states clear it, so leaving
     * executing stops the spin. Executing and success pass true to applyColorFilter, waiting and
     * error pass false.
     */
    private void updateView() {
        switch (mCurrentState) {
            case CONFIG_STATE_WAITING:
                mImageView.clearAnimation();
                mImageView.setImageResource(stateWaitIcon);
                mTextView.setText(stateWaitText);
                mTextView.setTextColor(waitTextColor);
                AppHelper.applyColorFilter(false, mImageView);
                break;
            case CONFIG_STATE_EXECUTING:
                mImageView.setImageResource(stateExecutingIcon);
                mTextView.setText(stateExecutingText);
                AppHelper.applyColorFilter(true, mImageView);
                mImageView.setAnimation(AnimationUtils.getRotateAnimation());
                mTextView.setTextColor(executingTextColor);
                break;
            case CONFIG_STATE_ERROR:
                mImageView.clearAnimation();
                mImageView.setImageResource(stateErrorIcon);
                mTextView.setText(mStateErrorText);
                mTextView.setTextColor(errorTextColor);
                AppHelper.applyColorFilter(false, mImageView);
                break;
            case CONFIG_STATE_SUCCESS:
                mImageView.clearAnimation();
                mImageView.setImageResource(stateSuccessIcon);
                mTextView.setText(mStateSuccessText);
                mTextView.setTextColor(waitTextColor);
                AppHelper.applyColorFilter(true, mImageView);
                break;
        }
    }

}
