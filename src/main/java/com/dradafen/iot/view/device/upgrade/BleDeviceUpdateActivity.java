/*
 * Runs a device firmware-update screen. It fetches upgrade info from the SDK, shows the version
 * and change text, and starts an update when the button is tapped. For a BLE mesh device with no
 * main device, a background thread downloads the firmware into the cache directory and streams it
 * through startOTA. Any other device uses the SDK's deviceOTA call. Outcomes come back as EventBus
 * messages 21018 and 21019, which onEventMainThread turns into the success or failure view.
 * DownloadUrl and versionInfo are filled by the info callback and read later by the download
 * runnable. The isRunning and isUpdateOta flags decide whether back navigation is allowed and what
 * onDestroy cleans up.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceUpdateActivity extends BaseActionActivity {

    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.sdv_state)
    ImageView sdvState;
    @BindView(R.id.bt_update)
    Button btUpdate;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    @BindView(R.id.bt_middle_text)
    TextView bt_middle_text;
    @BindView(R.id.is_updating_text)
    TextView is_updating_text;

    /**
     * Device id taken from getStartType, used for every cache lookup and SDK call on this screen.
     */
    int curDeviceId;
    /**
     * DownloadUrl starts empty and is only replaced by a non-empty URL from the info callback, so
     * the mesh path in updateDevice does nothing until one arrives.
     */
    String DownloadUrl = "", curVersion;
    /**
     * Only set when the server reports an update; after a successful mesh OTA it is posted with
     * EventBleDeviceUpdate.
     */
    String versionInfo;
    /**
     * True only while a mesh startOTA transfer is in flight; onDestroy reads it to decide whether
     * to close the mesh connection.
     */
    AtomicBoolean isUpdateOta = new AtomicBoolean(false);
    /**
     * Set when a mesh update starts; the toolbar back button refuses to close while it is true,
     * and it keeps the download loop going.
     */
    AtomicBoolean isRunning = new AtomicBoolean(false);
    Handler mHandler;
    boolean success;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);
        setTitleBar2(getString(R.string.device_setting_update));
        initBlackStatusBar();
        // Registration must happen before an update starts, otherwise the 21018/21019 results
        // posted by the OTA code would never reach onEventMainThread.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        initDeviceUpdateInfo();
        mHandler = new Handler();
        Glide.with(this).load(R.mipmap.bg_update_normal).into(sdvState);

        // Toolbar back closes the screen only when no mesh update is running; otherwise it shows
        // an "updating" toast and stays.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "onClick() called with: isRunning = ["+isRunning+"]");
                    if (!isRunning.get()) {
                        finish();
                    } else {
                        ToastUtils.show(R.string.ble_device_updateing_tip);
                    }
                }
            });
        }
    }

    private void initDeviceUpdateInfo() {
        // The loading dialog opened here is dismissed in both onSuccess and onError.
        showProgress(R.string.loading);
        SYSdk.getDeviceInstance().getDeviceUpgradeInfo(curDeviceId, new ResultCallBack<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean bean) {
                dismissProgress();
                LogUtil.i(TAG, "getDeviceUpgradeInfo onSuccess");
                sdvState.setVisibility(View.VISIBLE);
                btUpdate.setVisibility(View.VISIBLE);
                progress_bar_h.setVisibility(View.GONE);
                bt_middle_text.setVisibility(View.GONE);
                // A null bean falls to the else branch, which shows the "latest version" state
                // with empty version and content.
                if (!"null".equals(bean) && bean != null) {
                    if (bean != null) {
                        LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate():" + bean);
                        // getIsUpdate is a string, and Boolean.parseBoolean is true only for
                        // "true" in any case. So "TRUE" takes the else branch and passes the
                        // literal "true", while a value such as "no" is passed unchanged.
                        // initVersionView switches to the latest-version look only for the exact
                        // string "false".
                        if (!Boolean.parseBoolean(bean.getIsUpdate())) {
                            initVersionView(bean.getIsUpdate(), bean.getVersionInfo(), bean.getUpdateContent());
                        } else {
                            initVersionView("true", bean.getVersionInfo(), bean.getUpdateContent());
                            versionInfo = bean.getVersionInfo();

                            LogUtil.d(TAG, "onSuccess() called with: versionInfo = [" + versionInfo+"]");
                        }
                        // An empty or null URL leaves DownloadUrl as it was, so a later tap on the
                        // mesh path starts nothing.
                        if (bean.getDownloadUrl() != null && !bean.getDownloadUrl().equals("")) {
                            DownloadUrl = bean.getDownloadUrl();
                        }

                        // A device status of 3 sends the screen straight to the updating animation
                        // and arms the 60-second network check, without any tap.
                        if (bean.getDeviceStatus() == 3) {
                            refreshViewUpdateNow();
                            startTimeoutCheckTask();
                        }
                    }
                } else {
                    LogUtil.i(TAG, "getDeviceUpgradeInfo bean.getIsUpdate(): null");
                    initVersionView("false", "", "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
                // The failure text matches neither text the button listener compares against, so
                // later taps on the button do nothing.
                btUpdate.setText(R.string.device_update_get_version_failure);
                sdvState.setImageResource(R.mipmap.bg_update_fail);
            }
        });
    }

    // Downloads the file to the app's private cache directory, then reads it back into memory.
    private byte[] convertUrlToByte(String url) {
        String[] pathSegments = url.split("/");
        String name = "";
        if (pathSegments != null && pathSegments.length > 0) {
            name = pathSegments[pathSegments.length - 1];
        }
        byte[] bs = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream inputStream = null;
        try {
            String dirName = getCacheDir().getPath();
            long startTime = System.currentTimeMillis();
            LogUtil.i(TAG, "startTime=" + startTime);
            File directory = new File(dirName);
            // If the cache directory already exists, an old file with the same name is deleted and
            // recreated empty before the new download is written over it.
            if (!directory.exists()) {
                directory.mkdirs();
            } else {
                File file = new File(dirName + "/" + name);
                if (file.exists()) {
                    LogUtil.i(TAG, "file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            URL downUrl = new URL(url);
            URLConnection conn = downUrl.openConnection();
            conn.connect();
            is = conn.getInputStream();

            // The server must send a positive Content-Length. An unknown length (-1) throws, and
            // the catch block turns that into a null result.
            int length = conn.getContentLength();
            if (length <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            fileOutputStream = new FileOutputStream(dirName + "/" + name);
            // The array is sized to the full length but is reused as a chunk buffer, so each write
            // uses only the count returned by that read.
            bs = new byte[length];
            int count = 0;
            int downLoadFileSize = 0;
            while ((count = is.read(bs)) != -1) {
                fileOutputStream.write(bs, 0, count);
                downLoadFileSize += count;
                LogUtil.i(TAG, "downLoadFileSize:" + downLoadFileSize);
            }
            is.close();
            fileOutputStream.close();

            // The file is read back from disk, and the array size comes from available(), which
            // this code relies on to equal the file's length.
            inputStream = new FileInputStream(dirName + "/" + name);
            bs = new byte[inputStream.available()];
            int readCount = 0;
            int total = 0;
            // Keeps reading until the array is full or end of file is reached, so short reads are
            // handled.
            while (total < bs.length && (readCount = inputStream.read(bs, total, bs.length - total)) != -1) {
                total += readCount;
            }
            inputStream.close();

            // If nothing was read, execution falls through and returns a zero-length array, not
            // null.
            if (total > 0) {
                return bs;
            }

        } catch (Exception e) {
            // Any network, IO or size failure makes the method return null. The finally block
            // closes all three streams again, and closeQuietly ignores null or already-closed
            // streams.
            LogUtil.e(TAG, "error: " + e.getMessage(), e);
            bs = null;
        } finally {
            closeQuietly(is);
            closeQuietly(fileOutputStream);
            closeQuietly(inputStream);
        }
        return bs;
    }

    /**
     * Swallows IOException on close, so cleanup in finally cannot replace the method's return
     * value with an exception.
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

    /**
     * Runs 60 seconds after an update starts. It only shows a network-error toast if the phone is
     * offline at that moment; it does not stop the update or change any view.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil.isConnected(BleDeviceUpdateActivity.this)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });
            }
        }
    };

    /**
     * Each call queues one more delayed run, and cancelCheckTask removes every pending run of
     * mRunnable.
     */
    private void startTimeoutCheckTask() {
        mHandler.postDelayed(mRunnable, 60000L);
    }

    private void cancelCheckTask() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Delivered on the main thread, so views can be changed here even though the events are posted
     * from the download thread and SDK callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event+"]");
        switch (event.what) {
            // Posted by the download runnable with the device id after OTA success, when the
            // download returns null, and when the user is not admin. All three cases show the
            // success view. If msg is not numeric, parseInt throws and the views stay unchanged.
            case 21018:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [21018]");
                try {
                    Integer.parseInt(event.msg);
                    // Setting the success text also makes the next button tap close the screen,
                    // because of the text check in initListener.
                    success = true;
                    progress_bar_h.setVisibility(View.GONE);
                    bt_middle_text.setVisibility(View.GONE);
                    is_updating_text.setVisibility(View.GONE);
                    btUpdate.setVisibility(View.VISIBLE);
                    cancelCheckTask();
                    btUpdate.setText(R.string.device_update_page_update_success);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Carries the startOTA failure code. Codes -1 and -2 both set the failure text, while
            // any other code leaves the button text as it was but still shows the failure image.
            case 21019:
                try {
                    int progress = Integer.parseInt(event.msg);
                    progress_bar_h.setVisibility(View.GONE);
                    bt_middle_text.setVisibility(View.GONE);
                    is_updating_text.setVisibility(View.GONE);
                    btUpdate.setVisibility(View.VISIBLE);
                    if (progress == -1) {
                        btUpdate.setText(R.string.device_update_page_update_failure);
                    } else if (progress == -2) {
                        btUpdate.setText(R.string.device_update_page_update_failure);
                    }
                    sdvState.setImageResource(R.mipmap.bg_update_fail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;

        }
    }

    private void initVersionView(String isUpdate, String version, String content) {
        // Posted to the UI thread because the method is called from an SDK result callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curVersion = version;
                String versionText;
                if (TextUtils.isEmpty(version)) {
                    versionText = "";
                } else {
                    // For example, version "1.2.0" becomes "(1.2.0)", which is inserted into the
                    // note format string; an empty version inserts "".
                    versionText = "(" + version + ")";
                }
                tvVersion.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.device_update_page_note), versionText));
                tvVersion.setVisibility(View.VISIBLE);
                ivNote.setVisibility(View.VISIBLE);
                tvContent.setText(content);
                // Only the exact string "false" hides the note, version and content and shows the
                // latest-version image.
                if (isUpdate.equals("false")) {
                    btUpdate.setText(R.string.global_tip_latest_version);
                    tvVersion.setVisibility(View.GONE);
                    ivNote.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text acts as the screen's state. The download text starts an update
                // and the success text closes the screen; any other text, such as updating,
                // failure or latest, ignores the tap.
                if (btUpdate.getText().equals(getString(R.string.device_update_page_download))) {
                    DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    // If the device is no longer in the cache, the screen closes.
                    if (deviceForId == null) {
                        finish();
                        return;
                    }

                    if(!deviceForId.isOnline()){
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    // Progress views are shown before updateDevice runs. If it returns early, for
                    // a non-admin user or an empty URL, they stay visible and the button stays
                    // hidden.
                    progress_bar_h.setVisibility(View.VISIBLE);
                    bt_middle_text.setVisibility(View.VISIBLE);
                    is_updating_text.setVisibility(View.VISIBLE);
                    btUpdate.setVisibility(View.GONE);

                    updateDevice();
                } else if (btUpdate.getText().equals(getString(R.string.device_update_page_update_success))) {
                    finish();
                }
            }
        });
    }

    private void updateDevice() {
        LogUtil.d(TAG, "updateDevice() called");
        DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // A non-admin user cannot start an update; the method returns without any feedback.
        if (deviceForId != null && !deviceForId.isAdmin()) {
            return;
        }
        // The mesh path is taken only for BLE_MESH devices whose main device id is 0; every other
        // device goes through deviceOTA.
        if (SYSdk.getResourceManager().getWirelessType(deviceForId.getProductId()) == WirelessType.BLE_MESH && deviceForId.getMainDeviceId() == 0) {
            if (DownloadUrl != null && !DownloadUrl.equals("")) {
                isRunning.set(true);
                refreshViewUpdateNow();
                startTimeoutCheckTask();
                // Runs on a new thread because convertUrlToByte does blocking network and file IO.
                new Thread(downLoadRun).start();
            }
        } else {
            SYSdk.getDeviceInstance().deviceOTA(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.i(TAG, "updateDevice onSuccess ");
                    ToastUtils.show(R.string.global_tip_start_update);
                    // deviceOTA's success only starts the animation and the timeout check; the
                    // final result must arrive as an EventBus message.
                    refreshViewUpdateNow();
                    startTimeoutCheckTask();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LogUtil.i(TAG, "updateDevice onError ");
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Download-then-OTA worker. isRunning is cleared as soon as startOTA returns, so the loop body
     * runs once, and after that the toolbar back check no longer blocks. isUpdateOta stays true
     * until an OTA callback fires.
     */
    Runnable downLoadRun = new Runnable() {
        @Override
        public void run() {
            while (isRunning.get()) {
                byte[] data = convertUrlToByte(DownloadUrl);
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                // A failed download posts 21018 with the device id and ends the worker.
                if(data==null){
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + deviceForId.getId()));
                    return;
                }
                if (deviceForId == null) {
                    ToastUtils.show(R.string.scene_device_or_group_not_exist);
                    finish();
                    return;
                } else if (!deviceForId.isAdmin()) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + deviceForId.getId()));
                    return;
                }
                LogUtil.i(TAG, "startOTA");
                // Set before startOTA so that leaving the screen mid-transfer makes onDestroy
                // close the mesh connection.
                isUpdateOta.set(true);
                SYSdk.getSigMeshInstance().startOTA(deviceForId.getHandleDeviceMac(), data, new MeshOTACallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "startOTA: onSuccess");
                        if (!TextUtils.isEmpty(versionInfo)) {
                            // The new version is posted with code 80001 only when the info call
                            // supplied one.
                            EventBus.getDefault().post(new EventBleDeviceUpdate(80001).append(versionInfo));
                        }
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        // Auto-connect is turned back on after both success and failure; onDestroy
                        // turns it off when the screen is left mid-transfer.
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        // The result of this sync is only logged and does not affect the screen.
                        SYSdk.getDeviceInstance().syncBluetoothDevice(deviceForId.getDeviceId(), deviceForId.getDeviceVersion1(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                LogUtil.i(TAG, "syncBluetoothDevice: deviceModel.getDeviceVersion1() =[" + deviceForId.getDeviceVersion1() + "]onSuccess");
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                LogUtil.i(TAG, "syncBluetoothDevice: onError");
                            }
                        });
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append("" + deviceForId.getId()));
                    }

                    @Override
                    public void onFail(int code) {
                        LogUtil.i(TAG, "startOTA: onFail" + code);
                        SYSdk.getSigMeshInstance().autoConnect(true);
                        isUpdateOta.set(false);
                        isRunning.set(false);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append("" + code));
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.i(TAG, "startOTA: onProgress" + progress);
                        progress_bar_h.setProgress(progress);
                        // For example, progress 42 sets the bar to 42 and the text to "42%".
                        bt_middle_text.setText(progress + "%");
                    }
                });
                isRunning.set(false);
            }
        }
    };

    /**
     * Shared by the status-3 path, the mesh path and the deviceOTA path, so all three show the
     * same updating animation and text.
     */
    private void refreshViewUpdateNow() {
        Glide.with(this).asGif().load(R.mipmap.gif_updateing).into(sdvState);
        btUpdate.setText(R.string.device_update_page_updateing);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ble onDestroy");
        // Removes any pending network check so it cannot toast after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
        // Only a mesh transfer still in flight is torn down: the mesh connection is closed,
        // auto-connect is disabled and both flags are reset.
        if (isUpdateOta.get()) {
            SYSdk.getSigMeshInstance().close();
            SYSdk.getSigMeshInstance().autoConnect(false);
            isUpdateOta.set(false);
            isRunning.set(false);

        }
    }
}
