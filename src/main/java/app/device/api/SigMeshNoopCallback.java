/*
 * Serves as a result callback for mesh calls where the outcome does not matter, since both methods
 * do nothing.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

// 忽略结果的回调
class SigMeshNoopCallback implements ResultCallBack {

    private final GroupConfigSender manager;


    SigMeshNoopCallback(GroupConfigSender manager) {
        this.manager = manager;
    }

    @Override
    public void onError(String code, String message) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
