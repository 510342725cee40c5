/*
 * Base for the add-device screens: it reads the "AddDeviceParams" extra and finishes the screen
 * when the config-success broadcast arrives or the user loses admin rights. It also gives
 * subclasses shared helpers: reading the current SSID without quotes, opening the system Wi-Fi
 * settings, loading product details into the updateUi hook and a key-value cache, loading images
 * with Glide, and routing a configured device to its control screen or, for cameras, to the EZ
 * live-view player. The receiver registered in onCreate is unregistered in onDestroy, so each
 * instance holds exactly one registration.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

public abstract class BaseAddDeviceActivity extends BaseActionActivity {
    /**
     * A broadcast with this action closes every add-device screen still alive, since each instance
     * registers its own receiver in onCreate.
     */
    protected static final String ACTION_SUCCESS = "com.dradafen.iot.ConfigDeviceSuccess";
    protected AddDeviceParams mAddDeviceParams;
    protected Context mContext;
    protected Handler mHandler = new Handler();
    protected ConfigResultReceiver mConfigResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无权限时需要关闭页面
        isNotAdminNeedToFinisPage = true;

        // Both fields are assigned before super.onCreate, so anything the superclass runs during
        // creation already sees them; getParcelableExtra yields null when the launching intent has
        // no "AddDeviceParams" extra.
        mContext = this;
        mAddDeviceParams = getIntent().getParcelableExtra("AddDeviceParams");

        super.onCreate(savedInstanceState);

        registerConfigResultBroadcast();
        registerEventBus();
    }

    private void registerConfigResultBroadcast() {
        mConfigResultReceiver = new ConfigResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SUCCESS);
        registerReceiver(mConfigResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the single registration in onCreate; without it the system would
        // keep holding the receiver after the activity is gone.
        unregisterReceiver(mConfigResultReceiver);
    }

    public class ConfigResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SUCCESS.equals(action)) {
                finish();
            }
        }
    }

    /**
     * Removes at most one leading and one trailing double quote, so a quoted name such as "Home"
     * becomes Home, an unquoted name comes back unchanged, and null or empty gives "".
     */
    protected String stripSSIDQuotes(String ssid) {
        if (TextUtils.isEmpty(ssid))
            return "";
        // Both ends are read before any trimming, so the trailing check uses the original last
        // character.
        char first = ssid.charAt(0);
        char last = ssid.charAt(ssid.length() - 1);
        if (first == '"')
            ssid = ssid.substring(1);
        if (last == '"')
            ssid = ssid.substring(0, ssid.length() - 1);
        return ssid;
    }

    /**
     * 前往连接WiFi列表页面
     */
    protected void gotoWifiConnectActivity() {
        Intent intent;
        // API level 11 and above use the public Wi-Fi settings action; older releases name the
        // Settings app's wireless screen directly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    /**
     * 获取当前手机所连接的ssid名称
     */
    public String getCurrentSSID() {
        String ssid = WiFiUtil.getInstance(this).getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            ssid = stripSSIDQuotes(ssid);
        } else {
            ssid = "";
        }
        return ssid;
    }

    protected void getProductDetails(String curPid) {
        // Returns without calling updateUi, showContent or showFailure when the pid is not in the
        // SDK's product cache, so the screen state is left as it was.
        ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(curPid);
        if (productItemBean == null) {
            return;
        }
        // The language is captured before the asynchronous request, so the cache key built in
        // onSuccess uses the language at request time.
        final String language = LanguageUtils.getLanguage(App.getApp());
        SYSdk.getResourceManager().getProductDetail(productItemBean.getProductShowId() + "", new ResultCallBack<ProductItemBean>() {
            @Override
            public void onSuccess(ProductItemBean productItemBean) {
                updateUi(productItemBean);
                String key = CacheKeys.getProductItemCacheKey(curPid, language);
                LogUtil.d(TAG, "putWithKeyValue " + " key=" + key);
                // The JSON is stored under a key built from pid and language in the
                // "question_mmkv_key" store, after updateUi has already drawn the product.
                MMKVUtils.putWithKeyValue("question_mmkv_key", key, GsonUtils.toJson(productItemBean));
                showContent();
            }

            @Override
            public void onError(String code, String error) {
                showFailure(code, error);
            }
        });
    }

    /**
     * Empty hook that subclasses override to render the product detail; getProductDetails calls it
     * only on success.
     */
    protected void updateUi(ProductItemBean productItemBean) {

    }

    /**
     * 加载图片
     */
    protected void loadImage(boolean isGif, ImageView imageView, String imagePath) {
        // Any exception thrown while starting a load is printed and swallowed, leaving the
        // ImageView as it was.
        try {
            if (isGif) {
                Glide.with(this)
                        .asGif()
                        .load(imagePath)
                        .into(imageView);
            } else {
                Glide.with(this)
                        .load(imagePath)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void goToControlActivity(DeviceModel deviceModel) {
        // The lookup uses the device's product id: camera manifests go to the EZ player, others
        // open their configured activity with the device id, a null activity class does nothing,
        // and an unknown product shows the unsupported-device toast.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        if (deviceManifest != null) {
            if (deviceManifest instanceof CameraManifest) {
                startCameraPlayActivity(deviceModel);
                return;
            }

            Class<?> deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (deviceActivityClass != null) {
                startActivity(deviceActivityClass, deviceModel.getDeviceId());
            }
        } else {
            ToastUtils.show(R.string.device_not_support);
        }
    }

    /**
     * Returns true on every call and logs each time.
     */
    public boolean isAppRC() {
        LogUtil.i(TAG, "appVersion.contains(_rc）" + true);
        return true;
    }

    /**
     * 去摄像头直播界面
     */
    private void startCameraPlayActivity(DeviceModel deviceModel) {
        // 这是配置后获取的摄像头设备信息
        EZDeviceInfo devInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
        // Without an EZOpenSDK login this call only opens the login page; the device info is not
        // checked until a later call.
        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            if (null == devInfo) {
                Toast.makeText(mContext, R.string.x0150, Toast.LENGTH_SHORT).show();
                return;
            }
            if (devInfo.getCameraNum() <= 0 || devInfo.getCameraInfoList() == null || devInfo.getCameraInfoList().size() <= 0) {
                com.videogo.util.LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
            } else {
                //只有一个通道的时候,直接进入播放页面
                if (devInfo.getCameraNum() == 1 && devInfo.getCameraInfoList() != null && devInfo.getCameraInfoList().size() == 1) {
                    com.videogo.util.LogUtil.d(TAG, "cameralist have one camera");
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(devInfo, 0);
                    if (null == cameraInfo) {
                        return;
                    }
                    Intent intent = new Intent(mContext, EZRealPlayActivity.class);
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", devInfo);
                    intent.putExtra("DEVICE_ID", deviceModel.getDeviceId());
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    public void onAuthChanged(boolean admin) {
        LogUtil.d(TAG, "BaseAddDeviceActivity onAuthChanged() called with: admin = [" + admin + "]");
        // 无权限时需要关闭页面
        if (!admin && isNotAdminNeedToFinisPage) {
            finish();
        }
    }
}
