/*
 * Delivers the failure of ResourceApiImpl.checkDeviceMatch. The message posted there with a 5000
 * ms delay reaches handleMessage, which reports ERROR_102, stops the scan and unregisters the
 * observer.
 */
package app.device.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.net.udp.UdpManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

class TimeoutHandler extends Handler {
    final ResourceApiImpl resourceApi;
    final ResultCallBack resultCallback;

    TimeoutHandler(ResourceApiImpl resourceApi, Looper looper, ResultCallBack resultCallback) {
        super(looper);
        this.resourceApi = resourceApi;
        this.resultCallback = resultCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        resultCallback.onError(
            Error.ERROR_102.getCodeStr(), "超时未检测到设备"
        );
        resourceApi.udpScanner.stopScan();
        UdpManager.getInstance().unregisterObserver(resourceApi);
        // Setting matched to true makes any late packet fail the check in deliver, so no success
        // follows this error.
        resourceApi.matched.set(true);
    }

}
