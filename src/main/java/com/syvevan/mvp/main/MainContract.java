/*
 * Declares the view and presenter interfaces for the key list screen and the help-article screens.
 * Every presenter method returns void, so a result can reach the screen only through a callback on
 * the matching view interface, such as updateKeyList or loadHelpArticles. Each view exposes
 * getActivity so the code driving it can reach an Android context.
 */
package com.syvevan.mvp.main;

import android.app.Activity;

import com.brarolia.library.module.LocalKey;
import com.syvevan.entity.HelpArticle;
import com.syvevan.entity.Key;

import java.util.ArrayList;
import java.util.List;

public class MainContract {

    /**
     * Implemented by the key list screen; updateKeyList, updateKeyVersion and updateLocalKey
     * deliver remote keys, their version and library-side local keys separately.
     */
    public interface MainView {

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        /**
         * isPartialUpdate tells the view that keyList holds only the keys asked for by id, to be
         * merged into the list rather than replace it.
         */
        void updateKeyList(List<Key> keyList, boolean isPartialUpdate);

        void setRefreshing(boolean refreshing);

        void updateKeyVersion(long version);

        void showPwdDialog(int remaining, String nextAvailable, String password, boolean isDoorLock);

        void updateLocalKey(ArrayList<LocalKey> localKeyList);

        void deleteLocalKey(Key key);
    }

    public interface MainPresenter {

        void getKeysSummary();

        /**
         * showError tells the request callback whether to show errors; keyIds may be given zero or
         * more times.
         */
        void getKeyList(boolean showError, String... keyIds);

        void remoteUnlock(Key key);

        void makePassword(Key key);

        void getNotificationCounts();

        void qrCodeRecords(String openCode, String keyId, String time);

        void unlockRecord(String keyId, String lockMac, int battery, String command);
    }

    /**
     * Help-article list view: loadHelpArticles fills the list, loadMoreHelpArticles appends to it,
     * and loadFinish ends a load.
     */
    public interface HelperView{

        Activity getActivity();

        void showProgressDialog();

        void dismissProgressDialog();

        void loadHelpArticles(ArrayList<HelpArticle> helpArticles);

        void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles,boolean hasNewData);

        public void loadFinish();
        void loadHelpArticleDetails(HelpArticle helpArticle);

    }

    /**
     * The detail screen gets only a toast callback; the article itself arrives through
     * HelperView.loadHelpArticleDetails, not here.
     */
    public interface HelperDetailsView{

        void showToast(String string);

        Activity getActivity();
    }

    public interface HelperPresenter{

        void getHelpArticle(String articleId);

        void postUseful(String articleId,String useful);

        void getHelpArticles();

        /**
         * Takes no page argument, so any paging position has to be kept inside the implementation
         * between calls.
         */
        void getMoreHelpArticles();
    }
}
