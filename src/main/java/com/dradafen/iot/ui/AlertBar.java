/*
 * Notification bar that slides a message in and hides itself when its close button is tapped. It
 * inflates its own layout into itself, and its only constructor takes attributes, so it is built
 * as it would be from a layout file.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class AlertBar extends RelativeLayout {

    TextView itemContent;
    ImageView itemButton;

    Context mContext;

    public AlertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        View inflate = View.inflate(context, R.layout.view_alert_bar, this);
        itemContent = (TextView) inflate.findViewById(R.id.alert_content);
        itemButton = (ImageView) inflate.findViewById(R.id.alert_button);
        // Starts the bottom_out animation and hides the bar in the same call, without waiting for
        // the animation to finish.
        itemButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_out);
                AlertBar.this.startAnimation(animation);
                AlertBar.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Visibility is set before the top_in animation starts, so the bar is laid out and drawn while
     * it animates in.
     */
    public void showAlertMsg(String alertMsg) {
        itemContent.setText(alertMsg);
        AlertBar.this.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
        AlertBar.this.startAnimation(animation);
        
    }

}
