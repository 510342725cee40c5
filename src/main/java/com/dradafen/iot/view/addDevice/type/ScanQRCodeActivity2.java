/*
 * Scans a QR code from the live camera preview or from a picked gallery image, then sends the
 * decoded text to the matching home-joining or device-adding step. Live decodes arrive in
 * dealDecode. Gallery decodes are made on a worker thread in onActivityResult. Both paths end in
 * putResult, which filters out the no-result text and calls onScanQRCodeSuccess. That method sorts
 * the text into one of four kinds: a home invitation, a camera label with no URI host, a product
 * URI carrying a PID, or an authorization code. It then starts the next activity with an
 * AddDeviceParams. Each rejection shows a toast and calls reStartScan, which re-arms the scanner
 * one second later through handlerZoom, while the torch is shared by the tap toggle and the light
 * sensor callback.
 */
package com.dradafen.iot.view.addDevice.type;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing1.Result;
import com.google.zxing1.client.android.AutoScannerView;
import com.google.zxing1.listener.ResultListener;
import com.google.zxing1.utils.PicDecode;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.LightSensorManager;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.ui.dialog.WifiDisableDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets ambient light callbacks through OnBrightListener between onResume and onPause, so the torch
 * follows the surroundings until the user taps the light switch.
 */
public class ScanQRCodeActivity2 extends BaseCaptureActivity implements LightSensorManager.OnBrightListener {
    private static final String TAG = "ScanQRCodeActivity2";


    /**
     * Assigned by the view binding class, which also sends its clicks to onViewClicked.
     */
    TextView mTvLightSwitch;

    String nvcUrl = "http://iot.vendor-cloud.example";
    String nvcHttpsUrl = "https://iot.vendor-cloud.example";
    /**
     * A product URI must contain one of these two strings to reach the wireless-type routing in
     * onScanQRCodeSuccess; otherwise it is rejected as a wrong code.
     */
    String sykjUrl = "http://device-portal.example/redirectUrl.html";
    String sykjHttsUrl = "https://device-portal.example/redirectUrl.html";

    /**
     * Torch state as shown on mTvLightSwitch; toggleLight flips it, and isBright presets it just
     * before flipping.
     */
    private boolean lightOpen = false;

    /**
     * Comes from the launching intent and may be null. When null, the PID checks against allowed
     * products are skipped, and the camera branch fills it with defaults.
     */
    protected AddDeviceParams mAddDeviceParams;

    /**
     * Request code for the gallery chooser; onActivityResult does not compare it and handles any
     * RESULT_OK.
     */
    private final int IMAGE_CODE = 300;

    private WifiDisableDialog wifiDisableDialog = null;

    /**
     * Main-thread handler used only to delay reScan; onDestroy sets it to null, so later restart
     * requests are dropped.
     */
    private Handler handlerZoom;

    private Runnable getMaxZoomRunnable;

    private SurfaceView surfaceView;

    private AutoScannerView autoScannerView;

    /**
     * Worker that loads and decodes a gallery image; interrupted in onDestroy if still alive.
     */
    private Thread resultThread;
    public String result;

    public Bitmap bitmap = null;

    private Intent intent = new Intent();

    private EZProbeDeviceInfoResult mEZProbeDeviceInfo = null ;

    private static int max;


