/*
 * Works as one of several IUpgrade rows on an update page. init must run first: it inflates the
 * row into an empty container, finds its views and shows the current version. setupWithUpgradeInfo
 * and reInitUpgradeInfo then decide what a tap on the row does: show a latest-version toast, open
 * a confirm dialog that calls startUpgrade, or do nothing while an upgrade runs. startUpgrade
 * resets the flags, arms the timeout and asks the SDK for the OTA. Every outcome, whether from the
 * SDK callback, the timeout or the caller, comes through setUpgradeStatus, which records the state
 * and redraws the row on the view's thread.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives the Wi-Fi module's firmware row the way McuUpgrade drives the MCU's: the current version
 * (the first comma-separated field of the device version) and the new one, the OTA through the
 * SDK, and a 70-second timeout that marks the upgrade failed when no result comes. It does not
 * start while the MCU or BLE firmware is updating.
 */
public class WifiUpgrade implements IUpgrade {
    private View wifiUpgradeView;
    private TextView mTvVersionNow;
    private TextView mTvSmallTipRight;
    private View rlWifi;
    private TextView mTvVersionNew;
    private TextView mTvUpdateInfo;
    private TextView mTvUpdateState;
    private TextView mTvUpdateTip;
    private DeviceModel deviceModel;
    private UpdateInfoBean updateInfoBean;
    private String version;
    private Handler mHandler;
    private McuUpgrade mcuUpgrade;
    private IUpgrade bleUpgrade;
    /* 升级状态 -1:未升级 0:升级失败 1:升级成功 2:正在升级 */
    private int upgradeState = UPGRADE_STATE_NORMAL;
    /**
     * Set once a success or failure has been shown; the timeout reports a failure only while this
     * is still false.
     */
    private final AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * Set when the timeout has failed the upgrade; until the next startUpgrade it stops
     * setUpgradeStatus from redrawing, so a late result cannot overwrite the failure.
     */
    private final AtomicBoolean isTimeoutExecute = new AtomicBoolean(false);

