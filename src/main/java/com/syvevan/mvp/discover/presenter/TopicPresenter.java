/*
 * Fetches and updates topic data over HTTP with OkGo and hands the parsed results to a view. GET
 * responses are read as JSON strings, and Gson turns them into Topic or Answer objects. Each
 * constructor stores one of three views and leaves the other two view fields null, so an instance
 * can only serve the methods that use the view it was built with. Paged lists share one cursor,
 * mNextPage: a refresh resets it to 2, and each later load-more asks for that page, then advances
 * the cursor while the server reports has_more.
 */
package com.syvevan.mvp.discover.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Answer;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.DiscoverContract;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TopicPresenter implements DiscoverContract.TopicPresenter {
    /**
     * Set only by the TopicView constructor; it is used by getTopics and getMoreTopics.
     */
    private DiscoverContract.TopicView mTopicView;
    /**
     * Set only by the TopicDetailsView constructor; it is used by the details, follow, answer and
     * like methods.
     */
    private DiscoverContract.TopicDetailsView mTopicDetailsView;
    /**
     * Set only by the MyTopicView constructor; it is used by the followed, my-answers and liked
     * list methods.
     */
    private DiscoverContract.MyTopicView mMyTopicView;
    /**
     * Next page to request on load-more, shared by every list this instance pages through. It
     * starts at 2 because a refresh loads the first page without a page parameter. Refreshing any
     * list resets it, so paging two lists on one instance at the same time would mix their
     * cursors.
     */
    private int mNextPage = 2;

    /**
     * Binds the presenter to the user's own lists: followed topics, own answers and liked answers.
     */
    public TopicPresenter(DiscoverContract.MyTopicView myTopicView) {
        mMyTopicView = myTopicView;
    }

    /**
     * Binds the presenter to one topic's detail screen, its answers and the actions on them.
     */
    public TopicPresenter(DiscoverContract.TopicDetailsView topicDetailsView) {
        mTopicDetailsView = topicDetailsView;
    }

    /**
     * Binds the presenter to the main topic list.
     */
    public TopicPresenter(DiscoverContract.TopicView topicView) {
        mTopicView = topicView;
    }

    @Override
    public void getTopics() {
        // Requests the first page with no page parameter. The request is tagged with the view's
        // activity, so OkGo can group and cancel it by that tag.
        OkGo.<String>get(NetworkPort.GET_TOPIC)
                .tag(mTopicView.getActivity())
                .execute(new MessageCallback(mTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the refresh indicator before the request leaves; onFinish hides it
                        // again.
                        mTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 response is parsed; any other code that reaches onSuccess
                        // leaves the view as it was, apart from what the base callback does.
                        if (response.code() == 200) {
                            // The body must be a JSON object holding a boolean "has_more" and a
                            // "topics" array, otherwise the get calls below throw.
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("topics").getAsJsonArray();
                            // A fresh first page means the next load-more must ask for page 2,
                            // whatever earlier paging reached.
                            mNextPage = 2;
                            // The anonymous TypeToken subclass keeps the generic type
                            // ArrayList<Topic> at runtime. Without it, Gson would not know the
                            // element type and could not build Topic objects.
                            Type type = new TypeToken<ArrayList<Topic>>() {
                            }.getType();
                            ArrayList<Topic> topics = new Gson().fromJson(resultArray.toString(), type);
                            // Replaces the list in the view rather than appending to it.
                            mTopicView.loadTopics(topics);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success and after error, so the indicator is
                        // cleared either way.
                        mTopicView.setRefreshing(false);
                    }
                });

    }

    @Override
    public void getMoreTopics() {
        // Builds the URL from the shared cursor, for example ?p=2 right after a refresh.
        OkGo.<String>get(NetworkPort.GET_TOPIC + "?p=" + mNextPage)
                .tag(mTopicView.getActivity())
                .execute(new MessageCallback(mTopicView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("topics").getAsJsonArray();
                            // The cursor moves only when the server says more pages exist. With
                            // has_more true on page 2, the next call asks for page 3. With
                            // has_more false it stays at 2, and the view is told there is nothing
                            // more.
                            if (hasMore) {
                                mNextPage++;
                            }
                            Type type = new TypeToken<ArrayList<Topic>>() {
                            }.getType();
                            ArrayList<Topic> topics = new Gson().fromJson(resultArray.toString(), type);
                            // Appends the page and passes hasMore, so the view can stop offering
                            // further loads.
                            mTopicView.loadMoreTopics(topics, hasMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mTopicView.loadMoreFail();
                    }
                });

    }

    @Override
    public void getTopicDetails(String topicId) {
        // Fetches one topic by id, tagged with the details view's activity.
        OkGo.<String>get(NetworkPort.getTopicDetailsUrl(topicId))
                .tag(mTopicDetailsView.getActivity())
                .execute(new MessageCallback(mTopicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The whole body is mapped straight to a Topic, with no wrapper object
                            // around it.
                            Topic topic = new Gson().fromJson(response.body(), Topic.class);
                            mTopicDetailsView.loadTopicDetails(topic);
                        }
                    }
                });
    }

    @Override
    public void followTopic(String topicId, boolean isFollow) {
        // The same follow URL serves both actions: PUT follows and DELETE unfollows. Only the base
        // MessageCallback handles the reply, so the view gets no callback about the result here.
        if (isFollow) {
            OkGo.<String>put(NetworkPort.getTopicFollowUrl(topicId))
                    .tag(mTopicDetailsView.getActivity())
                    .execute(new MessageCallback(mTopicDetailsView.getActivity()));
        } else {
            OkGo.<String>delete(NetworkPort.getTopicFollowUrl(topicId))
                    .tag(mTopicDetailsView.getActivity())
                    .execute(new MessageCallback(mTopicDetailsView.getActivity()));
        }
    }

    @Override
    public void getAnswers(String topicId, String order) {
        // The answer URL is built from the topic id and the sort order. The caller must pass the
        // same order to getMoreAnswers to page through the same sequence.
        OkGo.<String>get(NetworkPort.getTopicAnswerUrl(topicId, order))
                .tag(mTopicDetailsView.getActivity())
                .execute(new MessageCallback(mTopicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Uses the details view's refresh indicator for the answer list, not for
                        // getTopicDetails.
                        mTopicDetailsView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Expects a JSON object with "has_more" and an "answers" array.
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // The cursor is reset after parsing, so a body that fails to parse
                            // leaves the old cursor in place.
                            mNextPage = 2;
                            // Replaces the answer list shown in the details view.
                            mTopicDetailsView.loadAnswers(answers);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mTopicDetailsView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreAnswers(String topicId, String order) {
        // The page parameter is joined with '&', unlike the other load-more URLs, which start it
        // with '?'. With mNextPage 2 this asks for the answer URL followed by &p=2.
        OkGo.<String>get(NetworkPort.getTopicAnswerUrl(topicId, order) + "&p=" + mNextPage)
                .tag(mTopicDetailsView.getActivity())
                .execute(new MessageCallback(mTopicDetailsView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // Same rule as the other load-more calls: the cursor advances only
                            // while has_more is true.
                            if (hasMore) {
                                mNextPage++;
                            }
                            mTopicDetailsView.loadMoreAnswers(answers, hasMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Tells the details view the next page failed, so it can reset its
                        // load-more state.
                        mTopicDetailsView.loadMoreFail();
                    }
                });
    }

    @Override
    public void answerTopic(String topicId, String content) {
        // The request body is a JSON object whose single property "content" holds the answer text.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        OkGo.<String>post(NetworkPort.getTopicNewAnswerUrl(topicId))
                .tag(mTopicDetailsView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mTopicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shows a blocking progress dialog while the answer is posted; onFinish
                        // hides it after success or error.
                        mTopicDetailsView.showProgressDialog(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The response must carry an integer "count". That count goes to the
                            // view, which shows the topic's new answer total.
                            int count = responseObj.get("count").getAsInt();
                            mTopicDetailsView.answerTopicSuccess(count);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either outcome, so the dialog never stays open after a failed
                        // post.
                        mTopicDetailsView.showProgressDialog(false);
                    }
                });
    }

    @Override
    public void likeTopicAnswer(String topicId, String answerId, boolean isLike) {
        // PUT on the answer's like URL adds the like and DELETE removes it. The view gets no
        // callback, so any change shown in the UI has to come from the caller.
        if (isLike) {
            OkGo.<String>put(NetworkPort.likeTopicAnswerUrl(topicId, answerId))
                    .tag(mTopicDetailsView.getActivity())
                    .execute(new MessageCallback(mTopicDetailsView.getActivity()));
        } else {
            OkGo.<String>delete(NetworkPort.likeTopicAnswerUrl(topicId, answerId))
                    .tag(mTopicDetailsView.getActivity())
                    .execute(new MessageCallback(mTopicDetailsView.getActivity()));
        }
    }

    @Override
    public void getMyFollowed() {
        // Loads the first page of topics the user follows, with no page parameter.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_FOLLOWED)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The my-topic view shares one refresh indicator across the followed,
                        // answered and liked lists.
                        mMyTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("topics").getAsJsonArray();
                            // Resets the shared cursor for the followed-topics list.
                            mNextPage = 2;
                            Type type = new TypeToken<ArrayList<Topic>>() {
                            }.getType();
                            ArrayList<Topic> topics = new Gson().fromJson(resultArray.toString(), type);
                            // loadData gets Topic lists here and Answer lists from getMyAnswers
                            // and getMyLiked, so the view must accept both element types.
                            mMyTopicView.loadData(topics);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMyTopicView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreMyFollowed() {
        // Asks for the next page of followed topics, using the cursor left by the last refresh or
        // load-more.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_FOLLOWED + "?p=" + mNextPage)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("topics").getAsJsonArray();
                            // The cursor advances only while the server reports more followed
                            // topics.
                            if (hasMore) {
                                mNextPage++;
                            }
                            Type type = new TypeToken<ArrayList<Topic>>() {
                            }.getType();
                            ArrayList<Topic> topics = new Gson().fromJson(resultArray.toString(), type);
                            // Appends the page and passes hasMore, so the view can stop paging.
                            mMyTopicView.loadMoreData(topics, hasMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Lets the my-topic view recover from a failed page load.
                        mMyTopicView.loadMoreFail();
                    }
                });
    }

    @Override
    public void getMyAnswers() {
        // Loads the first page of answers the user has written.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_ANSWER)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMyTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            // The list comes from "answers", not "topics", so it is parsed as
                            // Answer objects.
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // Resets the shared cursor, the same as the other refreshes.
                            mNextPage = 2;
                            mMyTopicView.loadData(answers);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMyTopicView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreMyAnswers() {
        // Asks for the next page of the user's own answers.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_ANSWER + "?p=" + mNextPage)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // Page advance follows the same has_more rule as the other lists.
                            if (hasMore) {
                                mNextPage++;
                            }
                            mMyTopicView.loadMoreData(answers, hasMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page load here reaches the view the same way as in the other
                        // lists.
                        mMyTopicView.loadMoreFail();
                    }
                });
    }

    @Override
    public void getMyLiked() {
        // Loads the first page of answers the user has liked. The reply has the same "has_more"
        // and "answers" shape as the user's own answers.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_LIKED)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMyTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // Resets the shared cursor for the liked list.
                            mNextPage = 2;
                            mMyTopicView.loadData(answers);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMyTopicView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreMyLiked() {
        // Asks for the next page of liked answers.
        OkGo.<String>get(NetworkPort.GET_TOPIC_MY_LIKED + "?p=" + mNextPage)
                .tag(mMyTopicView.getActivity())
                .execute(new MessageCallback(mMyTopicView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject responseObj = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = responseObj.get("has_more").getAsBoolean();
                            JsonArray resultArray = responseObj.get("answers").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<Answer>>() {
                            }.getType();
                            ArrayList<Answer> answers = new Gson().fromJson(resultArray.toString(), type);
                            // The cursor moves only while more liked answers remain.
                            if (hasMore) {
                                mNextPage++;
                            }
                            // Appends the page to the my-topic view and passes hasMore.
                            mMyTopicView.loadMoreData(answers, hasMore);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Reports the failed liked-answers page to the my-topic view.
                        mMyTopicView.loadMoreFail();
                    }
                });
    }
}
