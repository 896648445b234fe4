package com.dradafen.sdk.home.member;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

/**
 * Home member operations; all results come back through ResultCallBack, several with a null
 * payload on success.
 */
public interface IMember {

    /**
     * 家成员 详情
     *
     * @param memberId memberId 成员id
     * @param homeId   homeId
     * @param callBack ResultCallBack
     */
    void getHomeMemberDetails(int memberId, int homeId, ResultCallBack callBack);

    /**
     * 家成员 修改 权限或昵称
     *
     * @param homeId   homeId 家id
     * @param memberId memberId 成员id
     * @param name     name 姓名
     * @param auth     auth 权限
     * @param callBack ResultCallBack null
     */
    void updateHomeMember(int homeId, int memberId, String name, int auth, ResultCallBack callBack);

    /**
     * 家成员 删除
     *
     * @param memberId memberId 成员id
     * @param homeId   homeId 家id
     * @param callBack ResultCallBack null
     */
    void deleteHomeMember(int memberId, int homeId, ResultCallBack callBack);


    /**
     * 接受邀请
     *
     * @param sourceId sourceId 用户id
     * @param agree    agree 0 拒绝  1 同意
     * @param homeId   homeId
     * @param callBack ResultCallBack=> null
     */
    void acceptInvitations(int sourceId, int agree, int homeId, ResultCallBack callBack);

    /**
     * 家成员 添加 邀请
     *
     * @param homeId   homeId 家id
     * @param home     home 家名称
     * @param invite   邀请信息
     * @param type     type
     * @param callBack ResultCallBack SharedDeviceResult
     */
    void addHomeShareMember(int homeId, String home, String invite, int type, ResultCallBack<SharedDeviceResult> callBack);



    /**
     * 注册 成员相关状态 监听
     *
     * @param listener OnMemberStatusListener
     */
    void registerMemberStatusListener(OnMemberStatusListener listener);

    /**
     * 取消注册 成员相关状态 监听
     *
     * @param listener OnMemberStatusListener
     */
    void unRegisterMemberStatusListener(OnMemberStatusListener listener);
}