    /**
     * Does nothing here; the other upgraders come in through setMcuUpgrade and setBleUpgrade.
     */
    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
    }

    public void setMcuUpgrade(McuUpgrade mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    public void setBleUpgrade(IUpgrade bleUpgrade) {
        this.bleUpgrade = bleUpgrade;
    }

    @Override
    public void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler mHandler) {
        this.deviceModel = deviceModel;
        this.mHandler = mHandler;
        // Without a view the row is not built, and the view fields stay null.
        if (upgradeView == null) return;
        // Inflates only into an empty container, so a container that already holds the row is used
        // as it is and init can run again without adding a second copy.
        if (upgradeView instanceof ViewGroup && ((ViewGroup) upgradeView).getChildCount() == 0) {
            LayoutInflater.from(upgradeView.getContext()).inflate(R.layout.layout_wifi_upgrade, (ViewGroup) upgradeView, true);
        }
        wifiUpgradeView = upgradeView;
        rlWifi = upgradeView.findViewById(R.id.rl_wifi);
        mTvVersionNow = upgradeView.findViewById(R.id.tv_wifi_version_now);
        mTvSmallTipRight = upgradeView.findViewById(R.id.tv_wifi_small_tip_right);
        mTvVersionNew = upgradeView.findViewById(R.id.tv_wifi_version_new);
        mTvUpdateInfo = upgradeView.findViewById(R.id.tv_wifi_update_info);
        mTvUpdateState = upgradeView.findViewById(R.id.tv_wifi_update_state);
        mTvUpdateTip = upgradeView.findViewById(R.id.tv_wifi_update_tip);
        mTvVersionNow.setText(currentVersion());
    }

    private String currentVersion() {
        String deviceVersion = deviceModel == null ? null : deviceModel.getDeviceVersion();
        // Takes the part before the first comma: "1.2,3.4" gives "1.2", a version without a comma
        // is kept whole, and a null model or version gives an empty string.
        return deviceVersion == null ? "" : deviceVersion.split(",")[0];
    }

    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean bean) {
        // A null bean leaves the earlier information and listener in place.
        if (bean == null) return;
        this.updateInfoBean = bean;
        if (isExistNewVersion()) {
            mTvSmallTipRight.setVisibility(View.VISIBLE);
            mTvVersionNew.setVisibility(View.VISIBLE);
            mTvVersionNew.setText(wifiUpgradeView.getContext().getString(R.string.infra_wifi_version_new) + bean.getVersionInfo());
            mTvUpdateInfo.setText(bean.getUpdateContent());
            mTvUpdateInfo.setVisibility(TextUtils.isEmpty(bean.getUpdateContent()) ? View.GONE : View.VISIBLE);
            // Kept for the confirm dialog and for the version written on success.
            version = bean.getVersionInfo();
            // An upgrade that the bean reports as running is shown as running, and the row gets no
            // click listener.
            if (bean.getUpgradeStatus() == UPGRADE_STATE_ING) {
                setUpgradeStatus(UPGRADE_STATE_ING);
            } else {
                setShowUpgradeDialogListener();
            }
        } else {
            setLatestListener();
        }
    }

    /**
     * The update information read again after an upgrade; the version shown is the device's now.
     */
    public void reInitUpgradeInfo(UpdateInfoBean bean) {
        if (bean == null) return;
        mTvVersionNow.setText(currentVersion());
        if ("true".equalsIgnoreCase(bean.getIsUpdate())) {
            setupWithUpgradeInfo(bean);
        } else {
            // Stored so that isExistNewVersion turns false and the row shows no new version.
            updateInfoBean = bean;
            mTvSmallTipRight.setVisibility(View.GONE);
            mTvVersionNew.setVisibility(View.GONE);
            mTvUpdateInfo.setVisibility(View.GONE);
            setLatestListener();
        }
    }

    private void setLatestListener() {
        rlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(R.string.global_tip_latest_version);
            }
        });
    }

    private void setShowUpgradeDialogListener() {
        rlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is refused while the MCU or BLE upgrader reports UPGRADE_STATE_ING;
                // an upgrader that was never set counts as idle.
                if ((mcuUpgrade != null && mcuUpgrade.getUpgradeStatus() == UPGRADE_STATE_ING)
                        || (bleUpgrade != null && bleUpgrade.getUpgradeStatus() == UPGRADE_STATE_ING)) {
                    ToastUtils.show(R.string.infra_tip_other_updating);
                    return;
                }
                showUpgradeTipDialog();
            }
        });
    }

    @Override
    public void setUpgradeStatus(final int state) {
        // The state is recorded before the guard, so getUpgradeStatus reflects it even after a
        // timeout or before init.
        upgradeState = state;
        if (isTimeoutExecute.get() || wifiUpgradeView == null) return;
        // post runs the redraw on the view's UI thread, whichever thread reports the state.
        wifiUpgradeView.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case UPGRADE_STATE_FAIL:
                        isReceiveInformResult.set(true);
                        showState(R.string.x0021, false);
                        setShowUpgradeDialogListener();
                        break;
                    case UPGRADE_STATE_SUCCESS:
                        isReceiveInformResult.set(true);
                        String deviceVersion = deviceModel.getDeviceVersion();
                        int comma = deviceVersion == null ? -1 : deviceVersion.indexOf(',');
                        // Replaces only the first comma field of the device version: "1.0,2.0"
                        // with version "1.1" becomes "1.1,2.0", and without a comma it becomes
                        // "1.1".
                        deviceModel.setDeviceVersion(comma < 0 ? version : version + deviceVersion.substring(comma));
                        mTvVersionNow.setText(version);
                        mTvSmallTipRight.setVisibility(View.GONE);
                        showState(R.string.x0022, false);
                        setLatestListener();
                        break;
                    case UPGRADE_STATE_ING:
                        showState(R.string.x0018, true);
                        // Taps do nothing while upgrading; a failure or a success sets a listener
                        // again.
                        rlWifi.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showState(int textRes, boolean showTip) {
        mTvUpdateState.setVisibility(View.VISIBLE);
        mTvUpdateState.setText(textRes);
        mTvUpdateTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getUpgradeStatus() {
        return upgradeState;
    }

    @Override
    public void startUpgrade() {
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        // Any pending timeout is removed before a new one is posted, so only one is armed.
        cancelCheckTask();
        startTimeoutCheckTask();
        SYSdk.getDeviceInstance().deviceOTA(deviceModel.getDeviceId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Success here only means the OTA was accepted, so the row shows it as running;
                // the final result comes through a later setUpgradeStatus.
                setUpgradeStatus(UPGRADE_STATE_ING);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                setUpgradeStatus(UPGRADE_STATE_FAIL);
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });
    }

    @Override
    public void showUpgradeTipDialog() {
        String text = wifiUpgradeView.getContext().getString(R.string.infra_wifi_update_confirm);
        // The new version is formatted into the confirm text with an English locale.
        new AlertMsgCenterDialog(wifiUpgradeView.getContext(), AppHelper.format(Locale.ENGLISH, text, version), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrade();
            }
        }).show();
    }

    /**
     * False until the update information has been read.
     */
    @Override
    public boolean isExistNewVersion() {
        return updateInfoBean != null && "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            // The network toast is only a hint; the flag below decides the failure either way.
            if (!NetStatusUtil.isConnected(wifiUpgradeView.getContext())) {
                ToastUtils.show(R.string.global_tip_network_error);
            }
            if (!isReceiveInformResult.get()) {
                // The upgrade is failed before the flag is set, because setUpgradeStatus skips its
                // redraw once isTimeoutExecute is true.
                setUpgradeStatus(UPGRADE_STATE_FAIL);
                isTimeoutExecute.set(true);
            }
        }
    };

    @Override
    public void startTimeoutCheckTask() {
        // Fires 70 seconds after startUpgrade; with no handler, no timeout runs.
        if (mHandler != null) mHandler.postDelayed(mTimeout, 70 * 1000);
    }

    @Override
    public void cancelCheckTask() {
        if (mHandler != null) mHandler.removeCallbacks(mTimeout);
    }

    @Override
    public void setUpdateViewVisible(boolean show) {
        if (wifiUpgradeView != null) wifiUpgradeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Progress is not shown for this row.
     */
    @Override
    public void setUpgradeProgress(int progress) {
    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        // Returns null, as do the two getters below: this upgrader keeps none of these flags.
        return null;
    }

    @Override
    public AtomicBoolean getIsRunning() {
        return null;
    }

    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return null;
    }
}
