/*
 * Wisdom scene API: create, update, delete, timing and query calls are passed to the HttpManager
 * singleton with the caller's callback. Status listeners are kept in ListenerManager under two
 * class keys, and executeWisdom hands a WisdomExecuteTask to the account manager's executor. That
 * task reads retryCount to set how many send rounds it runs. No method catches exceptions, so
 * errors thrown by HttpManager reach the caller.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.List;

import app.device.sync.ListenerManager;
import app.core.AppContext;

/**
 * 智慧场景管理实现类
 */
public class WisdomImpl implements IWisdom {
    // 执行场景时指令的发送轮数
    int retryCount = 3;

    /**
     * The whole model is sent, and the callback's result is typed as a WisdomModel.
     */
    @Override
    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> resultCallBack) {
        // 调用智慧场景保存方法
        HttpManager.getInstance().saveWisdom(wisdomModel, resultCallBack);
    }

    /**
     * dayLight and timerInfo are forwarded unchanged, and the result is a String.
     */
    @Override
    public void addWisdomTiming(int wisdomId, int dayLight, String timerInfo, ResultCallBack<String> resultCallBack) {
        // 调用智慧场景定时添加方法
        HttpManager.getInstance().addWisdomTiming(wisdomId, dayLight, timerInfo, resultCallBack);
    }

    @Override
    public void changeWisdomTimingStatus(int timerId, int status, ResultCallBack<Boolean> resultCallBack) {
        HttpManager.getInstance().changeWisdomTimingStatus(timerId, status, resultCallBack);
    }

    /**
     * Scenes are identified by a long ID, while their timings use int timer IDs.
     */
    @Override
    public void deleteWisdom(long id, ResultCallBack resultCallBack) {
        // 调用智慧场景删除方法
        HttpManager.getInstance().deleteWisdom(id, resultCallBack);
    }

    @Override
    public void deleteWisdomTiming(int timerId, ResultCallBack<Boolean> resultCallBack) {
        HttpManager.getInstance().deleteWisdomTiming(timerId, resultCallBack);
    }
    /**
     * Returns at once with no callback, so the caller is not told whether the sends succeed or
     * fail.
     */
    @Override
    public void executeWisdom(WisdomModel wisdomModel) {
        // A null model is logged and ignored, so nothing is queued.
        if (wisdomModel == null) {
            LogUtil.e("WisdomImpl", "executeWisdom: wisdomModel为null");
            return;
        }

        // 在后台线程发送执行指令
        AppContext.getAccountManager()
                .getExecutor()
                .execute(new WisdomExecuteTask(this, wisdomModel));
    }

    /**
     * Forwards deviceId and operation to getWisdomImplements, and the callback receives the list
     * of WisdomImplement entries.
     */
    @Override
    public void getAutoGroupDeviceList(long deviceId, int operation, ResultCallBack<List<WisdomImplement>> resultCallBack) {
        // 调用智慧场景实现列表获取方法
        HttpManager.getInstance().getWisdomImplements(deviceId, operation, resultCallBack);
    }

    @Override
    public void getWisdomList(QueryWisdomParameter queryWisdomParameter, ResultCallBack<List<WisdomModel>> resultCallBack) {
        // 调用智慧场景列表查询方法
        HttpManager.getInstance().queryWisdomList(queryWisdomParameter, resultCallBack);
    }

    /**
     * Timings are looked up by an int scene ID here, while deleteWisdom takes a long.
     */
    @Override
    public void getWisdomTimingList(int wisdomId, ResultCallBack<List<WisdomTimeInfo>> resultCallBack) {
        // 调用智慧场景定时列表获取方法
        HttpManager.getInstance().getWisdomTimeList(wisdomId, resultCallBack);
    }

    /**
     * Status and timing-status listeners use separate class keys, so each kind is registered and
     * removed on its own.
     */
    @Override
    public void registerWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        // 向监听器管理者注册智慧场景状态监听器
        ListenerManager.getInstance().addListener(OnWisdomStatusListener.class, onWisdomStatusListener);
    }

    @Override
    public void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener) {
        // 向监听器管理者注册智慧场景定时状态监听器
        ListenerManager.getInstance().addListener(OnWisdomTimingStatusListener.class, onWisdomTimingStatusListener);
    }

    /**
     * enable is sent as a boolean, while changeWisdomTimingStatus takes an int status.
     */
    @Override
    public void switchWisdom(long wisdomId, boolean enable, ResultCallBack resultCallBack) {
        // 调用智慧场景启用状态设置方法
        HttpManager.getInstance().setWisdomEnabled(wisdomId, enable, resultCallBack);
    }

    @Override
    public void unRegisterWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        // 从监听器管理者中移除智慧场景状态监听器
        ListenerManager.getInstance().removeListener(OnWisdomStatusListener.class, onWisdomStatusListener);
    }

    @Override
    public void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener) {
        // 从监听器管理者中移除智慧场景定时状态监听器
        ListenerManager.getInstance().removeListener(OnWisdomTimingStatusListener.class, onWisdomTimingStatusListener);
    }

    /**
     * The whole model is sent, while updateWisdomName and updateWisdomSupportHomePage each change
     * only a few fields.
     */
    @Override
    public void updateWisdom(final WisdomModel wisdomModel, final ResultCallBack resultCallBack) {
        // 调用智慧场景更新方法
        HttpManager.getInstance().updateWisdom(wisdomModel, resultCallBack);
    }

    /**
     * Only the name is sent, keyed by the scene's long ID.
     */
    @Override
    public void updateWisdomName(final long id, final String wisdomName, final ResultCallBack resultCallBack) {
        HttpManager.getInstance().updateWisdomName(id, wisdomName, resultCallBack);
    }

    /**
     * The icon and the home-page flag are sent together in one request.
     */
    @Override
    public void updateWisdomSupportHomePage(final long id, final String wisdomIcon, final int supportHomePage, final ResultCallBack resultCallBack) {
        HttpManager.getInstance().updateWisdomSupportHomePage(id, wisdomIcon, supportHomePage, resultCallBack);
    }

    /**
     * timerType and timeInfo are forwarded unchanged.
     */
    @Override
    public void updateWisdomTiming(final int timerId, final int timerType, final String timeInfo, final ResultCallBack<Boolean> resultCallBack) {
        HttpManager.getInstance().updateWisdomTiming(timerId, timerType, timeInfo, resultCallBack);
    }
}
