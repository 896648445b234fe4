/*
 * Shows the HTML text of one help question chosen by the id and title extras. The WebView is set
 * up first. Any cached HTML for that id is then shown at once, and the SDK is asked for fresh
 * text, which replaces the page and overwrites the cache. loadDataWithCache must run before
 * requestQuestionDetails because it sets cacheKey, which the success callback writes to.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.MD5;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

public class ThirdServiceDetailsActivity extends BaseActionActivity {
    WebView mWebview;
    WebSettings mWebSettings;
    int id;
    String title ;
    String cacheKey;

    @Override
    protected void initVariables() {
        // A missing id falls back to 0, and a missing title leaves title null.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setTitleBar(title);
        initWebview();
        loadDataWithCache();
        requestQuestionDetails();
    }

    private void loadDataWithCache() {
        // The key joins the prefix, the MD5 of a fixed string and the id. The key is stable for
        // one id and differs between ids; for example, id 7 ends the key with "7".
        cacheKey = "question_mmkv_key" +
                MD5.MD5Encode("http://iot-service.example")+id;

        String questionJsonDetail = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if(!TextUtils.isEmpty(questionJsonDetail)){
            // The cached HTML is loaded with no base URL, as UTF-8 text/html.
            mWebview.loadDataWithBaseURL(null,questionJsonDetail,"text/html","utf-8",null);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        initBlackStatusBar();

    }

    @Override
    protected void initListener() {

    }


    private void initWebview() {
        mWebSettings = mWebview.getSettings();
        // JavaScript is enabled for the loaded HTML. LOAD_CACHE_ELSE_NETWORK uses cached
        // resources, even stale ones, before going to the network.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebSettings != null) {
                    try {
                        // Turns automatic image loading back on after a page finishes if it is
                        // off; any failure is only printed.
                        if (!mWebSettings.getLoadsImagesAutomatically()){
                            mWebSettings.setLoadsImagesAutomatically(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    public void requestQuestionDetails() {
        SYSdk.getCommonInstance().getQuestionDetail(id, new ResultCallBack<QuestionInfo>() {
            @Override
            public void onSuccess(QuestionInfo mQuestionInfo) {
                // The fresh HTML is shown first and then cached under cacheKey for the next visit.
                mWebview.loadDataWithBaseURL(null,mQuestionInfo.getQuestionDetail(),"text/html","utf-8",null);
                MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey,mQuestionInfo.getQuestionDetail());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error only a toast appears; cached HTML already shown stays in place.
                ToastUtils.show(errorMsg);
            }
        });
    }

}
