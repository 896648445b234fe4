/*
 * Shows four wheel pickers (a 12-entry list from NumberPickerUtils, five localized week labels,
 * seven localized date labels and a 24-based hour list) and reports the chosen entries to a
 * listener. The constructor parses the underscore-separated target into one start index per picker
 * and stores them in nums. onCreate then builds the views, and initPickerView copies values and
 * nums into each picker, so the constructor's work must be finished before the dialog is shown. On
 * OK the selection is returned both as one joined string and as an int array, and the dialog is
 * then cancelled.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertDateWeekPickDialog extends BaseDialog {

    private static final String TAG = "AlertDateTimePickDialog";
    private NumberPickerView numberPicker1;
    private NumberPickerView numberPicker2;
    private NumberPickerView numberPicker3;
    private NumberPickerView numberPicker4;
    /**
     * Same order as the rows of values and the entries of nums, so one index addresses a picker,
     * its labels and its start position together.
     */
    private NumberPickerView[] numberPickers;
    /**
     * Rows are months, weeks, dates and hours, in that order; each picker's value is an index into
     * its row.
     */
    private String[][] values;
    private DateTimeDialogListener mDateTimeDialogListener;
    private String title;
    /**
     * Start index for each picker. An entry stays 0 when the target cannot be matched or parsed,
     * so that picker opens on its first label.
     */
    private int[] nums = new int[4];

    public AlertDateWeekPickDialog(Context context, String target, String title, DateTimeDialogListener
            dateTimeDialogListener) {
        super(context);
        try {
            LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target +
                    "], " +
                    "title = [" + title + "]");
            this.title = title;
            mDateTimeDialogListener = dateTimeDialogListener;
            String[] months = NumberPickerUtils.getStringWithoutZero(12);
            String[] weeks = new String[5];
            weeks[0] = App.getApp().getString(R.string.device_timer_list_week_1);
            weeks[1] = App.getApp().getString(R.string.device_timer_list_week_2);
            weeks[2] = App.getApp().getString(R.string.device_timer_list_week_3);
            weeks[3] = App.getApp().getString(R.string.device_timer_list_week_4);
            weeks[4] = App.getApp().getString(R.string.device_timer_list_week_5);
            String[] dates = new String[]{App.getApp().getString(R.string.device_timer_page_date_1),
                    App.getApp().getString(R.string.device_timer_page_date_2),
                    App.getApp().getString(R.string.device_timer_page_date_3),
                    App.getApp().getString(R.string.device_timer_page_date_4),
                    App.getApp().getString(R.string.device_timer_page_date_5),
                    App.getApp().getString(R.string.device_timer_page_date_6),
                    App.getApp().getString(R.string.device_timer_page_date_7),
            };
            String[] hours = NumberPickerUtils.getString(24);
            values = new String[][]{months, weeks, dates, hours};
            // Target parts map as follows: part 0 and part 3 are matched as text against the month
            // and hour labels, part 1 is a 1-based week number, and part 2 is used directly as a
            // date index. For example, "x_2_5_y" gives nums[1] = 1 and nums[2] = 5.
            String[] picks = target.split("_");
            // A target with the wrong number of parts leaves every start index at 0.
            if (picks.length != 4) {
                LogUtil.e(TAG, "picks.length=" + picks.length + " target=" + target);
                return;
            }
            for (int i = 0; i < months.length; i++) {
                if (months[i].equals(picks[0])) {
                    nums[0] = i;
                    break;
                }
            }
            // A non-numeric part throws here; the catch below swallows it, leaving this and all
            // later indexes at 0.
            nums[1] = Integer.parseInt(picks[1]) - 1;
            nums[2] = Integer.parseInt(picks[2]);
            for (int i = 0; i < hours.length; i++) {
                if (hours[i].equals(picks[3])) {
                    nums[3] = i;
                    // Returning ends the constructor. This is the last step, so it has the same
                    // effect as break.
                    return;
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
        setContentView(R.layout.dialog_timezone_week_time);
        TextView btnOk = findViewById(R.id.dialog_ok);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        numberPicker1 = (NumberPickerView) findViewById(R.id.picker1);
        numberPicker2 = (NumberPickerView) findViewById(R.id.picker2);
        numberPicker3 = (NumberPickerView) findViewById(R.id.picker3);
        numberPicker4 = (NumberPickerView) findViewById(R.id.picker4);


        numberPickers = new NumberPickerView[]{numberPicker1, numberPicker2, numberPicker3, numberPicker4};
        numberPicker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

            }
        });
        // Must run after numberPickers is filled, because initPickerView reads it by index.
        initPickerView(0);
        initPickerView(1);
        initPickerView(2);
        initPickerView(3);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    // The text is month, "-", week label, " ", date label, ":", hour, each taken
                    // from the label the picker currently shows.
                    StringBuffer back = new StringBuffer();
                    back.append(values[0][numberPicker1.getValue()]);
                    back.append("-");
                    back.append(values[1][numberPicker2.getValue()]);
                    back.append(" ");
                    back.append(values[2][numberPicker3.getValue()]);
                    back.append(":");
                    back.append(values[3][numberPicker4.getValue()]);
                    // The numbers mirror the target encoding: month and hour are parsed from their
                    // labels, the week index is turned back into a 1-based number, and the date
                    // index is passed as is.
                    mDateTimeDialogListener.getDatetime(back.toString(),
                            new int[]{
                                    Integer.parseInt(values[0][numberPicker1.getValue()]),
                                    (numberPicker2.getValue() + 1),
                                    numberPicker3.getValue(),
                                    Integer.parseInt(values[3][numberPicker4.getValue()]),
                            });
                }
                // The dialog closes even when no listener was given.
                cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * The range 0 to length-1 makes the picker value an index into values[index]. The start
     * position then comes from nums.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }

    public interface DateTimeDialogListener {
        /**
         * back is the joined display text. backNums holds the month, 1-based week, date index and
         * hour.
         */
        void getDatetime(String back, int[] backNums);
    }
}
