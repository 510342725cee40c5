/*
 * Declares the MVP contracts for the discover feature: view interfaces that receive topic, corp
 * and answer lists, and presenter interfaces that views call to request them. TopicDetailsActivity
 * shows the paging pattern for TopicDetailsView: loadAnswers replaces the list, loadMoreAnswers
 * appends and ends paging when hasNextPage is false, and loadMoreFail marks the failed page.
 */
package com.syvevan.mvp.discover;

import android.app.Activity;

import com.syvevan.entity.Answer;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;

import java.util.ArrayList;

public class DiscoverContract {
    public interface DiscoverView {

        void loadHotTopics(ArrayList<Topic> topics);

        void loadCorps(ArrayList<Corp> corps);

        void loadCorpService(Corp corp, ArrayList<CorpService> services);

        void setRefreshing(boolean refreshing);

        Activity getActivity();

        void showProgressDialog();

        void dismissProgressDialog();
    }

    public interface DiscoverPresenter {

        void getHotTopics();

        void getCorps();

        void getCorpService(String corpId);

        void getCorpService(String corpId, boolean showDialog);
    }

    public interface TopicView {
        void loadTopics(ArrayList<Topic> topics);

        void loadMoreTopics(ArrayList<Topic> topics, boolean hasNextPage);

        void loadMoreFail();

        void setRefreshing(boolean refreshing);

        Activity getActivity();
    }

    /**
     * Same paging callbacks as TopicView, but with the element type as a parameter so one contract
     * can carry different item types.
     */
    public interface MyTopicView<T> {
        void loadData(ArrayList<T> data);

        void loadMoreData(ArrayList<T> data, boolean isHasNextPage);

        void loadMoreFail();

        void setRefreshing(boolean refreshing);

        Activity getActivity();
    }

    public interface TopicPresenter {
        void getTopics();

        void getMoreTopics();

        void getMyAnswers();

        void getMoreMyAnswers();

        void getMyFollowed();

        void getMoreMyFollowed();

        void getMyLiked();

        void getMoreMyLiked();

        void getTopicDetails(String topicId);

        /**
         * The sort string is passed through as given; TopicDetailsActivity sends "liked" or
         * "created".
         */
        void getAnswers(String topicId, String sort);

        void getMoreAnswers(String topicId, String sort);

        void answerTopic(String topicId, String content);

        void likeTopicAnswer(String topicId, String answerId, boolean isLike);

        void followTopic(String topicId, boolean isFollow);
    }

    public interface TopicDetailsView {
        void loadTopicDetails(Topic topic);

        void loadAnswers(ArrayList<Answer> answers);

        void loadMoreAnswers(ArrayList<Answer> answers, boolean hasNextPage);

        void loadMoreFail();

        void setRefreshing(boolean refreshing);

        /**
         * Receives the new total answer count, which TopicDetailsActivity writes into its header.
         */
        void answerTopicSuccess(int answerCount);

        /**
         * In TopicDetailsActivity, true shows the posting dialog and false dismisses it.
         */
        void showProgressDialog(boolean isShow);

        Activity getActivity();
    }
}
