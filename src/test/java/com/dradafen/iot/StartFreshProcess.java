package com.dradafen.iot;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import com.telink.sig.mesh.MeshManager;
import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric makes a new Application for every test in one class loader, where Android starts a
 * new process (and Robolectric gives it new, empty files, as a fresh install). Before each
 * Application after the first, this plugin ends what the last process left running and puts every
 * static the app keeps back as a new process has it:
 * <ul>
 * <li>the process-wide default EventBus (ZkApp.onCreate installs its indexed one, once a process),
 * the local broadcast manager and the mesh SDK's listeners, which would deliver to the last process;</li>
 * <li>ZkApp: the signed-in user (sUser, sUserId, name, phone, avatar, bind and password flags,
 * tokens, expiry), its DAO session, instance, Glide options and showLogout; App.app; Glide;</li>
 * <li>the device SDK: SdkCore (instance, Application, server and broker addresses; its thread pool
 * is shut down), SYSdk's settings, ApiClient and HttpManager (the server address of the first
 * start), MqttManager and MqttManager2 (the broker connection is closed), UdpManager (its socket is
 * closed; observers), HeartManager (stopped; its queue and map), TcpManager (connections closed),
 * the data managers and caches (home, room, group, device, product, resource, local data and its
 * DAO, send, parse, command cache, message limiter, repeat, config state, device id parser and its
 * manifests, SigMesh, mesh command and OTA, auth values, OSS, Wi-Fi, foreground tracker), the
 * listener registry, MQTT retry counter, command sequence, MMKV and SpUtil contexts and caches
 * (SigMeshManager stays: the SigMesh plugin holds it as a constant, and its init takes the new
 * Application and the new files' mesh);</li>
 * <li>the lock SDK: EdenApi, MiddleLayer, DateMigrationUtils;</li>
 * <li>singletons of com.syvevan and com.dradafen.iot that hold a Context, a user or its data:
 * LockRepository, CoreApi, LockExtraUtils (both), CountDownTimerUtils, UpgradesSoundUtils,
 * UpdateUtil, AppUpdateManager, the helpers and managers (BLE, mesh, device, group, string,
 * vendor, auto, scan, timer, smart screen, camera and its devices, light sensor, Wi-Fi), the
 * control models, the key constants (token, keys, position), the open activities, the family
 * members being edited, the activity and start counts, the fast-click guard, the last QR listener;</li>
 * <li>stand-ins: OkGo's common headers (the last user's token), LitePal, MMKV, JPush, EZOpenSDK,
 * Ezviz's camera, the Telink mesh service, Bugly's user, hjq Toast's Application.</li>
 * </ul>
 * Retrofit is first loaded here as on a phone, so that its replies come on the main thread.
 * Every Application gets the phone a user has: Bluetooth LE, switched on, and a media player that
 * knows the length of the app's raw sounds (read from the sound files).
 */
public class StartFreshProcess implements TestEnvironmentLifecyclePlugin {
    /** An Application was made before in this class loader: its process's statics are there. */
    private static boolean processRan;

