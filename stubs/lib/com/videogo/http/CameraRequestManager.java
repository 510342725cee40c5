// Stand-in for the EZVIZ camera module's cloud requests: reads and writes the settings of a camera
// in the signed-in account on the stand-in cloud (EZOpenSDK): it works on a worker thread and, as the
// SDK does, calls back on the main thread.
package com.videogo.http;

import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.openapi.EZOpenSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call goes through request, which queues the work on one worker thread, so requests run one
 * at a time in the order they were made. There it checks sign-in first, then that the serial names
 * a camera that is in the account, and only then runs the given Request against that camera's
 * cloud record. The result, or the error code as a string with its message, is posted to the main
 * looper before it reaches the caller's callback. The getters build a fresh bean from the record's
 * fields, and the setters write straight into that record.
 */
public class CameraRequestManager {
    private static final CameraRequestManager INSTANCE = new CameraRequestManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CameraRequestManager getInstance() {
        return INSTANCE;
    }

    private interface Request<T> {
        T run(EZOpenSDK.Camera camera) throws BaseException;
    }

    private <T> void request(final String deviceSerial, final CameraResultCallBack<T> answer, final Request<T> request) {
        final CameraResultCallBack<T> callBack = new CameraResultCallBack<T>() {
            @Override
            public void onSuccess(final T result) {
                new Handler(Looper.getMainLooper()).post(() -> answer.onSuccess(result));
            }

            @Override
            public void onError(final String code, final String msg) {
                new Handler(Looper.getMainLooper()).post(() -> answer.onError(code, msg));
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EZOpenSDK sdk = EZOpenSDK.getInstance();
                EZOpenSDK.Camera camera = sdk.getCamera(deviceSerial);
                if (!sdk.isLogin()) {
                    callBack.onError(String.valueOf(EZOpenSDK.ERROR_NOT_LOGIN), "not signed in");
                } else if (camera == null || !camera.added) {
                    callBack.onError(String.valueOf(EZOpenSDK.ERROR_DEVICE_NOT_EXIST), "device not exist");
                } else {
                    try {
                        callBack.onSuccess(request.run(camera));
                    } catch (BaseException e) {
                        callBack.onError(String.valueOf(e.getErrorCode()), e.getMessage());
                    }
                }
            }
        });
    }

    public void deleteDevice(final String deviceSerial, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) throws BaseException {
                return EZOpenSDK.getInstance().deleteDevice(deviceSerial);
            }
        });
    }

    public void getDeviceInfo(String deviceSerial, CameraResultCallBack<CameraDeviceInfo> callBack) {
        request(deviceSerial, callBack, new Request<CameraDeviceInfo>() {
            @Override
            public CameraDeviceInfo run(EZOpenSDK.Camera camera) {
                CameraDeviceInfo info = new CameraDeviceInfo();
                info.setDefence(camera.defence);
                info.setAlarmSoundMode(camera.alarmSoundMode);
                return info;
            }
        });
    }

    public void getAlgorithmConfig(String deviceSerial, CameraResultCallBack<List<AlgorithmConfig>> callBack) {
        request(deviceSerial, callBack, new Request<List<AlgorithmConfig>>() {
            @Override
            public List<AlgorithmConfig> run(EZOpenSDK.Camera camera) {
                AlgorithmConfig config = new AlgorithmConfig();
                config.setValue(String.valueOf(camera.detectSensitivity));
                List<AlgorithmConfig> list = new ArrayList<>();
                list.add(config);
                return list;
            }
        });
    }

    public void setAlgorithmConfig(String deviceSerial, int cameraNo, final int value, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.detectSensitivity = value;
                return true;
            }
        });
    }

    public void setAlarmSound(String deviceSerial, final int soundMode, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.alarmSoundMode = soundMode;
                return true;
            }
        });
    }

    public void getLightSwitchStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> callBack) {
        request(deviceSerial, callBack, new Request<CameraCommonStatus>() {
            @Override
            public CameraCommonStatus run(EZOpenSDK.Camera camera) {
                CameraCommonStatus status = new CameraCommonStatus();
                status.setEnable(camera.light);
                return status;
            }
        });
    }

    public void setLightSwitchStatus(String deviceSerial, final boolean enable, int cameraNo, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.light = enable ? 1 : 0;
                return true;
            }
        });
    }

    public void setDefence(String deviceSerial, final boolean enable, int cameraNo, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.defence = enable ? 1 : 0;
                return true;
            }
        });
    }

    public void getMobileStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> callBack) {
        request(deviceSerial, callBack, new Request<CameraCommonStatus>() {
            @Override
            public CameraCommonStatus run(EZOpenSDK.Camera camera) {
                CameraCommonStatus status = new CameraCommonStatus();
                status.setEnable(camera.mobileTracking);
                return status;
            }
        });
    }

    public void setMobileStatus(String deviceSerial, final boolean enable, int cameraNo, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.mobileTracking = enable ? 1 : 0;
                return true;
            }
        });
    }

    /**
     * Flips the picture; each call turns it over again.
     */
    public void mirror(String deviceSerial, int cameraNo, CameraResultCallBack<Boolean> callBack) {
        request(deviceSerial, callBack, new Request<Boolean>() {
            @Override
            public Boolean run(EZOpenSDK.Camera camera) {
                camera.mirrored = !camera.mirrored;
                return true;
            }
        });
    }
}
