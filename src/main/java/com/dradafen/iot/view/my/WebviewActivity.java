/*
 * Shows a web page in a WebView, with the page address and the bar title taken from the intent
 * extras "url" and "title". JavaScript is enabled, and on API 21 and later, HTTP content inside
 * HTTPS pages is blocked. Every link the page follows opens in the same view, and any page with a
 * certificate error is cancelled instead of loaded.
 */
package com.dradafen.iot.view.my;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class WebviewActivity extends BaseActionActivity {
    WebView mWebview;
    TextView mTbTitle;


    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setTitleBar(getIntent().getStringExtra("title"));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The title is capped at 30 ems, with 48dp of margin kept free on each side.
        mTbTitle.setMaxEms(30);
        try {
            // This cast fails if the title's parent is not a RelativeLayout. The catch then only
            // logs the error, and the title keeps its existing margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTbTitle.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(this,48);
            layoutParams.rightMargin = ScreenUtils.dp2px(this,48);
            mTbTitle.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings webSettings = this.mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String url;
        url = getIntent().getStringExtra("url");
        this.mWebview.loadUrl(url);

        this.mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    // Cancelling stops the load of any page whose certificate fails, so such pages
                    // are never shown.
                    handler.cancel();
                }
            }
        });
    }


    /**
     * Nothing is registered here; link handling lives in the WebViewClient above.
     */
    @Override
    protected void initListener() {

    }


}
