/*
 * Logs in, adds a lock, and creates a family member with a direct POST. It then uses
 * LockAddKeyPresenter to save a key for that member twice with the same type and code, and
 * LockLogPresenter to read the lock's keys back. AddKeyView counts finished requests and
 * successful ones separately, so a refused add shows as finished advancing while added does not.
 */
package com.syvevan.mvp.lock.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.RestSession;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.restserver.RestServer;

/**
 * A family member's fingerprint, card or password key that was added on the lock is saved on the
 * server once, and the lock log then names its member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockKeyRecordsTest {
    /**
     * Shared by the whole class; started once before the test and stopped after.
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
     * Implements both contracts so the add presenter and the log presenter can report to the same
     * object.
     */
    private static class AddKeyView implements LockContract.LockAddKeyView, LockContract.LockLogView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int added;
        /**
         * Advanced on every completed request, success or refusal, which makes it the wait
         * condition for both adds.
         */
        int finished;
        /**
         * Null until loadIcKeys runs, so the read-back waits for it to be non-null.
         */
        List<IcKeysModule.IcKey> icKeys;

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addKeySuccess() {
            added++;
        }

        @Override
        public void dismissProgressDialog() {
            finished++;
        }

        @Override
        public void loadIcKeys(List<IcKeysModule.IcKey> keys) {
            icKeys = keys;
        }
    }

    /**
     * Builds the request body for one key, with authority fixed at 0. Type 1 with code 5 is what
     * the lock log shows as a fingerprint key.
     */
    private static JsonObject key(String memberId, int type, int code, String remark) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("member_id", memberId);
        body.addProperty("remark", remark);
        body.addProperty("authority", 0);
        body.addProperty("code", code);
        return body;
    }

    @Test
    public void aKeyIsSavedOnceAndNamesItsMember() throws Exception {
        RestSession.login(rest, "13800000011");
        String lockId = RestSession.addLock("AABBCCDD0011");
        // The member's id comes from the POST response body and becomes member_id in both add
        // requests.
        String memberId = new JSONObject(RestSession.call(OkGo.<String>post(NetworkPort.addLockFamilyMember(lockId))
                .upJson("{\"nickname\":\"Mum\"}"))).getString("id");
        final AddKeyView view = new AddKeyView();
        LockAddKeyPresenter presenter = new LockAddKeyPresenter(view);

        presenter.addKey(lockId, key(memberId, 1, 5, "left thumb"));
        RestSession.await(() -> view.finished == 1);
        assertEquals(1, view.added);

        // the lock already holds a fingerprint with that number: refused, and the screen stays
        presenter.addKey(lockId, key(memberId, 1, 5, "right thumb"));
        RestSession.await(() -> view.finished == 2);
        // Still 1: the second add, with the same type and code but a different remark, was
        // refused.
        assertEquals(1, view.added);

        new LockLogPresenter(view).getIcKeys(lockId);
        RestSession.await(() -> view.icKeys != null);
        // Exactly one key comes back, and it keeps the first remark, so the refused request saved
        // nothing.
        assertEquals(1, view.icKeys.size());
        IcKeysModule.IcKey saved = view.icKeys.get(0);
        assertEquals(1, saved.getType());
        assertEquals(5, saved.getCode());
        assertEquals("left thumb", saved.getRemark());
        FamilyMember member = saved.getMember();
        assertEquals("Mum", member.getNickname());
    }
}
