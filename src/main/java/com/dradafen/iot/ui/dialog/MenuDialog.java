/*
 * Shows a small menu dialog with delete and move entries, exposing both TextViews publicly so the
 * caller can attach click handlers once the dialog has been created.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class MenuDialog extends BaseDialog {
    private Context mContext;
    public TextView menuDelete;
    public TextView menuMove;

    public MenuDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_menu);
        // These fields stay null until onCreate runs on the first show().
        menuDelete = findViewById(R.id.menu_delete);
        menuMove = findViewById(R.id.menu_move);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // A dim amount of zero leaves the screen behind undarkened.
        getWindow().setDimAmount(0f);
    }
}
