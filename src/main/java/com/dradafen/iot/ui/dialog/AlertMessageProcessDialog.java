/*
 * Confirmation dialog with a message, an optional title, and OK and cancel buttons. Each button
 * runs its optional listener and then cancels the dialog. Only the five-argument constructor sets
 * a title or a cancel listener; the other two supply just the message (as text or a string
 * resource) and the OK listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;

public class AlertMessageProcessDialog extends android.support.v7.app.AlertDialog {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private String msg;
    private TextView contentTextView;
    private String title;
    private TextView titleTextView;
    private TextView cancelTextView;
    private TextView okTextView;
    private TextView dividerTextView;

    public AlertMessageProcessDialog(Context context, String msg, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMessageProcessDialog(Context context, String title, String msg,  View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelClickListener;
        this.msg = msg;
        this.title = title;
    }

    public AlertMessageProcessDialog(Context context, @StringRes int msgResId, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        // mContext is assigned first because it resolves the resource here.
        msg = mContext.getString(msgResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_message);
        contentTextView = (TextView) findViewById(R.id.alert_content);
        titleTextView = (TextView) findViewById(R.id.alert_title);
        if (null!=contentTextView)        contentTextView.setText(msg);
        if (null!=titleTextView) titleTextView.setText(title);
        cancelTextView = (TextView) findViewById(R.id.alert_cancel);
        okTextView = (TextView) findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the OK listener throws, cancel is skipped because it sits in the same try, so
                // the dialog stays open and the error is only printed.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the OK handler, this one does not catch errors from the cancel listener.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                cancel();
            }
        });

        try {
            // A failure to set the background is printed and the dialog keeps its default
            // background.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
