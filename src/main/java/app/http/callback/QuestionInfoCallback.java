/*
 * Parses a question-info reply. On success Gson reads the responseCode string as a QuestionInfo,
 * with the type taken from QuestionInfoTypeToken, and passes it to onSuccess. On failure the code
 * and description go to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

/**
 * 解析问题信息
 */
class QuestionInfoCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    QuestionInfoCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            //创建GSON对象
            Gson gson = new Gson();
            // A null body gives a null QuestionInfo, which is passed on as it is.
            QuestionInfo info = gson.fromJson(responseCode, new QuestionInfoTypeToken(this).getType());
            callback.onSuccess(info);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
