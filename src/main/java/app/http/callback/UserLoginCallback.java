/*
 * Completes a login by parsing the body into a UserModel. If it carries a login token, records the
 * token, phone and user id in AccountManager, saves the user through DbManager, sets the MQTT
 * info, obtains the MQTT client and OSS instances, starts HeartManager and passes the model to
 * onSuccess. A failed request, a null model or a missing token ends in onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import app.device.sync.DbManager;
import app.device.sync.HeartManager;
import app.room.cache.oss.OssManager;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.MqttClientManager;

import app.smart.sdk.AccountManager;

class UserLoginCallback extends ApiCallback {

    final String tag;
    final ResultCallBack callback;

    UserLoginCallback(HttpManager mgr, String tag, ResultCallBack callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){

            // This is written before parsing, so the flag is set even when the token check fails;
            // for example, tag "a1" gives the key DATA_INIT_MESHa1.
            SharedStorage.putPreference("DATA_INIT_MESH"+tag,true);

            UserModel userModel = new Gson().fromJson(data, UserModel.class);
            if (userModel != null && userModel.getLoginToken() != null) {

                AccountManager.getInstance().setLoginToken(userModel.getLoginToken());

                AccountManager.getInstance().setCellPhone(userModel.getCellIphone());

                AccountManager.getInstance().setUserId(userModel.getUserId());

                userModel.saveMqttData();

                DbManager.getInstance().saveUser(userModel);

                // Prefers getMqttInfo(true) and falls back to getMqttInfo(false); if both are
                // null, no MQTT info is set.
                if (userModel.getMqttInfo(true) != null) {

                    AccountManager.getInstance().setMqttInfo(userModel.getMqttInfo(true));

                } else if (userModel.getMqttInfo(false) != null) {

                    AccountManager.getInstance().setMqttInfo(userModel.getMqttInfo(false));

                }

                MqttClientManager.getInstance();

                HeartManager.getInstance().start();

                OssManager.getInstance();

                callback.onSuccess(userModel);

                // Returning here means the error call below is reached only by failed or tokenless
                // responses.
                return;
            }
        }
        callback.onError(data, msg);
    }
}
