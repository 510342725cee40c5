/*
 * Routes the app's common server features through the HttpManager singleton: feedback, version
 * checks, brand and help lists, operation logs, question lists and user messages. Each method
 * hands its arguments and callback to exactly one HttpManager call. Validation, paging rules and
 * error handling are therefore left to HttpManager, and their outcome reaches the caller only
 * through the callback. No fields or shared state exist here, so the methods can be called in any
 * order.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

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

import java.util.ArrayList;
import java.util.List;

public class CommonImpl implements ICommon {
    public CommonImpl() {
    }

    @Override
    public void addFeedback(FeedbackBean feedbackBean, ResultCallBack back) {
        // The whole feedback bean is sent as it is, and the callback carries no typed result.
        HttpManager.getInstance().sendFeedbackDetail(feedbackBean, back);
    }

    @Override
    public void getAppVersion(String appType, String homeId, ResultCallBack<AppVersionInfo> back) {
        // The app type and home id are both passed as strings, in that order.
        HttpManager.getInstance().getAppVersion(appType, homeId, back);
    }

    @Override
    public void getBrandList(String brandName, ResultCallBack<BrandResult> listResultCallBack) {
        HttpManager.getInstance().getBrandInfo(brandName, listResultCallBack);
    }

    @Override
    public void getFeedbackDetails(int feedbackId, ResultCallBack<FeedbackInfo> back) {
        HttpManager.getInstance().getFeedbackDetail(feedbackId, back);
    }

    @Override
    public void getFeedbackList(ResultCallBack<List<FeedbackInfo>> back) {
        HttpManager.getInstance().getFeedbackList(back);
    }

    @Override
    public void getHelpList(ResultCallBack<ThirdServiceResult> listResultCallBack) {
        // The help list is served by HttpManager.getThirdServices and delivered as a
        // ThirdServiceResult.
        HttpManager.getInstance().getThirdServices(listResultCallBack);
    }

    @Override
    public void getLoggerList(int pageNumber, int pageSize, ResultCallBack<LoggerResult> listResultCallBack) {
        // The page number and page size are forwarded unchanged.
        HttpManager.getInstance().getLoggerPage(pageNumber, pageSize, listResultCallBack);
    }

    @Override
    public void getQuestionDetail(int questionCategoryId, ResultCallBack<QuestionInfo> back) {
        HttpManager.getInstance().getQuestionDetail(questionCategoryId, back);
    }

    @Override
    public void getQuestionTopList(ResultCallBack<QuestionResult> back) {
        // The top-question list is fetched by getQuestionList with no filter arguments.
        HttpManager.getInstance().getQuestionList(back);
    }

    @Override
    public void getUserMessageList(ArrayList<Integer> roomIdList, int page, int homeId, ResultCallBack<MessageResult> messageResultResultCallBack) {
        // The room id list, page and home id go to getMessageList in that order.
        HttpManager.getInstance().getMessageList(roomIdList, page, homeId, messageResultResultCallBack);
    }

    @Override
    public void readFeedbackStatus(int[] feedbackIdList, ResultCallBack back) {
        // The whole array of feedback ids goes to HttpManager.deleteFeedbacks in one call.
        HttpManager.getInstance().deleteFeedbacks(feedbackIdList, back);
    }

    @Override
    public void solveFeedbackStatus(int feedbackId, int status, ResultCallBack back) {
        // The feedback id and the new status are sent together to updateFeedbackStatus.
        HttpManager.getInstance().updateFeedbackStatus(feedbackId, status, back);
    }

    @Override
    public void userBatchDeleteMessage(int page, List<Integer> userId, ResultCallBack<MessageResult> messageResultResultCallBack) {
        // The list parameter named userId is forwarded as the second argument of deleteMessages,
        // after the page.
        HttpManager.getInstance().deleteMessages(page, userId, messageResultResultCallBack);
    }

    @Override
    public void userGetMessageInfos(ResultCallBack<MessageInfoResult> back) {
        HttpManager.getInstance().getMessageInfo(back);
    }

    @Override
    public void userSetIgnoreMessage(int homedId, ResultCallBack back) {
        // The home id parameter, spelled homedId, is the only argument given to
        // HttpManager.reportStatus.
        HttpManager.getInstance().reportStatus(homedId, back);
    }
}
