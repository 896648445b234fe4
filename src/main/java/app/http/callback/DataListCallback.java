package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class DataListCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    DataListCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        try
        {
            if (throwable == null)
            {
                // The body must be a JSON object with a "dataList" string; otherwise the exception
                // is printed and the error callback fires.
                JSONObject json = new JSONObject(responseCode);
                String data = json.getString("dataList");
                //获取TypeToken
                Type type = new DisplayDataListTypeToken(this).getType();
                //创建GSON对象
                Gson gson = new Gson();
                //解析数据
                List<DisplayData> result = gson.fromJson(data, type);
                // A parsing exception is reported through the error callback.
                callback.onSuccess(result);
            }
            else
                callback.onError(responseCode,desc);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callback.onError(responseCode, e.toString());
        }
    }
}
