/*
 * Parses a successful response into a MeshStorage object with Gson and hands it to onSuccess; a
 * failed request forwards data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

class MeshStorageCallback extends ApiCallback {

    final ResultCallBack callback;

    MeshStorageCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            try {
                MeshStorage meshStorage = new Gson().fromJson(data, MeshStorage.class);
                callback.onSuccess(meshStorage);
            } catch (Exception e) {
                // A parse or listener exception is only printed here; onError is not called in
                // that case.
                e.printStackTrace();
            }
        }else {
            callback.onError(data, msg);
        }
    }
}
