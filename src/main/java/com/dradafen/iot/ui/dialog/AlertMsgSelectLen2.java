/*
 * The same two-item choice dialog as AlertMsgSelectLen, but built on BaseDialog with the
 * dialog_alert_select_len2 layout. The constructor keeps the two item callbacks. onCreate inflates
 * the layout, binds the four view fields through AlertMsgSelectLen2_ViewBinding, forwards item
 * clicks to the callbacks without closing the dialog, and lets the cancel row dismiss it. The
 * window gets an empty drawable as its background instead of the shaped one.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class AlertMsgSelectLen2 extends BaseDialog{

    /**
     * Package-private and non-final so that AlertMsgSelectLen2_ViewBinding can assign and clear
     * it.
     */
    TextView mTitle;

    TextView mItem5m;

    TextView mItem10m;

    TextView mAlertCancel;

    private Context mContext;
    private View.OnClickListener mOnItem5ClickListener, mOnItem10ClickListener;


    public AlertMsgSelectLen2(Context mContext, View.OnClickListener mOnItem5ClickListener, View.OnClickListener mOnItem10ClickListener) {
        super(mContext);
        this.mContext = mContext;

        this.mOnItem5ClickListener = mOnItem5ClickListener;
        this.mOnItem10ClickListener = mOnItem10ClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select_len2);

        // 视图绑定由 AlertMsgSelectLen2_ViewBinding 完成
        ButterKnife.bind(this);

        // The views exist only after setContentView and ButterKnife.bind above. Each item callback
        // is called without a null check, so both must be supplied.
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

        // Closes the dialog through dismiss(); the item rows never close it themselves.
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();


            }
        });

        // A BitmapDrawable with no bitmap draws nothing, so the window's own framing disappears
        // and only the layout's backgrounds remain visible.
        Window window = getWindow();
        try {
            window.setBackgroundDrawable(new BitmapDrawable());// 空背景
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
