/*
 * Checks the codes the lock jobs report when they fail: -12 for a key the lock does not accept,
 * -100 for a lock that already has an admin, -88 for an unreachable cloud, and -131 for a key or
 * log record that is not there. It also checks that a password add is logged with the password.
 * Most tests run on a LockBench, and tearDown closes it. The park-lock test instead drives
 * AdamParkLock directly and feeds it the refusal bytes.
 */
package com.brarolia.library;

import static com.brarolia.library.LockBench.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import com.brarolia.library.Adam.AdamParkLock;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.LockLog;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.lock.SunLockDevice;

/** What the jobs do when the key, the lock or the cloud says no. */
@RunWith(RobolectricTestRunner.class)
public class LockErrorPathsTest {
    private LockBench bench;

    @After
    public void tearDown() {
        if (bench != null) {
            bench.close();
        }
    }

    /**
     * Replaces the SDK's local keys with one key, "K1", for the bench's lock, holding the given
     * AES key and state; no room id or validity dates are set.
     */
    private void storeKey(byte[] aesKey, int state) {
        LocalKey key = new LocalKey();
        key.setKeyId("K1");
        key.setLockMac(bench.lock.mac);
        key.setAesKey(aesKey);
        key.setState(state);
        ArrayList<LocalKey> keys = new ArrayList<>();
        keys.add(key);
        bench.eden.updateLocalKey(keys);
    }

    @Test
    public void aKeyTheLockDoesNotKnowIsRefusedBeforeAnyUnlock() throws Exception {
        bench = new LockBench(1);
        Device device = bench.start();
        // The lock has only been scanned, not bound, so it was never given this key.
        storeKey(new byte[16], 0);
        bench.connect(device);
        AtomicReference<Integer> result = new AtomicReference<>();
        bench.eden.userUnlock(device, (code, msg, battery) -> result.set(code));
        // The identity check refuses the key and the unlock reports -12.
        assertEquals(-12, (int) await(result));
        // a second try is checked again and refused again, not sent under no session key
        AtomicReference<Integer> again = new AtomicReference<>();
        bench.eden.userUnlock(device, (code, msg, battery) -> again.set(code));
        assertEquals(-12, (int) await(again));
        // Neither try reached the lock's unlock, so its count is still 0.
        assertEquals(0, bench.lock.unlockCount);
    }

    @Test
    public void aBoundLockRefusesASecondAdmin() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<String> result = new AtomicReference<>();
        // Concatenating the int code with roomId gives "-100" only when the roomId is empty; a
        // refused bind returns no room.
        bench.eden.addAdmin(LockBench.TOKEN, device, (OnAddAdminCallback2) (code, msg, roomId, keyId) -> result.set(code + roomId));
        assertEquals("-100", await(result));
        // The refused bind must not create a second room in the cloud.
        assertEquals(1, bench.cloud.rooms.size());
    }

    @Test
    public void anUnreachableCloudFailsTheBindWithMinus88() throws Exception {
        bench = new LockBench(1);
        Device device = bench.start();
        bench.connect(device);
        // The cloud is stopped only after the connect, so the bind fails at its cloud step and
        // reports -88.
        bench.cloud.stop();
        AtomicReference<Integer> result = new AtomicReference<>();
        bench.eden.addAdmin(LockBench.TOKEN, device, (OnAddAdminCallback2) (code, msg, roomId, keyId) -> result.set(code));
        assertEquals(-88, (int) await(result));
    }

    @Test
    public void missingKeysAndLogRecordsAreReportedAsUnknownNumbers() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> deleted = new AtomicReference<>();
        // No card was ever enrolled under 9, and no log record 99 exists; both report -131, the
        // code SunLock maps status 0x84 to.
        bench.eden.deleteKey(device, SunLockDevice.KEY_CARD, 9, (code, msg) -> deleted.set(code));
        assertEquals(-131, (int) await(deleted));
        AtomicReference<Integer> read = new AtomicReference<>();
        bench.eden.getLockLog(device, 99, (code, msg, log) -> read.set(code));
        assertEquals(-131, (int) await(read));
    }

    @Test
    public void aKeyChangeIsLoggedWithItsPassword() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> added = new AtomicReference<>();
        bench.eden.addLockPassword(device, false, false, false, "135790", (code, msg, keyId) -> added.set(code));
        await(added);
        AtomicReference<LockLog> record = new AtomicReference<>();
        // After a password add, record 1 is the key change: logType 2, keyOperation 0, and the
        // password itself in privatePwd.
        bench.eden.getLockLog(device, 1, (code, msg, log) -> record.set(log));
        LockLog log = await(record);
        assertEquals(2, log.logType);
        assertEquals(0, log.keyOperation);
        assertEquals("135790", log.privatePwd);
    }

    @Test
    public void aParkLockThatRefusesTheUserSaysSo() {
        // no stand-in of this brand's park lock: its user-check refusal (40 01 / 41 01 on f004) is fed in as the lock sends it
        BluetoothGattCharacteristic user = new BluetoothGattCharacteristic(UUID.fromString("0000f004-0000-1000-8000-00805f9b34fb"), 0, 0);
        // No bench is needed. down.get() and up.get() are read straight after parseResponse with
        // no await, so the refusal reaches the callback within that call.
        AdamParkLock park = new AdamParkLock();
        AtomicReference<Integer> down = new AtomicReference<>();
        park.userParkUnLock("123456", 0, 0, 0, null, (code, msg, record) -> down.set(code));
        park.parseResponse(user, new byte[]{0x40, 0x01});
        assertEquals(Integer.valueOf(-12), down.get());
        AtomicReference<Integer> up = new AtomicReference<>();
        park.userParkLock("123456", 0, 0, 0, null, (code, msg, record) -> up.set(code));
        park.parseResponse(user, new byte[]{0x41, 0x01});
        assertEquals(Integer.valueOf(-12), up.get());
    }
}
