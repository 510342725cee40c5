/*
 * The MVP contract for the lock screens, written as pairs of presenter and view interfaces nested
 * in one class. A presenter interface lists the requests a screen can start, and the matching view
 * interface lists the callbacks that return results. Every view except the empty LockView exposes
 * getActivity, and most also expose showProgressDialog and dismissProgressDialog so a presenter
 * can drive a dialog. Some callbacks carry values that mirror request arguments, such as the int
 * position in deleteSuccess.
 */
package com.syvevan.mvp.lock;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.syvevan.entity.FamilyMember;
import com.syvevan.entity.Lock;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.List;

public class LockContract {

    public interface LockLogPresenter {
        void getIcKeys(String lockId);
    }

    public interface LockAddKeyPresenter {
        void addKey(String lockId, JsonObject jsonObject);
    }

    public interface LockAddKeyFamilyMemberManagerPresenter {
        /**
         * addFamilyMember appears with the same parameters in LockKeyManagerPresenter too. Both
         * matching views declare addMemberSuccess.
         */
        void addFamilyMember(String lockId, String nickname, String cellphone);

        void loadFamily(String lockId);
    }

    public interface LockKeyEditManagerPresenter {
        /**
         * This loadKeys takes members the caller already holds, whereas
         * LockKeyManagerPresenter.loadKeys takes only a lockId.
         */
        void loadKeys(List<FamilyMember> members);

        /**
         * deleteMember and deleteKey take a position beside the ids.
         * LockKeyEditManagerView.deleteSuccess(int) is the callback with a matching parameter.
         */
        void deleteMember(String lockId, String memberId, int position);

        void deleteKey(String lockId, String keyId, int position);
    }

    public interface LockKeyManagerPresenter {
        void openUnlockNotify(String lockId, String keyId, boolean state);

        void loadKeys(String lockId);

        void addFamilyMember(String lockId, String nickname, String cellphone);

        void updateKeyDesc(String lockId, String keyId, String desc);
    }

    public interface LockManagerPresenter {
        void loadLockDetails(String lockId);

        /**
         * Overload of loadLockDetails that adds a gotoSettings flag, handed back through
         * getLockGatewaySuccess.
         */
        void loadLockDetails(String lockId, boolean gotoSettings);

        void modDeviceName(String lockId, String name);
    }

    public interface LockLogView {
        Activity getActivity();

        /**
         * IcKey is a type nested in IcKeysModule, so this view depends on that module's model.
         */
        void loadIcKeys(List<IcKeysModule.IcKey> icKeys);
    }

    public interface LockAddKeyView {
        Activity getActivity();

        void addKeySuccess();

        void dismissProgressDialog();
    }

    public interface LockKeyEditManagerView {
        Activity getActivity();

        void showKeys();

        void deleteSuccess(int position);

        void dismissProgressDialog();

        void showProgressDialog(String msg);
    }

    public interface LockKeyManagerView {
        Activity getActivity();

        void addMemberSuccess();

        void showKeys();

        /**
         * Receives the opposite of the state that was asked for in openUnlockNotify, the state to
         * restore.
         */
        void openUnlockNotifyFail(boolean state);

        void dismissProgressDialog();

        void showProgressDialog(String msg);

        void updateKeyDescSuccess();
    }

    public interface LockAddKeyFamilyMemberManagerView {
        Activity getActivity();

        void addMemberSuccess();

        void showFamily(List<FamilyMember> familyMembers);

        void dismissProgressDialog();

        void showProgressDialog(String msg);
    }

    public interface LockManagerView {
        Activity getActivity();

        void getLockGatewaySuccess(Lock lock, boolean gotoSettings);

        void modDeviceNameSuccess(String name);

        void dismissProgressDialog();

        void showProgressDialog(String msg);
    }

    public interface LockView {

    }
}
