/*
 * Shows a fixed alert layout whose only button closes the dialog and then finishes the hosting
 * activity.
 */
package com.dradafen.iot.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class AlertDialog extends BaseDialog {

    /**
     * Kept so the button can finish it as an Activity.
     */
    private Context mContext;
    public AlertDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        ImageView alertIcon = (ImageView) findViewById(R.id.alert_icon);
        TextView alertContent = (TextView) findViewById(R.id.alert_content);
        Button button = (Button) findViewById(R.id.alert_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below needs the constructor's context to be an Activity; any other
                // context throws ClassCastException.
                cancel();
                ((Activity) mContext).finish();
            }
        });
        // A failure to set the window animation is only printed, so the dialog still shows.
        try {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
