/*
 * After a successful sort request, copies each entry's sortNum into the local caches and then
 * reports onSuccess(null). Device entries go to DeviceDataManager and group entries go to
 * GroupDataManager. When the request fails, the caches stay unchanged.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;

import java.util.List;

import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.net.http.ApiCallback;

/**
 *  排序
 * @see SortData
 */
class SortCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    final List sortList;


    SortCallback(HttpManager parent, List sortList, ResultCallBack callback) {
        this.parent = parent;
        this.sortList = sortList;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            // The raw list is cast to SortData elements, so any other element type throws
            // ClassCastException during iteration.
            for (SortData sortData : (List<SortData>) sortList) {
                if (sortData.getType() == 2) {//设备
                    DeviceDataManager.getInstance().setSortNum(sortData.getId(), sortData.getSortNum());
                } else if (sortData.getType() == 1) {
                    GroupDataManager.getInstance().setGroupSortNum(sortData.getId(), sortData.getSortNum());
                }
            }


            callback.onSuccess(null);
        } else {
            callback.onError(response, errorMsg);
        }
    }
}
