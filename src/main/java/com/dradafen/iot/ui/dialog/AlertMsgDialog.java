/*
 * A general-purpose two-button message dialog built on BaseDialog, with an optional title line and
 * custom button labels. The constructors fill msg, title, negativeText and postiveText, resolving
 * any string resource ids at once through the context, and store the positive and negative
 * callbacks. onCreate applies these to the dialog_delete layout: the message goes into the view
 * with id alert_title and the title into alert_top. Both buttons run their callback, if one was
 * given, and then dismiss(). The setters that touch views do nothing until onCreate has created
 * those views. setOnClickListener works at any point before the click, because the handler reads
 * the field at click time.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

/**
 * 描述：通用弹窗MSGDialog
 */
public class AlertMsgDialog extends BaseDialog {

    private TextView messageTextView;
    private TextView alertTop;
    private TextView cancelTextView, dividerTextView;
    private TextView okTextView;
    private View.OnClickListener mOnClickListener, mNegativeClickListener;
    private Context mContext;

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }


    public AlertMsgDialog(Context mContext, String msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = msg;
    }

    public AlertMsgDialog(Context mContext,   @StringRes  int msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = mContext.getString(msg);
    }

    public AlertMsgDialog(Context mContext,  @StringRes  int title, @StringRes  int msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = mContext.getString(msg);
        this.title = mContext.getString(title);
    }

    public AlertMsgDialog(Context mContext, String title, @StringRes int msg, View.OnClickListener mOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.msg = mContext.getString(msg);
        this.title = title;
    }

    /**
     * negativeText labels the cancel button and postiveText labels the OK button;
     * mNegativeClickListener runs when cancel is tapped.
     */
    public AlertMsgDialog(Context mContext, String title, @StringRes int msg,  @StringRes int negativeText,@StringRes int postiveText,  View.OnClickListener mOnClickListener,  View.OnClickListener mNegativeClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.mNegativeClickListener = mNegativeClickListener;
        this.msg = mContext.getString(msg);
        this.title = title;
        this.negativeText = mContext.getString(negativeText);
        this.postiveText = mContext.getString(postiveText);

    }

    public AlertMsgDialog(Context mContext, String title, String msg, @StringRes int negativeText,@StringRes int postiveText,  View.OnClickListener mOnClickListener,  View.OnClickListener mNegativeClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.mNegativeClickListener = mNegativeClickListener;
        this.msg = msg;
        this.title = title;
        this.negativeText = mContext.getString(negativeText);
        this.postiveText = mContext.getString(postiveText);

    }


    private String msg,title,negativeText,postiveText;

    /**
     * These two constructors pass their arguments straight to BaseDialog and set no message,
     * title, labels or callbacks.
     */
    public AlertMsgDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected AlertMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        messageTextView = (TextView) findViewById(R.id.alert_title);
        messageTextView.setText(msg);

        cancelTextView = (TextView) findViewById(R.id.alert_cancel);
        alertTop = (TextView) findViewById(R.id.alert_top);
        okTextView = (TextView) findViewById(R.id.alert_ok);

        dividerTextView = (TextView) findViewById(R.id.alert_divider);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then dismiss(). An exception from the callback is
                // caught, which skips dismiss(), so the dialog stays open.
                try{
                    if(mOnClickListener!=null)mOnClickListener.onClick(v);
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNegativeClickListener!=null)mNegativeClickListener.onClick(v);
                dismiss();
            }
        });

        // The window animation is set to the dialogWindowAnim style each time onCreate runs.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        // An empty or null title hides the top line explicitly instead of relying on the layout's
        // default.
        if(!TextUtils.isEmpty(title)){
            alertTop.setVisibility(View.VISIBLE);
            alertTop.setText(title);
        }else{
            alertTop.setVisibility(View.GONE);
        }
        // A label is applied only when non-empty, so constructors without label ids keep the
        // layout's own button text.
        if(!TextUtils.isEmpty(negativeText)){
            cancelTextView.setText(negativeText);
        }
        if(!TextUtils.isEmpty(postiveText)){
            okTextView.setText(postiveText);
        }

    }
    /**
     * Takes a View visibility constant such as View.GONE and applies it to the cancel button and
     * its divider together. Before onCreate both views are null and the call is ignored, and
     * onCreate never reapplies it.
     */
    public void setCancelTextViewVisiable(int visiable){
        if(cancelTextView != null && dividerTextView != null){
            cancelTextView.setVisibility(visiable);
            dividerTextView.setVisibility(visiable);
        }
    }


    /**
     * Works only after onCreate. Called before show(), it returns with no effect, and onCreate
     * then shows postiveText or the layout's own label.
     */
    public void setPositiveButtonText(String positiveTxt){
        if (null == okTextView) return;
        okTextView.setText(positiveTxt);
    }


    /**
     * Like the positive setter, but for the cancel button's label.
     */
    public void setNegativeButtonText(String positiveTxt){
        if (null == cancelTextView) return;
        cancelTextView.setText(positiveTxt);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes only to the top line. It
     * changes neither that line's visibility nor the title field, so on a dialog built without a
     * title the new text stays hidden.
     */
    public void setTitle(String cusTitle){
        if (null == alertTop) return;
        alertTop.setText(cusTitle);
    }
    /**
     * Null until onCreate runs.
     */
    public TextView getMessageTextView() {
        return messageTextView;
    }
}
