/*
 * Shows a centered message with an OK button and a cancel button, built on BaseDialog1. A
 * constructor stores the message text and the OK and cancel callbacks. When given an int, it
 * resolves that string resource id through the context. onCreate then inflates the layout, puts
 * the message into the content view and wires both buttons. Each button runs its callback, if one
 * was given, and then cancels the dialog, so the callback runs while the dialog is still showing.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;

public class AlertMsgCenterApDialog extends BaseDialog1 {


    private TextView contentTextView;
    private TextView cancelTextView, dividerTextView;
    private TextView okTextView;
    private Context mContext;
    private View.OnClickListener mOnClickListener, mCancelClickListener;
    private String msg;


    public AlertMsgCenterApDialog(Context mContext, String msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterApDialog(Context mContext, String msg, View.OnClickListener mOnClickListener, View.OnClickListener mCancelClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.mCancelClickListener = mCancelClickListener;
        this.msg = msg;
    }

    /**
     * The int is a string resource id, resolved here at construction, so the context must already
     * be able to load resources. Only the String constructor with two listeners sets a cancel
     * callback.
     */
    public AlertMsgCenterApDialog(Context mContext, int msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = mContext.getString(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center_ap);
        contentTextView = (TextView) findViewById(R.id.alert_content);
        // The message is set only if the layout has an alert_content view, so a layout without one
        // still inflates.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }

        cancelTextView = (TextView) findViewById(R.id.alert_cancel);
        okTextView = (TextView) findViewById(R.id.alert_ok);
        // The OK callback runs before cancel(). An exception from either is caught and printed,
        // and cancel() is then skipped, so the dialog stays open.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mOnClickListener != null) mOnClickListener.onClick(v);
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The cancel button closes the dialog even when no cancel callback was given.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) mCancelClickListener.onClick(v);
                cancel();
            }
        });
    }

    /**
     * Returns null until onCreate has run, that is, before the first show().
     */
    public TextView getContentTextView() {
        return contentTextView;
    }
}
