/*
 * Builds what a lock test runs against: the SDK as the app starts it, the lock cloud server, and
 * one simulated lock in range. The constructor clears the SDK's singletons and grants BLE support
 * and permissions. It starts the cloud with the app's key pair, powers the lock, and binds
 * BleService so the SDK's bind request receives this service's binder. Only then does it obtain
 * EdenApi. until and await pump the main loop because the lock's and the cloud's answers are
 * delivered on it. bindAdmin builds on start and connect: it binds an admin, stores the resulting
 * key locally, then disconnects and reconnects so later jobs use that key. close stops the cloud
 * and destroys the service.
 */
package com.brarolia.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.brarolia.library.Sun.SunConstant;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.middle.MiddleLayer;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.service.BleService;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import stub.lock.SunLockDevice;
import stub.lockcloud.LockCloudServer;

/** The SDK as the app starts it, with the lock cloud and one lock nearby. */
final class LockBench {
    /**
     * The same key pair is registered with the cloud and passed to EdenApi, so the cloud accepts
     * the SDK's calls.
     */
    static final String APP_KEY = "YOUR_EDEN_APP_KEY";
    static final String APP_SECRET = "YOUR_EDEN_APP_SECRET";
    /**
     * The user token given to addAdmin in the bind calls.
     */
    static final String TOKEN = "user-token";

    final Application app = RuntimeEnvironment.getApplication();
    final LockCloudServer cloud = new LockCloudServer();
    final SunLockDevice lock;
    final EdenApi eden;
    private final ServiceController<BleService> service;

    /**
     * The version is also appended as the MAC's last digit, so version 1 gives C8:FD:19:00:00:01.
     * Only single-digit versions keep the MAC in that form.
     */
    LockBench(int lockVersion) throws Exception {
        // Without this, getInstance would return the previous test's objects, still tied to that
        // test's stopped cloud and destroyed service.
        clearSingleton(EdenApi.class, "instance");
        clearSingleton(MiddleLayer.class, "ourInstance");
        // The SDK checks for BLE support and for scan, connect and location permissions before it
        // scans.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        cloud.registerApp(APP_KEY, APP_SECRET);
        cloud.start();
        lock = new SunLockDevice("C8:FD:19:00:00:0" + lockVersion, "SunLock", lockVersion,
                SunConstant.BIND_DEVICE_PSD, false);
        lock.powerOn(app);
        // The service is created here, and its binder is registered for the service's intent, so a
        // bindService call from the SDK connects straight to it.
        service = Robolectric.buildService(BleService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, BleService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), binder);
        eden = EdenApi.getInstance(app, APP_KEY, APP_SECRET, "api2");
    }

    /**
     * The cloud is stopped before the service is destroyed.
     */
    void close() {
        cloud.stop();
        service.destroy();
    }

    /**
     * Resets a static field to null by reflection; the field must be static, since it is set with
     * a null target.
     */
    private static void clearSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main loop until the condition holds (the lock and the cloud answer on it). */
    static void until(BooleanSupplier condition) {
        // Allows 15 seconds and then fails with "timed out". Each round it runs what is queued on
        // the main loop and sleeps 5 ms so other threads can post more.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first non-null value stored; a callback that stores null leaves the wait
     * running.
     */
    static <T> T await(AtomicReference<T> result) {
        until(() -> result.get() != null);
        return result.get();
    }

    /** init, as ZkApp does it, then a scan until the lock is found. */
    Device start() {
        AtomicReference<Boolean> ready = new AtomicReference<>();
        eden.init(() -> ready.set(true));
        await(ready);
        AtomicReference<Device> found = new AtomicReference<>();
        // A scan is stopped before the listener is set and started; the stop after the find leaves
        // none running while the caller connects.
        eden.stopScanDevice();
        // Keeps the latest device reported, and await returns as soon as there is one.
        eden.setOnFoundDeviceListener(found::set);
        eden.startScanDevice();
        Device device = await(found);
        eden.stopScanDevice();
        return device;
    }

    String connect(Device device) {
        AtomicReference<String> result = new AtomicReference<>();
        eden.connectDevice(device, 8000L, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device d) {
                result.set("connected");
            }

            @Override
            public void connectError(int code, String msg) {
                result.set("error " + code);
            }
        });
        // Returns "connected" or "error <code>" without asserting either way; bindAdmin is the
        // caller that requires a successful connection.
        return await(result);
    }

    /** Binds the lock as the app's admin and keeps the key the app would download. */
    Device bindAdmin() {
        Device device = start();
        connect(device);
        AtomicReference<String> result = new AtomicReference<>();
        // The cast selects the four-argument callback overload. The result must be code 0 followed
        // by a numeric roomId.
        eden.addAdmin(TOKEN, device, (OnAddAdminCallback2) (code, msg, roomId, keyId) -> result.set(code + " " + roomId));
        assertTrue(await(result).matches("0 \\d+"));
        LocalKey key = new LocalKey();
        // The key copies the room and key ids the cloud recorded for this lock and the lock's
        // admin key under number 1. It is valid from 0 to Long.MAX_VALUE.
        key.setKeyId(cloud.roomOfLock(lock.mac).keyId);
        key.setRoomId(cloud.roomOfLock(lock.mac).roomId);
        key.setLockMac(lock.mac);
        key.setLockName(lock.name);
        key.setAesKey(lock.adminKeys.get(1));
        key.setStartDate(0L);
        key.setEndDate(Long.MAX_VALUE);
        key.setState(0);
        ArrayList<LocalKey> keys = new ArrayList<>();
        keys.add(key);
        // The local key list is replaced with this one key.
        eden.updateLocalKey(keys);
        AtomicReference<Integer> closed = new AtomicReference<>();
        // Waits for the disconnect callback before reconnecting, so the second connect starts from
        // a closed link and uses the stored key.
        eden.setOnDisconnectCallback((d, status, state) -> closed.set(state));
        eden.disConnect(device);
        await(closed);
        assertEquals("connected", connect(device));
        return device;
    }
}
