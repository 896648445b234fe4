// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Refresh header: a small spinner and a line of text telling the pull state. SmartRefreshLayout
 * places it above its content and drives it through the package-private state methods.
 */
public class ClassicsHeader extends LinearLayout {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISH = 3;

    private final TextView mTitleText;
    private final ProgressBar mProgress;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(16);
        setPadding(0, pad, 0, pad);
        setMinimumHeight(dp(60));

        mProgress = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(10);
        mProgress.setLayoutParams(progressParams);
        mProgress.setVisibility(GONE);
        addView(mProgress);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.GRAY);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_PULL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Colour of the header's text and spinner.
     */
    public ClassicsHeader setAccentColor(int accentColor) {
        // This stub colours only the title text. The library's ClassicsHeader also tints its
        // arrow, its progress icon and its update-time text.
        mTitleText.setTextColor(accentColor);
        return this;
    }

    /**
     * Called by SmartRefreshLayout as the pull goes on.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                mProgress.setVisibility(GONE);
                mTitleText.setText("Release to refresh");
                break;
            case STATE_REFRESHING:
                mProgress.setVisibility(VISIBLE);
                mTitleText.setText("Refreshing...");
                break;
            case STATE_FINISH:
                mProgress.setVisibility(GONE);
                mTitleText.setText("Refresh completed");
                break;
            case STATE_PULL:
            default:
                mProgress.setVisibility(GONE);
                mTitleText.setText("Pull down to refresh");
                break;
        }
    }
}
