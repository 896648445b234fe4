/*
 * Restores a session from a successful response: the body becomes a UserModel, and when it has a
 * login token, AccountManager gets the token, phone, user id and MQTT info. The user is saved
 * through DbManager, HeartManager is started and the model goes to onSuccess. A transport error, a
 * null model or an absent token all reach onError with the raw data and message.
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

class UserSessionCallback extends ApiCallback {

    final String tag;
    final ResultCallBack callback;

    UserSessionCallback(HttpManager mgr, String tag, ResultCallBack callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){

            // The preference key is the fixed prefix plus tag, so tag "x" writes DATA_INIT_MESHx;
            // it is set before the token check and therefore also on a rejected response.
            SharedStorage.putPreference("DATA_INIT_MESH"+tag,true);

            UserModel userModel = new Gson().fromJson(data, UserModel.class);
            if (userModel != null && userModel.getLoginToken() != null) {

                AccountManager.getInstance().setLoginToken(userModel.getLoginToken());

                AccountManager.getInstance().setCellPhone(userModel.getCellIphone());

                AccountManager.getInstance().setUserId(userModel.getUserId());

                userModel.saveMqttData();

                DbManager.getInstance().saveUser(userModel);

                // The getMqttInfo(true) result wins when present; otherwise getMqttInfo(false) is
                // used, and when both are null, setMqttInfo is not called.
                if (userModel.getMqttInfo(true) != null) {

                    AccountManager.getInstance().setMqttInfo(userModel.getMqttInfo(true));

                } else if (userModel.getMqttInfo(false) != null) {

                    AccountManager.getInstance().setMqttInfo(userModel.getMqttInfo(false));

                }

                MqttClientManager.getInstance();

                HeartManager.getInstance().start();

                OssManager.getInstance();

                callback.onSuccess(userModel);

                // Skips the shared onError call below, which handles every other path.
                return;

            }
        }

        callback.onError(data, msg);

    }
}
