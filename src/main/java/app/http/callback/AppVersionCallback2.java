/*
 * Turns a finished request into a ResultCallBack result. On success Gson reads the responseCode
 * string as an AppVersionInfo and passes it to onSuccess. On failure the code and description go
 * unchanged to onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

class AppVersionCallback2 extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    AppVersionCallback2(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Gson gson = new Gson();
            // Gson returns null for a null body, so onSuccess may receive null.
            AppVersionInfo info = gson.fromJson(responseCode, new TypeToken<AppVersionInfo>(){}.getType());
            callback.onSuccess(info);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
