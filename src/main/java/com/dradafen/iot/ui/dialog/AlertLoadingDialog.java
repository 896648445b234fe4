/*
 * Loading dialog whose icon spins continuously at a constant speed while the dialog is shown.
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

public class AlertLoadingDialog extends BaseDialog1 {

    private Context mContext;
    public AlertLoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_loading);
        ImageView alertIcon = (ImageView) findViewById(R.id.alert_icon);
        TextView alertContent = (TextView) findViewById(R.id.alert_content);
        RotateAnimation rotateAnimation = getRotateAnimation();
        // The animation starts only if the layout provides the icon view.
        if (alertIcon!=null){
            alertIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * One full turn around the icon's centre (0.5 of its own width and height) every 1500 ms. The
     * turn uses a linear interpolator and repeats without end, so the speed never varies.
     * fillAfter keeps the last rotation applied.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation rootOutAnim = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator aLinInterpolator2 = new LinearInterpolator();
        rootOutAnim.setInterpolator(aLinInterpolator2);
        rootOutAnim.setDuration(1500);
        rootOutAnim.setRepeatCount(Animation.INFINITE);
        rootOutAnim.setFillAfter(true);
        return rootOutAnim;
    }

}
