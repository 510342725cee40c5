/*
 * Holds SDK-wide state in static fields: the Application, the current HTTP and MQTT server URLs,
 * and the shared instance from getInstance. init must run before most other calls, since it stores
 * the Application and sets up MMKV storage and LitePal. It also creates the thread pool, picks the
 * server URLs, starts the heartbeat and MQTT managers and registers a connectivity receiver.
 * Accessors read and write user, home, room and country values through SpUtil keys, several of
 * which LogoutTask removes. getDeviceId derives a SHA-1 hex id from device identifiers.
 */
package app.sdk;

import app.util.StringUtil;
import app.device.command.ConnectivityReceiver;
import app.device.command.HeartManager;
import app.device.command.ResourceManager;
import app.mqtt.MqttManager;
import app.mqtt.MqttManager2;
import app.net.http.ApiClient;
import app.util.SpUtil;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

/**
 * SDK初始化
 */
public class SdkCore {

    public static SdkCore instance;
    public static Application application;
    /**
     * Null until init runs.
     */
    public ExecutorService threadPool;

    /**
     * These defaults are used only when no URL is saved and the matching init argument is null.
     */
    public String defaultHttpUrl = "http://iot-qa.vendor.example:9003"; // 不带斜杠
    public String defaultMqttUrl = "tcp://mq-qa.vendor.example:1883"; // 不带斜杠

    /**
     * Stays empty until init or setHttpUrl assigns it.
     */
    public static String serverUrl = "";// 不带斜杠
    public static String mqttUrl = ""; // 不带斜杠

    public ConnectivityReceiver mConnectivityReceiver;
    /**
     * Returns the stored Application if there is one. Otherwise it reads ActivityThread's
     * mInitialApplication by reflection, so it can work before init. Any failure is swallowed and
     * null is returned.
     */
    public static synchronized Application getApplication() {
        if (null != application) return application;
        try {
            @SuppressLint("PrivateApi") Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getDeclaredMethod("currentActivityThread");
            Field app = atClass.getDeclaredField("mInitialApplication");
            app.setAccessible(true);
            application = (Application) app.get(method.invoke(null));
        } catch (Exception ignored) {
        }
        return application;
    }

    public SdkCore init(Application app, String httpUrl, String mqttUrl, boolean enableLog) {
        application = app;
        Application context = application;
        // Storage is configured here, before getSavedHttpUrl below reads through SpUtil.
        SpUtil.useMmkv = 1;
        SpUtil.appContext = context;
        MMKV.initialize(context);
        LogUtil.d("GoodTimeSmartSDK", "initCacheThreadPool() called ");
        // A SynchronousQueue holds no tasks, so each submission goes straight to a thread. Up to
        // 100 can run at once; idle threads above the core 5 end after 60 seconds. A task
        // submitted while all 100 are busy is rejected.
        threadPool = new ThreadPoolExecutor(5, 100, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        //初始化数据库
        LitePal.initialize(context);

        // A saved URL beats the argument, and the argument beats the default. A non-null but empty
        // argument is used as-is, so serverUrl becomes empty.
        String string = getSavedHttpUrl();
        if (TextUtils.isEmpty(string)){
            if (httpUrl == null) {
                httpUrl = defaultHttpUrl;
            }
        } else httpUrl = string;
        serverUrl = httpUrl;

        string = getSavedMqttUrl();
        if (TextUtils.isEmpty(string)) {
            if (mqttUrl == null) {
                mqttUrl = defaultMqttUrl;
            }
        } else mqttUrl = string;

        // The mqttUrl parameter shadows the static field, so the class name is needed to assign
        // it.
        SdkCore.mqttUrl = mqttUrl;
        LogUtil.i("GoodTimeSmartSDK", StringUtil.newBuilder("当前的SERVER_URL=[").append(SdkCore.serverUrl).append("] MQTT_SERVER_URL=[").append(SdkCore.mqttUrl).append("]").toString());
        LogUtil.initLog("com.dradafen.sdk", enableLog);
        ResourceManager.getInstance();
        HeartManager.getInstance().startTasks();
        MqttManager.getInstance();

        mConnectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplication().registerReceiver(mConnectivityReceiver, filter);
        return this;
    }

    /**
     * Only creates the shared object; init has to be called on it separately.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * The URL is persisted, so on the next init it overrides whatever URL is passed in. ApiClient
     * is re-initialised after serverUrl is set so that it can pick up the new value.
     */
    public SdkCore setHttpUrl(String httpUrl) {
        SdkCore.serverUrl = httpUrl;
        SpUtil.putValue(SdkCore.getApplication(), "DATA_HTTP_URL", httpUrl);
        ApiClient.getInstance().init();
        return this;
    }

    public SdkCore resetMqttInfo(MqttInfo mqttInfo) {
        if (null != mqttInfo && mqttInfo.getAddr() != null && mqttInfo.getPort() != null) {
            StringBuffer url = new StringBuffer();
            if ("8883".equals(mqttInfo.getPort())) {
                url.append("ssl://");
            } else {
                url.append("tcp://");
            }
            url.append(mqttInfo.getAddr());
            url.append(":").append(mqttInfo.getPort());
            SdkCore.mqttUrl = url.toString();
            SpUtil.putValue(getApplication(), "DATA_MQTT_URL", url.toString());
            MqttManager2.getInstance().updateCredentials(mqttInfo);
            LogUtil.d("GoodTimeSmartSDK", "resetMqttInfo() called with: mqttInfo = [" + mqttInfo + "] " + "MQTT_SERVER_URL=" + mqttUrl);
        }
        return this;
    }

    /**
     * Builds a string from "  |", then the android id, serial and dash-free UUID, each present
     * part separated by "|". It hashes that with SHA-1 and returns 40 uppercase hex digits. The
     * builder always holds at least "  |", so the random fallback is reached only when hashing
     * throws.
     */
    public String getDeviceId() {
        String androidid = getAndroidId();
        String serial = getSerialNumber();
        String uuid = getUUID();
        uuid = uuid.replace("-", "");
        Log.d("DeviceIdUtil", "getDeviceId() called with: androidid = [" + androidid + "] serial = " + serial + " uuid = " + uuid);
        StringBuilder localBuilder = new StringBuilder();
        localBuilder.append("  ");
        localBuilder.append("|");
        if ((androidid != null) && (androidid.length() > 0)) {
            localBuilder.append(androidid);
            localBuilder.append("|");
        }
        if ((serial != null) && (serial.length() > 0)) {
            localBuilder.append(serial);
            localBuilder.append("|");
        }
        if ((uuid != null) && (uuid.length() > 0)) {
            localBuilder.append(uuid);
        }
        String hex = "";
        if (localBuilder.length() > 0) {
            try {
                byte[] arrayOfByte = localBuilder.toString().getBytes("UTF-8");
                MessageDigest localMessageDigest = MessageDigest.getInstance("SHA1");
                localMessageDigest.reset();
                localMessageDigest.update(arrayOfByte);
                arrayOfByte = localMessageDigest.digest();
                StringBuilder localDeviceId2Builder = new StringBuilder();
                // Each byte becomes two hex digits; for example, 0x0A gives "a", which is padded
                // to "0a".
                for (int i = 0; ; i++) {
                    if (i >= arrayOfByte.length) {
                        break;
                    }
                    hex = Integer.toHexString(arrayOfByte[i] & 0xFF);
                    if (hex.length() == 1) {
                        localDeviceId2Builder.append("0");
                    }
                    localDeviceId2Builder.append(hex);
                }
                hex = localDeviceId2Builder.toString().toUpperCase(Locale.CHINA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // fall back to a random id when no hash could be built
        return (hex == null || hex.length() <= 0) ? UUID.randomUUID().toString().replace("-", "") : hex;
    }

    /**
     * Appends one digit, each Build field's length mod 10, to a fixed prefix. The UUID's high 64
     * bits come from that string's hashCode and its low 64 bits from the serial's hashCode, each
     * sign-extended from int. Any exception leaves an empty string.
     */
    private String getUUID() {
        String uuid = "";
        try {
            String m_szDevIDShort = "3883756" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.DEVICE.length() % 10) + (Build.HARDWARE.length() % 10) + (Build.ID.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.SERIAL.length() % 10);
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), ((long) Build.SERIAL.hashCode()));
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Reads the static field directly rather than calling getApplication. Before an Application is
     * stored, the resulting exception is caught and an empty string is returned.
     */
    private String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return androidId;
    }

    private String getSerialNumber() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception wtf) {
            wtf.printStackTrace();
        }
        return serial;
    }

