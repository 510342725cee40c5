/*
 * Drives the Bluetooth firmware upgrade row of a device's upgrade screen. init binds the row's
 * views and shows the current version. setupWithUpgradeInfo reads the update info and makes a tap
 * on the row open a confirm dialog or show a latest-version toast, and setUpgradeStatus redraws
 * the row for success, failure or in-progress. Confirming the dialog takes one of two routes: mesh
 * devices download the firmware on a new thread and pass the bytes to the SIG mesh OTA call, while
 * other devices ask the SDK's deviceBleOTA to upgrade. Three AtomicBoolean flags, exposed through
 * getters, track the OTA, the download loop and success.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.Platform;
import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class BleUpgrade implements IUpgrade {

    private static final String TAG = "BleUpgrade";

    private DeviceModel deviceModel;
    private View         bleUpgradeView;
    private UpdateInfoBean updateInfoBean;

    private TextView mTvBleVersionNow;
    private TextView         mTvBleSmallTipRight;
    private ProgressBar      mPbBleUpdateProgress;
    private RelativeLayout   rlBle;
    private TextView         mTvBleVersionNew;
    private TextView         mTvBleUpdateInfo;
    private TextView         mTvBleUpdateState;
    private TextView         mTvBleUpdateTip;

    /**
     * Holds the last value passed to setUpgradeStatus and is returned by getUpgradeStatus; it
     * starts as UPGRADE_STATE_NORMAL.
     */
    private int     upgradeState    = UPGRADE_STATE_NORMAL;
    /**
     * Firmware address for the mesh route. It stays empty unless setupWithUpgradeInfo sees a
     * non-empty download URL, and while it is empty the dialog's mesh branch starts nothing.
     */
    private String  DownloadUrl     = "";
    /**
     * New version text from the update info; it is used in the dialog message and shown as the
     * current version on success. The mesh route also stores it in the device model and posts it
     * in an event.
     */
    private String  version;
    private McuUpgrade mcuUpgrade;
    /**
     * Must be set before setupWithUpgradeInfo runs for a gateway whose info reports no update,
     * because that branch calls it without a null check.
     */
    private WifiUpgrade wifiUpgrade;

    /**
     * Runs the one-minute network check; when null, startTimeoutCheckTask and cancelCheckTask do
     * nothing.
     */
    private Handler mHandler;

    private AtomicBoolean isUpdateOta       = new AtomicBoolean(false);
    private AtomicBoolean isRunning         = new AtomicBoolean(false);
    private AtomicBoolean isUpgradeSuccess  = new AtomicBoolean(false);

    public McuUpgrade getMcuUpgrade() {
        return mcuUpgrade;
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return isUpdateOta;
    }

    /**
     * Setters replace the whole AtomicBoolean, so a holder of the old object from a getter no
     * longer sees changes made here; the same holds for the two setters below.
     */
    public void setIsUpdateOta(AtomicBoolean isUpdateOta) {
        this.isUpdateOta = isUpdateOta;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(AtomicBoolean isRunning) {
        this.isRunning = isRunning;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    public void setIsUpgradeSuccess(AtomicBoolean isUpgradeSuccess) {
        this.isUpgradeSuccess = isUpgradeSuccess;
    }

    /**
     * Nothing is bound when the view is null; only the view, model and handler are stored. Any
     * exception, such as a gateway version string without a comma, is printed and swallowed, so
     * views bound before it stay set.
     */
    @Override
    public void init(View bleUpgradeView, DeviceModel deviceModel, BaseDeviceManifest mBaseDeviceManifest, Handler mHandler) {
        try {
            this.bleUpgradeView = bleUpgradeView;
            this.deviceModel = deviceModel;
            this.mHandler = mHandler;
            if (bleUpgradeView != null) {
                mTvBleVersionNow = bleUpgradeView.findViewById(R.id.tv_ble_version_now);
                mTvBleSmallTipRight = bleUpgradeView.findViewById(R.id.tv_ble_small_tip_right);
                mPbBleUpdateProgress = bleUpgradeView.findViewById(R.id.pb_ble_update_progress);
                rlBle = bleUpgradeView.findViewById(R.id.rl_ble);
                mTvBleVersionNew = bleUpgradeView.findViewById(R.id.tv_ble_version_new);
                mTvBleUpdateInfo = bleUpgradeView.findViewById(R.id.tv_ble_update_info);
                mTvBleUpdateState = bleUpgradeView.findViewById(R.id.tv_ble_update_state);
                mTvBleUpdateTip = bleUpgradeView.findViewById(R.id.tv_ble_update_tip);

                // The device version is a comma-separated string: for "1.2,3.4" a gateway shows
                // "3.4" and any other device shows "1.2".
                if (AppHelper.checkIsGateway(deviceModel.getDeviceId())){
                    String version = deviceModel.getDeviceVersion().split(",")[1];
                    mTvBleVersionNow.setText(version);
                }else {
                    String version = deviceModel.getDeviceVersion().split(",")[0];
                    mTvBleVersionNow.setText(version);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUpdateViewVisible(boolean isVisible) {

    }

    /**
     * A null argument returns at once and keeps any earlier info. isUpdate counts only when it
     * equals "true" ignoring case. An empty download URL leaves the previously stored URL in
     * place.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null){
            return;
        }
        this.updateInfoBean = updateInfoBean;
        if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) {
            mTvBleSmallTipRight.setVisibility(View.VISIBLE);
            mTvBleVersionNew.setVisibility(View.VISIBLE);
            mTvBleUpdateInfo.setVisibility(View.VISIBLE);
            mTvBleVersionNew.setText(App.getApp().getString(R.string.x0026) + updateInfoBean.getVersionInfo());
            mTvBleUpdateInfo.setText(updateInfoBean.getUpdateContent());
            if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                mTvBleUpdateInfo.setVisibility(View.GONE);
            }
            this.version =  updateInfoBean.getVersionInfo();
            if (updateInfoBean.getDownloadUrl() != null && !updateInfoBean.getDownloadUrl().equals("")) {
                this.DownloadUrl = updateInfoBean.getDownloadUrl();
            }
            // The top margin is given in dp and converted with ScreenUtils.dp2px; a gateway
            // without a BLE update gets 0 only when the Wi-Fi part also has no new version.
            setMarginTop(bleUpgradeView, 15);
            setShowUpgradeDialogListener();
        } else {
            if (AppHelper.checkIsGateway(deviceModel.getDeviceId())){
                setMarginTop(bleUpgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            }else {
                setMarginTop(bleUpgradeView, 15);
            }
            rlBle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * Checks run in order: MCU upgrade busy, then the cached device lookup and its online flag,
     * then the dialog. A missing cached device returns silently, while an exception from the
     * lookup is printed and the dialog is still shown.
     */
    private void setShowUpgradeDialogListener() {
        rlBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2: MCU upgrade in progress
                if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                try {
                    DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
                    if (device == null) return;
                    if (!device.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                showUpgradeTipDialog();
            }
        });
    }

    @Override
    public void startUpgrade() {

    }

    // 0: upgrade failed, 1: latest version, 2: upgrading
    @Override
    public void setUpgradeStatus(int bleStatus) {
        // The state is stored before the early return, so getUpgradeStatus reports NORMAL even
        // though the views are left as they were.
        this.upgradeState = bleStatus;
        if (upgradeState == UPGRADE_STATE_NORMAL) {
            return;
        }
        switch (upgradeState) {
            case UPGRADE_STATE_SUCCESS:
                // Each branch wraps its view changes in a runnable handed to
                // Platform.get().execute instead of changing them inline; callers include the
                // download thread and SDK callbacks.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setText(R.string.x0022);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        // Shows the stored new version as the current one and rebinds the row's
                        // click to the latest-version toast, so no further upgrade can be started
                        // from it.
                        mTvBleVersionNow.setText(version);
                        mTvBleSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        mPbBleUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                        rlBle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
                break;
            case UPGRADE_STATE_FAIL:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setText(R.string.x0021);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        // Rebinding the dialog listener after failure lets the user retry from the
                        // same row.
                        setShowUpgradeDialogListener();
                        mPbBleUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            case UPGRADE_STATE_ING:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mPbBleUpdateProgress.setVisibility(deviceModel.isMeshDevice() ? View.VISIBLE : View.GONE);
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setText(R.string.x0018);
                        mTvBleUpdateTip.setVisibility(View.VISIBLE);
                        setMarginBottom(mTvBleUpdateState, 0);
                        // Clearing the click listener stops a second upgrade from being started
                        // while this one runs.
                        rlBle.setOnClickListener(null);
                    }
                });
                break;
        }
    }

    @Override
    public void setUpgradeProgress(int mProgress) {

    }

    @Override
    public void cancelCheckTask() {
        // Removes only the pending network check; a download thread already started is not
        // affected.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    @Override
    public void showUpgradeTipDialog() {
        String tip = App.getApp().getString(R.string.x0010);
        // The message template is filled with the new version using Locale.ENGLISH formatting.
        String message = AppHelper.format(Locale.ENGLISH, tip, version);//升级提示
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(bleUpgradeView.getContext(), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceModel.isMeshDevice()) {
                    if (DownloadUrl != null && !DownloadUrl.equals("")) {
                        // isRunning must be true before the thread starts, because downLoadRun
                        // loops only while it is set.
                        isRunning.set(true);
                        startTimeoutCheckTask();
                        new Thread(downLoadRun).start();
                        setUpgradeStatus(UPGRADE_STATE_ING);
                    }
                }else {
                    // Non-mesh devices change state only when the SDK answers: success shows the
                    // in-progress row and an error shows the failed row and passes the error to
                    // processNetworkError.
                    SYSdk.getDeviceInstance().deviceBleOTA(deviceModel.getDeviceId(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            setUpgradeStatus(UPGRADE_STATE_ING);
                        }

                        @Override
                        public void onError(String errorNo, String errorMsg) {
                            setUpgradeStatus(UPGRADE_STATE_FAIL);
                            AppHelper.processNetworkError(errorNo, errorMsg);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * Needs setupWithUpgradeInfo to have stored non-null info first, since updateInfoBean is read
     * without a null check.
     */
    @Override
    public boolean isExistNewVersion() {
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null) {
            // 60 * 1000 ms is one minute after the mesh download starts.
            mHandler.postDelayed(mRunnable, 60 * 1000);
        }
    }

    /**
     * Acts only when the network is down, showing a toast; when connected it does nothing.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil.isConnected(bleUpgradeView.getContext())) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });
            }
        }
    };

    /**
     * Runs on the thread started from the dialog. Because isRunning is cleared right after
     * startOTA is called, the loop body runs once per start.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()){
                byte[] bytes = convertUrlToByte(DownloadUrl);
                // A null result means the download or file step failed inside convertUrlToByte,
                // which has already logged the exception.
                if (bytes == null){
                    setUpgradeStatus(UPGRADE_STATE_FAIL);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }
                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtil.i(TAG, "startOTA");
                // Set just before startOTA so a holder of the flag can tell a mesh OTA is under
                // way; both the success and fail callbacks clear it.
                isUpdateOta.set(true);
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), bytes, new MeshOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "startOTA: onSuccess"+" version="+version);
                        if (!TextUtils.isEmpty(version)) {
                            // The event is posted only when a version string is present, and it
                            // carries that version.
                            EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(version));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        // The model's version is replaced by the new version before it is passed
                        // to syncBluetoothDevice, whose result is only logged.
                        deviceModel.setDeviceVersion(version);
                        // Mesh auto-connect is switched back on after both success and failure.
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        SYSdk.getDeviceInstance().syncBluetoothDevice(deviceModel.getDeviceId(),deviceModel.getDeviceVersion(),new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                LogUtil.i(TAG,"syncBluetoothDevice: deviceModel.getDeviceVersion1() =["+deviceModel.getDeviceVersion1()+"]"+"onSuccess");
                            }

                            @Override
                            public void onError(String errorNo, String errorMsg) {
                                LogUtil.i(TAG,"syncBluetoothDevice: onError");
                            }
                        });
                        setUpgradeStatus(UPGRADE_STATE_SUCCESS);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        LogUtil.i(TAG, "startOTA: onFail"+errorCode);
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(UPGRADE_STATE_FAIL);
                        // The numeric error code is passed on as a string with an empty message.
                        AppHelper.processNetworkError(String.valueOf(errorCode), "");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.i(TAG, "startOTA: onProgress"+progress);
                        // Progress values from the mesh SDK are written straight to the bar, which
                        // is visible only for mesh devices.
                        mPbBleUpdateProgress.setProgress(progress);
                    }
                });
                // Ends the loop after one pass even before a callback arrives; the callbacks clear
                // it as well.
                isRunning.set(false);
            }
        }
    };

    /**
     * The view's layout params are cast to LinearLayout.LayoutParams, so the view must sit in a
     * LinearLayout. Only the bottom margin changes, converted from dp with the upgrade view's
     * context.
     */
    private void setMarginBottom(View view,int bottom){
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, ScreenUtils.dp2px(bleUpgradeView.getContext(), bottom));
        view.setLayoutParams(linearParams);
    }

    /**
     * Same cast rule as setMarginBottom; only the top margin changes, converted from dp with the
     * application context.
     */
    private void setMarginTop(View view, int top) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(linearParams.leftMargin, ScreenUtils.dp2px(App.getApp(), top), linearParams.rightMargin, linearParams.bottomMargin);
        view.setLayoutParams(linearParams);
    }

    /**
     * Downloads the file at the URL into the app cache directory and returns its bytes read back
     * from disk, or null on any exception. The file name is the last segment after a slash, so
     * "x/y/fw.bin" is stored as "fw.bin".
     */
    private byte[] convertUrlToByte(String url) {

        String [] urlStr = url.split("/");
        String fileName = "";
        if (urlStr != null && urlStr.length > 0){
            fileName = urlStr[urlStr.length -1];
        }
        byte[] data = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fis = null;
        try {
            //path
            String path = App.getApp().getCacheDir()+"";
            LogUtil.i(TAG, "startTime="+System.currentTimeMillis());
            //create the file
            File directory = new File(path);
            // A missing cache directory is created; otherwise a file left over with the same name
            // is deleted and recreated before the download overwrites it.
            if (!directory.exists()){
                directory.mkdirs();
            }else {
                File file = new File(path+"/"+fileName);
                if (file.exists()){
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }
            //convert url to byte[]
            URL downUrl = new URL(url);
            URLConnection urlConnection = downUrl.openConnection();//打开网络连接
            urlConnection.connect(); //连接网络
            //获取网络中的文件输入流
            inputStream = urlConnection.getInputStream();
            int fileLength = urlConnection.getContentLength();
            // A server that reports no positive content length makes this method return null
            // through the catch block.
            if (fileLength <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }

            //创建写入文件的输出流
            fileOutputStream = new FileOutputStream(path+"/"+fileName);
            //创建缓冲区用以接受字节
            data = new byte[fileLength];
            // The buffer is sized to the content length, but each read fills it from index 0 and
            // the chunk is written straight to the file, so it serves only as scratch space; the
            // returned bytes come from the file.
            int len = 0;
            int downLoadFileSize=0;
            //从输入流中获取字节数据保存到缓冲区，当返回-1时文件读取完毕
            while ((len = inputStream.read(data)) != -1) {
                //把字节数据写入输出流
                fileOutputStream.write(data, 0, len);
                //累计读取的字节数
                downLoadFileSize += len;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }
            inputStream.close();
            fileOutputStream.close();

            fis = new FileInputStream(path+"/"+fileName);
            // A new array is sized from available() on the saved file, and the loop keeps reading
            // until the array is full or the stream ends, since a single read may return fewer
            // bytes.
            data = new byte[fis.available()];//数组字节长度跟文件字节长度一致
            int count = 0;
            int total = 0;
            while (total < data.length && (count = fis.read(data, total, data.length - total)) != -1) {
                total += count;
            }
            fis.close();
        } catch (Exception e) {
            // Any failure in download, write or re-read is logged and turned into a null result,
            // which downLoadRun treats as a failed upgrade.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            data = null;
        } finally {
            // Closing again here is harmless after the explicit closes, and it also covers streams
            // left open when an exception cut the try block short.
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
            closeQuietly(fis);
        }
        return data;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, so cleanup in finally
     * never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
