/*
 * Loads help articles for a list view and a details view over HTTP with OkGo, parses the JSON
 * replies with Gson, and pushes the results back into the view. The first page is fetched without
 * a page parameter. Later pages are fetched with the shared nextPage counter, which a first-page
 * load resets and a load-more advances. Each constructor sets only one view. The three
 * article-loading methods use mHelperView, so they need an instance built with the HelperView
 * constructor. postUseful uses mHelperDetailsView, so it needs the HelperDetailsView constructor.
 */
package com.syvevan.mvp.mine.presenter;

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
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.mine.MineContract;

import java.util.ArrayList;

public class HelperPresenter implements MineContract.HelperPresenter {

    private MineContract.HelperView mHelperView;
    private MineContract.HelperDetailsView mHelperDetailsView;
    /**
     * Page number for the next load-more request. It starts at 2 because the first page comes from
     * the request without a "p" parameter.
     */
    private int nextPage = 2;

    public HelperPresenter(MineContract.HelperView mHelperView) {
        this.mHelperView = mHelperView;
    }

    public HelperPresenter(MineContract.HelperDetailsView mHelperDetailsView) {
        this.mHelperDetailsView = mHelperDetailsView;
    }

    @Override
    public void getHelpArticles() {
        // Requests the first page with no query string. The request is tagged with the list view's
        // activity, so OkGo can cancel it by that tag.
        OkGo.<String>get(NetworkPort.GET_HELP_ARTICLE)
                .tag(mHelperView.getActivity())
                .execute(new MessageCallback(mHelperView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 reply is parsed. The reply must be a JSON object with a
                        // boolean "has_more" and an "articles" array, which Gson maps into
                        // HelpArticle objects.
                        if (response.code() == 200) {
                            JsonObject object = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = object.get("has_more").getAsBoolean();
                            JsonArray array = object.get("articles").getAsJsonArray();
                            ArrayList<HelpArticle> helpArticleList = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<HelpArticle>>() {
                            }.getType());
                            // A first-page load restarts paging, so the next load-more asks for
                            // page 2 again, even after earlier pages were loaded.
                            nextPage = 2;
                            mHelperView.loadHelpArticles(helpArticleList);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the view is told
                        // loading ended either way.
                        mHelperView.loadFinish();
                    }

                });
    }

    @Override
    public void getMoreHelpArticles() {
        // Appends the page as a query parameter, for example "?p=2" right after a first-page load.
        OkGo.<String>get(NetworkPort.GET_HELP_ARTICLE + "?p=" + nextPage)
                .tag(mHelperView.getActivity())
                .execute(new MessageCallback(mHelperView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject object = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = object.get("has_more").getAsBoolean();
                            JsonArray array = object.get("articles").getAsJsonArray();
                            ArrayList<HelpArticle> helpArticleList = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<HelpArticle>>() {
                            }.getType());
                            // The counter advances only when the server reports more pages.
                            // Example: nextPage 2 with has_more true sends the next request as
                            // p=3. With has_more false it stays at 2, and the view gets false so
                            // it can stop asking.
                            if (hasMore) {
                                nextPage = nextPage + 1;
                            }
                            mHelperView.loadMoreHelpArticles(helpArticleList, hasMore);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mHelperView.loadFinish();
                    }

                });
    }

    @Override
    public void getHelpArticle(String articleId) {
        // Fetches one article from its id-specific URL. A progress dialog is shown in onStart and
        // removed in onFinish.
        OkGo.<String>get(NetworkPort.getHelpArticleDetailsUrl(articleId))
                .tag(mHelperView.getActivity())
                .execute(new MessageCallback(mHelperView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mHelperView.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Here the whole body is one article object, not a wrapper with an
                            // "articles" array.
                            HelpArticle helpArticle = new Gson().fromJson(response.body(), HelpArticle.class);
                            mHelperView.loadHelpArticleDetails(helpArticle);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mHelperView.dismissProgressDialog();
                    }

                });
    }

    @Override
    public void postUseful(String articleId, String useful) {
        // The feedback body is the JSON object {"useful": useful}. It is POSTed to the same URL
        // that GETs the article details.
        JsonObject object = new JsonObject();
        object.addProperty("useful", useful);
        OkGo.<String>post(NetworkPort.getHelpArticleDetailsUrl(articleId))
                .tag(mHelperDetailsView.getActivity())
                .upJson(object.toString())
                .execute(new MessageCallback(mHelperDetailsView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            mHelperDetailsView.showToast("感谢您的反馈~");
                        }
                        // Both status checks are independent. A 401 that reaches onSuccess becomes
                        // a login prompt, and any other code shows nothing here.
                        if (response.code() == 401) {
                            mHelperDetailsView.showToast("请登录后再进行操作");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mHelperDetailsView.showToast("反馈失败");
                    }

                });
    }

}
