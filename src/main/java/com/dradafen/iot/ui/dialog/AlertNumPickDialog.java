package com.dradafen.iot.ui.dialog;

import android.content.Context;

/**
 * Wheel picker over a list of strings without a unit hint: {@link AlertOffsetPickDialog} with no
 * hint. Confirming hands the selected string to the listener.
 */
public class AlertNumPickDialog extends AlertOffsetPickDialog {

    public AlertNumPickDialog(Context context, String[] strings, String target, String title, NumDialogListener dialogListener) {
        // This passes null as the hint argument of AlertOffsetPickDialog. All other arguments go
        // through unchanged.
        super(context, strings, target, title, null, dialogListener);
    }
}
