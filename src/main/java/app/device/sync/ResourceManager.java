/*
 * Singleton that holds the list of service regions and the current region code. On creation it
 * restores the saved country code and any cached region JSON, then asks HttpManager for a fresh
 * list, which ResourceCallback caches and parses back into the same list. setCountry2 marks the
 * matching region as checked and points AppContext's server URL at its HTTP address. Callers read
 * the live list, the current code and the saved selection through the getters.
 */
package app.device.sync;

import app.core.AppContext;
import app.http.callback.HttpManager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MMKVUtil;
import com.dradafen.smart.manager.model.CacheKeys;

import java.util.ArrayList;
import java.util.List;

public class ResourceManager {
    /**
     * The one list used by parsing, selection and the getters; parsing clears and refills it in
     * place, so references handed out stay current.
     */
    List<ResourceInfo> resources = new ArrayList<>();

    private static volatile ResourceManager instance;

    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    //当前的区域编码
    private String regionCode;

    //之前使用的
    private String selectRegionCode = "";

    private ResourceManager() {
        // Runs before any network data, while resources is still empty.
        initWithCacheResource2();
    }

    /**
     * 解析一下获取到的信息
     */
    final void parseResourceResponse2(String resourceStr) {

        LogUtil.d("ResourceManager", "parseResourceResponse() called with: response = [" + resourceStr + "]");
        try {
            Gson gson = new Gson();
            // Parsing comes before clear, so malformed JSON, or empty input that parses to null,
            // throws first and leaves the previous list intact.
            ResourceResult resourceResult = gson.fromJson(resourceStr, new ResourceTypeToken(this).getType());
            resources.clear();
            resources.addAll(resourceResult.getResourcesList());
            //选中与当前区域编码一致的项
            for (int i = 0; i < resources.size(); i++) {
                // Marks as checked only the entries whose srId equals regionCode, ignoring case;
                // with a null regionCode none are checked.
                if (resources.get(i).getSrId() != null && resources.get(i).getSrId().equalsIgnoreCase(regionCode)) {
                    resources.get(i).setChecked(true);
                } else {
                    resources.get(i).setChecked(false);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 用缓存的区域编码与资源初始化
     */
    private void initWithCacheResource2() {

        selectRegionCode = AppContext.getInstance().getCountryCode2();
        if (!TextUtils.isEmpty(selectRegionCode)) {
            // The list is empty at this point, so setCountry2 finds no match and returns ""; only
            // regionCode takes the saved value and the server URL is left as is.
            regionCode = selectRegionCode;
            String str = setCountry2(regionCode);
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called selectRegionCode != null currentRegionCode=[" + regionCode + "]国家 str=" + str);
        }

        //获取本地数据
        String data = (String) MMKVUtil.getByMMKV2("server_request_key", CacheKeys.getServerResourceCacheKey(), "");
        // The network refresh is requested only when cached data existed; otherwise the list stays
        // empty until loadResources is called.
        if (!TextUtils.isEmpty(data)) {
            //本地数据
            parseResourceResponse2(data);
            // A null callback means the refreshed list is cached and parsed with no one notified.
            loadResources((ResultCallBack) null);
        } else {
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called data=null");

        }
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * @param code 区域编码
     * @return 区域对应的 服务区域名字+ 服务区域编码serviceRegionCode
     */
    public String setCountry2(String code) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setCountry() called with: code = [" + code + "]");
        if (TextUtils.isEmpty(code)) {
            LogUtil.e("ResourceManager", "TAG:RegionCode  setCountry() code is Empty");
            return "";
        }
        ResourceInfo resources = null;
        // Case-insensitive match; if several entries share the code, the last one wins and stays
        // the only one checked.
        for (int i = 0; i < this.resources.size(); i++) {
            if (code.equalsIgnoreCase(this.resources.get(i).getSrId())) {
                resources = this.resources.get(i);
                this.resources.get(i).setChecked(true);
            } else {
                this.resources.get(i).setChecked(false);
            }
        }
        if (resources != null) {
            // regionCode takes the entry's own spelling of srId, so "us" stored as "US" becomes
            // "US".
            regionCode = resources.getSrId();

            String httpAddress = resources.getHttpAddress();
            AppContext.getInstance().setServerUrl(httpAddress);
            // Returns service region name and code joined by "+"; an empty or unmatched code
            // returns "", and with no match regionCode and the server URL stay unchanged.
            return resources.getServiceRegionName()+ "+" + resources.getServiceRegionCode();
        }
        return "";
    }

    /**
     * 获取所有的服务区域的地址
     */
    public void loadResources(final ResultCallBack<List<ResourceInfo>> callBack) {
        HttpManager.getInstance().getResourceList(new ResourceCallback(this, callBack));
    }

    /**
     * 设置指定的区域编码
     *
     */
    public String setSelectCountry2(String selectCountryCode) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setSelectCountry() called with: selectCountryCode = [" + selectCountryCode + "]");
        // The selection is stored and saved to AppContext before the lookup, so it is kept even
        // when no loaded region matches yet.
        selectRegionCode = selectCountryCode;
        regionCode = selectCountryCode;
        AppContext.getInstance().setCountryCode2(selectCountryCode);
        return setCountry2(selectCountryCode);
    }


    public List<ResourceInfo> getResources() {
        // Returns the live list, not a copy.
        return resources;
    }

    public String getSelectedRegionCode() {
        return selectRegionCode;
    }
}
