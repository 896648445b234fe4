/*
 * Shows the factory-reset guide for the selected product before AP pairing. The screen starts in a
 * loading state. initVariables reads a cached JSON product item from MMKV, keyed by pid and app
 * language, and if one is found renders it through updateUi and shows the content at once. It then
 * requests fresh product details either way. bt_ok forwards mAddDeviceParams to
 * ConnectDeviceAPActivity.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

public class AddApDeviceRecoveryActivity extends BaseAddDeviceActivity {


    @BindView(R.id.item1)
    ImageView mItem1;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ap_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.config_compatibility_mode));
        // Without a pid neither the cache nor the network is consulted, so the loading state
        // remains.
        if (mAddDeviceParams.getPid() != null) {
            String mLanguage = LanguageUtils.getLanguage(App.getApp());
            String key = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(),mLanguage);
            LogUtil.d(TAG, "getValue " + " key=" + key);
            // An empty default means a cache miss, which skips straight to getProductDetails.
            String itemCache = (String) MMKVUtils.getValue("question_mmkv_key",key, "");
            if (!TextUtils.isEmpty(itemCache)) {
                ProductItemBean productItemBean = new Gson().fromJson(itemCache, ProductItemBean.class);
                updateUi(productItemBean);
                showContent();
            }
            getProductDetails(mAddDeviceParams.getPid());
        }
    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {
        try {

            String text = productItemBean.getFactoryResetContent();
            mTvGuide.setText(trim(text));

            String mTitle = productItemBean.getApConfigureUrls();
            // A null url string throws on split and is caught, which also skips the button text
            // below; an empty string hides mItem1.
            String [] mTitles = mTitle.split(",");

            if(TextUtils.isEmpty(mTitle)){
                mItem1.setVisibility(View.GONE);
            }
            // Only the first comma-separated entry is loaded. For "a.GIF,b.png", mItem1 gets a.GIF
            // with isGif true, because the .gif check lowercases the entry first.
            for (int i=0;i<mTitles.length;i++){
                boolean isGif = mTitles[i].toLowerCase().contains(".gif");
                if(i == 0){
                    loadImage(isGif,mItem1,mTitles[i]);
                }
            }


            String okText = productItemBean.getCompatibleConfirmContent();
            // Falls back to the common "next" label when the product supplies no confirm text.
            if(TextUtils.isEmpty(okText)){
                mBtOk.setText(getString(R.string.common_text_next));
            }else{
                mBtOk.setText(productItemBean.getCompatibleConfirmContent());
            }
            setButtonGravity(mBtOk);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        Intent intent = new Intent(this, ConnectDeviceAPActivity.class);
        intent.putExtra("AddDeviceParams",mAddDeviceParams);
        startActivity(intent);
    }

    @Override
    public void onRetryBtnClick() {
        getProductDetails(mAddDeviceParams.getPid());
        showLoading();
    }
}
