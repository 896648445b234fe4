/*
 * Parses a successful response into an UpgradeInfo with Gson but delivers only its upgrade info
 * list to onSuccess, not the wrapper object; failures forward data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpgradeInfo;

class UpgradeInfoCallback extends ApiCallback {

    final ResultCallBack callback;

    UpgradeInfoCallback(HttpManager mgr, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {

        if(exp == null){

            UpgradeInfo upgradeInfo = new Gson().fromJson(data, UpgradeInfo.class);
            callback.onSuccess(upgradeInfo.getUpgradeInfoList());

        }else {

            callback.onError(data, msg);

        }

    }
}
