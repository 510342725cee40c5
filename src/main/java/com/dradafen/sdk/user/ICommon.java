/*
 * Declares the user-side queries and updates for messages, feedback, brands, app version, logs and
 * help questions. Every method returns void and delivers its outcome through a ResultCallBack. The
 * callback is typed with the result bean where data comes back, and left raw for the
 * status-changing calls: userSetIgnoreMessage, readFeedbackStatus, addFeedback and
 * solveFeedbackStatus. Callers must therefore read results in the callback, not after the call
 * returns.
 */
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

import java.util.ArrayList;
import java.util.List;

public interface ICommon {

    /**
     * readStatusList is a list of boxed Integers, and the page size and refresh mode are plain
     * ints; the MessageResult page arrives through the callback.
     */
    void getUserMessageList(ArrayList<Integer> readStatusList, int refreshType, int pageSize, ResultCallBack<MessageResult> resultCallBack);

    /**
     * 批量删除消息
     * @param operate 0-仅对当前用户删除; 1-同步删除以前的消息
     * @param messageId 消息ID
     */
    void userBatchDeleteMessage(int operate, List<Integer> messageId, ResultCallBack<MessageResult> resultCallBack);

    /**
     * 批量设置阅读状态
     */
    void userSetIgnoreMessage(int operate, ResultCallBack resultCallBack);

    /**
     * 获取各种消息个数
     */
    void userGetMessageInfos(ResultCallBack<MessageInfoResult> resultCallBack);



    void getBrandList(String timezoneTime, ResultCallBack<BrandResult> resultCallBack);

    void getFeedbackList(ResultCallBack<List<FeedbackInfo>> resultCallBack);

    void getFeedbackDetails(int id, ResultCallBack<FeedbackInfo> resultCallBack);

    /**
     * Takes feedback ids as a primitive array, while userBatchDeleteMessage takes message ids as a
     * List.
     */
    void readFeedbackStatus(int[] ids, ResultCallBack readStatusCallback);

    void getAppVersion(String deviceNumber, String packageName, ResultCallBack<AppVersionInfo> resultCallBack);


    void getLoggerList(int sn, int size, ResultCallBack<LoggerResult> resultCallBack);

    void getQuestionDetail(int questionId, ResultCallBack<QuestionInfo> resultCallBack);

    void getHelpList(ResultCallBack<ThirdServiceResult> resultCallBack);

    void addFeedback(FeedbackBean feedbackBean, ResultCallBack resultCallBack);

    void getQuestionTopList(ResultCallBack<QuestionResult> resultCallBack);

    void solveFeedbackStatus(int id, int status, ResultCallBack resultCallBack);

}
