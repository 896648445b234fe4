/*
 * WebView that pins horizontal scroll to zero on every scroll change and logs each change.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dradafen.smart.common.LogUtil;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //x轴固定不滑动，只保留y轴滑动
        scrollTo(0, t);
        // When l was not 0, the scrollTo above causes one more call with l = 0, and that call
        // changes nothing.
        LogUtil.d("CustomWebView", "onScrollChanged() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
    }

}
