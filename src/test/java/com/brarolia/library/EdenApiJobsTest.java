/*
 * Drives each lock job the app runs through EdenApi, against the lock cloud server and a simulated
 * SunLockDevice, both set up by LockBench. Each test builds its own bench: most use lock version
 * 1, and the park-lock test uses version 2. Most tests first bind an admin, so the SDK holds the
 * lock's key. Each job reports through a callback that stores its result in an AtomicReference.
 * LockBench.await pumps the main loop until that value appears, and the test then checks both the
 * reported values and the lock's own state. tearDown closes whatever bench was built so the cloud
 * stops and the BLE service is destroyed.
 */
package com.brarolia.library;

import static com.brarolia.library.LockBench.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarolia.library.module.Device;
import com.brarolia.library.module.LockLog;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.lock.SunLockDevice;
import stub.lockcloud.LockCloudServer;

/** Each SDK job the app runs, as the app calls EdenApi, against the lock cloud and a lock. */
@RunWith(RobolectricTestRunner.class)
public class EdenApiJobsTest {
    /**
     * Stays null if a test fails before building its bench, which is why tearDown checks it.
     */
    private LockBench bench;

    @After
    public void tearDown() {
        if (bench != null) {
            bench.close();
        }
    }

    @Test
    public void initScansAndFindsTheLockInSettingMode() throws Exception {
        bench = new LockBench(1);
        Device device = bench.start();
        // A version 1 bench gives the lock a MAC ending in 01, and the scan must report that same
        // MAC.
        assertEquals(bench.lock.mac, device.getLockMac());
        assertEquals("2", device.getLockBrand());
        assertEquals("1", device.getLockVersion());
        // A freshly powered lock has no admin, so the scan finds it in setting mode (1).
        assertEquals(1, device.isSettingMode());
        assertTrue(device.getDeviceFeatures().hasPsdFunction);
    }

    @Test
    public void bindingAnAdminRegistersTheLocksNewKeyWithTheCloud() throws Exception {
        bench = new LockBench(1);
        bench.bindAdmin();
        LockCloudServer.Room room = bench.cloud.roomOfLock(bench.lock.mac);
        // Binding takes the lock out of setting mode and leaves exactly one admin key, stored
        // under number 1.
        assertFalse(bench.lock.settingMode);
        assertEquals(1, bench.lock.adminKeys.size());
        // The cloud's copy of the key may carry separators or lower-case digits. It is cut down to
        // upper-case hex before being compared with the lock's key bytes.
        assertEquals(hex(bench.lock.adminKeys.get(1)), room.aesKey.replaceAll("[^0-9A-Fa-f]", "").toUpperCase());
    }

    @Test
    public void thePasswordBindOfANonBusinessLockRegistersTheAdmin() throws Exception {
        bench = new LockBench(1);
        Device device = bench.start();
        bench.connect(device);
        AtomicReference<String> result = new AtomicReference<>();
        // This addAdmin overload takes two extra arguments and a six-argument callback. Success is
        // code 0 together with the roomId that the cloud recorded for this lock's room.
        bench.eden.addAdmin(LockBench.TOKEN, device, true, "", (code, msg, d, p, roomId, keyId) -> result.set(code + " " + roomId));
        String bound = await(result);
        assertEquals("0 " + bench.cloud.roomOfLock(bench.lock.mac).roomId, bound);
        assertEquals(1, bench.lock.adminKeys.size());
    }

