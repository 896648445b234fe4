package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.view.View;

import com.dradafen.iot.R;

/**
 * Centred notice for the home page's automation strip: tells the user where the automations
 * shown there are managed. One confirm button, which runs the listener.
 */
public class AlertAutoCenterDialog extends AlertMsgCenterDialog {

    public AlertAutoCenterDialog(Context context, View.OnClickListener onClickListener) {
        super(context, context.getString(R.string.home_auto_center_dialog_msg), onClickListener);
        // This hides the cancel button, leaving confirm as the only choice.
        setShowCancelView(false);
    }
}
