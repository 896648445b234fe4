/*
 * Implements the SDK's device-sharing calls by forwarding each one to the HttpManager singleton,
 * keeping no state.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.share.IShare;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

public class ShareApiImpl implements IShare {
    @Override
    public void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> callBack) {
        HttpManager.getInstance().listHomeShareDevices(homeId, callBack);
    }

    @Override
    public void shareDeviceToUser(int deviceId, String dataJson, ResultCallBack callBack) {
        // The share recipients and options travel as a prebuilt JSON string, which is forwarded
        // without parsing here.
        HttpManager.getInstance().addDeviceShare(deviceId, dataJson, callBack);
    }

    @Override
    public void removeDeviceShare(ShareItemBean shareItemBean, ResultCallBack callBack) {
        // The whole ShareItemBean is forwarded, so the request decides which of its fields
        // identify the share.
        HttpManager.getInstance().deleteDeviceShare(shareItemBean, callBack);
    }

    @Override
    public void getDeviceSharedList(int deviceId, ResultCallBack<SharedResult> callBack) {
        // Lists shares for one device, whereas getHomeShareDeviceList works at the home level and
        // returns devices.
        HttpManager.getInstance().listUserDeviceShares(deviceId, callBack);
    }
}
