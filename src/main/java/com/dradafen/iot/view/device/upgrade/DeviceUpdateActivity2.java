/*
 * Shows a firmware upgrade screen for one cached device, with WiFi, MCU and BLE panels each driven
 * by its own upgrade helper. initVariables builds the three helpers on one shared Handler and
 * cross-links them. It shows the MCU panel only if the product manifest reports an MCU, and the
 * BLE panel only for gateways. It then fetches upgrade info from the SDK and routes each entry to
 * a helper by update type. EventBus events for this device id then mark a helper as succeeded or
 * failed and stop its check task, and event 80002 triggers a second fetch that reinitialises the
 * WiFi and MCU panels.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity2 extends BaseActionActivity {
    /**
     * Update-type codes compared with UpdateInfoBean.getUpdateType(); the BLE type is matched as
     * the literal 3 instead.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MCU = 2;
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    DeviceModel curDevice;
    int curDeviceId;
    Handler mHandler;
    WifiUpgrade wifiUpgrade;
    McuUpgrade mcuUpgrade;
    BleUpgrade bleUpgrade;
    LinearLayout mLlWifi;
    LinearLayout mLlMcu;
    LinearLayout mLlBle;
    /**
     * Controls BLE panel visibility, and makes the refetch skip MCU entries.
     */
    boolean isGateWay;
    boolean isHaveMcu;

    /**
     * May stay null when AppHelper has no manifest for the product; isHaveMcu then keeps its
     * default false and the MCU panel is hidden.
     */
    BaseDeviceManifest baseDeviceManifest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is looked up before super.onCreate; if it is not in the cache the activity
        // finishes, and the later setup that dereferences curDevice is skipped.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (curDevice == null) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_update));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Created before the curDevice check, so onDestroy finds a Handler whenever initVariables
        // has run, even when the rest of setup is skipped.
        mHandler = new Handler();
        // finish() in onCreate does not stop super.onCreate, so this guard is what keeps the setup
        // below from dereferencing a null device.
        if (curDevice == null) return;
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        if (baseDeviceManifest != null) {
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
        }
        wifiUpgrade = new WifiUpgrade();
        wifiUpgrade.init(mLlWifi, curDevice, baseDeviceManifest, mHandler);
        mcuUpgrade = new McuUpgrade();
        mcuUpgrade.init(mLlMcu, curDevice, baseDeviceManifest, mHandler);
        bleUpgrade = new BleUpgrade();
        bleUpgrade.init(mLlBle, curDevice, baseDeviceManifest, mHandler);
        // Links are set only after all three helpers are initialised. The WiFi helper holds
        // references to both others, while the MCU and BLE helpers each hold only the WiFi one.
        wifiUpgrade.setMcuUpgrade(mcuUpgrade);
        wifiUpgrade.setBleUpgrade(bleUpgrade);
        mcuUpgrade.setWifiUpgrade(wifiUpgrade);
        bleUpgrade.setWifiUpgrade(wifiUpgrade);
        isGateWay = AppHelper.checkIsGateway(curDeviceId);
        mLlMcu.setVisibility(isHaveMcu ? View.VISIBLE : View.GONE);
        mLlBle.setVisibility(isGateWay ? View.VISIBLE : View.GONE);
        // The progress indicator is dismissed in both the success and error callbacks of the
        // fetch.
        showProgress(R.string.loading);
        initDeviceUpdateInfo();

    }

    private void initDeviceUpdateInfo() {
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(final List<UpdateInfoBean> updateInfoBeans) {
                // Dismissed on the callback's own thread. The panel setup is handed to
                // runOnUiThread, which runs it at once when already on the UI thread and otherwise
                // posts it.
                dismissProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entries with types other than 1, 2 and 3 are ignored. Unlike the
                        // refetch, this pass applies MCU entries even for gateways and also
                        // handles BLE entries.
                        for (UpdateInfoBean bean : updateInfoBeans) {
                            if (bean.getUpdateType() == TYPE_WIFI) wifiUpgrade.setupWithUpgradeInfo(bean);
                            else if (bean.getUpdateType() == TYPE_MCU)
                                mcuUpgrade.setupWithUpgradeInfo(bean);
                            else if (bean.getUpdateType() == 3)
                                bleUpgrade.setupWithUpgradeInfo(bean);
                        }
                    }
                });
            }

            @Override
            public void onError(String error_id, String error_msg) {
                dismissProgress();
                AppHelper.processNetworkError(error_id, error_msg);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // The message carries the device id as a decimal string, for example "42"; a non-numeric
        // message makes parseInt throw. Events for other devices return here.
        int deviceId = Integer.parseInt(event.getMsg());
        if (curDeviceId != deviceId) return;
        // Codes come in success/failure pairs: 80001/80002 WiFi, 80003/80004 MCU, 80005/80006 BLE.
        // Only success codes show a toast, and any other code falls through with no effect.
        switch (event.getWhat()) {

            case 80001:
                ToastUtils.show(getString(R.string.x0008));
                wifiUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS);
                wifiUpgrade.cancelCheckTask();
                break;
            case 80002:
                wifiUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL);
                wifiUpgrade.cancelCheckTask();
                // wifi upgrade finished, reload the upgrade info
                getUpdateInfoReinitLayout();
                break;
            case 80003:
                ToastUtils.show(getString(R.string.x0009));
                mcuUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS);
                mcuUpgrade.cancelCheckTask();
                break;
            case 80004:
                mcuUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL);
                mcuUpgrade.cancelCheckTask();
                break;
            case 80005:
                ToastUtils.show(getString(R.string.x0160));
                bleUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_SUCCESS);
                bleUpgrade.cancelCheckTask();
                break;
            case 80006:
                bleUpgrade.setUpgradeStatus(IUpgrade.UPGRADE_STATE_FAIL);
                bleUpgrade.cancelCheckTask();
                break;
        }
    }


    /**
     * Uses the same SDK call as initDeviceUpdateInfo, but without the progress dialog. It calls
     * reInitUpgradeInfo instead of setupWithUpgradeInfo.
     */
    private void getUpdateInfoReinitLayout() {
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(List<UpdateInfoBean> updateInfoBeans) {
                // Entries are matched by update type: 1 is WiFi and 2 is MCU, which gateways skip.
                // On error the layout is left as it was.
                for (UpdateInfoBean bean : updateInfoBeans) {
                    if (bean.getUpdateType() == TYPE_WIFI) {
                        wifiUpgrade.reInitUpgradeInfo(bean);
                    } else if (bean.getUpdateType() == TYPE_MCU && !isGateWay) {
                        mcuUpgrade.reInitUpgradeInfo(bean);
                    }
                }
            }

            @Override
            public void onError(String error_id, String error_msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message still queued on the Handler that was
        // shared with the three helpers.
        mHandler.removeCallbacksAndMessages(null);
    }
}
