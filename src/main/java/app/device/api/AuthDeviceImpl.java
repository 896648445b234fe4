/*
 * Serves the SDK's device-authorization calls by passing each one straight to the shared
 * HttpManager singleton. It keeps no state of its own, and every result comes back through the
 * caller's callback.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class AuthDeviceImpl implements IAuthDevice {

    @Override
    public void addAuthDevice(String qrCode, ResultCallBack callBack) {
        // The scanned QR code is sent to the bind request unchanged. Any parsing or checking of it
        // happens in HttpManager.
        HttpManager.getInstance().bindDeviceByQr(qrCode, callBack);
    }

    @Override
    public void getCameraInfo(String url, ResultCallBack<CameraBean> callBack) {
        HttpManager.getInstance().getCameraInfo(url, callBack);
    }

    /**
     * Adding a camera goes through HttpManager.resetPassword with the name and password. The
     * DeviceModel that request yields is passed back to the caller.
     */
    @Override
    public void addCamera(String name, String pwd, ResultCallBack<DeviceModel> callBack) {
        HttpManager.getInstance().resetPassword(name, pwd, callBack);
    }

    /**
     * Display data is keyed by device id together with a screen index. Saving for one screen and
     * reading that same pair back through getSmartScreenDisplay uses the same keys.
     */
    @Override
    public void setSmartScreenDisplay(int deviceId, int screen, List<DisplayData> data, ResultCallBack callBack) {
        HttpManager.getInstance().saveDisplayData(deviceId, screen, data, callBack);
    }

    @Override
    public void getSmartScreenDisplay(int deviceId, int screen, ResultCallBack<List<DisplayData>> callBack) {
        HttpManager.getInstance().getDisplayData(deviceId, screen, callBack);
    }

    @Override
    public void getSmartScreenHistory(int deviceId, int page, ResultCallBack<SmartScreenHistory> callBack) {
        // History is paged: the page number is passed through as given, with no bounds check here.
        HttpManager.getInstance().getScreenHistory(deviceId, page, callBack);
    }
}
