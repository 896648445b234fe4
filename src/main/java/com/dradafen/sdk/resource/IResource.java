package com.dradafen.sdk.resource;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.ProductType;

import java.util.List;
import java.util.Map;

/**
 * Resource API mixing country and server selection, MQTT state, and product or manifest lookups;
 * the getters that take a key read from cache and do not hit the network.
 */
public interface IResource {

    /**
     * 获取当前资源 设置的国家code
     *
     * @return String 国家code
     */
    String getCurrentCountryCode();

    /**
     * 获取 国家列表
     *
     * @param resultCallBack resultCallBack
     */
    void getCountryResourceList(ResultCallBack<List<ResourceInfo>> resultCallBack);

    /**
     * 获取国家列表 缓存
     *
     * @return List<ResourceInfo>
     */
    List<ResourceInfo> getCacheCountryResourceList();

    /**
     * 获取 当前资源切换服务地址 返回当前登录用户关联服务地址
     *
     * @return String header 服务器地址
     */
    String getCurrentServerUrl();

    /**
     * 设置 当前用户所属服务器 切换全局配置baseURL
     *
     * @param code String 国家code
     * @return baseUrl
     */
    String setCurrentCountry(String code);

    /**
     * 获取 当前用户所属MQTT服务器地址
     *
     * @return 当前用户所属服务器地址
     */
    String getCurrentMqttUrl();

    /**
     * 获取mqtt连接状态
     *
     * @return 是否连接 mqtt
     */
    boolean getMqttIsConnect();

    /**
     * 选择当前国家资源
     *
     * @param code 国家code
     * @return baseUrl
     */
    String setSelectCountry(String code);

    /**
     * 获取当前选中国家资源 code
     *
     * @return 国家code
     */
    String getSelectCountryCode();

    /**
     * 重置MQTT
     */
    void resetMQTT();

    //资源相关接口

    /**
     * 初始化 设备清单json资源
     *
     * @param resource map  键PID 值BaseDeviceManifest
     */
    void initDeviceManifest(Map<String, BaseDeviceManifest> resource);

    /**
     * 请求 ossToken
     */
    void initOssToken();

    /**
     * 获取类目列表
     *
     * @param resultCallBack 返回结果 List<ProductItemBean>
     */
    void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack);

    /**
     * 获取类目列表 缓存
     *
     * @return 返回结果 List<ProductItemBean>
     */
    List<ProductItemBean> getCachedProductList();

    /**
     * 获取类目详情
     *
     * @param productKey     productKey
     * @param resultCallBack 返回结果 ProductItemBean
     */
    void getProductDetail(String productKey, ResultCallBack<ProductItemBean> resultCallBack);

    /**
     * 获取简易类目列表
     *
     * @param pid            mPid
     * @param resultCallBack 返回结果 ProductData
     */
    void getSimpleProductList(int pid, ResultCallBack<ProductData> resultCallBack);

    /**
     * 校验本地pid是否有正确的pk
     *
     * @param pid            mPid
     * @param pkList         p_keyList
     * @param resultCallBack resultCallBack
     */
    void checkDeviceMatch(String pid, List<String> pkList, ResultCallBack resultCallBack);


    // 查询接口直接获取 cache 资源

    /**
     * 获取设备清单 model
     *
     * @param productKey 产品pid
     * @return BaseDeviceManifest
     */
    BaseDeviceManifest getDeviceManifest(String productKey);

    /**
     * 获取设备产品信息
     *
     * @param productKey productKey
     * @return ProductItemBean
     */
    ProductItemBean getProductModel(String productKey);

    /**
     * 获取类目信息
     *
     * @param pid pid
     * @return productModelByAliPid
     */
    ProductItemBean getProductModelByAliPid(int pid);

    /**
     * 通过 pk 获取 ProductType String
     *
     * @param pk pk
     * @return String
     */
    String getProductTypeStringNo0x(String pk);

    /**
     * 通过 pk 获取 子类型 String
     *
     * @param pk pk
     * @return String
     */
    String getSubTypeStringNo0x(String pk);

    /**
     * 获取无线配置类型
     *
     * @param key key
     * @return WirelessType
     */
    WirelessType getWirelessType(String key);

    /**
     * 获取 品牌类型
     *
     * @param key key
     * @return 品牌类型
     */
    BrandType getBrandType(String key);

    /**
     * 获取产品大类ProductType
     *
     * @param key key
     * @return ProductType
     */
    ProductType getProductType(String key);


    /**
     * 注册资源相关状态回调
     *
     * @param listener OnResourceStatusListener
     */
    void registerResourceStatusListener(OnResourceStatusListener listener);

    /**
     * 取消注册资源相关状态回调
     */
    void unRegisterResourceStatusListener(OnResourceStatusListener listener);

}
