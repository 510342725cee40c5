/*
 * Runs the Bluetooth mesh firmware upgrade row of a device upgrade screen. init binds the row's
 * views and shows the current version, and setupWithUpgradeInfo decides whether a tap opens the
 * upgrade dialog or only shows a "latest version" toast. Confirming the dialog fetches the
 * gateway's mesh, scans for the device's MAC and switches to that mesh. When onMeshLogin reports a
 * connection to that MAC, a background thread downloads the firmware and passes it to startOTA.
 * Every outcome goes through setUpgradeStatus, which redraws the row. Three AtomicBoolean flags,
 * shared with callers through their getters, track the flow, and init must run before
 * setupWithUpgradeInfo because the latter uses the bound views.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as a mesh status listener in init, so that onMeshLogin can start the firmware
 * download once the connection to the target device is made.
 */
public class GatewayBleUpgrade implements IUpgrade, OnSigMeshStatusListener {
    private static final String TAG = "BleUpgrade";
    private Handler mHandler;
    private UpdateInfoBean updateInfoBean;
    private TextView mTvBleVersionNow;
    private RelativeLayout rlBle;
    private TextView mTvBleVersionNew;
    private TextView mTvBleUpdateInfo;
    private TextView mTvBleUpdateState;
    private TextView mTvBleUpdateTip;
    private TextView mTvBleSmallTipRight;
    private ProgressBar mPbBleUpdateProgress;
    /**
     * Starts as NORMAL and is changed only by setUpgradeStatus; other rows read it through
     * getUpgradeStatus, the way this row reads the MCU row's state.
     */
    private int upgradeState = UPGRADE_STATE_NORMAL;
    /**
     * Stays empty until setupWithUpgradeInfo receives a non-empty URL; while it is empty,
     * confirming the dialog does nothing.
     */
    private String DownloadUrl = "";
    private View bleUpgradeView;
    private DeviceModel deviceModel;
    private McuUpgrade mcuUpgrade;
    private WifiUpgrade wifiUpgrade;
    /**
     * True only from just before startOTA until one of its callbacks clears it.
     */
    private AtomicBoolean isUpdateOta=new AtomicBoolean(false);
    /**
     * Set when the dialog confirm starts the flow, and cleared on every failure path, on OTA
     * success and right after startOTA is called.
     */
    private AtomicBoolean isRunning=new AtomicBoolean(false);
    /**
     * Set only on OTA success and never reset in this class.
     */
    private AtomicBoolean isUpgradeSuccess = new AtomicBoolean(false);
    /**
     * The offered version from the update info; it is shown in the dialog, written to the version
     * label after success and stored into deviceModel.
     */
    private String version;
    /**
     * The gateway's mesh returned by getGatewayMesh; onFind switches to it only when it is
     * non-null.
     */
    MeshStorage mMeshStorage;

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
     * Replacing the instance means any reference taken earlier from getIsUpdateOta no longer sees
     * this object's updates; the same applies to the other two setters.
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
     * Every exception, including those from view lookup and version parsing, is caught and only
     * printed, which leaves some labels unset.
     */
    @Override
    public void init(View bleUpgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler mHandler) {
        try {
            // Registered first, so that later mesh logins reach onMeshLogin.
            SYSdk.getSigMeshInstance().registerSigMeshStatusListener(this);
            this.bleUpgradeView = bleUpgradeView;
            this.deviceModel = deviceModel;
            this.mHandler = mHandler;
            if (this.bleUpgradeView != null) {
                mTvBleVersionNow = this.bleUpgradeView.findViewById(R.id.tv_ble_version_now);
                mTvBleSmallTipRight = this.bleUpgradeView.findViewById(R.id.tv_ble_small_tip_right);
                mPbBleUpdateProgress = this.bleUpgradeView.findViewById(R.id.pb_ble_update_progress);
                rlBle = this.bleUpgradeView.findViewById(R.id.rl_ble);
                mTvBleVersionNew = this.bleUpgradeView.findViewById(R.id.tv_ble_version_new);
                mTvBleUpdateInfo = this.bleUpgradeView.findViewById(R.id.tv_ble_update_info);
                mTvBleUpdateState = this.bleUpgradeView.findViewById(R.id.tv_ble_update_state);
                mTvBleUpdateTip = this.bleUpgradeView.findViewById(R.id.tv_ble_update_tip);
                // The stored version is comma-separated: for "1.2,3.4" a gateway shows "3.4" and
                // any other device shows "1.2".
                if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                    String bleVersion = deviceModel.getDeviceVersion().split(",")[1];
                    mTvBleVersionNow.setText(bleVersion);
                } else {
                    String vers = deviceModel.getDeviceVersion().split(",")[0];
                    mTvBleVersionNow.setText(vers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored, so the previously stored info stays in effect.
     */
    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean == null) return;
        this.updateInfoBean = updateInfoBean;
        if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) {
            mTvBleSmallTipRight.setVisibility(View.VISIBLE);
            mTvBleVersionNew.setVisibility(View.VISIBLE);
            mTvBleUpdateInfo.setVisibility(View.VISIBLE);
            mTvBleVersionNew.setText(App.getApp().getString(R.string.x0026) + updateInfoBean.getVersionInfo());
            String info = updateInfoBean.getUpdateContent();
            mTvBleUpdateInfo.setText(info);
            if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                mTvBleUpdateInfo.setVisibility(View.GONE);
            }
            version = updateInfoBean.getVersionInfo();
            // The URL is overwritten only when the new one is non-empty, so a later update info
            // with an empty URL keeps the earlier one.
            if (updateInfoBean.getDownloadUrl() != null && !updateInfoBean.getDownloadUrl().equals("")) {
                DownloadUrl = updateInfoBean.getDownloadUrl();
            }
            setMarginTop(bleUpgradeView, 15);
            setShowUpgradeDialogListener();
        } else {
            // For gateways the top margin collapses to 0 unless the Wi-Fi row also has a new
            // version, so wifiUpgrade must already be set and hold its own update info.
            if (AppHelper.checkIsGateway(deviceModel.getDeviceId())) {
                setMarginTop(bleUpgradeView, wifiUpgrade.isExistNewVersion() ? 15 : 0);
            } else {
                setMarginTop(bleUpgradeView, 15);
            }
            rlBle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * A tap is refused while the MCU row is upgrading; otherwise it reloads the device from the
     * SDK cache by id and requires it to be online. A null device ends the tap silently, while a
     * lookup exception is printed and the dialog still opens.
     */
    private void setShowUpgradeDialogListener() {
        rlBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == GatewayBleUpgrade.UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                try {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(GatewayBleUpgrade.this.deviceModel.getDeviceId());
                    if (deviceModel == null) {
                        return;
                    }
                    if (!deviceModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUpgradeTipDialog();
            }
        });
    }

    /**
     * The delay is 2 × 60 × 1000 = 120000 ms, and any earlier post is not removed first.
     */
    @Override
    public void startTimeoutCheckTask() {
        if (mHandler != null)
            mHandler.postDelayed(mRunnable, 2 * 60 * 1000);
    }

    /**
     * Removes only mRunnable, so other callbacks queued on the shared handler are left alone.
     */
    @Override
    public void cancelCheckTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void setUpdateViewVisible(boolean visible) {

    }

    @Override
    public void setUpgradeProgress(int progress) {

    }

    /**
     * Only reports a network error when there is no connection; it does not change the upgrade
     * state or the flags.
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
     * The state is stored before any UI work, so getUpgradeStatus reflects it immediately. NORMAL
     * and unknown values change no views. Each branch posts its view updates through Platform
     * because callers include SDK callbacks and the download thread.
     */
    @Override
    public void setUpgradeStatus(int state) {
        this.upgradeState = state;
        if (state == UPGRADE_STATE_NORMAL) return;
        switch (state) {
            // Re-arms the dialog listener so the user can retry, and clears and hides the progress
            // bar.
            case UPGRADE_STATE_FAIL:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setText(R.string.x0021);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        setShowUpgradeDialogListener();
                        mPbBleUpdateProgress.setProgress(0);
                        mPbBleUpdateProgress.setVisibility(View.GONE);
                    }
                });
                break;
            // Shows the new version as current and replaces the tap action with the latest-version
            // toast.
            case UPGRADE_STATE_SUCCESS:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mTvBleUpdateState.setText(R.string.x0022);
                        mTvBleUpdateTip.setVisibility(View.GONE);
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleVersionNow.setText(version);
                        mTvBleSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvBleUpdateState, 23);
                        mPbBleUpdateProgress.setVisibility(View.VISIBLE);
                        rlBle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
                break;
            // Removing the click listener stops the dialog from being reopened while an upgrade is
            // in progress.
            case UPGRADE_STATE_ING:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mPbBleUpdateProgress.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setVisibility(View.VISIBLE);
                        mTvBleUpdateState.setText(R.string.x0018);
                        mTvBleUpdateTip.setVisibility(View.VISIBLE);
                        setMarginBottom(mTvBleUpdateState, 0);
                        rlBle.setOnClickListener(null);
                    }
                });
                break;
        }
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    /**
     * The message is formatted with Locale.ENGLISH and the offered version.
     */
    @Override
    public void showUpgradeTipDialog() {
        String format = App.getApp().getString(R.string.x0010);
        String versionNowInfo = AppHelper.format(Locale.ENGLISH, format, version);
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(bleUpgradeView.getContext(),
                versionNowInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                // Confirming acts only for BLE_MESH products with a non-zero main device id and a
                // non-empty download URL; in any other case the click does nothing.
                if (wirelessType == WirelessType.BLE_MESH&&deviceModel.getMainDeviceId()!= 0) {
                    if (DownloadUrl == null || DownloadUrl.equals("")) {
                        return;
                    }
                    // The mesh request is asynchronous. Its success continues into startScan, and
                    // its error resets both flags and marks the upgrade as failed.
                    SYSdk.getDeviceInstance().getGatewayMesh(deviceModel.getDeviceId(), new ResultCallBack<MeshStorage>() {
                        @Override
                        public void onSuccess(MeshStorage mMeshStorage) {
                            GatewayBleUpgrade.this.mMeshStorage=mMeshStorage;
                                startScan();
                        }

                        @Override
                        public void onError(String code, String message) {
                            LogUtil.i(TAG, "startOTA: onFail getGatewayMesh error");
                            isUpdateOta.set(false);
                            isRunning.set(false);
                            setUpgradeStatus(UPGRADE_STATE_FAIL);
                            AppHelper.processNetworkError(code, "");
                        }
                    });
                    // These run right after the request is issued, without waiting for its result,
                    // and they start the two-minute network check.
                    isRunning.set(true);
                    startTimeoutCheckTask();
                    setUpgradeStatus(GatewayBleUpgrade.UPGRADE_STATE_ING);
                }
            }
        });
        alertMsgCenterDialog.show();
    }
    /**
     * Runs a provisioning scan filtered by the 0x0161 value and by the device's handle MAC.
     */
    public void startScan() {
        SYSdk.getSigMeshInstance().startScan(new ScanParameter().setScanProvision(true)
                .setScanIncludeCid(0x0161)
                .setScanIncludeMac(new String[]{deviceModel.getHandleDeviceMac()}), new MeshDeviceScanCallBack() {
            @Override
            public void onFail(int errorCode) {
                Log.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
                isUpdateOta.set(false);
                isRunning.set(false);
                setUpgradeStatus(UPGRADE_STATE_FAIL);
            }

            @Override
            public void onFind(SigMeshDevice device) {

                // The first match stops the scan and switches to the gateway mesh; the connection
                // result arrives later through onMeshLogin.
                if (mMeshStorage != null) {
                    SYSdk.getSigMeshInstance().stopScan();
                    SYSdk.getSigMeshInstance().switchMesh(mMeshStorage);
                }
            }

            @Override
            public void onFinish(List<SigMeshDevice> deviceList) {
                    // An empty result means the device was never seen, so the flow is marked as
                    // failed.
                    if (deviceList.size()==0){
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(UPGRADE_STATE_FAIL);
                    }
                Log.d(TAG, "onFinish() called with: deviceList = [" + deviceList + "]");
            }
        });
    }

    @Override
    public void startUpgrade() {

    }

    /**
     * Uses the same case-insensitive "true" check as setupWithUpgradeInfo and reads the info
     * stored there, so it must be called after that method.
     */
    @Override
    public boolean isExistNewVersion() {
        if ("true".equalsIgnoreCase(updateInfoBean.getIsUpdate())) {
            return true;
        } else {
            return false;
        }
    }

    // 设置新版本距离下一个布局上方的距离
    private void setMarginBottom(View child, int marginDp) {
        // The cast requires the child to sit in a LinearLayout. The dp value is converted to
        // pixels with the upgrade view's context, and the other three margins are kept.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                layoutParams.rightMargin, ScreenUtils.dp2px(bleUpgradeView.getContext(), marginDp));
        child.setLayoutParams(layoutParams);
    }

    private void setMarginTop(View child, int marginDp) {
        // Same as setMarginBottom, but it changes only the top margin and converts with the
        // application context.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,
                ScreenUtils.dp2px(App.getApp(), marginDp)
                , layoutParams.rightMargin, layoutParams.bottomMargin);
        child.setLayoutParams(layoutParams);
    }

    /**
     * Runs on a new thread started by onMeshLogin. Because the body clears isRunning after calling
     * startOTA, the loop normally makes one pass, and the OTA result arrives through the
     * callbacks.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while(isRunning.get()) {
                byte[] firmwareData = convertUrlToByte(DownloadUrl);
                // A null result from convertUrlToByte covers every download error, and it is
                // reported as a failure.
                if (firmwareData == null) {
                    setUpgradeStatus(UPGRADE_STATE_FAIL);
                    ToastUtils.show(App.getApp().getString(R.string.x0025));
                    return;
                }
                if (deviceModel == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtil.i(TAG, "startOTA");
                // Set just before the OTA call so callers can see that the transfer has started.
                isUpdateOta.set(true);
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), firmwareData, new MeshOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "startOTA: onSuccess version=" + version);
                        if (!TextUtils.isEmpty(version)) {
                            EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(version));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        isUpgradeSuccess.set(true);
                        // The device's version is replaced by the single new version string before
                        // the sync sends it.
                        deviceModel.setDeviceVersion(version);
                        // Switches the mesh away from the gateway's mesh before the version sync;
                        // an error from the mesh lookup is ignored.
                        switchHomeMesh();
                        SYSdk.getDeviceInstance().syncBluetoothDevice(deviceModel.getDeviceId(),deviceModel.getDeviceVersion(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                LogUtil.i(TAG, "syncBluetoothDevice: deviceModel.getDeviceVersion1() =["+deviceModel.getDeviceVersion1()+"]"+ "onSuccess");
                            }

                            @Override
                            public void onError(String code, String error) {
                                LogUtil.i(TAG, "syncBluetoothDevice: " + "onError" );

                            }
                        });
                        // The sync result is only logged, so success is shown whether or not the
                        // sync works.
                        setUpgradeStatus(UPGRADE_STATE_SUCCESS);
                    }

                    @Override
                    public void onFail(int error) {
                        LogUtil.i(TAG, "startOTA: onFail" + error);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        setUpgradeStatus(UPGRADE_STATE_FAIL);
                        AppHelper.processNetworkError(error + "", "");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.i(TAG, "startOTA: onProgress" + progress);
                        // Updates the bar straight from the callback, outside the Platform
                        // executor.
                        mPbBleUpdateProgress.setProgress(progress);
                    }
                });
                // This is what ends the loop after one pass, even while the OTA callbacks are
                // still pending.
                isRunning.set(false);
            }
        }
    };


    // URL 转 byte[]
    private byte[] convertUrlToByte(String urlPath) {
        // Saves the download in the app cache directory under the URL's last path segment, so a
        // path ending in /fw/app.bin is stored as app.bin. It then reads that file back into a
        // byte array.
        byte[] returnBytes = null;
        String resource = "";

        String[] pathSegments = urlPath.split("/");
        if (pathSegments != null && pathSegments.length > 0) {
            resource = pathSegments[pathSegments.length - 1];
        }

        InputStream is = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            String repoPath = App.getApp().getCacheDir() + "";
            LogUtil.i(TAG, "startTime=" + System.currentTimeMillis());
            File repoFilePath = new File(repoPath);
            // If the cache directory is missing it is created; otherwise an existing file with the
            // same name is deleted and recreated empty.
            if (!repoFilePath.exists()) {
                repoFilePath.mkdirs();
            } else {
                File file = new File(repoPath + "/" + resource);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            // 创建URL
            URL url = new URL(urlPath);
            // 创建链接
            URLConnection conn = url.openConnection();
            // 打开链接
            conn.connect();
            is = conn.getInputStream();
            int fileSize = conn.getContentLength();// 根据响应获取文件大小
            // A missing or unknown content length (0 or -1) throws here, which the catch turns
            // into a null result.
            if (fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            // 把数据存入路径+文件名
            fos = new FileOutputStream(repoPath + "/" + resource);

            // The buffer holds the whole content length, but each read can return fewer bytes, so
            // every chunk is written as it arrives until end of stream.
            byte buf[] = new byte[fileSize];
            int downLoadFileSize = 0;
            while (true) {
                int numread = is.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;
                LogUtil.i(TAG, "downLoadFileSize" + ":" + downLoadFileSize);
            }

            is.close();
            fos.close();
            fis = new FileInputStream(repoPath + "/" + resource);
            // The array size comes from available() on the saved file, and the loop keeps reading
            // until it is full or the stream ends, which handles partial reads.
            returnBytes = new byte[fis.available()];
            int ret = 0;
            int readLong = 0;
            while (readLong < returnBytes.length) {
                ret = fis.read(returnBytes, readLong, returnBytes.length - readLong);
                if (ret == -1) {
                    break;
                }
                readLong = readLong + ret;
            }
            fis.close();

            return returnBytes;
        } catch (Exception e) {
            // Any exception is logged and gives a null result, which downLoadRun treats as a
            // failed download.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            returnBytes = null;
        } finally {
            // Every stream is closed again here, and closeQuietly skips nulls and ignores close
            // errors.
            closeQuietly(is);
            closeQuietly(fos);
            closeQuietly(fis);
        }
        return returnBytes;
    }

    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
    /**
     * Looks up the SDK's default mesh and switches to it; an error is ignored and leaves the
     * current mesh in place.
     */
    private void switchHomeMesh() {
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage mMeshStorage) {
                SYSdk.getSigMeshInstance().switchMesh(mMeshStorage);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }
    @Override
    public void onMeshDisconnect() {

    }

    /**
     * Starts a download thread only when the connected MAC equals the device's handle MAC, and
     * every such login starts a new thread.
     */
    @Override
    public void onMeshLogin() {
        Log.d(TAG, "onMeshLogin() called"+" mac "+SYSdk.getSigMeshInstance().getMeshConnectMac());
        if (SYSdk.getSigMeshInstance().getMeshConnectMac().equals(deviceModel.getHandleDeviceMac())) {
            new Thread(downLoadRun).start();
        }
    }

    @Override
    public void onMeshInform(int src, int opcode, byte[] params) {

    }
}
