/*
 * Handles the reply for one custom scene. On success Gson reads the responseCode string as a
 * CustomModeDataListBean, with the type given by CustomModeTypeToken, and only its custom scene is
 * passed to onSuccess. On failure the code and description go to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CustomSceneResult;

import java.lang.reflect.Type;

/**
 * 解析单个自定义情景
 */
class CustomSceneCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    CustomSceneCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Type typePage = new CustomModeTypeToken(this).getType();
            //创建GSON对象
            Gson gson     = new Gson();
            //解析数据
            CustomSceneResult.CustomModeDataListBean result = gson.fromJson(responseCode, typePage);
            // The wrapper bean is dropped, so callers receive only the inner scene object.
            callback.onSuccess(result.getCustomScene());
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
