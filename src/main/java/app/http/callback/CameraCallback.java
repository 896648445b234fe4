/*
 * Parses a successful response into a CameraBean with the shared Gson instance and passes it to
 * the caller. A failed request goes to onError.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.common.GsonUtil;

import app.net.http.ApiCallback;

/**
 * 获取摄像头信息
 */
class CameraCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    CameraCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {

            try {
                // If parsing throws, the exception is only printed, so the caller receives neither
                // onSuccess nor onError for that response.
                CameraBean cameraBean = GsonUtil.getGson().fromJson(response, CameraBean.class);
                callback.onSuccess(cameraBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            callback.onError(response, errorMsg);
        }
    }
}
