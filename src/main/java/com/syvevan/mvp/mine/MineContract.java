/*
 * Groups the view and presenter interfaces for the account screens: user summary with avatar and
 * name edits, account safety (binding, phone reset, passwords), help articles, and feedback.
 * Presenter methods take the user's input. The view interfaces hold the callbacks that report
 * progress, success, failure and loaded data. Every view exposes getActivity, so a presenter can
 * reach the hosting Activity.
 */
package com.syvevan.mvp.mine;

import android.app.Activity;
import android.net.Uri;

import com.syvevan.entity.HelpArticle;
import com.syvevan.entity.User;

import java.util.ArrayList;

public class MineContract {

    public interface MineView {

        void updateUserName(String name);

        void loadUserSummary(User user);

        void modifyAvatarFail();

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        Activity getActivity();

    }

    public interface MinePresenter {

        void getUserSummary();

        void modifyUserAvatar(Uri uri);

        void modifyUserName(String name);

    }

    public interface AccountSafetyView {

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void bindingSuccess();

        Activity getActivity();
    }

    public interface AccountSafetyPresenter {

        void bindingWx(String code);

        /**
         * isVoiceCode chooses a voice code. ModPhoneView offers requestCodeSuccess, which carries
         * a key, requestCodeFail and showVoiceHintDialog for the outcome.
         */
        void requestCode(String phone, String ticket, String randStr, boolean isVoiceCode);

        /**
         * Takes the phone and password, with the key and code of the captcha sent to it.
         */
        void resetPhone(String phone, String password, String key, String code);

        /**
         * modifyPassword needs the old password and setPassword does not. ModPasswordView has a
         * separate success callback for each.
         */
        void modifyPassword(String oldPassword, String newPassword);

        void setPassword(String password);

    }

    public interface ModPasswordView {

        Activity getActivity();

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void modPasswordSuccess();

        void setPasswordSuccess();

    }

    public interface ModPhoneView {

        Activity getActivity();

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void requestCodeSuccess(String key);

        void requestCodeFail();

        void showVoiceHintDialog();

        void resetPhoneSuccess();

    }

    public interface HelperView {

        void loadHelpArticles(ArrayList<HelpArticle> helpArticles);

        void loadHelpArticleDetails(HelpArticle helpArticle);

        void loadFinish();

        /**
         * canLoadMore tells the view whether getMoreHelpArticles has another page to fetch.
         */
        void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean canLoadMore);

        void showProgressDialog();

        void dismissProgressDialog();

        Activity getActivity();

    }

    public interface HelperPresenter {

        void getHelpArticles();

        void getHelpArticle(String id);

        void getMoreHelpArticles();

        void postUseful(String id, String state);
    }

    public interface HelperDetailsView {

        Activity getActivity();

        void showToast(String msg);
    }

    public interface FeedbackPresenter {

        /**
         * uploadMedia takes no arguments, so the media must come from elsewhere, such as
         * FeedbackView.getUris.
         */
        void uploadMedia();

        void commitFeedback(String type, String contact, String contactWay, String content);
    }

    public interface FeedbackView {

        void submitSuccess();

        ArrayList<Uri> getUris();

        void uploadSuccess();

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        Activity getActivity();
    }

}