    @Override
    public void onSetupApplicationState() {
        // Retrofit takes Android's platform (replies on the main thread) only on Dalvik; OkHttp's stays the JVM's
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            if (processRan) {
                endLastProcess();
            }
            processRan = true;
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the local broadcasts and the mesh SDK's listeners of the last process go too
            Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
            MeshManager.getInstance().removeEventListeners();
            phone();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void endLastProcess() throws ReflectiveOperationException {
        // what the last process left running: the broker connection, sockets, threads
        quietly(() -> {
            Object mqtt = get("app.mqtt.MqttManager2", "instance");
            if (mqtt != null) {
                mqtt.getClass().getMethod("onDestroy2").invoke(mqtt);
            }
        });
        quietly(() -> {
            Object udp = get("app.udp.UdpManager", "instance");
            Object listener = udp == null ? null : udp.getClass().getField("listener").get(udp);
            if (listener != null) {
                ((AtomicBoolean) listener.getClass().getField("running").get(listener)).set(false);
                ((AtomicBoolean) listener.getClass().getField("receiving").get(listener)).set(false);
                Object socket = listener.getClass().getField("socket").get(listener);
                if (socket != null) {
                    ((java.net.DatagramSocket) socket).close();
                }
            }
        });
        quietly(() -> {
            Object heart = get("app.device.command.HeartManager", "instance");
            if (heart != null) {
                heart.getClass().getField("running").setBoolean(heart, false);
                Object scan = heart.getClass().getField("scanThread").get(heart);
                if (scan != null) {
                    ((AtomicBoolean) scan.getClass().getField("running").get(scan)).set(false);
                }
            }
        });
        quietly(() -> {
            Object tcp = get("com.dradafen.smart.manager.tcp.TcpManager", "instance");
            if (tcp != null) {
                tcp.getClass().getMethod("cleanTcpData").invoke(tcp);
            }
        });
        quietly(() -> {
            Object core = get("app.sdk.SdkCore", "instance");
            Object pool = core == null ? null : core.getClass().getField("threadPool").get(core);
            if (pool != null) {
                ((ExecutorService) pool).shutdownNow();
                // its loops end at their next check, still in the last process's state
                ((ExecutorService) pool).awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
            }
        });
        quietly(() -> Class.forName("com.bumptech.glide.Glide").getMethod("tearDown").invoke(null));

        // the app's user and its own singletons
        clear("com.syvevan.ZkApp", "daoSession", "instance", "sUser", "sUserId", "sUserName", "sUserPhone", "sAvatarUrl",
                "sIsBindPhone", "sIsBindWeixin", "sIsSetPwd", "sAccountToken", "sSuperUserToken", "sExpiresIn",
                "sAvatarOptions", "sRequestOptions");
        set("com.syvevan.ZkApp", "showLogout", true);
        clear("com.dradafen.iot.App", "app");
        clear("com.syvevan.data.LockRepository", "INSTANCE");
        clear("com.syvevan.utils.CoreApi", "INSTANCE");
        clear("com.syvevan.utils.LockExtraUtils", "lockExtraUtils");
        clear("com.syvevan.utils.CountDownTimerUtils", "mCountDownTimerUtils");
        clear("com.syvevan.utils.UpgradesSoundUtils", "instance");
        clear("com.syvevan.utils.UpdateUtil", "mUpdateUtil");
        clear("com.syvevan.utils.PicCrop", "sCameraUri");
        clear("com.syvevan.utils.QRCodeUtil", "sShareUri");
        clear("com.syvevan.listener.ActivityLifecycleListener", "activityCount");
        clear("com.syvevan.base.BaseActivity", "sBluetoothErrorTime");
        empty("com.syvevan.utils.MyActivityManager", "sActivities");
        empty("com.syvevan.mvp.lock.fragment.LockKeyEditManagerFragment", "FAMILY_MEMBERS");
        set("com.dradafen.iot.key.constant.Constant", "TOKEN", "");
        clear("com.dradafen.iot.key.constant.Constant", "KEY_POSITION", "mKeysBeanList", "JING_ZAO_CHECK_VERSION");
        clear("com.dradafen.iot.key.utils.LockExtraUtils", "instance");
        clear("com.dradafen.iot.update.AppUpdateManager", "instance");
        clear("com.dradafen.iot.common.WiFiUtil", "sInstance");
        clear("com.dradafen.iot.common.LightSensorManager", "instance");
        clear("com.dradafen.iot.common.ButtonFastUtil", "lastClickTime");
        set("com.dradafen.iot.common.ButtonFastUtil", "lastViewId", -1);
        for (String manager : new String[] {"resource.StringManager", "resource.VendorManager", "auto.AutoManager",
                "scan.ScanDeviceDataManager", "timer.SYTimerManager"}) {
            clear("com.dradafen.iot.manager." + manager, "instance");
        }
        for (String helper : new String[] {"BleHelper", "MeshDeviceHelper", "DeviceHelper", "MeshParseHelper", "GroupHelper"}) {
            clear("com.dradafen.iot.helper." + helper, "instance");
        }
        clear("com.dradafen.iot.AppLifecycleCallback", "instance", "startedCount");
        clear("com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2", "max", "resultListener");
        clear("com.dradafen.iot.view.device.screen.SmartScreenManager", "instance");
        clear("com.dradafen.iot.view.device.camera.DeviceCameraManager", "instance");
        empty("com.dradafen.iot.view.device.camera.DeviceCameraManager", "mCameraDevices");
        empty("com.dradafen.iot.helper.ctl.ControlModelCreateFactory", "MODELS");

        // the device SDK
        clear("app.sdk.SdkCore", "instance", "application");
        set("app.sdk.SdkCore", "serverUrl", "");
        set("app.sdk.SdkCore", "mqttUrl", "");
        set("com.dradafen.sdk.SYSdk", "sdkAttribute", 1);
        set("com.dradafen.sdk.SYSdk", "DEBUG", true);
        set("com.dradafen.sdk.SYSdk", "LANGUAGE", "cn");
        clear("com.dradafen.sdk.SYSdk", "mResourceServer");
        clear("app.net.http.ApiClient", "instance");
        clear("app.net.api.HttpManager", "instance");
        clear("app.oss.OssManager", "INSTANCE");
        clear("app.mqtt.MqttManager", "instance");
        clear("app.mqtt.MqttManager2", "instance");
        clear("app.udp.UdpManager", "instance", "initialized");
        empty("app.udp.UdpManager", "observers");
        clear("app.status.ForegroundTracker", "instance");
        for (String manager : new String[] {"manager.data.HomeDataManager", "manager.data.GroupDataManager",
                "cmd.packet.DeviceDataManager", "cmd.product.DeviceIdParser", "cmd.product.ProductDataManager",
                "activate.gateway.ConfigStateManager", "device.command.ResourceManager", "device.command.RepeatConfig",
                "device.command.HeartManager", "device.command.LocalDataManager", "device.command.MsgLimiter",
                "device.command.LocalDataDao", "device.command.SendManager", "device.command2.CommandCache",
                "device.command2.ParseManager"}) {
            clear("app." + manager, "instance");
        }
        clear("app.manager.data.RoomManager", "INSTANCE");
        empty("app.cmd.product.DeviceIdParser", "manifestMap");
        empty("app.device.command.HeartManager", "heartQueue");
        empty("app.device.command.HeartManager", "heartDeviceMap");
        ((AtomicInteger) get("app.device.command.LocalDataManager", "requestCounter")).set(0);
        empty("app.device.command.LocalDataManager", "retryCounts");
        ((AtomicBoolean) get("app.device.command.MsgLimiter", "handling")).set(false);
        clear("app.device.command2.CommandJson", "headerSeq");
        Object registry = get("app.device.command.ListenerRegistry", "INSTANCE");
        ((Map<?, ?>) registry.getClass().getField("listenerMap").get(registry)).clear();
        Object retry = get("app.mqtt.RetryCounter", "INSTANCE");
        retry.getClass().getField("retryTime").setLong(retry, -1);
        clear("app.util.SpUtil", "appContext");
        set("app.util.SpUtil", "useMmkv", 1);
        empty("app.util.MMKVUtils2", "kvCache");
        clear("com.dradafen.smart.common.WiFiUtil", "instance");
        clear("com.dradafen.smart.manager.tcp.TcpManager", "instance");
        clear("com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager", "instance");
        clear("com.dradafen.smart.manager.sigmesh.controller.MeshGroupOTA", "instance");
        empty("com.dradafen.smart.manager.sigmesh.controller.AuthValueManager", "authMap");

        // the lock SDK
        clear("com.brarolia.library.EdenApi", "instance");
        clear("com.brarolia.library.middle.MiddleLayer", "ourInstance");
        clear("com.brarolia.library.utils.DateMigrationUtils", "instance");

        // the stand-ins' process state
        Object okGo = Class.forName("com.lzy.okgo.OkGo").getMethod("getInstance").invoke(null);
        ((Map<?, ?>) get(okGo, "commonHeaders", "headersMap")).clear();
        clear("org.litepal.LitePalApplication", "sContext");
        clear("org.litepal.LitePal", "helper");
        clear("org.litepal.crud.ModelMapper", "ensuredIn");
        empty("org.litepal.crud.ModelMapper", "ensured");
        clear("com.tencent.mmkv.MMKV", "appContext");
        clear("cn.jpush.android.api.JPushInterface", "debugMode", "initialized", "alias");
        clear("com.videogo.openapi.EZOpenSDK", "instance", "application");
        clear("com.videogo.EzvizApplication", "camera");
        clear("com.telink.sig.mesh.light.MeshService", "instance");
        clear("com.tencent.bugly.crashreport.CrashReport", "userId");
        clear("com.hjq.toast.ToastUtils", "sApplication", "sHandler");
    }

    /** The phone's Bluetooth adapter is switched on when the Application finds it (robolectric.properties names this shadow). */
    @Implements(BluetoothAdapter.class)
    public static class SwitchedOnBluetooth extends ShadowBluetoothAdapter {
        public SwitchedOnBluetooth() {
            setState(BluetoothAdapter.STATE_ON);
        }
    }

    /** Bluetooth LE, switched on; the app's raw sounds play for as long as their files last. */
    @SuppressWarnings("unchecked")
    private static void phone() throws ReflectiveOperationException {
        Field features = ShadowPackageManager.class.getDeclaredField("systemFeatureList");
        features.setAccessible(true);
        ((Map<String, Boolean>) features.get(null)).put(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Application app = RuntimeEnvironment.getApplication();
            for (Field raw : R.raw.class.getFields()) {
                try {
                    int id = raw.getInt(null);
                    if (source.equals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id))) {
                        try (AudioInputStream sound = AudioSystem.getAudioInputStream(new BufferedInputStream(app.getResources().openRawResource(id)))) {
                            return new ShadowMediaPlayer.MediaInfo((int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate()), 0);
                        }
                    }
                } catch (Exception unreadable) {
                    throw new IllegalStateException(unreadable);
                }
            }
            return null;
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Ends a part of the last process; what fails there (its Application is gone) is no concern of the next. */
    private static void quietly(Step step) {
        try {
            step.run();
        } catch (Exception | LinkageError ended) {
            System.err.println("StartFreshProcess: " + ended);
        }
    }

    private static Field field(String type, String name) throws ReflectiveOperationException {
        Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(String type, String name) throws ReflectiveOperationException {
        return field(type, name).get(null);
    }

    private static Object get(Object owner, String... path) throws ReflectiveOperationException {
        for (String name : path) {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            owner = f.get(owner);
        }
        return owner;
    }

    private static void set(String type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    /** Puts static fields back to the value a new process gives them before any code sets them. */
    private static void clear(String type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field f = field(type, name);
            if (Modifier.isFinal(f.getModifiers())) {
                throw new IllegalStateException(type + "." + name + " is final");
            }
            Class<?> t = f.getType();
            f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
        }
    }

    private static void empty(String type, String name) throws ReflectiveOperationException {
        Object value = get(type, name);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            ((Collection<?>) value).clear();
        }
    }
}
