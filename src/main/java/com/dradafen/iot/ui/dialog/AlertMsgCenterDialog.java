/*
 * Shows a centered message dialog built on the support AlertDialog, with an optional title and a
 * cancel button that can be hidden. The constructors store the message, an optional title and the
 * OK and cancel callbacks; a message given as a string resource id is resolved at once. onCreate
 * reads these fields and the showCancelView flag to build the view, so all of them must be set
 * before the dialog is first shown. Both buttons close the dialog through cancel(), so a cancel
 * listener set on the dialog also fires.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradafen.iot.R;

public class AlertMsgCenterDialog extends android.support.v7.app.AlertDialog {

    private TextView titleTextView;

    private TextView contentTextView;
    private TextView cancelTextView, dividerTextView;
    private TextView okTextView;
    /**
     * Starts as true. Only setShowCancelView changes it, and onCreate reads it once when it builds
     * the buttons.
     */
    private boolean showCancelView = true;

    public AlertMsgCenterDialog(Context mContext, int msgResId, View.OnClickListener onClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = onClickListener;
        this.msg = mContext.getString(msgResId);
    }

    public AlertMsgCenterDialog(Context context, String msg , View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }


    public AlertMsgCenterDialog(Context context, String msg, View.OnClickListener mOnClickListener, View.OnClickListener mCancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = mOnClickListener;
        this.mCancelClickListener = mCancelClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterDialog(Context context, String title,  String msg , View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }


    private Context mContext;
    private View.OnClickListener mOnClickListener, mCancelClickListener;
    private String msg,title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center);

        titleTextView = (TextView) findViewById(R.id.alert_title);

        contentTextView = (TextView) findViewById(R.id.alert_content);
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        // The title view is made visible only when a non-empty title was given. Otherwise it keeps
        // whatever visibility the layout declares.
        if (!TextUtils.isEmpty(title)){
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        cancelTextView = (TextView) findViewById(R.id.alert_cancel);
        dividerTextView = (TextView) findViewById(R.id.alert_divider);
        okTextView = (TextView) findViewById(R.id.alert_ok);
        // Here cancel() runs before the callback, so the callback can open another dialog or leave
        // the screen after this one is gone. An exception from either call is caught and printed.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    cancel();
                    if (mOnClickListener != null) mOnClickListener.onClick(v);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Unlike the OK button, the cancel button runs its callback first and closes the dialog
        // afterwards.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) mCancelClickListener.onClick(v);
                cancel();
            }
        });
        // When the cancel button is hidden, its divider is hidden too, leaving OK as the only
        // button; its text color switches to the text_black color resource.
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        // Replaces the window background with the shape_center_dialog_bg drawable. A failure is
        // printed, and the dialog still shows with its default background.
        Window window = getWindow();
        try {
            window.setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null before onCreate has run.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    /**
     * 需在 show() 之前调用，onCreate 中才会生效
     */
    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }
}
