/*
 * Lets the user pick a fan gear with a SeekBar plus up and down buttons, then returns it on OK.
 * The bar's progress is zero-based and the gear is progress plus one. Each progress change,
 * whether dragged or from the buttons, goes through onProgressChanged, which keeps speed and the
 * hint text in step. OK passes the current speed to the listener and closes; cancel closes
 * silently.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class SpeedDialog extends BaseDialog {
    private TextView tvTitle;
    private TextView tvHint;
    private SeekBar seekBar;
    private SpeedDialogListener dialogListener;
    /**
     * The gear that is shown and returned, always one above the bar's progress.
     */
    private int speed;
    private String title;
    private Context context;
    /**
     * Bounds for the up and down buttons, in progress units.
     */
    private int max = 5;
    private int min = 0;

    public SpeedDialog(Context context, int speed,String title,SpeedDialogListener dialogListener) {
        super(context);
        this.title = title;
        this.speed = speed;
        this.dialogListener = dialogListener;
        this.context = context;
    }

    /**
     * These only pass through to BaseDialog; title, speed, context and listener keep their
     * defaults.
     */
    public SpeedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_fan_speed);
        tvTitle = findViewById(R.id.alert_title);
        tvHint = findViewById(R.id.alert_hint);
        seekBar = findViewById(R.id.alert_speed);
        tvTitle.setText(title);
        // This is set before the listener is attached, so no change callback fires, and the hint
        // is written by hand on the next line. For example, speed 3 gives progress 2.
        seekBar.setProgress(speed-1);
        tvHint.setText(speed + context.getString(R.string.common_text_gear));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The only place speed changes after init. For example, progress 4 becomes gear 5.
                speed =progress+1;
                tvHint.setText(speed + context.getString(R.string.common_text_gear));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.alert_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                // Stops at progress 5, which is gear 6; SeekBar also clamps to its own maximum
                // from the layout. setProgress then drives onProgressChanged.
                progress = progress >= max? max:progress+1;
                seekBar.setProgress(progress);
            }
        });

        findViewById(R.id.alert_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                // Never goes below progress 0, which is gear 1.
                progress = progress <= min? min:progress-1;
                seekBar.setProgress(progress);
            }
        });

        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed here is whatever onProgressChanged last stored.
                dialogListener.getSpeed(speed);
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


    public interface SpeedDialogListener{
        void getSpeed(int speed);
    }
}
