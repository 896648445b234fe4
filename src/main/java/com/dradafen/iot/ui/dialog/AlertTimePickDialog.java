/*
 * Shows a two-column hour and minute picker, preselects the caller's time, and returns the chosen
 * hour and minute labels to a listener on OK. The constructor builds 24 hour labels and 60 minute
 * labels with NumberPickerUtils and finds each column's start index. onCreate builds the pickers
 * from those arrays. Each picker change is written into mTime and the bottom bar is redrawn. When
 * 0:00 is not allowed, OK looks disabled and ignores taps while both mTime entries are zero.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertTimePickDialog extends BaseDialog {
    private static final String TAG = "AlertTimePickDialog";

    private LinearLayout mBottomView;
    private TextView ok;
    /**
     * When false, OK ignores taps while both mTime entries are 0, and the bottom bar is drawn
     * disabled.
     */
    private boolean zeroHourAndZeroMinuteCanPicked = true;

    public boolean isZeroHourAndZeroMinuteCanPicked() {
        return zeroHourAndZeroMinuteCanPicked;
    }

    /**
     * 0点0分是否能被选择,默认可以
     */
    public void setZeroHourAndZeroMinuteCanPicked(boolean zeroHourAndZeroMinuteCanPicked) {
        this.zeroHourAndZeroMinuteCanPicked = zeroHourAndZeroMinuteCanPicked;
    }

    public interface TimeDialogListener {
        void getTime(String hour, String minute);
    }
    TimeDialogListener mDateTimeDialogListener;
    NumberPickerView numberPickerHour;
    NumberPickerView numberPickerMinute;
    /**
     * This is the caller's array itself, so picker changes write the picker's new index straight
     * into the array passed to the constructor.
     */
    private int mTime[];
    Vibrator vibrator;
    private String stringsHour[], stringsMinute[];
    private String values[][];
    /**
     * Start index per column, [0] for hour and [1] for minute; an entry stays 0 when no label
     * matches.
     */
    private int nums[] = new int[2];
    String title;
    String hint;
    NumberPickerView[] numberPickers;



    public AlertTimePickDialog(Context context, int[] target, String title, TimeDialogListener dialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any exception here, such as a non-numeric label or a target with more than two entries,
        // is printed, and the dialog keeps whatever fields were already set.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            this.title = title;
            this.mDateTimeDialogListener = dialogListener;

            stringsHour = NumberPickerUtils.getString(24);
            stringsMinute = NumberPickerUtils.getString(60);
            values = new String[][]{stringsHour, stringsMinute};
            mTime = target;
            // For each column the labels are parsed in order, and the first whose integer equals
            // target[i] gives the index. For example, target {7, 30} selects the hour label that
            // parses to 7 and the minute label that parses to 30.
            for (int i = 0; i < target.length; i++) {
                for (int j = 0; j < values[i].length; j++) {
                    if (Integer.parseInt(values[i][j]) == target[i]) {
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
        setContentView(R.layout.dialog_clock_time);
        ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView mTitle = (TextView) findViewById(R.id.dialog_title);

        mBottomView = (LinearLayout) findViewById(R.id.ll_bottom);

        mTitle.setText(title);
        numberPickerHour = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerMinute = (NumberPickerView) findViewById(R.id.picker);
        // initPickerView reads numberPickers, so the array is filled before the two calls.
        numberPickers = new NumberPickerView[]{numberPickerHour, numberPickerMinute};
        initPickerView(0);
        initPickerView(1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks mTime rather than the pickers; until a picker moves, mTime still holds
                // the caller's starting values.
                if (!zeroHourAndZeroMinuteCanPicked) {
                    if (mTime[0] == 0 && mTime[1] == 0) {
                        return;
                    }
                }

                if (mDateTimeDialogListener != null) {
                    // Picker values are indexes, so they are mapped back to the hour and minute
                    // labels.
                    mDateTimeDialogListener.getTime(values[0][numberPickerHour.getValue()],values[1][numberPickerMinute.getValue()]);
                }
                cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        numberPickerHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mTime[0] = newVal;
                // The bar redraw is handed to Platform.get().execute rather than done inside the
                // change callback.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        initBottomView();
                    }
                });
            }
        });
        numberPickerMinute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mTime[1] = newVal;
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        initBottomView();
                    }
                });
            }
        });

        // Paints the bar once for the starting time; the change listeners repaint it afterwards.
        initBottomView();
    }

    /**
     * Does nothing while 0:00 is allowed, so the bar keeps its layout default. Otherwise both
     * entries at 0 give the disabled background and grey OK text, and any other time gives the
     * enabled background and accent color.
     */
    private void initBottomView() {
        if (!zeroHourAndZeroMinuteCanPicked) {
            LogUtil.d(TAG, "initBottomView() called " + Arrays.toString(mTime));
            if (mTime[0] == 0 && mTime[1] == 0) {
                mBottomView.setBackgroundResource(R.mipmap.bg_dialog_bottom_disable);
                ok.setTextColor(0xff999999);
            } else {
                mBottomView.setBackgroundResource(R.mipmap.bg_dialog_bottom_enable);
                ok.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }
        }
    }

    /**
     * Sets up column num, 0 for hour and 1 for minute. The range 0..length-1 makes the picker
     * value an index into values[num], and the value is then set to the precomputed start index.
     */
    private void initPickerView(int num) {
        numberPickers[num].setDisplayedValues(values[num]);
        numberPickers[num].setMaxValue(values[num].length-1);
        numberPickers[num].setMinValue(0);
        numberPickers[num].setValue(nums[num]);

    }
}
