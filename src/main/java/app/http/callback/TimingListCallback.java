/*
 * Loads a home's timing records. On success the body is read as an ArrayList of Timing through
 * TimingListTypeToken. With a callback the list goes to onSuccess; without one it goes to
 * ListenerManager.onTimingChanged for the stored home id. Failures reach only a callback that is
 * present.
 */
package app.http.callback;

import app.device.sync.ListenerManager;
import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.Timing;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 查询定时记录集合
 */
class TimingListCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;
    private final int             homeId;

    TimingListCallback(HttpManager manager, ResultCallBack callback, int homeId)
    {
        this.manager  = manager;
        this.callback = callback;
        this.homeId   = homeId;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Type type = new TimingListTypeToken(this).getType();
            //创建GSON对象
            Gson gson     = new Gson();
            ArrayList<Timing> timings = gson.fromJson(responseCode, type);
            // With no callback, failures are dropped silently, while successes still reach
            // ListenerManager.
            if (callback != null)
                callback.onSuccess(timings);
            else
                ListenerManager.getInstance().onTimingChanged(homeId, timings);
        }
        else if (callback != null)
        {
            callback.onError(responseCode,desc);
        }
    }

}
