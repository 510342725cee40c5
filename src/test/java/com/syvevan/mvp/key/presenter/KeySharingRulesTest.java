/*
 * Drives SendKeyPresenter and KeyDetailPresenter against the stub REST server, with a single Views
 * object recording every callback in plain fields. Every presenter call answers asynchronously, so
 * each step waits with RestSession.await on the field its callback sets before asserting.
 * RestSession.use switches which login the following requests run as. The step order matters: the
 * admin shares its key first, then freezes the daughter's key, and only then does the daughter try
 * to fetch the lock password, before and after the unfreeze.
 */
package com.syvevan.mvp.key.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.RestSession;
import com.syvevan.mvp.key.KeyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.restserver.RestServer;

/**
 * Sending keys from the address book reports each contact's result, and only a lock's manager may
 * freeze and unfreeze the keys of others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeySharingRulesTest {
    /**
     * Started once in start() and stopped in stop(), so every request in the class hits the same
     * server state.
     */
    private static RestServer rest;

    @BeforeClass
    public static void start() throws Exception {
        rest = RestSession.start();
    }

    @AfterClass
    public static void stop() {
        rest.stop();
    }

    /**
     * One object serves all three contracts. The cast passed to each presenter constructor picks
     * which contract that presenter reports through.
     */
    public static class Views implements KeyContract.BookSendKeyView, KeyContract.UserDetailView,
            KeyContract.DetailView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        /**
         * Keyed by the index given to sendKey, so answers that arrive out of order still map to
         * the contact that was sent to.
         */
        final Map<Integer, Integer> sent = new HashMap<>();
        final Map<Integer, String> sentBody = new HashMap<>();
        /**
         * Boxed so that null means no freeze or unfreeze success has arrived yet; the assertNull
         * after the daughter's attempt depends on this.
         */
        Integer keyStatus;
        /**
         * Counted through the EventBus subscription below, which only fires once views is
         * registered.
         */
        int refreshes;
        /**
         * Counts dismissProgressDialog calls. This is the one signal getLockPassword gives whether
         * or not a password comes back.
         */
        int finished;
        String password;

        @Override
        public void loadLockPassword(int remaining, String nextAvailable, String password) {
            this.password = password;
        }

        @Override
        public void modKeyNameSuccess(String name) {
        }

        @Override
        public void loadCorpSettings(CorpSettings settings) {
        }

        @Override
        public void sendKeyResult(int index, int code, String body) {
            sent.put(index, code);
            sentBody.put(index, body);
        }

        @Override
        public void freezeKeySuccess(int status) {
            keyStatus = status;
        }

        @Override
        public void unfreezeKeySuccess(int status) {
            keyStatus = status;
        }

        @Subscribe
        public void refreshEvent(RefreshEvent event) {
            refreshes++;
        }

        @Override
        public void removeKeySuccess(int position) {
        }

        @Override
        public void loadUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        }

        @Override
        public void loadMoreUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        }

        @Override
        public void loadMoreFail() {
        }

        @Override
        public void showProgressDialog(String msg) {
        }

        @Override
        public void dismissProgressDialog() {
            finished++;
        }

        @Override
        public void setRefreshing(boolean refreshing) {
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    /**
     * All four sends share the key id and this role and differ only in the phone, so each
     * different result comes from the recipient alone.
     */
    private static SendKey family(String keyId, String phone) {
        SendKey sendKey = new SendKey();
        sendKey.setKeyId(keyId);
        sendKey.setKeyName("Front door");
        sendKey.setPhone(phone);
        sendKey.setRoleId("2");
        sendKey.setRoleName("家人");
        return sendKey;
    }

    /**
     * Reads the server's error body as an ErrorMessage and returns its code. For example, index
     * 1's body gives 701.
     */
    private static int errorCode(String body) {
        return new Gson().fromJson(body, ErrorMessage.class).getCode();
    }

    @Test
    public void bookSendingAndFreezingFollowTheRoles() throws Exception {
        String mac = "AABBCCDD0021";
        String daughter = RestSession.login(rest, "13800000022");
        // The admin logs in last, so the addLock and myKey calls that follow run under the admin
        // login, and adminKeyId is the key being shared.
        String admin = RestSession.login(rest, "13800000021");
        RestSession.addLock(mac);
        String adminKeyId = RestSession.myKey(mac).getString("id");
        final Views views = new Views();
        // Registered before any request, so the refresh count starts at zero for the daughter's
        // freeze attempt.
        EventBus.getDefault().register(views);
        SendKeyPresenter send = new SendKeyPresenter((KeyContract.BookSendKeyView) views);

        send.sendKey(0, family(adminKeyId, "13800000022"));
        // Index 0 must finish before index 3 resends to the same phone; otherwise the "already has
        // a key" case could race with the first send.
        RestSession.await(() -> views.sent.containsKey(0));
        send.sendKey(1, family(adminKeyId, "13800000029"));   // not registered
        send.sendKey(2, family(adminKeyId, "13800000021"));   // the sender
        RestSession.await(() -> views.sent.size() == 3);
        send.sendKey(3, family(adminKeyId, "13800000022"));   // already has a key
        RestSession.await(() -> views.sent.size() == 4);
        // Only indices 0 and 1 have their HTTP codes checked. For indices 1 to 3 the test checks
        // the error code in the body, which is 701, 702 and 703 respectively.
        assertEquals(200, (int) views.sent.get(0));
        assertEquals(400, (int) views.sent.get(1));
        assertEquals(701, errorCode(views.sentBody.get(1)));
        assertEquals(702, errorCode(views.sentBody.get(2)));
        assertEquals(703, errorCode(views.sentBody.get(3)));

        RestSession.use(daughter);
        // Fetched under the daughter's login, so this is her own key, which the admin later
        // freezes and unfreezes.
        String daughterKeyId = RestSession.myKey(mac).getString("id");
        KeyDetailPresenter keys = new KeyDetailPresenter((KeyContract.UserDetailView) views);
        // a family member manages nobody's key: the answer carries no key status
        keys.freezeKey(adminKeyId);
        // The refused freeze shows only as a RefreshEvent, so the test waits on refreshes rather
        // than keyStatus.
        RestSession.await(() -> views.refreshes == 1);
        assertNull(views.keyStatus);

        RestSession.use(admin);
        keys.freezeKey(daughterKeyId);
        RestSession.await(() -> views.keyStatus != null);
        // 2 is the frozen status. The unfreeze later waits for 0, which cannot match early because
        // the field holds 2 by then.
        assertEquals(2, (int) views.keyStatus);

        // a frozen key gets no lock password until it is unfrozen
        String lockId = RestSession.myKey(mac).getJSONObject("lock").getString("id");
        // Built with the DetailView cast, so getLockPassword reports through loadLockPassword and
        // dismissProgressDialog.
        KeyDetailPresenter detail = new KeyDetailPresenter((KeyContract.DetailView) views);
        RestSession.use(daughter);
        detail.getLockPassword(lockId);
        // password stays null when the request is refused, so the finished count is the only thing
        // to wait on.
        RestSession.await(() -> views.finished == 1);
        assertNull(views.password);
        RestSession.use(admin);
        keys.unfreezeKey(daughterKeyId);
        RestSession.await(() -> views.keyStatus == 0);
        RestSession.use(daughter);
        detail.getLockPassword(lockId);
        RestSession.await(() -> views.finished == 2);
        // Once unfrozen, the daughter's request yields a password of six or more digits.
        assertTrue(views.password.matches("\\d{6,}"));
        // Unregisters views so the default EventBus keeps no reference to it after the test.
        EventBus.getDefault().unregister(views);
    }
}
