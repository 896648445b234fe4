/*
 * Handles a paged custom-scene query. On success the responseCode string is read as a
 * CustomSceneResult, with the type given by CustomSceneTypeToken. The custom scene of each entry
 * in its data list is collected, in order, into one list for onSuccess. Failures go to onError
 * unchanged.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CustomSceneResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义情景分页查询数据
 */
class CustomSceneListCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    CustomSceneListCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Type type = new CustomSceneTypeToken(this).getType();

            Gson gson = new Gson();

            CustomSceneResult result = gson.fromJson(responseCode, type);
            // Keeps the page order, and a page with no entries gives onSuccess an empty list.
            List<Object> list = new ArrayList<>();
            for (CustomSceneResult.CustomModeDataListBean data : result.getCustomModeDataList())
            { list.add(data.getCustomScene()); }
            callback.onSuccess(list);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
