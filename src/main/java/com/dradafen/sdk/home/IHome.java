package com.dradafen.sdk.home;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

/**
 * Home operations. The results are passed to the callbacks, not returned.
 */
public interface IHome {


    /**
     * 添加家
     * @param homeName 家名称
     * @param city 城市
     * @param area 地区
     * @param countryCode 国家编码
     * @param roomList 房间列表
     * @param callBack 添加家回调 onSuccess home_id
     *
     */
    void addHome(String homeName, String city, String area, String countryCode, List<RoomModel> roomList, ResultCallBack<Integer> callBack);

    /**
     * Form without a country code.
     */
    void addHome(String homeName, String city, String area, List<RoomModel> roomList, ResultCallBack<Integer> callBack);

    /**
     * Form without area or country code.
     */
    void addHome(String homeName, String city, List<RoomModel> roomList, ResultCallBack<Integer> callBack);


    /**
     * 修改家信息
     *
     * @param homeId       家ID
     * @param homeName     家名
     * @param wallpaper    家壁纸
     *
     */
    void updateHomeInfo(int homeId, String homeName, String wallpaper, ResultCallBack callBack);

    /**
     * 删除家
     *
     * @param homeId 家id
     *
     */
    void deleteHome(int homeId, ResultCallBack<Integer> callBack);

    /**
     * 切换当前激活的家
     * @param homeId 家id
     *
     */
    void switchHome(int homeId, ResultCallBack callBack);

    /**
     * 切换家壁纸
     *
     * @param homeId  家id
     * @param wallpaper  图片地址
     * @param callBack  更换家壁纸结果
     *
     */
    void setHomeWallPaper(int homeId, String wallpaper, ResultCallBack callBack);

    /**
     * 获取家列表
     *
     * @param callBack 家列表 HomeModel
     *
     */
    void getHomeList(ResultCallBack<List<HomeModel>> callBack);

    /**
     * 获取家详情
     *
     * @param homeId   家id
     * @param callBack 家信息 HomeInfo
     *
     */
    void getHomeDetails(int homeId, ResultCallBack<HomeInfo> callBack);

    /**
     * 获取家分享二维码
     *
     * @param homeId   家id
     * @param callBack 家分享二维码内容
     *
     */
    void getHomeShareQRCode(int homeId, ResultCallBack<String> callBack);

    /**
     * 扫描二维码加入家
     * @param scanResult  扫描结果
     * @param callBack  是否加入成功
     *
     */
    void scanQRCodeJoinHome(String scanResult, ResultCallBack<Boolean> callBack);

    /**
     * Listeners get the events in OnHomeStatusListener; unregister them when they are no longer
     * needed.
     */
    void registerHomeStatusListener(OnHomeStatusListener listener);

    void unRegisterHomeStatusListener(OnHomeStatusListener listener);
}
