/*
 * After a successful request, removes the stored list of groups from GroupDataManager in one call
 * and then reports onSuccess(null). On failure the cache keeps those groups and onError receives
 * the raw data and message.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class ListCacheHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final List list;
    final ResultCallBack callback;

    ListCacheHandler(HttpManager owner, List list, ResultCallBack callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The list captured when the request was made is used as given, so it must match what
            // was sent to the server.
            GroupDataManager.getInstance().removeGroups(this.list);
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, message);
        }

    }
}
