package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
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

/**
 * App-wide requests that are not tied to one device: app settings, help, message logs and user
 * messages, device and app version checks, brand lists, questions and feedback. Every method is
 * asynchronous and delivers its result or failure only through the ResultCallBack it is given.
 * List queries such as getLoggerList and getUserMessageList take a pageIndex and a pageSize, so
 * callers page through results by changing pageIndex while keeping pageSize fixed.
 * checkDeviceVersion takes several device ids and returns a map from a String key to a list of
 * UpdateInfoBean. checkAppVersion and getAppVersion take the same language and packageName
 * arguments and differ only in the request they make. solveFeedbackStatus takes status 0 for
 * unresolved and 1 for resolved. readFeedbackStatus accepts an array, so several feedback sessions
 * can be marked at once. userBatchDeleteMessage deletes by message id within one message type.
 */
public interface ICommon {


    /**
     * 同步APP设置
     *
     * @param setting        设置
     * @param resultCallBack
     * @return void
     */
    void setAppSetting(Map<String, String> setting, ResultCallBack<String> resultCallBack);


    /**
     * 获取APP设置
     *
     * @param resultCallBack
     * @return void
     */
    void getAppSetting(ResultCallBack<String> resultCallBack);


    /**
     * 获取帮助
     *
     * @param resultCallBack
     * @return void
     */
    void getHelpList(ResultCallBack<ThirdServiceResult> resultCallBack);

    /**
     * 获取消息日志
     * @param pageIndex
     * @param pageSize
     * @param resultCallBack
     */
    void getLoggerList(int pageIndex, int pageSize, ResultCallBack<LoggerResult> resultCallBack);


    /**
     * 获取消息
     * @param messageTypeList
     * @param pageIndex
     * @param pageSize
     * @param resultCallBack
     */
    void getUserMessageList(ArrayList<Integer> messageTypeList, int pageIndex, int pageSize, ResultCallBack<MessageResult> resultCallBack);

    /**
     * 根据消息 ID 批量删除消息
     * @param messageType
     * @param messageIds
     * @param resultCallBack
     */
    void userBatchDeleteMessage(int messageType,List<Integer> messageIds,ResultCallBack<MessageResult> resultCallBack);


    /**
     * 获取消息信息节点 ID与描述
     * @param resultCallBack
     */
    void userGetMessageInfos(ResultCallBack<MessageInfoResult> resultCallBack);

    /**
     * 根据消息类型设置忽略
     * @param messageType
     * @param resultCallBack
     */
    void userSetIgnoreMessage(int messageType,ResultCallBack resultCallBack);

    /**
     * 查询设备可用的版本更新
     *
     * @param deviceIds
     * @param resultCallBack
     */
    void checkDeviceVersion(List<Integer> deviceIds, ResultCallBack<Map<String, List<UpdateInfoBean>>> resultCallBack);

    /**
     * 检查App版本
     *
     * @param language
     * @param packageName
     * @param resultCallBack
     */
    void checkAppVersion(String language, String packageName, ResultCallBack<AppVersionInfo> resultCallBack);

    /**
     * 获取app版本信息
     *
     * @param language
     * @param packageName
     * @param resultCallBack
     */
    void getAppVersion(String language, String packageName, ResultCallBack<AppVersionInfo> resultCallBack);



    /**
     * 获取品牌列表
     *
     * @param mobileBrand    手机品牌
     * @param resultCallBack
     * @return void
     */
    void getBrandList(String mobileBrand, ResultCallBack<BrandResult> resultCallBack);

    /**
     * 获取问题列表
     *
     * @param resultCallBack
     */
    void getQuestionTopList(ResultCallBack<QuestionResult> resultCallBack);

    /**
     * 获取问题详情
     *
     * @param sessionId      问题Id
     * @param resultCallBack
     * @return void
     */
    void getQuestionDetail(int sessionId, ResultCallBack<QuestionInfo> resultCallBack);

    /**
     * 获取意见反馈
     *
     * @param resultCallBack
     * @return void
     */
    void getFeedbackList(ResultCallBack<List<FeedbackInfo>> resultCallBack);

    /**
     * 获取意见反馈详情
     *
     * @param sessionId      意见反馈id
     * @param resultCallBack
     * @return void
     */
    void getFeedbackDetails(int sessionId, ResultCallBack<FeedbackInfo> resultCallBack);

    /**
     * 意见反馈状态同步
     *
     * @param sessionIds     意见反馈id
     * @param resultCallBack
     * @return void
     */
    void readFeedbackStatus(int[] sessionIds, ResultCallBack resultCallBack);

    /**
     * 意见反馈问题解决
     *
     * @param sessionId      意见反馈问题id
     * @param status         0：未解决 1：已解决
     * @param resultCallBack
     */
    void solveFeedbackStatus(int sessionId, int status, ResultCallBack resultCallBack);

    /**
     * 添加问题反馈
     *
     * @param feedbackBean   反馈实体类
     */
    void addFeedback(FeedbackBean feedbackBean, ResultCallBack resultCallBack);


}
