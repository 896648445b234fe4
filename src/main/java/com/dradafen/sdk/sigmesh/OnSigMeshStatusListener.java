package com.dradafen.sdk.sigmesh;

/**
 * mesh 状态监听
 */
public interface OnSigMeshStatusListener {

    /**
     * mesh 登录成功
     */
    void onMeshLogin();

    /**
     * mesh 推送
     * @param serialCode serialCode
     * @param cmd        cmd
     * @param data       data
     */
    void onMeshInform(int serialCode, int cmd, byte[] data);

    /**
     * mesh 断开
     */
    void onMeshDisconnect();
}
