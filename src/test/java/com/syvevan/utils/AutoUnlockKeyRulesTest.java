/*
 * Checks, under Robolectric, two things the app keeps for each key: the per-lock settings that
 * LockExtraUtils stores from a key's server settings, and the greenDAO rows that a key and an
 * account are saved to. Both tests parse the same JSON key with Gson, so every assertion can be
 * traced back to one literal. The first test clears the LockExtraUtils store before it reads
 * defaults. The second writes to a named database file and runs the helper's upgrade from version
 * 1 to 2 before it reads anything back.
 */
package com.syvevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syvevan.dao.DaoMaster;
import com.syvevan.dao.DaoSession;
import com.syvevan.dao.KeyDao;
import com.syvevan.entity.Account;
import com.syvevan.entity.Key;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.Rssi;
import com.syvevan.entity.User;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the hands-free unlock service reads: the unlock mode of each lock (only standard and quick
 * locks unlock from the background) and the RSSI thresholds of the stored keys; and the account
 * and keys surviving a database upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUnlockKeyRulesTest {

    /**
     * One server key in the API's JSON shape. The test asserts that unlock_mode 3 maps to
     * EXTRA_QUICK, and notification and connect sound are off. The rssi block supplies safe -55,
     * normal -70 and quick -80, and valid_begin is absent, so it reads back null after storage.
     */
    private static final String KEY_JSON = "{\"id\":\"k1\",\"name\":\"Front door\",\"status\":0,\"version\":3,"
            + "\"created_at\":\"2024-01-02 10:00:00\",\"valid_end\":\"2030-01-01 00:00:00\","
            + "\"settings\":{\"unlock_notification\":false,\"unlock_sound\":true,\"connect_sound\":false,\"unlock_mode\":3},"
            + "\"config\":{\"rssi\":{\"character\":1,\"normal\":-70,\"quick\":-80,\"safe\":-55}},"
            + "\"core\":{\"user_pwd\":\"123456\",\"aes_key\":\"0a1b\",\"authority\":\"01\"},"
            + "\"lock\":{\"id\":\"l1\",\"type\":0,\"mac_address\":\"AABBCCDDEEFF\",\"model\":\"ISE020\"}}";

    @Test
    public void serverKeySettingsDecideBackgroundUnlockPerLock() {
        LockExtraUtils extra = LockExtraUtils.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first makes the next two assertions test the defaults for an unseen MAC, not
        // values an earlier test wrote.
        extra.clear();
        Key key = new Gson().fromJson(KEY_JSON, Key.class);
        // The MAC keeps the JSON's colon-free form, and the settings below are stored and read
        // under exactly this string.
        String mac = key.getLock().getMacAddress();

        // a lock never configured is in safety mode: no unlock from the background
        assertEquals(LockExtraUtils.EXTRA_SAFETY, extra.getUnlockMode(mac));
        assertFalse(extra.getAutoUnlockByMac(mac));

        // Copies this key's mode, notification and sound flags for this MAC only; the next lines
        // read each of them back.
        extra.setKeySettingsByMac(mac, key.getSettings());
        assertEquals(LockExtraUtils.EXTRA_QUICK, extra.getUnlockMode(mac));
        assertTrue(extra.getAutoUnlockByMac(mac));
        assertFalse(extra.getUnlockNotifyByMac(mac));
        assertFalse(extra.getConnectSoundByMac(mac));
        // other locks keep their own mode
        assertFalse(extra.getAutoUnlockByMac("112233445566"));

        // Writing the same settings object again with safety mode shows that a later write
        // replaces the earlier mode for that MAC.
        key.getSettings().setUnlockMode(LockExtraUtils.EXTRA_SAFETY);
        extra.setKeySettingsByMac(mac, key.getSettings());
        assertFalse(extra.getAutoUnlockByMac(mac));
    }

    @Test
    public void storedKeysKeepLockAndThresholdsAndSurviveUpgrade() {
        // A file-backed database under a test-only name; its onUpgrade is what the rest of the
        // test exercises.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "keys-test.db", null);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        Key key = new Gson().fromJson(KEY_JSON, Key.class);
        session.getKeyDao().insertOrReplace(key);
        session.getAccountDao().insertOrReplace(new Account(
                new User("u1", "Ann", null, "13800000000", true, false, true), "tok", "super", 1234L));
        OrderGoods goods = new OrderGoods("g1");
        goods.setSpecId("s1");
        goods.setQuantity(2);
        // A cart row is inserted so that its absence after the upgrade is observable.
        session.getOrderGoodsDao().insert(goods);

        // Calls the upgrade directly, from schema 1 to 2, on the open database. A fresh session
        // follows so that greenDAO's entity cache from the old session cannot answer the reads.
        helper.onUpgrade(db, 1, 2);
        session = new DaoMaster(db).newSession();

        List<Key> keys = session.getKeyDao().loadAll();
        assertEquals(1, keys.size());
        Key stored = keys.get(0);
        assertEquals("AABBCCDDEEFF", stored.getLock().getMacAddress());
        assertEquals(0, stored.getStatus());
        assertEquals(1, stored.getItemType());
        Rssi rssi = stored.getConfig().getRssi();
        assertEquals(-55, rssi.getSafe());
        assertEquals(-70, rssi.getNormal());
        assertEquals(-80, rssi.getQuick());
        assertEquals("0a1b", stored.getCore().getAesKey());
        assertNull(stored.getValidBegin());

        // Looks the account up by id 1, although the constructor is given no id, so this depends
        // on the first row being stored under 1.
        Account account = session.getAccountDao().load(1L);
        assertNotNull(account);
        assertEquals("tok", account.getToken());
        assertEquals(1234L, account.getExpiresIn());
        // the cart is not migrated
        assertTrue(session.getOrderGoodsDao().loadAll().isEmpty());

        // Deletes by the string id "k1" from the JSON and checks that the generic getDao lookup
        // gives a KeyDao; the key table then reads back empty.
        session.getKeyDao().deleteByKey("k1");
        assertTrue(session.getDao(Key.class) instanceof KeyDao);
        assertTrue(session.getKeyDao().loadAll().isEmpty());
    }
}
