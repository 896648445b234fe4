/*
 * After a successful request, removes the group with the stored id from GroupDataManager and then
 * calls onSuccess(null). On error the cache is left unchanged and the raw data and message go to
 * onError.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

class IdResultHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final int id;
    final ResultCallBack callback;

    IdResultHandler(HttpManager owner, int id, ResultCallBack callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The group is removed before the callback runs, so listeners already see it gone.
            GroupDataManager.getInstance().removeGroup(this.id);
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, message);
        }

    }
}