    @Test
    public void userUnlockOpensTheLockAndReportsItsBattery() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<String> result = new AtomicReference<>();
        bench.eden.userUnlock(device, (code, msg, battery) -> result.set(code + " " + battery));
        // 87 is the battery level the simulated lock reports. The lock must also have counted
        // exactly one unlock.
        assertEquals("0 87", await(result));
        assertEquals(1, bench.lock.unlockCount);
    }

    @Test
    public void parkLockGoesDownAndUp() throws Exception {
        // Lock version 2 is the one driven as a park lock here; its parkRaised flag shows where
        // the barrier is.
        bench = new LockBench(2);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> down = new AtomicReference<>();
        bench.eden.userParkUnlock(device, (code, msg, record) -> down.set(code));
        assertEquals(0, (int) await(down));
        // After userParkUnlock succeeds the barrier is down; userParkLock must then raise it
        // again.
        assertFalse(bench.lock.parkRaised);
        AtomicReference<Integer> up = new AtomicReference<>();
        bench.eden.userParkLock(device, (code, msg, record) -> up.set(code));
        assertEquals(0, (int) await(up));
        assertTrue(bench.lock.parkRaised);
    }

    @Test
    public void theLogOfAnUnlockIsReadBack() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> opened = new AtomicReference<>();
        bench.eden.userUnlock(device, (code, msg, battery) -> opened.set(code));
        // Only completion matters here: the unlock writes the log record read below.
        await(opened);
        AtomicReference<long[]> range = new AtomicReference<>();
        // The callback packs the code and the first and last record numbers into one array. After
        // a single unlock both numbers are 1.
        bench.eden.getLockLogOverview(device, (code, msg, first, last) -> range.set(new long[]{code, first, last}));
        assertArrayEquals(new long[]{0, 1, 1}, await(range));
        AtomicReference<LockLog> record = new AtomicReference<>();
        bench.eden.getLockLog(device, 1, (code, msg, log) -> record.set(log));
        LockLog log = await(record);
        assertEquals(0, log.logType);
        // The record names key 1, the number under which bindAdmin's key sits in the lock's
        // adminKeys, and carries the same battery level of 87.
        assertEquals(1, log.keyCode);
        assertEquals(87, log.battery);
        // The record time and the lock's clock may differ by a few seconds of test run time, so up
        // to 4 seconds of difference is accepted.
        assertTrue(Math.abs(log.logTime - bench.lock.lockTime()) < 5);
    }

    @Test
    public void aPasswordIsAddedThenDeleted() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> added = new AtomicReference<>();
        // Success stores the new keyId, and a failure stores its code instead. The lookup below
        // then shows whether the lock holds "135790" under that id.
        bench.eden.addLockPassword(device, false, false, false, "135790", (code, msg, keyId) -> added.set(code == 0 ? keyId : code));
        int keyId = await(added);
        assertEquals("135790", bench.lock.keys.get(SunLockDevice.KEY_PASSWORD).get(keyId));
        AtomicReference<Integer> deleted = new AtomicReference<>();
        // Deletion takes the key type and the keyId the add returned; afterwards the lock has no
        // password keys left.
        bench.eden.deleteKey(device, SunLockDevice.KEY_PASSWORD, keyId, (code, msg) -> deleted.set(code));
        assertEquals(0, (int) await(deleted));
        assertTrue(bench.lock.keys.get(SunLockDevice.KEY_PASSWORD).isEmpty());
    }

    @Test
    public void aCardIsEnrolledAtTheLockAndConfirmed() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> notified = new AtomicReference<>();
        // The listener is registered before add-card mode is switched on, so the lock's report of
        // a presented card is caught. Success stores the card id, and a failure stores the code.
        bench.eden.addCardNotify((code, msg, id) -> notified.set(code == 0 ? id : code));
        AtomicReference<Integer> mode = new AtomicReference<>();
        bench.eden.changeAddCardMode(device, true, false, false, false, (code, msg) -> mode.set(code));
        assertEquals(0, (int) await(mode));
        bench.lock.presentCard();
        // The first card presented gets id 1.
        assertEquals(1, (int) await(notified));
        AtomicReference<Integer> confirmed = new AtomicReference<>();
        // Confirming finishes the enrolment; after it the lock holds a card under id 1.
        bench.eden.messageConfirm(device, (code, msg) -> confirmed.set(code));
        assertEquals(0, (int) await(confirmed));
        assertTrue(bench.lock.keys.get(SunLockDevice.KEY_CARD).containsKey(1));
    }

    @Test
    public void aFingerprintIsEnrolledAfterFourPressesAndDeleted() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<int[]> press = new AtomicReference<>();
        bench.eden.addFingerprintNotify((code, msg, id, count) -> press.set(new int[]{code, id, count}));
        AtomicReference<Integer> presses = new AtomicReference<>();
        // Switching on fingerprint enrolment reports how many presses the lock wants: 4 here.
        bench.eden.changeAddFingerprintManagement(device, true, false, false, false, (code, msg, times) -> presses.set(times));
        assertEquals(4, (int) await(presses));
        for (int i = 1; i <= 4; i++) {
            // The reference is cleared before each press, so await waits for this press's report
            // instead of returning the previous one.
            press.set(null);
            bench.lock.pressFinger();
            // Each press reports code 0, fingerprint id 1, and a running count equal to the press
            // number.
            assertArrayEquals(new int[]{0, 1, i}, await(press));
        }
        AtomicReference<Integer> confirmed = new AtomicReference<>();
        bench.eden.messageConfirm(device, (code, msg) -> confirmed.set(code));
        assertEquals(0, (int) await(confirmed));
        AtomicReference<Integer> deleted = new AtomicReference<>();
        bench.eden.deleteKey(device, SunLockDevice.KEY_FINGERPRINT, 1, (code, msg) -> deleted.set(code));
        assertEquals(0, (int) await(deleted));
        assertTrue(bench.lock.keys.get(SunLockDevice.KEY_FINGERPRINT).isEmpty());
    }

    @Test
    public void calibrateTimeSetsTheLockClock() throws Exception {
        bench = new LockBench(1);
        bench.bindAdmin();
        // Sets the lock's clock an hour behind; after calibration it must be within 4 seconds of
        // the right time.
        bench.lock.clockOffset = -3600;
        AtomicReference<Integer> result = new AtomicReference<>();
        // This job takes the lock's MAC rather than a Device.
        bench.eden.calibrateTime(bench.lock.mac, (code, msg) -> result.set(code));
        assertEquals(0, (int) await(result));
        assertTrue(Math.abs(bench.lock.clockOffset) < 5);
    }

    @Test
    public void restoreFactorySettingForgetsAdminsAndKeys() throws Exception {
        bench = new LockBench(1);
        Device device = bench.bindAdmin();
        AtomicReference<Integer> added = new AtomicReference<>();
        // A password is added first, so the reset has a user key to remove as well as the admin.
        bench.eden.addLockPassword(device, false, false, false, "2468", (code, msg, keyId) -> added.set(code));
        await(added);
        AtomicReference<Integer> result = new AtomicReference<>();
        bench.eden.restoreFactorySetting(device, (code, msg) -> result.set(code));
        assertEquals(0, (int) await(result));
        // After the reset the lock is back in setting mode, with no admin and no password keys.
        assertTrue(bench.lock.settingMode);
        assertTrue(bench.lock.adminKeys.isEmpty());
        assertTrue(bench.lock.keys.get(SunLockDevice.KEY_PASSWORD).isEmpty());
    }

    /**
     * Writes two upper-case hex digits per byte. Masking with 0xff turns each byte into an int
     * from 0 to 255, so (byte) 0xA5 gives "A5".
     */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
