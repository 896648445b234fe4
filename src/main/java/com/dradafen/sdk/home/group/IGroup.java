package com.dradafen.sdk.home.group;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;
import java.util.Map;

/**
 * Group operations report results asynchronously through ResultCallBack rather than return values;
 * the comment marks what each callback delivers.
 */
public interface IGroup {

    /**
     * 修复群组
     *
     * @param groupId  groupId
     * @param callBack ResultCallBack =>null
     */
    void repairGroup(int groupId, ResultCallBack callBack);

    /**
     * 获取群组自定义场景
     *
     * @param groupId  groupId
     * @param callBack ResultCallBack =>List<CustomScene>
     */
    void getGroupCustomScene(int groupId, ResultCallBack<List<CustomScene>> callBack);


    /**
     * 删除群组
     *
     * @param groupId  groupId
     * @param callBack ResultCallBack =>null
     */
    void deleteGroup(int groupId, ResultCallBack callBack);

    /**
     * 批量删除群组
     *
     * @param groupIdList groupIdList
     * @param callBack    ResultCallBack =>null
     */
    void deleteGroupList(List<Integer> groupIdList, ResultCallBack callBack);

    /**
     * 更新群组设备
     *
     * @param groupId  groupId
     * @param addList  addList  addDevice or addGroup
     * @param delList  delList  delDevice or delGroup
     * @param name     name
     * @param type     type UpdateType
     * @param callBack ResultCallBack =>null
     */
    void updateGroup(int groupId, int[] addList, int[] delList, String name, UpdateType type, ResultCallBack callBack);

    /**
     * 添加群组
     *
     * @param list     idList
     * @param name     name
     * @param icon     icon
     * @param callBack ResultCallBack =>GroupModel
     */
    void addGroup(int[] list, String name, String icon, ResultCallBack<GroupModel> callBack);

    /**
     * 更新群组属性
     *
     * @param id       groupId
     * @param delay    delay
     * @param attrs    attrs
     * @param callBack null
     */
    void updateGroupAttrs(int id, int delay, Map<String, String> attrs, ResultCallBack callBack);


    /**
     * 设置群组自定义场景
     *
     * @param groupId  groupId
     * @param params   params
     * @param callBack ResultCallBack =>CustomScene
     */
    void setGroupCustomScene(int groupId, Map<String, Object> params, ResultCallBack<CustomScene> callBack);

    /**
     * 获取群组自定义场景 v2
     *
     * @param groupId  groupId
     * @param callBack ResultCallBack =>String
     */
    void getGroupCustomSceneV2(int groupId, ResultCallBack<String> callBack);

    /**
     * 设置群组自定义场景 v2
     *
     * @param groupId  groupId
     * @param params   params
     * @param callBack ResultCallBack =>String
     */
    void setGroupCustomSceneV2(int groupId, Map<String, Object> params, ResultCallBack<String> callBack);

    /**
     * 同步 mesh 群组设备
     *
     * @param groupId  groupId
     * @param callBack ResultCallBack =>null
     */
    void syncMeshGroup(int groupId, ResultCallBack callBack);

    /**
     * 注册群组状态监听
     *
     * @param listener OnGroupStatusListener
     */
    void registerGroupStatusListener(OnGroupStatusListener listener);

    /**
     * 取消注册群组状态监听
     *
     * @param listener OnGroupStatusListener
     */
    void unRegisterGroupStatusListener(OnGroupStatusListener listener);
}
