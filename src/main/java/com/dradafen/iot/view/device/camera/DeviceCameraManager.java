/*
 * Process-wide singleton that sets up EZOpenSDK and holds camera state shared by the app. initSDK
 * runs first with the Application. It starts the SDK and installs an ICamera hook that names
 * CameraSettingsActivity as the settings page and takes device names from SYSdk's cache. It then
 * registers a broadcast receiver. getEZDeviceList refills a static list of EZDeviceInfo on a
 * worker thread and posts an EventBus event, and getCameraDeviceInfo searches that list by serial
 * under the same lock. Other methods delete devices, check and clear the access token and hold a
 * configured/not-configured flag.
 */
package com.dradafen.iot.view.device.camera;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.ICamera;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCameraManager {
    private static final String TAG="DeviceCameraManager";
    private Application application;
    private  EzvizBroadcastReceiver receiver;
    private DeviceCameraManager() {
    }

    /**
     * Double-checked locking: the volatile instance lets the unlocked first check see a fully
     * built object, and the lock stops two threads from both creating one.
     */
    public static DeviceCameraManager getInstance() {
        if (instance == null){
            synchronized (DeviceCameraManager.class){
                if (instance == null) {
                    instance = new DeviceCameraManager();
                }
            }
        }
        return instance;
    }

    private static volatile DeviceCameraManager instance = null;
    public void initSDK(Application application)
    {
        this.application=application;
        /**
         * sdk日志开关
         **/
        EZOpenSDK.showSDKLog(true);
        /**
         * 设置是否支持P2P取流
         **/
        EZOpenSDK.enableP2P(true);
        /**
         * APP_KEY请替换成自己申请的
         **/
        EZOpenSDK.initLib(application, "YOUR_EZVIZ_APP_KEY");

        // The hook returns an empty name for an id not in SYSdk's cache.
        EzvizApplication.setCamera(new ICamera() {
            @Override
            public Class getDeviceSettingsClass() {
                return CameraSettingsActivity.class;
            }

            @Override
            public String getDeviceName(int deviceId) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (null!=deviceModel)
                    return deviceModel.getDeviceName();
                return "";
            }
        });
        // Each call to registerAuthReceiver creates and registers a new receiver and replaces the
        // stored one.
        registerAuthReceiver(application);
    }
    /**
     * 萤石鉴权广播接收器
     */

    public void registerAuthReceiver(Application application){
        receiver = new EzvizBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        filter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        // The receiver hears add-device success, OAuth success and connectivity-change broadcasts.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(receiver,filter);
    }
    public void addDevice(Map<String, String> params) {
        LogUtil.d(TAG, "addDevice() called with: params = [" + params + "]");
    }

    /**
     * Treats the response as a JSON object keyed by MAC and returns the int stored under mac, for
     * example 12 for {"AA:BB":12} with mac "AA:BB"; a missing key, bad JSON or a non-int value
     * gives 0.
     */
    private int getResponseDeviceId(String response, String mac) {
        int deviceId=0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtil.i(TAG, "request() : mac = [" + mac + "]");
            if (jsonObject.has(mac)) {
                deviceId = jsonObject.getInt(mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Starts one thread per device and does not wait for them, so deletions finish in any order
     * and errors are only printed; threads read the list by index later, so it must not change
     * meanwhile, and an empty list starts none.
     */
    public void deleteDevices(final List<EZDeviceInfo> ezDeviceInfos) {
        for (int i = 0; i <ezDeviceInfos.size() ; i++) {
            final int index=i;
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZOpenSDK.getInstance().deleteDevice(ezDeviceInfos.get(index).getDeviceSerial());
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
    public String getScanQRCodeTargetActivityClassName()
    {
        return AddWifiDeviceRecoveryActivity.class.getName();
    }

    /**
     * Logged in means a token exists and its expire value is at least the current time, e.g. now
     * plus 1000 is true and now minus 1 is false.
     */
    public boolean isLoginSuccess() {
        EZAccessToken ezAccessToken = EZOpenSDK.getInstance().getEZAccessToken();
        if (ezAccessToken==null)return false;
        return ezAccessToken.getExpire() >= System.currentTimeMillis();
    }
    /**
     * Starts as CameraBSType_NOT_CONFIG; the setter stores any int without checking it against the
     * two constants.
     */
    private int mCurrentCameraBSType = CameraBSType_NOT_CONFIG;
    public static final int CameraBSType_NOT_CONFIG = 0;
    public static final int CameraBSType_CONFIG = 1;

    public int getCurrentCameraBSType() {
        return mCurrentCameraBSType;
    }

    public void setCurrentCameraBSType(int mCurrentCameraBSType) {
        this.mCurrentCameraBSType = mCurrentCameraBSType;
    }

    /**
     * Static and shared by all callers; every read and write synchronizes on the list itself.
     */
    private static final List<EZDeviceInfo> mCameraDevices=new ArrayList<>();
    public void getEZDeviceList() {
        new Thread(){
            @Override
            public void run() {
                try {
                    int pageIndex=0;
                    // Asks only for page 0 with a page size of 1000, so at most 1000 devices are
                    // kept.
                    List<EZDeviceInfo> EZDeviceInfos=  EZOpenSDK.getInstance().getDeviceList(pageIndex,1000);
                    LogUtil.d(TAG, "getEZDeviceList() called deviceInfos="+EZDeviceInfos);
                    synchronized (mCameraDevices) {
                        // Clearing and refilling under the lock means readers never see a
                        // half-replaced list; a null result leaves it empty, while a BaseException
                        // keeps the old contents and posts no event.
                        mCameraDevices.clear();
                        if (null!=EZDeviceInfos)
                            mCameraDevices.addAll(EZDeviceInfos);
                    }
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }
    public EZDeviceInfo getCameraDeviceInfo(String deviceSerial)
    {
        synchronized (mCameraDevices) {
            for (int i = 0; i <mCameraDevices.size() ; i++) {
                // Matching ignores case and returns the first hit; a null serial or no match
                // returns null.
                if (mCameraDevices.get(i).getDeviceSerial().equalsIgnoreCase(deviceSerial)){
                    return mCameraDevices.get(i);
                }
            }
        }
        return null;
    }
    public void logout() {
        try {
            // Clearing the token makes isLoginSuccess return false afterwards; exceptions are only
            // printed.
            EZOpenSDK.getInstance().setAccessToken(null);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    //修改萤石名称成功
    public void notifyChangeCameraNameSuccess(int cameraDeviceId,String name){


    }
}
