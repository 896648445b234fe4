/*
 * Shows the HTML set-up help of the product being added, found by the pid in mAddDeviceParams.
 * When there is none, it shows an empty-state text instead. onViewClicked handles only the OK
 * button, ignores fast repeat taps reported by ButtonFastUtil, and closes the page with a result.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

/**
 * 配网帮助: the product's set-up help (ProductItemBean.configureHelpContent, HTML from the product
 * list) for the product being added (extra "AddDeviceParams"). "Done" returns RESULT_OK, which the
 * set-up pages take as "go on to the next step".
 */
public class ProductHelpDetailsActivity extends BaseAddDeviceActivity {

    WebView mWebview;
    TextView mTvEmpty;
    Button mBtOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_help_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.product_help_page_title));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Missing params, an unknown pid or an empty help string all lead to the same empty-state
        // view.
        ProductItemBean product = mAddDeviceParams == null ? null : AppHelper.getProductModel(mAddDeviceParams.getPid());
        String help = product == null ? null : product.getConfigureHelpContent();
        if (TextUtils.isEmpty(help)) {
            mWebview.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            // The help is inline HTML with no base URL. It is rendered as given, with UTF-8 as its
            // encoding.
            mWebview.loadDataWithBaseURL(null, help, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.bt_ok) {
            // The result is set before finish so the calling page receives RESULT_OK rather than
            // the default cancel.
            setResult(RESULT_OK);
            finish();
        }
    }
}
