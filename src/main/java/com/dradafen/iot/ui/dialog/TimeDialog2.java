/*
 * Shows a 24-hour time picker with a title and returns the chosen hour and minute as strings. The
 * constructor stores a two-element array, hour then minute, which seeds the picker in onCreate. OK
 * passes both values through TimeUtil.zero to the listener and closes the dialog. Cancel closes
 * without a callback.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorretra.applib.utils.TimeUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class TimeDialog2 extends BaseDialog {
    String title;
    private TimeDialogListener dialogListener;
    /**
     * time[0] is the hour, 0 to 23, and time[1] is the minute; the array needs at least two
     * entries.
     */
    private int[] time;
    private Context context;
    String hint;

    public TimeDialog2(Context context, int[] time,String title,TimeDialogListener dialogListener) {
        super(context);
        this.title = title;
        this.time = time;
        this.dialogListener = dialogListener;
        this.context = context;
    }

    /**
     * These only pass through to BaseDialog; time, title and listener stay null.
     */
    public TimeDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TimeDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_time2);
        TextView tvTitle = findViewById(R.id.alert_title);
        TimePicker picker =  findViewById(R.id.alert_picker);
        tvTitle.setText(title);
        // setCurrentHour always takes 0 to 23; in 24-hour view an hour of 18 is shown as 18.
        picker.setIs24HourView(true);
        picker.setCurrentHour(time[0]);
        picker.setCurrentMinute(time[1]);
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read when OK is pressed, not tracked as they change.
                dialogListener.getTime(TimeUtil.zero(picker.getCurrentHour()),TimeUtil.zero(picker.getCurrentMinute()));
                cancel();
            }
        });

        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public interface TimeDialogListener{
        void getTime(String hour,String minute);
    }

}
