/*
 * Runs gateway-based BLE activation through SYSdk's sig-gateway instance, with this activity as
 * the IActivateListener. Progress callbacks update a countdown and a percentage. Step callbacks
 * update the guide text, and step 6 stores the registered device, shows the success view and stops
 * activation. Each callback switches to the UI thread before touching views. A failure swaps to
 * the failure layout, and the buttons then lead to the device page, the add-device screen or back
 * to gateway selection.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class AddGatewayBleConfigActivity extends BaseAddDeviceActivity implements IActivateListener {
    RelativeLayout mRlPic;

    ImageView ivCircleProgress;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;

    TextView tvProgress;
    TextView tvGuide;
    TextView tvTimeLeft;
    Button btFun1;
    Button btFun2;

    RelativeLayout rlConfigIng;
    RelativeLayout rlConfigFail;
    TextView tvProgress1;
    TextView tvProgress2;
    TextView tvFailReason;
    Button btRetry;
    Button btCancel;

    /**
     * Becomes true only at step 6, and decides whether Back opens MainActivity or just finishes.
     */
    private boolean isConfigSuccess = false;
    /**
     * Null until step 6, and bt_fun1 uses that to fall back to MainActivity.
     */
    private DeviceModel mDeviceModel;
    private Boolean showSuccessView = false;
    /**
     * Serves both as the SDK activation timeout and as the base of the countdown shown in
     * onProgress.
     */
    public long MILLIS_IN_FUTURE = 60 * 1000;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ble_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        int gatewayId = this.mAddDeviceParams.getSelectGatewayId();
        QRInfo originQr = QRInfo.toQRInfo(mAddDeviceParams.getPid());
        // The activation is limited to the vendor's brand codes and the requested product ids,
        // local devices are turned off, and it runs through the chosen gateway.
        ActivateParameters activateParameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(MILLIS_IN_FUTURE)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(gatewayId);
        //若是广播扫描出来的设备，指定mac地址重新配网
        if (mAddDeviceParams != null
                && mAddDeviceParams.getGtScanResult() != null
                && !TextUtils.isEmpty(mAddDeviceParams.getGtScanResult().macAddress)) {
            // A device found by broadcast scan already has a known MAC, so activation is pinned to
            // that single device.
            activateParameters.setActivateDeviceMac(mAddDeviceParams.getGtScanResult().macAddress);
        }
        // The SDK reports back through onProgress, onSuccess and onFailed on this activity.
        SYSdk.getSigGatewayInstance().startActivate(activateParameters, this);

        startAnimation();
    }

    //开启动画
    private void startAnimation() {
        // The spinner turns about its own centre once every 5 s at constant speed. A repeat count
        // of -1 makes it spin until clearAnimation is called.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();   //设置了旋转的速度变化率
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);
    }

    //SDK进度，成功，失败回调
    @Override
    public void onProgress(int progress) {
        // Remaining seconds are the unelapsed share of MILLIS_IN_FUTURE, cast to int before the
        // integer division by 1000. For example, progress 25 gives 60000 - 15000 = 45000 ms, so 45
        // s. Progress 99 gives 600 ms, which truncates to 0.
        final int seconds = (int) (MILLIS_IN_FUTURE - ((MILLIS_IN_FUTURE * progress) / 100d)) / 1000;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               tvProgress.setText(""+progress);
               tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time),seconds));
            }
        });
    }

    @Override
    public void onSuccess(int step, final DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Steps 1 to 5 only change the guide text. Step 6 is the sole step that
                    // finishes the flow.
                    if (step == 1) {
                        LogUtil.d(TAG, "正在搜索蓝牙设备中");
                        tvGuide.setText(R.string.add_device_page_searching_ble_device);
                    } else if (step == 2) {
                        LogUtil.d(TAG, "正在配对设备中");
                        tvGuide.setText(App.getApp().getString(R.string.add_device_page_provision_ble_device));
                    } else if (step == 3) {
                        LogUtil.d(TAG, "正在绑定设备中");
                        tvGuide.setText(App.getApp().getString(R.string.add_device_page_bind_ble_device));
                    } else if (step == 4) {
                        LogUtil.d(TAG, "正在设置密码中");
                        tvGuide.setText(R.string.add_ble_device_setPwd);
                    } else if (step == 5) {
                        LogUtil.d(TAG, "设置密码成功了");
                        tvGuide.setText(R.string.wifi_config_page_tip2);
                    } else if (step == 6) {//注册到服务器成功了
                        LogUtil.d(TAG, "注册到服务器成功了");
                        tvGuide.setText(R.string.wifi_config_page_tip2_success);
                        // Order matters: the model must be stored before its id is used below. An
                        // exception in any of these calls is caught by the handler below, so the
                        // remaining calls in the sequence are skipped.
                        mDeviceModel = deviceModel;
                        isConfigSuccess = true;
                        showSuccessView();
                        App.getApp().updateDeviceList();
                        //重新配网等，如果之前控制过，需要清除缓存，重新加载，不然看不到实时状态
                        DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                        // The key is per device, so device 42 gets
                        // "data_device_need_show_loading_flag42".
                        SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);
                        SYSdk.getSigGatewayInstance().stopActivate();

                        //更新成功配网的设备到正在扫描的map中。
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(mDeviceModel.getDeviceId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showSuccessView() {
        showSuccessView = true;
        // Forces the display to 100 and the completion text, since the final progress callbacks
        // may not have reached 100.
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.clearAnimation();
    }

    /**
     * 配网失败时停止配网并显示失败页面。
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stopping is wrapped on its own so the failure layout still appears if the
                    // SDK throws.
                    SYSdk.getSigGatewayInstance().stopActivate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onViewClicked(View view) {
        //防抖动
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_fun1:
                // The button is disabled so a second tap cannot start another navigation or
                // broadcast. The "ConfigDeviceSuccess" broadcast is sent only from this case.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity();
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                //重新配网
                Intent intentSGs = new Intent(this, SelectGatewayDeviceActivity.class);
                // The same add-device parameters are handed back so the gateway can be chosen
                // again for the same product.
                intentSGs.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intentSGs);
                finish();
                break;
            case R.id.bt_cancel:
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
        }

    }

    //去控制页面
    private void goToControlActivity() {
        // The control page class comes from the product's manifest. If the manifest or its class
        // is missing, no page is opened here.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (baseDeviceManifest != null) {
            Class claz = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (claz != null) {
                startActivity(claz, mDeviceModel.getDeviceId());
            }
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    //事件的销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Activation is stopped again on destroy, whatever the outcome, and any exception is
            // caught so the spinner animation is still cleared.
            SYSdk.getSigGatewayInstance().stopActivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same rule as the toolbar back button instead of the default
        // behaviour.
        configBack(isConfigSuccess);
    }

    private void configBack(boolean isSuccess) {
        // After success this screen is not finished here; MainActivity is opened on top of it.
        if (isSuccess) {
            startActivity(MainActivity.class);
        } else {
            finish();
        }

    }

    @Override
    protected void initListener() {

    }
}
