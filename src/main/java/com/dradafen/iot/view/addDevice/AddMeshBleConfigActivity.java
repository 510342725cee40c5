/*
 * Runs SIG Mesh activation for one scanned Bluetooth device and shows its progress, success or
 * failure. initVariables checks the scan data in mAddDeviceParams and builds a one-device list
 * plus a MeshActivateParameter, with cloud activation on when the Ali PID list is non-empty. It
 * starts activation with this activity as the callback, then starts a spinning image and a
 * 60-second countdown. The SDK answers through onProgress, onFail and onFinish, and their view
 * changes are posted with runOnUiThread. isConfigSuccess, set only on bind state 3, decides
 * whether the end of the countdown counts as a failure and where back navigation leads; button
 * clicks go through onViewClicked.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.MeshConfig;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMeshBleConfigActivity extends BaseAddDeviceActivity implements MeshActivateCallBack {
    /**
     * One value serves as both the on-screen countdown length and the SDK activation timeout: 60
     * 000 ms.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    /**
     * View fields are filled by ButterKnife.bind in initView; the field names must match the ones
     * the binding class assigns.
     */
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    ImageView ivCircleProgress;
    TextView tvProgress;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btCancel;
    RelativeLayout rlConfigFail;
    Button btFun1;
    Button btFun2;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    /**
     * Becomes true only when the first finished device reports bind state 3; the countdown's
     * onFinish and configBack both read it.
     */
    private boolean isConfigSuccess = false;
    private Boolean showSuccessView = false;

    /**
     * Stays null when initVariables returns early, which is why onFailed and onDestroy check it
     * before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Device looked up from the SDK cache after success; when it is null, bt_fun1 opens
     * MainActivity instead of a device page.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void initVariables() {
        //打开蓝牙
        LeBluetooth.getInstance().enable(mContext);
        // The advertising device supplies the device, rssi and scan record for SigMeshDevice. If
        // it or the scan result is missing, the page shows the fail layout and returns before the
        // timer is created.
        if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
            ToastUtils.show(R.string.mesh_config_page_error);
            LogUtil.d(TAG, "initVariables() called gtScanResult=" + mAddDeviceParams.getGtScanResult() + "mAdvertisingDevice=" + mAddDeviceParams.getAdvertisingDevice());
            onFailed();
            return;
        }
        // Ticks once every 1000 ms over 60 000 ms.
        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Percent of time elapsed. For example, with 45 000 ms left: (60 000 − 45 000) ×
                // 100 / 60 000 = 25. The int cast truncates any fraction.
                tvProgress.setText(((int) (((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0) / MILLIS_IN_FUTURE)) + "");
                // Whole seconds remaining, so 45 000 ms becomes 45, inserted into the string
                // resource with the English locale.
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When time runs out without success, the fail layout is shown; a successful run
                // has already cancelled the timer.
                if (!isConfigSuccess) {//配网失败
                    onFailed();
                }
            }
        };
        // Activation takes a list, but only the single advertised device is put in it.
        List<SigMeshDevice> oobDevices = new ArrayList<>();
        oobDevices.add(new SigMeshDevice(mAddDeviceParams.getAdvertisingDevice().device, mAddDeviceParams.getAdvertisingDevice().rssi, mAddDeviceParams.getAdvertisingDevice().scanRecord));
        MeshActivateParameter parameter = new MeshActivateParameter();
        // TextUtils.isEmpty is true for both null and "", so cloud activation is enabled only when
        // a non-empty PID list is present.
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
            parameter.setActivateCloudEnable(true);
        } else {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
            parameter.setActivateCloudEnable(false);
        }
        parameter.setActivateTimeout(MILLIS_IN_FUTURE);
        // Passes this activity as the callback, so the results arrive in onProgress, onFail and
        // onFinish.
        SYSdk.getSigMeshInstance().startMeshActivate(oobDevices, parameter, this);
        startAnimation();
        countDownTimer.start();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_mesh_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Turns the progress image a full circle every 5 s around its centre at constant speed,
     * repeating until showSuccessView or onDestroy clears the animation.
     */
    private void startAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(5000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setFillAfter(true);
        ivCircleProgress.setAnimation(animation);
    }

    @Override
    public void onFail(int errorCode) {
        Log.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
        onFailed();
    }

    /**
     * Cancelling first keeps the countdown's own onFinish from reaching this method again. The
     * layout swap is posted to the UI thread because this method is also called from SDK
     * callbacks.
     */
    private void onFailed() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgress(int sum, int index, int state) {
        LogUtil.d(TAG, "onProgress() called with: sum = [" + sum + "], index = [" + index + "], state = [" + state + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == MeshConfig.CONFIG_TYPE_PROVISIONED) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (state == MeshConfig.CONFIG_TYPE_KEYBINDED) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                }

            }
        });
    }

    @Override
    public void onFinish(List<SigMeshDevice> list) {
        LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
        // A null or empty result counts as a failure, the same as an SDK error.
        if (list == null || list.size() == 0) {
            onFailed();
            return;
        }
        try {
            // Activation is stopped before the result is examined.
            SYSdk.getSigMeshInstance().stopMeshActivate();
            if (list.size() > 0) {
                LogUtil.e(TAG, "onFinish() called with: list = [" + list.get(0) + "] 绑定状态:" + list.get(0).isBindState);
                // Only the first device is checked, matching the single device that was sent, and
                // bind state 3 is the only success case.
                if (list.get(0).isBindState == 3) {
                    isConfigSuccess = true;
                    mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(list.get(0).did);
                    LogUtil.d(TAG, "onFinish() called with: mDeviceModel = [" + mDeviceModel + "] modelId=" + list.get(0).did);
                    // The countdown is cancelled so that it cannot later report a failure.
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    DeviceState.clearCacheStatus(list.get(0).did);
                    // The step views and success layout are posted to the UI thread; the
                    // device-list refresh and success record below run right away on the calling
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mConfigStateView1.setConfigState(3);
                            mConfigStateView2.setConfigState(3);
                            mConfigStateView3.setConfigState(3);
                            showSuccessView();
                        }
                    });
                    App.getApp().updateDeviceList();
                    //配网成功，添加到已添加蓝牙设备id中
                    ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(0).did));
                } else {
                    onFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the spinning ring with the success icon and text, shows both action buttons and
     * stops the animation; it touches views, so it is only called from the posted runnable in
     * onFinish.
     */
    private void showSuccessView() {
        isConfigSuccess = true;
        showSuccessView = true;
        tvProgress.setText("100");
        btFun1.setVisibility(View.VISIBLE);
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.clearAnimation();
    }

    public void onViewClicked(View view) {
        // Repeated clicks on the same id within ButtonFastUtil's window are ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()))
            return;
        // The same broadcast action is sent from both the cancel and bt_fun1 branches.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_cancel:
                sendBroadcast(intent);
                startActivity(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.bt_fun1:
                sendBroadcast(intent);
                // Disabling bt_fun1 keeps a second click from opening another page.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    goToControlActivity();
                } else {
                    startActivity(MainActivity.class);
                }
                break;

            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
            case R.id.bt_retry:
                // Retry launches a fresh instance with the same parameters and finishes this one;
                // this instance's onDestroy then stops its activation and timer.
                Intent intent1 = new Intent(this, AddMeshBleConfigActivity.class);
                intent1.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent1);
                finish();
                break;
            case R.id.bt_fun2:
                finish();
                startActivity(AddDeviceNewActivity.class);
                break;
        }
    }

    /**
     * Opens the device page named in the product's manifest. If there is no manifest, it only
     * logs; if there is no activity class, nothing happens.
     */
    private void goToControlActivity() {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (deviceManifest != null) {
            Class deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
            if (deviceActivityClass != null) {
                startActivity(deviceActivityClass, mDeviceModel.getDeviceId());
            }
        } else {
            LogUtil.e(TAG, "goToControlActivity baseDeviceManifest = NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any activation and countdown still running when the page goes away.
        if (countDownTimer != null)
            countDownTimer.cancel();
        SYSdk.getSigMeshInstance().stopMeshActivate();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // System back and the toolbar back button both go through configBack.
        configBack(isConfigSuccess);
    }

    /**
     * After success it opens MainActivity and does not finish this page; otherwise it simply
     * finishes.
     */
    private void configBack(boolean success) {
        if (success) {
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }
}
