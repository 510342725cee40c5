package com.syvevan.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.syvevan.utils.LockExtraUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The hands-free unlock decision of OperationService for a found lock: its RSSI against the
 * thresholds of the key (or the fixed ones of its model), in the foreground and, by the lock's
 * unlock mode, in the background; and the window in which a park lock request is served.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationServiceRulesTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private OperationService service;
    private LockExtraUtils extra;

    @Before
    public void setUp() throws Exception {
        service = new OperationService();
        extra = LockExtraUtils.getInstance(RuntimeEnvironment.getApplication());
        extra.clear();
        set(service, "mLockExtraUtils", extra);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Device device(String version, String model, int rssi, boolean triggered) throws Exception {
        BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        Shadows.shadowOf(bt).setName(model);
        Device device = new Device();
        set(device, "bluetoothDevice", bt);
        set(device, "lockMac", MAC);
        set(device, "lockVersion", version);
        set(device, "rssi", rssi);
        set(device, "triggered", triggered);
        return device;
    }

    private boolean connects(Device device, HashMap<String, Integer> rssi, boolean background) throws Exception {
        set(service, "isAppInBack", background);
        Method method = OperationService.class.getDeclaredMethod("filterDeviceToConnect", Device.class, HashMap.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(service, device, rssi);
    }

    private static HashMap<String, Integer> thresholds(int character, int safe, int normal, int quick) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("character", character);
        map.put("safe", safe);
        map.put("normal", normal);
        map.put("quick", quick);
        return map;
    }

    @Test
    public void keyThresholdsInForegroundAndBackground() throws Exception {
        HashMap<String, Integer> rssi = thresholds(1, -55, -65, -75);
        // foreground door lock: the safe threshold
        assertTrue(connects(device("0", "ISD010", -50, false), rssi, false));
        assertFalse(connects(device("0", "ISD010", -60, false), rssi, false));
        assertFalse(connects(device("0", "ISD010", 3, false), rssi, false));

        // background: a lock in safety mode never connects, standard mode uses the normal value
        assertFalse(connects(device("0", "ISD010", -40, false), rssi, true));
        extra.setAutoUnlockByMac(MAC.replace(":", ""), LockExtraUtils.EXTRA_STANDARD);
        assertTrue(connects(device("0", "ISD010", -60, false), rssi, true));
        assertFalse(connects(device("0", "ISD010", -70, false), rssi, true));
        // quick mode accepts down to the quick value
        extra.setAutoUnlockByMac(MAC.replace(":", ""), LockExtraUtils.EXTRA_QUICK);
        assertTrue(connects(device("0", "ISD010", -70, false), rssi, true));
        // a park lock never connects from the background
        assertFalse(connects(device("2", "ISP010", -40, false), rssi, true));
    }

    @Test
    public void entranceTwoTierRuleAndModelDefaults() throws Exception {
        HashMap<String, Integer> rssi = thresholds(1, -50, -60, -70);
        // between quick and standard only a triggered entrance lock connects
        assertTrue(connects(device("1", "ISE020", -65, true), rssi, false));
        assertFalse(connects(device("1", "ISE020", -65, false), rssi, false));
        assertFalse(connects(device("1", "ISE020", -72, true), rssi, false));

        // without key thresholds the model's fixed value applies (ISE010: above -68)
        HashMap<String, Integer> none = new HashMap<>();
        assertTrue(connects(device("1", "ISE010", -60, false), none, false));
        assertFalse(connects(device("1", "ISE010", -70, false), none, false));
    }

    @Test
    public void aSecondParkRequestKeepsItsOwnTenSecondWindow() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Field open = OperationService.class.getDeclaredField("isOperationParkLock");
            open.setAccessible(true);
            // "lower" tapped, then again 6 s later: the park lock is sought for 10 s from the second tap
            service.operateParkLock(new LocalKey(), true);
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            service.operateParkLock(new LocalKey(), true);
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            assertTrue(open.getBoolean(service));
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            assertFalse(open.getBoolean(service));
        } finally {
            RxJavaHooks.reset();
        }
    }
}
