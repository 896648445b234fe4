/*
 * Reads two integer ids from a successful JSON response and delivers them as a two-element array;
 * a failed request forwards its raw data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GroupIdsCallback extends ApiCallback {

    final ResultCallBack callback;

    GroupIdsCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {

        if(exp == null){

            JSONObject json = null;

            // A missing key or invalid JSON is printed and reported to the listener through onError.
            try {

                json = new JSONObject(data);
                int groupLocalId = json.getInt("groupLocalId");
                int groupId = json.getInt("groupId");

                // The order is fixed, with index 0 holding groupLocalId and index 1 holding
                // groupId, so {"groupLocalId":3,"groupId":17} yields [3, 17].
                callback.onSuccess(new int[]{groupLocalId,groupId});

            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(data, msg);
            }

        }else {

            callback.onError(data, msg);

        }

    }
}
