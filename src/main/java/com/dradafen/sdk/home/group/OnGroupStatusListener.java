package com.dradafen.sdk.home.group;

import java.util.List;

/**
 * Callbacks for group changes; onGroupListRemoved covers batch removal with a list of ids, while
 * onGroupRemoved covers a single id.
 */
public interface OnGroupStatusListener {

    /**
     * 群组列表排序改变
     */
    void onGroupSortChanged();

    /**
     * 群组移除
     *
     * @param groupId   groupId
     * @param groupName groupName
     */
    void onGroupRemoved(int groupId, String groupName);

    /**
     * 群组移除
     *
     * @param groupIdList 群组列表
     * @param groupName   groupName
     */
    void onGroupListRemoved(List<Integer> groupIdList, String groupName);

    /**
     * 群组数据改变
     *
     * @param groupId   groupId
     * @param groupName groupName
     */
    void onGroupDataChanged(int groupId, String groupName);

    /**
     * 添加群组
     *
     * @param groupId   groupId
     * @param groupName groupName
     */
    void onGroupAdded(int groupId, String groupName);

}
