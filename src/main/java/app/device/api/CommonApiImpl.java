/*
 * Implements the SDK's general user services (feedback, messages, app settings, version checks,
 * brands and help questions) as thin forwards to the HttpManager singleton. Each method passes its
 * arguments and callback through unchanged, so request building, parsing and threading are all
 * HttpManager's. Several SDK names map to differently named HttpManager methods, which matters
 * when tracing a call.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonApiImpl implements ICommon {
    @Override
    public void addFeedback(FeedbackBean feedbackBean, ResultCallBack callBack) {
        HttpManager.getInstance().submitFeedback(feedbackBean, callBack);
    }

    @Override
    public void solveFeedbackStatus(int id, int status, ResultCallBack callBack) {
        // The status value is passed through as-is, and its meaning is set by the server request
        // in HttpManager.
        HttpManager.getInstance().updateSolveStatus(id, status, callBack);
    }

    @Override
    public void checkDeviceVersion(List<Integer> id, ResultCallBack<Map<String, List<UpdateInfoBean>>> callBack) {
        // The result groups update entries by string key, each key holding a list of
        // UpdateInfoBean. The id list is sent in one request rather than one call per device.
        HttpManager.getInstance().getUpdateInfo(id, callBack);
    }

    @Override
    public void getLoggerList(int userId, int deviceId, ResultCallBack<LoggerResult> callBack) {
        HttpManager.getInstance().getLoggerResult(userId, deviceId, callBack);
    }

    @Override
    public void userBatchDeleteMessage(int userId, List<Integer> ids, ResultCallBack<MessageResult> callBack) {
        // Deletes in one batch request for the given user. The callback receives a MessageResult
        // rather than a bare success.
        HttpManager.getInstance().batchDeleteMessages(userId, ids, callBack);
    }

    @Override
    public void userGetMessageInfos(ResultCallBack<MessageInfoResult> callBack) {
        HttpManager.getInstance().getMessageInfo(callBack);
    }

    @Override
    public void userSetIgnoreMessage(int id, ResultCallBack callBack) {
        HttpManager.getInstance().setIgnoreMessage(id, callBack);
    }

    @Override
    public void getUserMessageList(ArrayList<Integer> typeIds, int status, int page, ResultCallBack<MessageResult> callBack) {
        // Filters by a list of message type ids, a status and a page number, all forwarded
        // unchanged.
        HttpManager.getInstance().getMessageList(typeIds, status, page, callBack);
    }

    @Override
    public void getAppSetting(ResultCallBack<String> callBack) {
        // App settings are read through HttpManager.getTouch and written through setTouch. The
        // callback receives a raw String, so any parsing is left to the caller.
        HttpManager.getInstance().getTouch(callBack);
    }

    @Override
    public void setAppSetting(Map<String, String> map, ResultCallBack<String> callBack) {
        // The map's string pairs are sent as given, with no validation or merging with the current
        // settings.
        HttpManager.getInstance().setTouch(map, callBack);
    }

    @Override
    public void checkAppVersion(String appName, String version, ResultCallBack<AppVersionInfo> callBack) {
        // checkAppVersion and getAppVersion take the same arguments but call different requests.
        // This one calls checkAppVersion, while getAppVersion calls getAppVersionList.
        HttpManager.getInstance().checkAppVersion(appName, version, callBack);
    }

    @Override
    public void getAppVersion(String appName, String version, ResultCallBack<AppVersionInfo> callBack) {
        HttpManager.getInstance().getAppVersionList(appName, version, callBack);
    }

    @Override
    public void getBrandList(String version, ResultCallBack<BrandResult> callBack) {
        HttpManager.getInstance().getBrandList(version, callBack);
    }

    @Override
    public void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callBack) {
        HttpManager.getInstance().getFeedbackList(callBack);
    }

    @Override
    public void getFeedbackDetails(int feedbackId, ResultCallBack<FeedbackInfo> callBack) {
        HttpManager.getInstance().getFeedbackDetail(feedbackId, callBack);
    }

    @Override
    public void readFeedbackStatus(int[] id, ResultCallBack callBack) {
        // Takes an array of feedback ids, so several items can be marked read in one request.
        HttpManager.getInstance().updateFeedbackReadStatus(id, callBack);
    }

    @Override
    public void getHelpList(ResultCallBack<ThirdServiceResult> callBack) {
        // The help list is served by HttpManager.getThirdServices, and its result type is
        // ThirdServiceResult.
        HttpManager.getInstance().getThirdServices(callBack);
    }

    @Override
    public void getQuestionDetail(int id, ResultCallBack<QuestionInfo> callBack) {
        HttpManager.getInstance().getQuestionDetail(id, callBack);
    }

    @Override
    public void getQuestionTopList(ResultCallBack<QuestionResult> callBack) {
        // The top question list is fetched through HttpManager.getQuestionResult, with no paging
        // argument.
        HttpManager.getInstance().getQuestionResult(callBack);
    }
}
