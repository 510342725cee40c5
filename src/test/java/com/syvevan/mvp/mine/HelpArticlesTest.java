/*
 * Starts the stub server once and adds 14 articles to its state. The first test drives
 * HelperPresenter with ListView, which replaces its list on a fresh load and appends on load-more,
 * and checks that the articles come in a page of 10 and then 5. The second runs HelperActivity
 * under Robolectric, opens an article from the list, marks it useful, and checks that two presses
 * of back close the article and then the activity. Each load reports completion through
 * loadFinish, counted in finished.
 */
package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.RestSession;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.presenter.HelperPresenter;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.restserver.RestServer;
import stub.restserver.RestState;

/**
 * Help articles: the list is paged while the server has more, a refresh starts again from the
 * first page, and an article opens over the list with its "useful" answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpArticlesTest {
    /**
     * Shared by both tests, so the second test sees the same 15 articles.
     */
    private static RestServer rest;

    @BeforeClass
    public static void start() throws Exception {
        rest = RestSession.start();
        // the server's catalogue has one article; 14 more make two pages
        for (int i = 0; i < 14; i++) {
            RestState.HelpArticle article = new RestState.HelpArticle();
            article.id = "help-" + i;
            article.title = "Article " + i;
            article.content = "How to do " + i;
            // Written straight into the server state, keyed by id, so the second test can read an
            // article's content and useful count back.
            rest.state.articles.put(article.id, article);
        }
    }

    @AfterClass
    public static void stop() {
        rest.stop();
    }

    static class ListView implements MineContract.HelperView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HelpArticle> shown = new ArrayList<>();
        /**
         * Boxed so that null means no load-more has answered yet.
         */
        Boolean hasMore;
        int finished;

        @Override
        public void loadHelpArticles(ArrayList<HelpArticle> helpArticles) {
            // Copies into a new list, so a fresh load drops every earlier page.
            shown = new ArrayList<>(helpArticles);
        }

        @Override
        public void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean canLoadMore) {
            shown.addAll(helpArticles);
            hasMore = canLoadMore;
        }

        @Override
        public void loadFinish() {
            finished++;
        }

        @Override
        public void loadHelpArticleDetails(HelpArticle helpArticle) {
        }

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void dismissProgressDialog() {
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    @Test
    public void pagesFollowTheServerAndARefreshStartsOver() throws Exception {
        final ListView view = new ListView();
        HelperPresenter presenter = new HelperPresenter(view);
        presenter.getHelpArticles();
        RestSession.await(() -> view.finished == 1);
        assertEquals(10, view.shown.size());
        presenter.getMoreHelpArticles();
        RestSession.await(() -> view.finished == 2);
        assertEquals(15, view.shown.size());
        // All 15 articles are shown after two pages, so the server reports no more.
        assertFalse(view.hasMore);

        presenter.getHelpArticles();
        RestSession.await(() -> view.finished == 3);
        presenter.getMoreHelpArticles();
        RestSession.await(() -> view.finished == 4);
        // 15 rather than 25: the refresh replaced the list and paging restarted from the first
        // page.
        assertEquals(15, view.shown.size());
    }

    @Test
    public void anArticleOpensOverTheListAndBackReturnsToIt() throws Exception {
        RestSession.login(rest, "13800000031");
        ActivityController<HelperActivity> controller = Robolectric.buildActivity(HelperActivity.class).setup();
        final HelperActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_helper_list);
        // Waits for both the adapter's data and laid-out children, because child 0 is clicked
        // next.
        RestSession.await(() -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        final View details = activity.findViewById(R.id.tv_helper_content);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tv_helper_title)).getText().toString();

        list.getChildAt(0).performClick();
        RestSession.await(() -> details.isShown());
        assertFalse(activity.findViewById(R.id.fragment_container).isShown());
        String id = null;
        // Finds the opened article's id by matching the title read from the list; the loop keeps
        // the last match.
        for (String key : rest.state.articles.keySet()) {
            if (rest.state.articles.get(key).title.equals(title)) {
                id = key;
            }
        }
        final String articleId = id;
        assertEquals(rest.state.articles.get(articleId).content, ((TextView) details).getText().toString());

        activity.findViewById(R.id.tv_helper_useful).performClick();
        // Clicking "useful" is checked on the server: that article's useful count reaches 1.
        RestSession.await(() -> rest.state.articles.get(articleId).useful == 1);

        // The first back press closes the article and shows the list again without finishing; the
        // second finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.fragment_container).isShown());
        assertFalse(details.isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
