package com.dradafen.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import app.mqtt.MqttManager;
import app.net.http.ApiClient;
import app.mqtt.MqttManager2;
import app.sdk.LogoutTask;
import app.sdk.SdkCore;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.iotcloud.IotCloud;

/**
 * Starts the stand-in cloud once for the test JVM, initialises the SDK as the app does, and waits
 * for results while letting the main looper run (Retrofit and the SDK deliver on it).
 */
public final class SdkHarness {

    static IotCloud cloud;
    static int accounts;

    private SdkHarness() {
    }

    public static synchronized IotCloud cloud() {
        if (cloud == null) {
            // LAN broadcasts and the device access point's address go to this machine
            System.setProperty("sdk.lan.broadcast", "127.0.0.1");
            System.setProperty("sdk.ap.address", "127.0.0.2");
            try {
                cloud = new IotCloud(0, 0).start();
            } catch (Exception e) {
                throw new AssertionError("stand-in cloud did not start", e);
            }
        }
        return cloud;
    }

    public static Application init() {
        IotCloud cloud = cloud();
        // the SDK's singletons outlive a test: sign the last test's user out as SYSdk.onDestroy does
        if (SdkCore.instance != null && SdkCore.getApplication() != null) {
            new LogoutTask(SdkCore.getInstance()).run();
            // each test is a new app process: its MQTT client belongs to the old Application
            MqttManager.instance = null;
            MqttManager2.instance = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The app's manifest declares Paho's MqttService; here the binding is handed over directly.
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MqttService.class),
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
        // App.onCreate started the SDK on the app's own host: the tests' cloud takes its place
        ApiClient.instance = null;
        // before init: its first requests make the HTTP client, which keeps the resource server it finds
        SYSdk.setResourceServer(cloud.httpUrl());
        SYSdk.init(app, cloud.httpUrl(), cloud.mqttUrl(), true);
        // a failed request of App's start may have made the client again, on the app's own host, meanwhile
        ApiClient.instance = null;
        // as App.initSYSDK sets it
        SYSdk.setMsgLimit(new MsgLimitParameter().setLimitEnable(true).setIntervalMax(200).setIntervalMin(100).setLimitTime(500));
        return app;
    }

    /** The outcome of one SDK call: its result, or its error code. */
    public static final class Result<T> implements ResultCallBack<T> {
        final AtomicReference<Object[]> outcome = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            outcome.set(new Object[]{true, result, null});
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            outcome.set(new Object[]{false, errorCode, errorMsg});
        }

        Object[] await() {
            waitFor(() -> outcome.get() != null, 15000);
            return outcome.get();
        }

        @SuppressWarnings("unchecked")
        public T value() {
            Object[] o = await();
            if (!(Boolean) o[0]) {
                fail("SDK call failed: " + o[1] + " " + o[2]);
            }
            return (T) o[1];
        }

        public String error() {
            Object[] o = await();
            if ((Boolean) o[0]) {
                fail("SDK call succeeded with " + o[1]);
            }
            return (String) o[1];
        }
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // a stopped activation's AsyncTask cancel can reach this thread; keep waiting
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new account up through the SDK and signs it in; returns the signed-in user. */
    public static UserModel signUpAndIn(String password) {
        String account = "user" + (++accounts) + "-" + System.nanoTime() + "@example.com";
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, code);
        code.value();
        Result<UserModel> reg = new Result<>();
        SYSdk.getUserInstance().register(account, password, cloud().codes.get(account), "86", "+8", reg);
        reg.value();
        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login(account, password, "86", login);
        UserModel user = login.value();
        assertNotNull(user.getLoginToken());
        return user;
    }
}
