/*
 * Extracts the "map" field from a successful JSON response and parses it with Gson into a map from
 * string keys to lists of UpdateInfoBean, which goes to onSuccess. Transport failures forward data
 * and message to onError; parse failures are printed and reported to onError with the exception's
 * message.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MapResultCallback extends ApiCallback {

    final ResultCallBack callback;

    MapResultCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        try {
            if(exp == null){

                // Throws a JSONException when the body is not an object or "map" is absent; the
                // catch below then reports it as an error.
                JSONObject json = new JSONObject(data);
                String mapJson = json.getString("map");

                // The token carries the full generic type, so Gson builds typed UpdateInfoBean
                // lists rather than untyped maps.
                Type type = new UpdateInfoMapTypeToken(this).getType();

                Map<String, List<UpdateInfoBean>> map = new Gson().fromJson(mapJson, type);
                callback.onSuccess(map);

            }else {
                callback.onError(data, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(data, e.getMessage());
        }
    }
}
