/*
 * Two-column picker dialog for a condition. One column picks between two labelled entries keyed
 * internally as "redge" and "fedge"; the other picks a numeric value from a list chosen by type.
 * The constructor builds both lists and works out each column's starting index from the predicate
 * pair. onCreate then lays out the pickers and applies the lists and indices through
 * initPickerView. Pressing OK reports the chosen key, its label and the value string to the
 * listener and cancels the dialog; the cancel view only cancels it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertConditionPickDialog extends BaseDialog {
    private static final String TAG = "AlertTimePickDialog";
    Vibrator vibrator;
    private String[] stringsValues;
    private String[] stringsConditions;
    private String[][] values;
    private int[] nums = new int[2];
    /**
     * Keys run parallel to stringsConditions: index i of one matches index i of the other, which
     * lets OK map the picked label back to its key.
     */
    private String[] cmdAppointments;
    NumberPickerView numberPickerConditions;
    NumberPickerView numberPickerValues;
    NumberPickerView[] numberPickers;
    ConditionDialogListener mDateTimeDialogListener;
    String title;
    String hint;
    int type;

    public AlertConditionPickDialog(Context context, String[] predicate, String title, String hint, int type, ConditionDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(predicate) + "], title = [" + title + "]");
        // Any failure during setup, such as a predicate with fewer than two entries or a
        // non-numeric value, is caught and printed, and the steps after it are skipped.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.type = type;
            mDateTimeDialogListener = dateTimeDialogListener;
            stringsConditions = new String[]{context.getString(R.string.x0097), context.getString(R.string.x0098)};
            cmdAppointments = new String[]{"redge", "fedge"};
            // Only types 0 and 1 are matched explicitly; every other type gets the step-hundred
            // list.
            if (type == 0) {
                stringsValues = NumberPickerUtils.getStringNegativeNumber(-5, 50);
            } else if (type == 1) {
                stringsValues = NumberPickerUtils.getStringStepfive(20);
            } else {
                stringsValues = NumberPickerUtils.getStringStephundred(200);
            }
            values = new String[][]{stringsConditions, stringsValues};
            // The match ignores case, and anything other than "redge", including "fedge" or an
            // unknown key, selects the second entry.
            if (cmdAppointments[0].equalsIgnoreCase(predicate[0])) {
                nums[0] = 0;
            } else {
                nums[0] = 1;
            }
            // Entries are compared as integers rather than strings, so a predicate value of "05"
            // matches an entry "5". If nothing matches, nums[1] stays 0 and the first value is
            // preselected.
            for (int i = 0; i < values[1].length; i++) {
                if (Integer.parseInt(values[1][i]) == Integer.parseInt(predicate[1])) {
                    nums[1] = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_condition_picker);
        TextView textView_ok = (TextView) findViewById(R.id.dialog_ok);
        TextView textView_cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView textView_title = (TextView) findViewById(R.id.dialog_title);
        textView_title.setText(title);
        numberPickerConditions = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerValues = (NumberPickerView) findViewById(R.id.picker);
        numberPickerConditions.setHintText("");
        numberPickerValues.setHintText(hint);
        numberPickers = new NumberPickerView[]{numberPickerConditions, numberPickerValues};
        initPickerView(0);
        initPickerView(1);


        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    // Both reads use the same condition index, so the key and its label always
                    // belong together.
                    mDateTimeDialogListener.getCondition(cmdAppointments[numberPickerConditions.getValue()], values[0][numberPickerConditions.getValue()], values[1][numberPickerValues.getValue()]);
                }
                // Calling cancel() also triggers any cancel listener attached to the dialog, even
                // after a confirmed pick.
                cancel();
            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    /**
     * Sets the displayed strings, then the index range 0 to length-1, then the start index, so
     * each picker value is a direct index into values[which].
     */
    private void initPickerView(int which) {
        numberPickers[which].setDisplayedValues(values[which]);
        numberPickers[which].setMaxValue(values[which].length - 1);
        numberPickers[which].setMinValue(0);
        numberPickers[which].setValue(nums[which]);
    }


    public interface ConditionDialogListener {
        void getCondition(String predicate, String name, String value);
    }


}
