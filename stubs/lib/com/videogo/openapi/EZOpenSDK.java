// Stand-in for the EZVIZ open SDK and its camera cloud: sign-in, the account's devices, probing,
// adding and deleting, and sound-wave Wi-Fi configuration. Cameras exist only once registered with
// putDevice (powered on, waiting for Wi-Fi); a camera answers a Wi-Fi configuration aimed at its
// serial and is then online and can be added.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EZOpenSDK {
    /** Not signed in. */
    public static final int ERROR_NOT_LOGIN = 110002;
    /** No such device, or it is not online. */
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;
    /** Wrong verification code. */
    public static final int ERROR_VERIFY_CODE = 120010;
    /** Already in this account. */
    public static final int ERROR_ADDED_BY_SELF = 120017;
    /** Probe: already in this account. */
    public static final int ERROR_PROBE_ADDED = 120020;
    /** Probe: the device is offline (not configured). */
    public static final int ERROR_PROBE_OFFLINE = 120023;

    private static final long TOKEN_LIFETIME = 7L * 24 * 3600 * 1000;
    private static volatile EZOpenSDK instance;
    private static Application application;
    private static boolean sdkLog;
    private static boolean p2p;

    private final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile EZAccessToken accessToken;

    public static boolean initLib(Application app, String appKey) {
        application = app;
        getInstance();
        return true;
    }

    public static void showSDKLog(boolean show) {
        sdkLog = show;
    }

    public static void enableP2P(boolean enable) {
        p2p = enable;
    }

    public static EZOpenSDK getInstance() {
        if (instance == null) {
            synchronized (EZOpenSDK.class) {
                if (instance == null) {
                    instance = new EZOpenSDK();
                }
            }
        }
        return instance;
    }

    /**
     * A camera that is powered on and waiting for Wi-Fi, with the verification code on its label.
     */
    public void putDevice(String deviceSerial, String verifyCode, int cameraNum) {
        cameras.put(deviceSerial.toUpperCase(), new Camera(deviceSerial.toUpperCase(), verifyCode, cameraNum));
    }

    /**
     * The cloud record of a camera, or null.
     */
    public Camera getCamera(String deviceSerial) {
        return deviceSerial == null ? null : cameras.get(deviceSerial.toUpperCase());
    }

    // ---- account ----

    /**
     * Signs in at once with a new token and sends the OAuth-success broadcast the app listens for.
     */
    public void openLoginPage() {
        accessToken = new EZAccessToken(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + TOKEN_LIFETIME);
        if (application != null) {
            application.sendBroadcast(new Intent("com.videogo.action.OAUTH_SUCCESS_ACTION").setPackage(application.getPackageName()));
        }
    }

    public boolean isLogin() {
        EZAccessToken token = accessToken;
        return token != null && token.getExpire() >= System.currentTimeMillis();
    }

    /**
     * Null signs out.
     */
    public void setAccessToken(String token) {
        accessToken = token == null ? null : new EZAccessToken(token, System.currentTimeMillis() + TOKEN_LIFETIME);
    }

    public EZAccessToken getEZAccessToken() {
        return accessToken;
    }

    public EZUserInfo getUserInfo() throws BaseException {
        checkLogin();
        return new EZUserInfo("user" + accessToken.getAccessToken().substring(0, 6));
    }

    // ---- devices ----

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        checkLogin();
        List<EZDeviceInfo> all = new ArrayList<>();
        for (Camera camera : cameras.values()) {
            if (camera.added) {
                all.add(camera.toDeviceInfo());
            }
        }
        int from = Math.min(all.size(), pageIndex * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        Camera camera = getCamera(deviceSerial);
        if (!isLogin()) {
            return new EZProbeDeviceInfoResult(new BaseException("not signed in", ERROR_NOT_LOGIN));
        } else if (camera == null) {
            return new EZProbeDeviceInfoResult(new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST));
        } else if (camera.added) {
            return new EZProbeDeviceInfoResult(new BaseException("device already added", ERROR_PROBE_ADDED));
        } else if (!camera.online) {
            return new EZProbeDeviceInfoResult(new BaseException("device offline", ERROR_PROBE_OFFLINE));
        }
        return new EZProbeDeviceInfoResult(null);
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        checkLogin();
        Camera camera = getCamera(deviceSerial);
        if (camera == null || !camera.online) {
            throw new BaseException("device not exist or offline", ERROR_DEVICE_NOT_EXIST);
        }
        if (camera.added) {
            throw new BaseException("device already added", ERROR_ADDED_BY_SELF);
        }
        if (camera.verifyCode != null && !camera.verifyCode.equals(verifyCode)) {
            throw new BaseException("wrong verify code", ERROR_VERIFY_CODE);
        }
        camera.added = true;
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        checkLogin();
        Camera camera = getCamera(deviceSerial);
        if (camera == null || !camera.added) {
            throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
        }
        camera.added = false;
        return true;
    }

    // ---- Wi-Fi configuration ----

    /**
     * A waiting camera with this serial joins the network: connecting, connected, then registered
     * with the platform, each reported through the callback on the main thread.
     */
    public boolean startConfigWifi(Context context, final String deviceSerial, final String ssid, String password,
                                   EZConstants.EZWiFiConfigMode mode, final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        final Camera camera = getCamera(deviceSerial);
        if (camera == null || ssid == null) {
            return true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
                camera.ssid = ssid;
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                camera.online = true;
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }, 1000);
        return true;
    }

    public void stopConfigWiFi() {
        handler.removeCallbacksAndMessages(null);
    }

    private void checkLogin() throws BaseException {
        if (!isLogin()) {
            throw new BaseException("not signed in", ERROR_NOT_LOGIN);
        }
    }

    /**
     * A camera as the cloud knows it, with the settings the camera module reads and writes.
     */
    public static class Camera {
        public final String deviceSerial;
        public final String verifyCode;
        public final int cameraNum;
        public volatile boolean online;
        public volatile boolean added;
        public String ssid;
        public int defence;
        public int alarmSoundMode;
        public int detectSensitivity;
        public int light;
        public int mobileTracking;
        public boolean mirrored;

        Camera(String deviceSerial, String verifyCode, int cameraNum) {
            this.deviceSerial = deviceSerial;
            this.verifyCode = verifyCode;
            this.cameraNum = cameraNum;
        }

        EZDeviceInfo toDeviceInfo() {
            List<EZCameraInfo> list = new ArrayList<>();
            for (int i = 1; i <= cameraNum; i++) {
                list.add(new EZCameraInfo(deviceSerial, i, deviceSerial + "-" + i));
            }
            return new EZDeviceInfo(deviceSerial, deviceSerial, online ? 1 : 2, list);
        }
    }
}