    public void setUserToken(String token) {
        SpUtil.putValue(getApplication(), "data_user_token", token);
    }

    public String getUserToken() {
        return (String) SpUtil.getValue(SpUtil.appContext, "data_user_token", "");
    }

    public void setUserId(int uid) {
        SpUtil.putValue(getApplication(), "data_user_uid", uid);
    }

    /**
     * Returns 0 when no uid is stored, including after LogoutTask removes the key.
     */
    public int getUserId() {
        return ((Integer) SpUtil.getValue(getApplication(), "data_user_uid", 0));
    }

    public void setEmail(String email) {
        SpUtil.putValue(getApplication(), "data_user_email", email);
    }

    public void setHomeId(int hid) {
        SpUtil.putValue(getApplication(), "data_user_hid", hid);
    }

    public int getHomeId() {
        return ((Integer) SpUtil.getValue(getApplication(), "data_user_hid", 0));
    }

    public String getSavedHttpUrl() {
        return ((String) SpUtil.getValue(getApplication(), "DATA_HTTP_URL", ""));
    }

    public String getSavedMqttUrl() {
        return ((String) SpUtil.getValue(getApplication(), "DATA_MQTT_URL", ""));
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setRoomId(int rid) {
        SpUtil.putValue(getApplication(), "data_user_rid", rid);
    }

    public int getRoomId() {
        return ((Integer) SpUtil.getValue(getApplication(), "data_user_rid", 0));
    }

    public void setCountryCode(String callingCode) {
        LogUtil.d("GoodTimeSmartSDK", "setCountryCode() called with: countryCode = [" + callingCode + "]");
        SpUtil.putValue(getApplication(), "data_user_country", callingCode);
    }

    public String getCountryCode() {
        LogUtil.d("GoodTimeSmartSDK", StringUtil.newBuilder("getCountryCode() called code=").append(SpUtil.getValue(getApplication(), "data_user_country", "")).toString());
        return (String) SpUtil.getValue(getApplication(), "data_user_country", "");
    }

    /**
     * An empty stored code gives 1, and so does an unparsable one such as "abc", after it is
     * logged. "+86" parses to 86.
     */
    public int getCountryCodeNumber() {
        String code = (String) SpUtil.getValue(getApplication(), "data_user_country", "");
        try {
            if (TextUtils.isEmpty(code)) {
                return 1;
            } else {
                return Integer.parseInt(code);
            }
        } catch (Exception e) {
            LogUtil.e("GoodTimeSmartSDK", "", e);
            return 1;
        }
    }

    /**
     * Checks only the Wi-Fi network, so a device that is online only through mobile data gets
     * false.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * Cleanup runs on a new plain thread rather than threadPool, so this call returns before the
     * session is cleared.
     */
    public void logout() {
        new Thread(new LogoutTask(this)).start();
    }
}
