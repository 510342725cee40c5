/*
 * Checks ZkApp's static account state against a real DAO session: the signed-in user, the tokens
 * and expiry, the login check, the OkGo Authorization header, and the stored Account and Key rows.
 * setUp swaps ZkApp's session for one on a test database. The single test then signs in, updates
 * the profile, stores a token without a phone and signs out, checking memory, header and database
 * after each step.
 */
package com.syvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.syvevan.dao.DaoMaster;
import com.syvevan.dao.DaoSession;
import com.syvevan.entity.Account;
import com.syvevan.entity.Key;
import com.syvevan.entity.User;
import com.syvevan.utils.MySQLiteOpenHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in account: what updateAccountInfo keeps and replaces, when the user counts as
 * logged in, and what signing out clears.
 */
@RunWith(RobolectricTestRunner.class)
public class ZkAppAccountTest {

    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "account-test.db", null);
        session = new DaoMaster(helper.getWritableDb()).newSession();
        // The field is private and static, hence the reflection and the null target; from here
        // ZkApp writes into this test's database.
        Field field = ZkApp.class.getDeclaredField("daoSession");
        field.setAccessible(true);
        field.set(null, session);
    }

    @Test
    public void signInUpdateAndSignOut() {
        User user = new User("u1", "Ann", "http://img/a.png", "13800000000", true, false, true);
        ZkApp.updateAccountInfo(user, "tok1", "super1", 5000L);
        assertTrue(ZkApp.isLogin());
        assertEquals("token tok1", OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));
        // The account is stored as the row with id 1, which the later checks load again.
        Account stored = session.getAccountDao().load(1L);
        assertEquals("u1", stored.getUserId());
        assertEquals("tok1", stored.getToken());

        // a profile update keeps the tokens and the expiry
        ZkApp.updateAccountInfo(new User("u1", "Annie", null, "13800000000", true, false, true));
        assertEquals("tok1", ZkApp.sAccountToken);
        assertEquals("super1", ZkApp.sSuperUserToken);
        assertEquals(5000L, ZkApp.sExpiresIn);
        assertEquals("Annie", session.getAccountDao().load(1L).getScreenName());
        assertEquals(5000L, session.getAccountDao().load(1L).getExpiresIn());

        // a token without a bound phone is not a login
        ZkApp.updateAccountInfo(new User("u1", "Annie", null, null, false, true, false), "tok2", null, 0);
        assertFalse(ZkApp.isLogin());
        assertEquals("token tok2", OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));

        // A key row is added so the sign-out can be shown to empty the key table as well.
        session.getKeyDao().insertOrReplace(new Gson().fromJson("{\"id\":\"k1\"}", Key.class));
        ZkApp.clearAccountInfo();
        assertFalse(ZkApp.isLogin());
        // The user id is reset to the empty string, not to null.
        assertEquals("", ZkApp.sUserId);
        assertNull(ZkApp.sUser);
        assertNull(OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));
        assertNull(session.getAccountDao().load(1L));
        assertTrue(session.getKeyDao().loadAll().isEmpty());
    }
}
