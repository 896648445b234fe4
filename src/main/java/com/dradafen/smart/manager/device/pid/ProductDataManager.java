/*
 * Keeps the product catalogue, a brand → item → product tree, both as raw JSON and as a parsed
 * ProductResultBean. The constructor loads the JSON last saved under "data_product_list".
 * fetchProductList requests a fresh list, and ProductListCallback saves and reparses it, replacing
 * mProductResultBean. The lookups walk the three levels of the tree and return null when nothing
 * is loaded or nothing matches.
 */
package com.dradafen.smart.manager.device.pid;

import app.core.AppContext;
import app.net.http.RetrofitManager;
import app.http.callback.RequestBodyManager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ProductResultBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 厂商相关数据管理类
 */

public class ProductDataManager {

    private static volatile ProductDataManager mInstance;

    private String defaultJson = "";
    private String curProductStr;
    /**
     * Package-private so ProductListCallback can replace it after a fetch; it stays null when no
     * JSON is stored or the stored JSON fails to parse.
     */
    ProductResultBean mProductResultBean;

    private ProductDataManager() {
        initLocalData();
    }

    public static ProductDataManager getInstance() {
        if (mInstance == null) {
            synchronized (ProductDataManager.class) {
                if (mInstance == null) {
                    mInstance = new ProductDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Updates the in-memory string and the stored preference together, so initLocalData on a later
     * start reads this result.
     */
    void saveProductJson(String result) {
        curProductStr = result;
        SharedStorage.putPreference(AppContext.getContext(), "data_product_list", result);
    }

    /**
     * An empty stored value, including the empty default, skips parsing; a JsonSyntaxException is
     * printed and leaves mProductResultBean null.
     */
    private void initLocalData() {
        //获取本地产品型号数据
        curProductStr = (String) SharedStorage.getPreference(
            AppContext.getContext(),
            "data_product_list",
            defaultJson);
        LogUtil.d("ProductDataManager", "initLocalData() called curProductStr=" + curProductStr);
        if (!TextUtils.isEmpty(curProductStr)) {
            try {
                mProductResultBean = new Gson().fromJson(curProductStr, ProductResultBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据aliPid查找产品
     *
     * @param aliPid
     */
    public ProductItemBean findProductByAliPid(int aliPid) {
        // Only the third tree level is searched. Each product's id list is split on commas and
        // compared as exact strings, so for "101,202" an aliPid of 202 matches, but a list written
        // "101, 202" would not. The first match in tree order wins.
        if (mProductResultBean != null && mProductResultBean.getDataList() != null && !mProductResultBean.getDataList().isEmpty()) {
            for (ProductItemBean brand : mProductResultBean.getDataList()) {
                for (ProductItemBean item : brand.getSubList()) {
                    for (ProductItemBean productItemBean : item.getSubList()) {
                        String ids = productItemBean.getAligenieProductIdList();
                        if (!TextUtils.isEmpty(ids)) {
                            String[] idsList = ids.split(",");
                            LogUtil.d("ProductDataManager", "getProductModel() called with: aliPid = " + Arrays.toString(idsList) + "  aliPid=" + aliPid);
                            if (Arrays.asList(idsList).contains(String.valueOf(aliPid))) {
                                return productItemBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public ProductItemBean findProductByPid(String pid) {
        if (mProductResultBean != null && mProductResultBean.getDataList() != null && !mProductResultBean.getDataList().isEmpty()) {

            // The exact-pid pass covers the whole tree before any series match is tried, so an
            // exact match wins even over an earlier product of the same series.
            for (ProductItemBean brand : mProductResultBean.getDataList()) {
                for (ProductItemBean item : brand.getSubList()) {
                    for (ProductItemBean productItemBean : item.getSubList()) {
                        if (productItemBean.getPid().equals(pid)) {
                            return productItemBean;
                        }
                    }
                }
            }
            // Fallback pass, returning the first product whose pid shares characters 4 to 12 with
            // the argument.
            for (ProductItemBean brand : mProductResultBean.getDataList()) {
                for (ProductItemBean item : brand.getSubList()) {
                    for (ProductItemBean productItemBean : item.getSubList()) {
                        if (isSameSeries(productItemBean.getPid(), pid)) {
                            return productItemBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares characters 4 to 12, the wireless type, product type and serial, and ignores the
     * vendor code and the last two characters. For example, "00050104000401" and "00010104000499"
     * both give "01040004" and match. An id that is null or at most 12 characters long gives
     * false.
     */
    private boolean isSameSeries(String pid1, String pid2) {
        if (pid1 == null || pid1.length() <= 12 || pid2 == null || pid2.length() <= 12) {
            return false;
        }

        try {
            String sid1 = pid1.substring(4, 12);
            String sid2 = pid2.substring(4, 12);
            return sid1.equals(sid2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<ProductItemBean> getProductList() {
        // With nothing loaded, the caller gets a new empty list rather than null.
        if (mProductResultBean == null) {

            return new ArrayList<ProductItemBean>();
        }
        return mProductResultBean.getDataList();
    }

    public void fetchProductList(ResultCallBack<List<ProductItemBean>> callBack) {
        // Sends the current user id in the request body; the call is enqueued, so results arrive
        // later through ProductListCallback, which also updates this manager.
        String userId = AppContext.getAccountManager().getCurrentUserId();
        RetrofitManager.getInstance().getApi().listSimpleProducts(RequestBodyManager.getBrandBody(userId)).enqueue(new ProductListCallback(this, callBack));
    }
}
