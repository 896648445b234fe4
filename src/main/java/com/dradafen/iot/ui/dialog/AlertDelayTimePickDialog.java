/*
 * Two wheel pickers for minutes and seconds, each filled from NumberPickerUtils.getString(60). The
 * constructor turns the target numbers into start indexes. onCreate builds the pickers from values
 * and nums, and OK passes the two selected label strings to the listener before cancelling.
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

public class AlertDelayTimePickDialog extends BaseDialog {

    private static final String TAG = "AlertTimePickDialog";
    private String[][] values;
    TimeDialogListener mDateTimeDialogListener;
    String title;
    String hint;
    NumberPickerView numberPickerMinute;
    NumberPickerView numberPickerSecond;
    Vibrator vibrator;
    /**
     * Start index for the minute and second pickers. An entry stays 0 when no label parses to the
     * target number.
     */
    private int[] nums = new int[2];
    NumberPickerView[] numberPickers;
    private String[] stringsMinute;
    private String[] stringsSecond;

    public AlertDelayTimePickDialog(Context context, int[] target, String title, TimeDialogListener
            dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) +
                "], " +
                "title = [" + title + "]");
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            mDateTimeDialogListener = dateTimeDialogListener;

            int minuteNum = 60;
            int secondsNum = 60;
            stringsMinute = NumberPickerUtils.getString(minuteNum);
            stringsSecond = NumberPickerUtils.getString(secondsNum);
            values = new String[][]{stringsMinute, stringsSecond};
            // Each target number selects the first label whose parsed value equals it; for
            // example, {5, 30} picks the labels that parse to 5 and 30. Target entries after the
            // second make values[i] throw, and a null target throws at target.length. In both
            // cases the catch below swallows the error, and any index already set is kept.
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
        setContentView(R.layout.dialog_delay_time);
        TextView btnOk = findViewById(R.id.dialog_ok);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        // The layout's picker_hour view serves as the minute picker.
        numberPickerMinute = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerSecond = (NumberPickerView) findViewById(R.id.picker);
        numberPickers = new NumberPickerView[]{numberPickerMinute, numberPickerSecond};
        initPickerView(0);
        initPickerView(1);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the label strings, not parsed numbers.
                if (mDateTimeDialogListener != null) {
                    mDateTimeDialogListener.getTime(
                            values[0][numberPickerMinute.getValue()],
                            values[1][numberPickerSecond.getValue()]
                    );
                }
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
     * The picker value ranges over the label indexes and starts at the matched position.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);

    }
    public interface TimeDialogListener {
        void getTime(String minute, String second);
    }
}
