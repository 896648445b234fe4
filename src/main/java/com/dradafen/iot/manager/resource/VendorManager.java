/*
 * Holds the supported brands, each a name and code pair, in one process-wide instance, and answers
 * lookups between brand names, codes and pid prefixes. The list starts from the build-time
 * defaults in BuildConfig and is replaced at construction by a cached JSON copy from preferences
 * when that copy parses to a non-empty list. initSupportVendor may replace it again later with a
 * server response. All lookups read the same in-memory brandBeans list, so their answers change as
 * soon as a newer list is installed.
 */
package com.dradafen.iot.manager.resource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BrandResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌厂商数据管理，通过服务器获取
 */
public class VendorManager {
    private static final String TAG = "VendorManager";
    /**
     * The one shared brand list. It is cleared and refilled in place and never reassigned, so a
     * reference returned by getBrandBeans sees every later replacement.
     */
    private List<BrandResult.BrandBean> brandBeans = new ArrayList<>();
    private int pidLength = 14;

    private VendorManager() {
        init();
    }

    private static volatile VendorManager instance;

    /**
     * The constructor runs init(), so the first call reads preferences and parses the cached JSON
     * on the calling thread.
     */
    public static VendorManager getInstance() {
        if (instance == null) {
            synchronized (VendorManager.class) {
                if (instance == null) {
                    instance = new VendorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据
     */
    private void init() {
        String supportVendorsKey = CacheKeys.getSupportVendorsKey();
        String supportVendorJson = (String) SPUtil.get(App.getApp(), supportVendorsKey, "");
        // Defaults go in first, so an empty cache, a parse failure or an empty cached list all
        // leave the BuildConfig brands in place.
        useDefaultConfigVendors();
        if (!TextUtils.isEmpty(supportVendorJson)) {
            // Any exception here is caught and printed, and the defaults stay. That includes a
            // null parse result being dereferenced on the next line.
            try {
                BrandResult brandResult = new Gson().fromJson(supportVendorJson, new TypeToken<BrandResult>() {
                }.getType());
                if (brandResult.getBrandList() != null && !brandResult.getBrandList().isEmpty()) {
                    brandBeans.clear();
                    brandBeans.addAll(brandResult.getBrandList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void useDefaultConfigVendors() {
        brandBeans.clear();
        // VENDOR_NAMES and VENDOR_CODES are read as parallel arrays: entry i of each forms one
        // brand, so VENDOR_CODES must be at least as long as VENDOR_NAMES.
        for (int i = 0; i < BuildConfig.VENDOR_NAMES.length; i++) {
            BrandResult.BrandBean brandBean = getBrandBean();
            brandBean.setBrandName(BuildConfig.VENDOR_NAMES[i]);
            brandBean.setBrandCode(BuildConfig.VENDOR_CODES[i]);
            brandBeans.add(brandBean);
        }
    }

    private BrandResult.BrandBean getBrandBean() {
        return new BrandResult().new BrandBean();
    }

    /**
     * Returns the live internal list, not a copy. If the list has become empty, the defaults are
     * restored first.
     */
    public List<BrandResult.BrandBean> getBrandBeans() {
        if (brandBeans == null || brandBeans.size() == 0) {
            useDefaultConfigVendors();
        }
        return brandBeans;
    }

    public List<String> getBrandCodes() {
        if (brandBeans == null || brandBeans.size() == 0) {
            useDefaultConfigVendors();
        }
        List<String> brandCodes = new ArrayList<>();
        for (BrandResult.BrandBean brand : brandBeans) {
            brandCodes.add(brand.getBrandCode());
        }
        return brandCodes;
    }

    public void initSupportVendor() {
        // Fetches the brand list asynchronously. A response is accepted only if it is non-null,
        // has a non-empty list and includes a brand named exactly "DD"; otherwise it is logged and
        // ignored. An accepted list replaces brandBeans in place, then
        // App.initSupportVendorsWithBrandList() runs. onError does nothing, so the current list
        // stays.
        SYSdk.getCommonInstance().getBrandList("YOUR_APP_ID", new ResultCallBack<BrandResult>() {
            @Override
            public void onSuccess(BrandResult brandResult) {
                if (brandResult == null || brandResult.getBrandList() == null || brandResult.getBrandList().isEmpty() || !containerBuildVendor(brandResult)) {
                    LogUtil.e(TAG, "initSupportVendor onSuccess: 返回的数据有问题" + brandResult);
                    return;
                }
                brandBeans.clear();
                brandBeans.addAll(brandResult.getBrandList());
                App.getApp().initSupportVendorsWithBrandList();
            }

            @Override
            public void onError(String errorCode, String msg) {

            }
        });
    }

    /**
     * 判断服务器返回的品牌中是否包含 "DD"
     * @param brandResult 服务器获取的品牌数据
     * @return true 包含了需要的品牌；false 不支持的品牌
     */
    private boolean containerBuildVendor(BrandResult brandResult) {
        List<String> names = new ArrayList<>();
        for (BrandResult.BrandBean brandBean : brandResult.getBrandList()) {
            names.add(brandBean.getBrandName());
        }
        // Exact, case-sensitive comparison against the brand names.
        return names.contains("DD");
    }

    /**
     * 根据品牌名称获取品牌编码
     *
     * @param vendorName 品牌名称
     * @return 品牌编码
     */
    public String getBrandCode(String vendorName) {
        // Returns the code of the first brand whose name equals vendorName. An empty name or no
        // match gives an empty string.
        if (TextUtils.isEmpty(vendorName)) {
            return "";
        }
        List<String> vendors = new ArrayList<>();
        for (BrandResult.BrandBean brand : brandBeans) {
            if (vendorName.equals(brand.getBrandName())) {
                return brand.getBrandCode();
            }
        }
        return "";
    }

    /**
     * pid 的前4位作为品牌编码
     */
    public String getBrandCodeByPid(String pid) {
        // A null or empty pid, or one shorter than four characters, returns an empty string and
        // never reaches AppHelper.getSubHexString.
        if (TextUtils.isEmpty(pid) || pid.length() < 4) {
            return "";
        }
        String fourPid = AppHelper.getSubHexString(pid, 0, 4);
        return fourPid;
    }


    /**
     * 根据品牌编码获取品牌名称
     *
     * @param brandCode 品牌编码
     * @return 品牌名称
     */
    public String getBrandName(String brandCode) {
        // Reverse of getBrandCode: returns the name of the first brand whose code equals
        // brandCode, or an empty string for an empty code or no match.
        if (TextUtils.isEmpty(brandCode)) {
            return "";
        }
        List<String> vendors = new ArrayList<>();
        for (BrandResult.BrandBean brand : brandBeans) {
            if (brandCode.equals(brand.getBrandCode())) {
                return brand.getBrandName();
            }
        }
        return "";
    }
}
