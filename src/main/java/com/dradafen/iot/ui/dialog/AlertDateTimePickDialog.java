/*
 * Four-column month, day, hour and minute picker that takes and returns a time as a string of the
 * form month_day_hour_minute. The constructor splits the target string, builds each column's list
 * and finds the starting index of each part. onCreate lays out the pickers, hooks the month column
 * so the day list follows the month's length, and applies the lists and indices with
 * initPickerView. OK joins the selected entries with the same separator and hands the string to
 * the listener, so its output has the shape the constructor parses.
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

public class AlertDateTimePickDialog extends BaseDialog {
    private static final String TAG = "AlertDateTimePickDialog";
    String[] picks;
    Vibrator vibrator;
    private String[] stringsMonth;
    private String[] stringsDay;
    private String[] stringsHour;
    private String[] stringsMinute;
    private String[][] values;
    /**
     * Start index for each column, in month, day, hour, minute order; a part not found in its list
     * leaves index 0.
     */
    private int[] nums = new int[4];
    /**
     * Day counts for January to December; February always gets 28 days.
     */
    private int[] monthOfdays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    NumberPickerView numberPickerMonth;
    NumberPickerView numberPickerDay;
    NumberPickerView numberPickerHour;
    NumberPickerView numberPickerMinute;
    NumberPickerView[] numberPickers;
    DateTimeDialogListener mDateTimeDialogListener;
    String title;

    public AlertDateTimePickDialog(Context context, String target, String title, DateTimeDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            mDateTimeDialogListener = dateTimeDialogListener;
            picks = target.split("_");
            // Anything other than exactly four parts is logged, and the constructor returns before
            // building any list.
            if (picks.length != 4) {
                LogUtil.e(TAG, "picks.length=" + picks.length + " target=" + target);
                return;
            }
            stringsMonth = NumberPickerUtils.getStringWithoutZero(12);
            try {
                int month = Integer.parseInt(picks[0]);
                // A month below 1 is treated as January, so "0" builds a 31-day list from
                // monthOfdays[0]; a month of "2" reads monthOfdays[1] and gives 28 days.
                if (month < 1) {
                    month = 1;
                }
                stringsDay = NumberPickerUtils.getStringWithoutZero(monthOfdays[month - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            stringsHour = NumberPickerUtils.getString(24);
            // Minutes use getString like hours, so the two lists share the same starting value.
            stringsMinute = NumberPickerUtils.getString(60);
            values = new String[][]{stringsMonth, stringsDay, stringsHour, stringsMinute};

            // Parts are matched as exact strings, so the target must use the same formatting as
            // the generated lists for its entries to be found.
            for (int i = 0; i < picks.length; i++) {
                for (int j = 0; j < values[i].length; j++) {
                    if (values[i][j].equals(picks[i])) {
                        nums[i] = j;
                        break;
                    }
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
        setContentView(R.layout.dialog_timezone_date_time);
        TextView textView_ok = (TextView) findViewById(R.id.dialog_ok);
        TextView textView_cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView textView_title = (TextView) findViewById(R.id.dialog_title);
        textView_title.setText(title);
        numberPickerMonth = (NumberPickerView) findViewById(R.id.picker_month);
        numberPickerDay = (NumberPickerView) findViewById(R.id.picker_day);
        numberPickerHour = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerMinute = (NumberPickerView) findViewById(R.id.picker);
        numberPickers = new NumberPickerView[]{numberPickerMonth, numberPickerDay, numberPickerHour, numberPickerMinute};
        // Rebuild the day list when the month changes, keeping the selected day within range
        numberPickerMonth.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is a picker index from 0 to 11, so it indexes monthOfdays directly,
                // unlike the constructor, which subtracts 1 from a month number.
                if (newVal != oldVal) {
                    stringsDay = NumberPickerUtils.getStringWithoutZero(monthOfdays[newVal]);
                    // values[1] is replaced as well, because the OK handler reads the day string
                    // from values.
                    values[1] = stringsDay;
                    // The current day index is read before the day list is swapped, so it can be
                    // kept or clamped afterwards.
                    int selectDay = numberPickerDay.getValue();
                    numberPickerDay.setDisplayedValues(stringsDay, true);
                    numberPickerDay.setMaxValue(stringsDay.length - 1);
                    numberPickerDay.setMinValue(0);
                    LogUtil.d(TAG, "onValueChange() called with:, oldVal = [" + oldVal + "], newVal = [" + newVal + "]  numberPicker2.value=" + selectDay + " stringsDay.length=" + stringsDay.length);
                    // For example, day index 30 (the 31st entry) moving to February's 28 entries
                    // is clamped to index 27, the last day.
                    if (selectDay > stringsDay.length - 1) {
                        numberPickerDay.setValue(stringsDay.length - 1);
                    } else {
                        numberPickerDay.setValue(selectDay);
                    }
                }
            }
        });
        initPickerView(0);
        initPickerView(1);
        initPickerView(2);
        initPickerView(3);


        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(values[0][numberPickerMonth.getValue()]).append("_")
                            .append(values[1][numberPickerDay.getValue()]).append("_")
                            .append(values[2][numberPickerHour.getValue()]).append("_")
                            .append(values[3][numberPickerMinute.getValue()]);
                    mDateTimeDialogListener.getDatetime(stringBuffer.toString());
                }
                // OK also uses cancel(), so a cancel listener on the dialog runs after a confirmed
                // pick as well.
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
     * The range is 0 to length-1, so a picker value is always a direct index into values[which],
     * which the OK handler relies on.
     */
    private void initPickerView(int which) {
        numberPickers[which].setDisplayedValues(values[which]);
        numberPickers[which].setMaxValue(values[which].length - 1);
        numberPickers[which].setMinValue(0);
        numberPickers[which].setValue(nums[which]);
    }


    public interface DateTimeDialogListener {
        void getDatetime(String datetime);
    }


}
