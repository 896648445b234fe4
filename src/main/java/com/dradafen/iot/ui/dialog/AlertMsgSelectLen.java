/*
 * Shows a centered choice dialog, built on the support AlertDialog, with two item views and a
 * cancel row. The constructor keeps one callback for each item. onCreate inflates the layout, has
 * ButterKnife fill the four view fields through AlertMsgSelectLen_ViewBinding, and wires the
 * clicks. Tapping an item only forwards the click to its callback and leaves the dialog showing,
 * so the caller or the cancel row must close it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class AlertMsgSelectLen extends android.support.v7.app.AlertDialog {

    /**
     * The bound view fields are package-private and non-final so that the binding class in the
     * same package can assign and clear them.
     */
    TextView mTitle;

    TextView mItem5m;

    TextView mItem10m;

    TextView mAlertCancel;

    private Context mContext;
    private View.OnClickListener mOnItem5ClickListener, mOnItem10ClickListener;


    public AlertMsgSelectLen(Context mContext, View.OnClickListener mOnItem5ClickListener,  View.OnClickListener mOnItem10ClickListener) {
        super(mContext);
        this.mContext = mContext;

        this.mOnItem5ClickListener = mOnItem5ClickListener;
        this.mOnItem10ClickListener = mOnItem10ClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select_len);

        // 视图绑定由 AlertMsgSelectLen_ViewBinding 完成
        ButterKnife.bind(this);

        // The bind call must come after setContentView, because the binding searches the window's
        // decor view and throws if a view is missing. The item callbacks are called without a null
        // check, so both must be non-null.
        mItem5m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItem5ClickListener.onClick(v);

            }
        });

        mItem10m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItem10ClickListener.onClick(v);

            }
        });

        // Cancel uses dismiss() rather than cancel(), so a cancel listener set on this dialog does
        // not fire from this row.
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();


            }
        });

        // Replaces the window background with shape_center_dialog_bg. A failure is printed, and
        // the default background remains.
        Window window = getWindow();
        try {
            window.setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
