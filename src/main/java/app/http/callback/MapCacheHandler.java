/*
 * Once the server accepts new room ordering, writes the stored map of sort numbers into RoomCache
 * and reports onSuccess(null). A failed request leaves the local sort numbers unchanged and
 * forwards the raw data and message to onError.
 */
package app.http.callback;

import app.home.data.RoomCache;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.Map;

class MapCacheHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final Map map;
    final ResultCallBack callback;

    MapCacheHandler(HttpManager owner, Map map, ResultCallBack callback) {
        this.owner = owner;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            // The cache is updated before the callback, so listeners read the new order.
            RoomCache.getInstance().updateSortNums(this.map);
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, message);
        }

    }
}
