package com.dradafen.sdk.home;

/**
 * Home events. The homeId in each call says which home changed; onHomeCurrentChanged gives only
 * the id.
 */
public interface OnHomeStatusListener {

    /**
     * 家创建或加入成功
     * @param homeId 家ID
     * @param homeName 家名
     */
    void onHomeAdded(int homeId, String homeName);

    /**
     * 家被移除
     * @param homeId 家ID
     * @param homeName 家名
     */
    void onHomeRemoved(int homeId, String homeName);

    /**
     * 家信息变化
     * @param homeId 更新的家ID
     * @param homeName 更改的家名
     */
    void onHomeInfoChanged(int homeId, String homeName);

    /**
     * 切换到新的家
     *
     * @param homeId 切换的家的唯一ID
     */
    void onHomeCurrentChanged(int homeId);

    /**
     * 家数据刷新
     * @param homeId 数据刷新的家的ID
     */
    void onHomeDataChanged(int homeId);


}
