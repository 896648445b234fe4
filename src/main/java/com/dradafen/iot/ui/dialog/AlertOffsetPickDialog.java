/*
 * Shows a dialog with one scrolling picker over a list of strings from the caller. It preselects
 * the entry equal to the target and hands the chosen string to a listener when OK is pressed. The
 * six-argument constructor finds the start index and stores the list. The picker is only built in
 * onCreate, from the title, hint, list and index kept in the fields. The two shorter constructors
 * only pass through to BaseDialog and set none of those fields.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertOffsetPickDialog extends BaseDialog {

    /**
     * Receives the selected string; may be null, in which case OK only closes the dialog.
     */
    private NumDialogListener dialogListener;
    Vibrator vibrator;
    private String[] strings;
    /**
     * Index into strings to preselect; it stays 0 when no entry equals target, so the first entry
     * is shown then.
     */
    private int num;
    String title;
    String hint;
    public interface NumDialogListener {
        void getNum(String text);
    }
    public AlertOffsetPickDialog(Context context, String[] strings, String target, String title, String hint, NumDialogListener dialogListener) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Linear search with equals, so for duplicate entries the first match wins, and a null
        // entry in strings throws here.
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(target)){
                num = i;
                break;
            }
        }
        this.title = title;
        this.hint = hint;
        this.strings = strings;
        this.dialogListener = dialogListener;
    }

    public AlertOffsetPickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertOffsetPickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_timezone_offset);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView mTitle = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView numberPicker = (NumberPickerView) findViewById(R.id.picker);
        mTitle.setText(title);
        numberPicker.setDisplayedValues(strings);
        // The range 0..length-1 makes the picker value an index into strings, which the OK handler
        // depends on.
        numberPicker.setMaxValue(strings.length-1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(num);
        numberPicker.setHintText(hint);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // The picker value is an index, so it is mapped back to the displayed text
                    // before being passed on.
                    dialogListener.getNum(strings[numberPicker.getValue()]);
                }
                // Both buttons close the dialog with cancel(), which also runs any cancel listener
                // set on the dialog.
                cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