    /**
     * Static, so it is cleared in onDestroy to keep it from outliving this activity.
     */
    private static ResultListener resultListener;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode2);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));
        initBlackStatusBar();
        Intent intent = getIntent();
        // Stays null when the previous screen put no AddDeviceParams extra.
        mAddDeviceParams = intent.getParcelableExtra("AddDeviceParams");
        LogUtil.d(TAG, "initView() called with: mAddDeviceParams = [" + mAddDeviceParams + "]");
    }


    @Override
    protected void initVariables() {
        handlerZoom = new Handler();
        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.autoscanner_view);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
        // Gives the scanner overlay the current cameraManager on each resume, then starts light
        // callbacks that onPause stops again.
        autoScannerView.setCameraManager(cameraManager);

        LightSensorManager.getInstance().registerSensor(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
        LightSensorManager.getInstance().unRegisterSensor();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup when called before initVariables has cached the view.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {

        if (null != rawResult) {

            result = rawResult.getText();
            bitmap = barcode;

            putResult(result);

        } else {

            reStartScan();

        }
    }

    /**
     * Entry point for every decoded text. It logs the text, shows it in the title and vibrates
     * before any validation, so even rejected codes give feedback.
     */
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i(TAG, "result:" + result);
        setTitle(getString(R.string.scan_add_device_result) + result);
        vibrate();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(R.string.scan_add_device_code_failure);
            reStartScan();
            return;
        }
        // Home invitations are handled before the admin check, so any member may join. On success
        // this screen closes and event message 20000 is posted, tagged with its source.
        if (result.contains("home_qr_code_")) {
            SYSdk.getHomeInstance().scanQRCodeJoinHome(result, new ResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    ToastUtils.show(R.string.common_0001);
                    finish();
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("ScanQRCodeActivity2#" + " onScanQRCodeSuccess"));
                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code, error);
                    reStartScan();
                }
            });
            return;
        }

        // Every device-adding path below requires the current user to be the home admin.
        if (!AppHelper.isCurrentHomeAdmin()) {
            ToastUtils.show(R.string.member_family_limit_tip);
            reStartScan();
            return;
        }

        Uri uri = Uri.parse(result);
        // Text that parses to no host is treated as a camera label; anything with a host goes to
        // the QRInfo branch below.
        if (uri == null || uri.getHost() == null || uri.getHost().isEmpty()) {

            CameraQRCodeParser parser = new CameraQRCodeParser();
            parser.parseResultString(result);

            boolean isValidate = parser.isValidate(this);
            if (isValidate) {

                LogUtil.d(TAG, "onScanQRCodeSuccess() called with: CameraQRCodeParser = [" + parser + "]");
                final QRInfo _qrInfo = new QRInfo();
                // The default PID is the first configured vendor code followed by a fixed suffix.
                // These defaults are used only when no AddDeviceParams came with the intent.
                String brandCode = BuildConfig.VENDOR_CODES[0];
                String pid = brandCode + "0107000101";
                _qrInfo.setPID(pid);


                AddDeviceParams params = new AddDeviceParams.Builder()
                        .setQRInfo(_qrInfo)
                        .setPid(_qrInfo.getPID())
                        .setPidList(AppHelper.getSubHexString(_qrInfo.getPID(), 0, 12))
                        .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                        .setAddDeviceWireless(WirelessType.WIFI.getIndex())
                        .create();

                if (mAddDeviceParams == null) {
                    mAddDeviceParams = params;
                }

                // Without a login, it opens the camera SDK login page and returns without calling
                // reStartScan.
                if (!DeviceCameraManager.getInstance().isLoginSuccess()) {//萤石未登录登录萤石
                    EZOpenSDK.getInstance().openLoginPage();
                    return;
                }

                // The probe runs on its own thread and only shows toasts. The router screen starts
                // at once, with the parser's serial number, device type and verification code
                // copied into mAddDeviceParams.
                checkCameraDevice(parser);//先去获取是否存在摄像头 ，然后备份数据，以为后期使用；
                mAddDeviceParams.setSerialNoStr(parser.getSerialNoStr());
                mAddDeviceParams.setDeviceType(parser.getDeviceType());
                mAddDeviceParams.setSerialVeryCodeStr(parser.getSerialVeryCodeStr());

                Intent intent2 = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                intent2.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent2);

            } else {//无效的二维码数据
                toastWrongQRCode();
            }

        } else {

            QRInfo info = new QRInfo(uri);
            // These are plain substring checks over the whole text, so the single letter M, for
            // example, matches anywhere, including inside the host.
            if (result.contains("M") && result.contains("VID") && result.contains("WIRELESS") && result.contains("TYPE") && result.contains("SUBTYPE") && result.contains("VERSION") && result.contains("MODE") && result.contains("PID")) {
                if (result.contains(sykjUrl) || result.contains(sykjHttsUrl)) {
                    int wirelessType;
                    try {
                        // Characters at indexes 4 and 5 of the PID are read as a decimal wireless
                        // type. A PID whose fifth and sixth characters are 03 gives 3. A null PID,
                        // one shorter than six characters, or non-digits there all end as a wrong
                        // code.
                        wirelessType = Integer.parseInt(info.getPID().substring(4, 6));
                    } catch (RuntimeException e) {
                        toastWrongQRCode();
                        return;
                    }
                    String type = info.getTYPE();

                    // The product must be known to the resource manager. Its Aligenie product id
                    // list is copied into params and later picks the mesh screen.
                    ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(info.getPID());
                    if (productItemBean == null) {
                        toastNotSupport();
                        return;
                    }
                    // Only when the launching screen supplied params must the scanned PID be
                    // exactly 14 characters, with its first 12 matching an allowed product.
                    if (mAddDeviceParams != null) {
                        String pid = info.getPID();
                        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                            toastWrongQRCode();
                            return;
                        }
                        String brandProductId = pid.substring(0, 12);
                        if (!isSupportDeviceQrCode(brandProductId)) {
                            toastWrongQRCode();
                            return;
                        }
                    }

                    AddDeviceParams params = new AddDeviceParams.Builder()
                            .setQRInfo(info)
                            .setPid(info.getPID())
                            .setPidList(AppHelper.getSubHexString(info.getPID(), 0, 12))
                            .setAliPidList(productItemBean.getAligenieProductIdList())
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex())
                            .create();

                    // Wi-Fi and BLE gateway devices need Wi-Fi on. If it is off, a dialog is shown
                    // and scanning restarts only when the dialog is dismissed. A TYPE of 0F,
                    // ignoring case, goes to the music recovery screen; other types go to the
                    // router screen.
                    if (wirelessType == WirelessType.WIFI.getIndex() || wirelessType == WirelessType.BLE_GETAWAY.getIndex()) {

                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            wifiDisableDialog = new WifiDisableDialog(mContext);
                            wifiDisableDialog.show();
                            wifiDisableDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    reStartScan();
                                }
                            });
                            return;
                        }
                        if ("0F".equalsIgnoreCase(type)) {
                            Intent intent2 = new Intent(this, AddMusicDeviceRecoveryActivity.class);
                            intent2.putExtra("AddDeviceParams", params);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(this, AddWifiDeviceRouterActivity.class);
                            intent2.putExtra("AddDeviceParams", params);
                            startActivity(intent2);
                        }

                    } else if (wirelessType == WirelessType.BLE_MESH.getIndex()) {
                        // When the brand name equals the literal shown, a mesh device goes to
                        // gateway selection if gateways exist. With no gateways it goes to
                        // ScanMeshDeviceActivity when an Aligenie id list is present, and to
                        // AddMeshBleConfigActivity otherwise. Any other brand name goes to BLE
                        // adding.
                        if (BrandType.NVC.getName().equals("SYKJ")) {
                            if (AppHelper.getGatewayDevices().size() == 0) {
                                Intent intent2;
                                if (productItemBean != null && !TextUtils.isEmpty(productItemBean.getAligenieProductIdList())) {
                                    intent2 = new Intent(mContext, ScanMeshDeviceActivity.class);
                                } else {
                                    intent2 = new Intent(mContext, AddMeshBleConfigActivity.class);
                                }
                                intent2.putExtra("AddDeviceParams", params);
                                startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                intent2.putExtra("AddDeviceParams", params);
                                startActivity(intent2);
                            }
                        } else {
                            Intent intent2 = new Intent(mContext, AddBleDeviceActivity.class);
                            intent2.putExtra("AddDeviceParams", params);
                            startActivity(intent2);
                        }

                    } else if (wirelessType == 7) {
                        Intent intent2 = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                        intent2.putExtra("AddDeviceParams", params);
                        startActivity(intent2);
                    } else {
                        toastNotSupport();
                        LogUtil.d(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]  不支持的设备类型 wirelessType=" + wirelessType);
                    }
                } else {//无效的二维码数据
                    toastWrongQRCode();
                }

            } else if (result.contains("T") && result.contains("P") && result.contains("SN") && result.contains("PID")) {
                if (mAddDeviceParams != null) {
                    String pid = info.getPID();
                    if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                        toastWrongQRCode();
                        return;
                    }
                    String brandProductId = pid.substring(0, 12);
                    if (!isSupportDeviceQrCode(brandProductId)) {
                        toastWrongQRCode();
                        return;
                    }
                }
                SYSdk.getAuthDeviceInstance().addAuthDevice(result, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object msg) {
                        LogUtil.d(TAG, "addAuthorDevice onSucess");
                        ToastUtils.show(R.string.mesh_config_page_tip1_success);
                        startActivity(MainActivity.class);
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtil.d(TAG, "addAuthorDevice onError");
                        AppHelper.processNetworkError(code, error);
                        reStartScan();
                    }
                });

            } else {//无效的二维码数据
                toastWrongQRCode();
            }
        }
    }

    /**
     * Checks a scanned 12-character brand product id against each pairing of a known brand code
     * with characters 4 to 11 of each comma-separated allowed PID, ignoring case. For brand code
     * ABCD and list entry WXYZ12345678, the candidate is ABCD12345678. Any exception, such as a
     * list entry shorter than 12 characters, is printed and the method returns true.
     */
    private boolean isSupportDeviceQrCode(String brandProductId) {
        try {
            List<String> source = VendorManager.getInstance().getBrandCodes();

            if (mAddDeviceParams.getPidList() == null || TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                // An empty list is first filled from the single PID, so that PID alone becomes the
                // allowed set.
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid());
            }
            String pidList[] = mAddDeviceParams.getPidList().split(",");

            // A null brand code list rejects the code outright.
            if (source == null || pidList.length == 0) {
                return false;
            }

            boolean isSupport = false;
            for (int i = 0; i < source.size(); i++) {
                for (int j = 0; j < pidList.length; j++) {
                    String concatPid = source.get(i) + pidList[j].substring(4, 12);
                    if (concatPid.equalsIgnoreCase(brandProductId)) {
                        isSupport = true;
                        break;
                    }
                }
                if (isSupport) {
                    break;
                }
            }

            return isSupport;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 提示无效二维码
     */
    private void toastWrongQRCode() {
        ToastUtils.show(R.string.scan_add_device_code_error);
        reStartScan();
    }

    /**
     * Posts reScan one second later on the main thread. After onDestroy the handler is null and
     * nothing is posted.
     */
    public void reStartScan() {
        if (handlerZoom != null) {
            handlerZoom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan();
                }
            }, 1000);
        }
    }

    /**
     * 提示不支持的设备
     */
    private void toastNotSupport() {
        ToastUtils.show(R.string.device_not_support);
        reStartScan();
    }

    private void vibrate() {
        try {
            // Failures such as a missing vibrator service are printed and ignored, so result
            // handling goes on.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "closeFlashlight");
        try {
            // Turns the torch off before leaving; errors from the camera manager are swallowed so
            // back navigation still happens.
            getCameraManager().setTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        getCameraManager().setTorch(false);
        // Stops a running gallery worker and drops pending delayed rescans. Nulling the handler
        // makes reStartScan do nothing for SDK callbacks that arrive late.
        if (resultThread != null && resultThread.isAlive()) {
            try {
                resultThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultThread = null;
        }
        if (handlerZoom != null) {
            handlerZoom.removeCallbacksAndMessages(null);
        }
        handlerZoom = null;
        resultListener = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation for every finish, including those triggered from SDK
        // callbacks.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            try {
                // A missing intent or Uri ends handling here without any message.
                uri = data.getData();

            } catch (Exception e) {
                e.printStackTrace();
            }
            final Uri finalUri = uri;

            if (finalUri == null) {
                return;
            }

            // Bitmap loading and decoding run off the main thread. Each outcome is handed back
            // through surfaceView.post, so putResult and onScanQRCodeSuccess run on the main
            // thread.
            resultThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), finalUri);
                        final Result rawResult = PicDecode.scanImage(ScanQRCodeActivity2.this, finalUri);
                        if (rawResult != null) {
                            result = rawResult.getText();
                        } else {
                            // When nothing decodes, it posts the no-result text, which putResult
                            // shows as a toast instead of routing.
                            surfaceView.post(new Runnable() {
                                @Override
                                public void run() {
                                    result = getString(R.string.__zxinglite_no_result);
                                    putResult(result);
                                }
                            });
                            return;
                        }
                        // An empty decoded text is dropped silently and the scanner is not
                        // re-armed.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                putResult(result);
                            }
                        });
                    } catch (Exception e) {
                        // On a load or decode exception, only the exception message is shown, and
                        // the scanner is not restarted here.
                        result = getString(R.string.__zxinglite_no_result);
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(e.getMessage());
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
            resultThread.start();
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void putResult(String result) {
        LogUtil.d(TAG, "putResult() called with: result = [" + result + "]");
        playBeepSoundAndVibrate(true, true);
        // The localized no-result string also acts as a marker, so a code whose text equals it is
        // shown rather than routed. Beep and vibration happen in both cases.
        if (!result.equals(getString(R.string.__zxinglite_no_result))) {
            onScanQRCodeSuccess(result);
        } else {
            ToastUtils.show(result);
        }
    }

    //region view

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                getCameraManager().setTorch(false);
                finish();
                break;
            case R.id.tb_menu:
                startScanFromGallery();
                break;
            case R.id.tv_light_switch:
                toggleLight();
                // After a tap, isClickLight stays true, so light callbacks are ignored even after
                // onResume registers the sensor again.
                isClickLight = true;
                LightSensorManager.getInstance().unRegisterSensor();//关
                break;
        }
    }

    private void startScanFromGallery() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent = Intent.createChooser(innerIntent, getString(R.string.title_choose_qrcode_pic));
        // The picked image comes back in onActivityResult.
        startActivityForResult(innerIntent, IMAGE_CODE);
    }

    private void toggleLight() {
        // Keeps the torch, lightOpen and the switch label and selection in step; each call flips
        // all of them together.
        if (lightOpen) {
            getCameraManager().setTorch(false);
            lightOpen = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            getCameraManager().setTorch(true);
            lightOpen = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }

    private boolean isClickLight = false;

    @Override
    public void isBright(boolean isBright) {
        // Presets lightOpen and then flips it. If bright is true, lightOpen becomes true and
        // toggleLight turns the torch off; if false, toggleLight turns it on.
        if (!isClickLight) {
            lightOpen = isBright;
            toggleLight();
        }

    }

    /**
     * 在主线程中执行Toast
     *
     * @param message
     */
    public void showToastOnMainThread(final String message) {
        // Lets worker threads, such as the probe in checkCameraDevice, show toasts on the main
        // thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Probes the camera serial and type through EZOpenSDK on a new thread and stores the result in
     * mEZProbeDeviceInfo. Three listed error codes show a matching toast on the main thread. Three
     * others post an empty runnable, and success or unlisted codes show nothing.
     */
    private void checkCameraDevice(final CameraQRCodeParser parser) {
        new Thread() {
            public void run() {
                mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(parser.getSerialNoStr(), parser.getDeviceType());
                if (mEZProbeDeviceInfo.getBaseException() != null) {
                    switch (mEZProbeDeviceInfo.getBaseException().getErrorCode()) {
                        case 120002:
                        case 120023:
                        case 120029:
                            ScanQRCodeActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            break;
                        case 120020:
                            showToastOnMainThread(getString(R.string.camera_0092));
                            break;
                        case 120022:
                            showToastOnMainThread(getString(R.string.camera_0093));
                            break;
                        case 120024:
                            showToastOnMainThread(getString(R.string.camera_0094));
                            break;
                    }
                }
            }
        }.start();
    }

    //endregion
}
