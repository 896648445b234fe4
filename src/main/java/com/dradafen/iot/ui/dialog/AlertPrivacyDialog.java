/*
 * Shows a consent dialog whose body holds two tappable links, one to the user agreement and one to
 * the privacy policy. Each link opens WebviewActivity with a title extra and a url extra. onCreate
 * inflates the layout and wires OK and Cancel to optional caller listeners that run before the
 * dialog closes. It then calls initProtocol to build the link text. setShowCancelView only has
 * effect if called before the dialog is first created, because the flag is read once in onCreate.
 * getCancelTextView returns null until then.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.smart.manager.device.pid.BrandType;

public class AlertPrivacyDialog extends android.support.v7.app.AlertDialog {
    private TextView tvProtocol;
    private static final String TAG = "AlertPrivaceDialog";
    private View.OnClickListener mCancelClickListener;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;
    private TextView contentTextView;
    /**
     * Read once in onCreate; when false, the cancel button and its divider are hidden and OK is
     * recolored, leaving a single button.
     */
    private boolean showCancelView = true;

    private View.OnClickListener mOnClickListener;
    /**
     * Used by the link handlers for strings, colors, the network check and startActivity.
     */
    private Context mContext;

    public AlertPrivacyDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;

    }

    public AlertPrivacyDialog(Context context, View.OnClickListener onClickListener, View.OnClickListener cancelOnClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_privace);
        contentTextView = (TextView) findViewById(R.id.alert_content);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        cancelTextView = (TextView) findViewById(R.id.alert_cancel);
        dividerTextView = (TextView) findViewById(R.id.alert_divider);
        okTextView = (TextView) findViewById(R.id.alert_ok);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first; if it throws, the exception is printed,
                // cancel() is skipped and the dialog stays open.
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
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                cancel();
            }
        });

        // Must run after the views are found above, since it changes their visibility and color.
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // Replaces the window background with the dialog shape; a failure is only printed and
            // the dialog still shows.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initProtocol();
    }

    /**
     * Appends, in order, link one, a blank-space string, the joining text, another blank-space
     * string and link two to whatever tvProtocol already holds. Calling it twice on the same view
     * would repeat the line; onCreate calls it once.
     */
    protected void initProtocol() {
        SpannableString spannableString1 = new SpannableString(App.getApp().getString(R.string.text_protocol2));
        // The span runs from 0 to the string's length, so the whole phrase is the link.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets the link color and removes the underline, so the phrase looks like
                // highlighted text rather than a default link.
                ds.setColor(App.getApp().getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // An offline tap stops here; checkNetConnect has already shown any toast.
                if (!checkNetConnect(mContext)) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", mContext.getString(R.string.text_protocol_title));
                String url;
                // The page is chosen by comparing the NVC brand's name with "DD"; only the second
                // branch logs the chosen address.
                if ("DD".equals(BrandType.NVC.getName())) {
                    url = "http://iot.vendor-a.example/user_agreement.html";
                    intent.putExtra("url", url);
                } else {
                    url = "http://agreement.vendor-b.example/mesh_smart_user_agreement.html";
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }

                mContext.startActivity(intent);
            }

        }, 0, spannableString1.length(), 0x21);

        SpannableString spannableString2 = new SpannableString(App.getApp().getString(R.string.text_protocol4));
        // Same pattern as the first link, for the privacy page; this one reads its color through
        // mContext instead of App.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (!checkNetConnect(mContext)) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", App.getApp().getString(R.string.text_private_title));
                String url;
                if ("DD".equals(BrandType.NVC.getName())) {
                    url = "http://iot.vendor-a.example/privacy.html";
                    intent.putExtra("url", url);
                } else {
                    url = "http://agreement.vendor-b.example/mesh_smart_privacy.html";
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }

                mContext.startActivity(intent);
            }

        }, 0, spannableString2.length(), 0x21);
        tvProtocol.append(spannableString1);
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(mContext.getString(R.string.text_protocol3));
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(spannableString2);

        // 使控件具备点击属性
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from getting a colored background.
        tvProtocol.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }
    /**
     * With an active network, returns its isAvailable() result directly and shows no toast, even
     * when that result is false. A null context or no active network shows the network-error toast
     * and returns false.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }
}
