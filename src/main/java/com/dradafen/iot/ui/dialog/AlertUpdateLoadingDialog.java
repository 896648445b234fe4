/*
 * Shows a loading dialog that inflates the update-loading layout, puts the optional message into
 * the content text view and starts an endless spin on the icon. The text is taken only by the
 * second constructor and applied in onCreate, so it must be passed before the dialog is shown; the
 * one-argument constructor leaves it null, and null is what the content view is given.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;

public class AlertUpdateLoadingDialog extends BaseDialog1 {

    private Context mContext;
    private String text;

    public AlertUpdateLoadingDialog(Context context) {
        super(context);
        mContext=context;
    }

    public AlertUpdateLoadingDialog(Context context,String text) {
        super(context);
        mContext=context;
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_update_loading);

        // 更新页面显示
        ImageView imageView=findViewById(R.id.alert_icon);
        TextView alert_content=findViewById(R.id.alert_content);
        // Each view lookup is null-checked, so a layout without the text view or the icon skips
        // that step instead of failing.
        if (alert_content != null) {
            alert_content.setText(text);
        }
        // 加载动画
        RotateAnimation rotateAnimation = getRotateAnimation();

        // 开启动画
        if (imageView != null) {
            imageView.startAnimation(rotateAnimation);
        }

    }


    /**
     * Builds one full turn from 0 to 360 degrees around the view's centre, because both pivots are
     * 0.5 relative to the view itself. The linear interpolator keeps the speed constant, so each
     * 1500 ms cycle repeats forever with no easing at the joins. fillAfter keeps the last frame if
     * the animation ever stops.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        return animation;
    }

}
