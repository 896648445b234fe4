/*
 * On success, notifies the optional listener with null and then subscribes MqttManager to topicId;
 * on failure, it only forwards data and message to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.mqtt.MqttManager;

class MqttTopicCallback extends ApiCallback {

    final int topicId;
    final ResultCallBack callback;

    MqttTopicCallback(HttpManager mgr, ResultCallBack callback, int topicId) {
        this.callback = callback;
        this.topicId = topicId;
    }

    @Override
    public void onComplete(Throwable exp, String data, String msg) {
        if(exp == null){
            if (callback != null) {
                callback.onSuccess(null);
            }

            // This comes after the listener call, so an exception thrown from onSuccess prevents
            // this subscription.
            MqttManager.getInstance().subscribeHomeTopic2(topicId);
        }else {

            if (callback != null) {
                callback.onError(data, msg);
            }

        }
    }
}
