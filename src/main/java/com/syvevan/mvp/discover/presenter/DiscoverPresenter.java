/*
 * Loads the corp list, one corp's services and the hot topics from the server with OkGo and passes
 * the results to the DiscoverView. In each request, MessageCallback's onStart runs first,
 * onSuccess runs when a response arrives, and onFinish runs once the request ends. A progress
 * dialog or refresh spinner, when one is used, is shown in onStart and hidden in onFinish. Only
 * HTTP 200 responses are parsed. The body is read as a JSON object, and its arrays are turned into
 * entity lists with Gson. The raw JSON of each array is also cached in the "common_preferences"
 * store after the view is updated.
 */
package com.syvevan.mvp.discover.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.DiscoverContract;

import java.util.ArrayList;

public class DiscoverPresenter implements DiscoverContract.DiscoverPresenter {
    /**
     * Receives every result; its activity is also the request tag and the context given to
     * MessageCallback.
     */
    private DiscoverContract.DiscoverView mDiscoverView;

    public DiscoverPresenter(DiscoverContract.DiscoverView view) {
        mDiscoverView = view;
    }

    @Override
    public void getCorps() {
        // Tagging with the activity groups the request so it can be cancelled by that tag.
        OkGo.<String>get(NetworkPort.GET_CORPS).tag(mDiscoverView.getActivity())
                .execute(new MessageCallback(mDiscoverView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Any other status code skips parsing, so the view receives nothing for
                        // that response.
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            ArrayList<Corp> corps = new Gson().fromJson(jsonObject.get("corps").toString(),
                                    new TypeToken<ArrayList<Corp>>() {
                                    }.getType());
                            mDiscoverView.loadCorps(corps);
                            // The same JSON array is cached as a string under "corp_list" so it
                            // can be parsed again later in the same format.
                            SPUtils.getInstance("common_preferences").put("corp_list",
                                    jsonObject.get("corps").toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void getCorpService(String id) {
        // The one-argument form fetches without showing a progress dialog.
        getCorpService(id, false);
    }

    @Override
    public void getCorpService(String id, final boolean showDialog) {
        // The X-CorpID header carries the id that selects which corp's services the server
        // returns.
        OkGo.<String>get(NetworkPort.GET_CORPS_SERVICE).tag(mDiscoverView.getActivity())
                .headers("X-CorpID", id)
                .execute(new MessageCallback(mDiscoverView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // showDialog is final so the callback can read it. The dialog opened here
                        // is closed in onFinish, which also runs when the request fails.
                        if (showDialog) {
                            mDiscoverView.showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            Gson gson = new Gson();
                            // A single Gson instance parses both the "corp" object and the
                            // "services" array from the same body.
                            Corp corp = gson.fromJson(jsonObject.get("corp").toString(), Corp.class);
                            ArrayList<CorpService> corpServices = gson.fromJson(jsonObject.get("services").toString(),
                                    new TypeToken<ArrayList<CorpService>>() {
                                    }.getType());
                            mDiscoverView.loadCorpService(corp, corpServices);
                            // The key is overwritten on each call, so it holds the services of the
                            // most recently fetched corp.
                            SPUtils.getInstance("common_preferences").put("current_corp_services",
                                    jsonObject.get("services").toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showDialog) {
                            mDiscoverView.dismissProgressDialog();
                        }
                    }
                });

    }

    @Override
    public void getHotTopics() {
        // "type=hot" is appended to the topic endpoint as a query string to request hot topics.
        OkGo.<String>get(NetworkPort.GET_TOPIC + "?type=hot").tag(mDiscoverView.getActivity())
                .execute(new MessageCallback(mDiscoverView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner turned on here is turned off in onFinish, whatever the
                        // outcome of the request.
                        mDiscoverView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            ArrayList<Topic> topics = new Gson().fromJson(jsonObject.get("topics").toString(),
                                    new TypeToken<ArrayList<Topic>>() {
                                    }.getType());
                            mDiscoverView.loadHotTopics(topics);
                            // Cached under "hot_topic" as the raw topics array.
                            SPUtils.getInstance("common_preferences").put("hot_topic",
                                    jsonObject.get("topics").toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mDiscoverView.setRefreshing(false);
                    }

                });
    }
}
