/*
 * Groups the view and presenter interfaces for the key screens, nested in one holder class. Each
 * view interface extends BaseView, so code that holds any of them can show or dismiss a progress
 * dialog, stop a refresh indicator and reach the hosting Activity. The two presenter interfaces
 * take ids, page numbers and key data as requests. Their callbacks on the views are named after
 * those requests, for example freezeKey and freezeKeySuccess, or getShareRecord and
 * getShareRecordSuccess.
 */
package com.syvevan.mvp.key;

import android.app.Activity;

import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.ShareRecord;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.entity.User;

import java.util.List;

import org.json.JSONObject;

/**
 * Has no members of its own. It only namespaces the interfaces below, so they are referred to as
 * KeyContract.DetailView and so on.
 */
public class KeyContract {
    /**
     * Base of every view interface here. getActivity lets code that holds only the view interface
     * reach an Activity.
     */
    public interface BaseView {
        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void setRefreshing(boolean refreshing);

        Activity getActivity();
    }

    public interface SelectRoleView extends BaseView {
        void loadKeyRoles(List<Role> roles);
    }

    public interface UserDetailView extends BaseView {
        /**
         * Has the same three-callback shape as DetailRecordView and DetailUserView: a first list
         * and a further list, each with its hasMore flag, plus a failure callback for the further
         * load.
         */
        void loadUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreFail();

        /**
         * The int is the key status the server returned, which the view stores on its key after
         * the server call succeeds.
         */
        void freezeKeySuccess(int status);

        /**
         * Takes an int status in the same way as freezeKeySuccess, as does unfreezeKeySuccess
         * below.
         */
        void removeKeySuccess(int status);

        void unfreezeKeySuccess(int status);
    }

    public interface PhoneSendKeyView extends BaseView {
        void checkPhoneResult(boolean available);
    }

    public interface PhoneSendKeySureView extends BaseView {
        void loadUser(User user);

        void sendKeyResult(boolean succeed);
    }

    public interface CodeSendKeyView extends BaseView {
        void getShareRecordSuccess(ShareRecord shareRecord);
    }

    public interface DetailView extends BaseView {
        /**
         * The same remaining and nextAvailable pair also comes with the password list in
         * DetailPasswordView.loadPasswordRecord.
         */
        void loadLockPassword(int remaining, String nextAvailable, String password);

        void modKeyNameSuccess(String name);

        void loadCorpSettings(CorpSettings settings);
    }

    public interface DetailPasswordView extends BaseView {
        void loadPasswordRecord(List<Password> passwords, int remaining, String nextAvailable);
    }

    public interface DetailRecordView extends BaseView {
        void loadUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreFail();
    }

    public interface DetailSettingView extends BaseView {
        void deleteKeySuccess();
    }

    public interface DetailUserView extends BaseView {
        void loadLockUsers(List<Key> userKeys, boolean hasMore);

        void loadMoreLockUsers(List<Key> userKeys, boolean hasMore);

        void loadMoreFail();
    }

    public interface BookSendKeyView extends BaseView {
        /**
         * Reports one send by its index with a code and the raw response string, while
         * PhoneSendKeySureView.sendKeyResult gets only a boolean.
         */
        void sendKeyResult(int index, int code, String response);
    }

    public interface SendTypeView extends BaseView {
        void showPasswordDialog(String password);
    }

    /**
     * Requests for the key detail pages. The get-more methods take the page number as an argument,
     * so the caller keeps track of which page to ask for next.
     */
    public interface KeyDetailPresenter {
        void getLockPassword(String lockId);

        void getLockPasswordRecord(String lockId);

        void getUnlockRecord(String lockId);

        void getMoreUnlockRecord(String lockId, int page);

        void getLockUsers(String lockId);

        void getMoreLockUsers(String lockId, int page);

        void deleteKey(String keyId);

        void freezeKey(String keyId);

        void removeUserKey(String keyId);

        void unfreezeKey(String keyId);

        void modKeyName(String keyId, String nickname);

        void getCorpSettings(String corpId);

        void remoteUnlock(String lockId);

        /**
         * The settings go in as a single string rather than as separate values.
         */
        void updateKeySettings(String keyId, String settings);

        void getKeyUnlockRecord(String keyId);

        void getMoreKeyUnlockRecord(String keyId, int page);
    }

    /*
    * 发送钥匙
    * */
    public interface SendKeyPresenter {
        /**
         * Overload with an index that comes back in sendKeyResult. The one-argument sendKey below
         * takes only the key data.
         */
        void sendKey(int index, SendKey sendKey);

        /**
         * Takes its request as a JSONObject, unlike the other methods here, which take strings or
         * a SendKey.
         */
        void getShareRecord(JSONObject shareRecord);

        void getKeyRole(String keyId);

        void getUserByPhone(String phone);

        void getTempPassword(String lockId);

        void checkPhoneAvailable(String phone);

        void sendKey(SendKey sendKey);
    }
}
