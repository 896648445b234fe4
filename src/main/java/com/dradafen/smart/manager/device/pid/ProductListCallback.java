/*
 * Handles the product-list response, where a null errorMsg counts as success. On success the raw
 * result is saved first, then parsed into the manager's bean, and the caller's callback then gets
 * the data list.
 */
package com.dradafen.smart.manager.device.pid;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductResultBean;

/**
 * 产品列表请求回调
 */

class ProductListCallback extends ApiCallback {
    final ProductDataManager manager;
    final ResultCallBack callback;

    ProductListCallback(ProductDataManager manager, ResultCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String result, String errorMsg) {
        if (errorMsg == null) {
            // Saved before parsing, so the raw text is stored even when parsing fails.
            manager.saveProductJson(result);
            try {
                manager.mProductResultBean = new Gson().fromJson(result, ProductResultBean.class);
                if (callback != null) {
                    callback.onSuccess(manager.mProductResultBean.getDataList());
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the caller then gets neither onSuccess nor
                // onError.
                e.printStackTrace();
            }
        } else {
            if (callback != null) {
                callback.onError(result, errorMsg);
            }
        }
    }
}
