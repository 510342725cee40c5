/*
 * Defines the contract that each upgrade row on the device upgrade screen implements. init and
 * setupWithUpgradeInfo set up a row, showUpgradeTipDialog starts the user flow, and
 * setUpgradeStatus and getUpgradeStatus share progress through the state codes below. The three
 * AtomicBoolean getters expose the live flags, so a caller can poll the current state.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Handler;
import android.view.View;

import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.concurrent.atomic.AtomicBoolean;

public interface IUpgrade {
    /**
     * NORMAL is the initial state and changes no views; FAIL, SUCCESS and ING each drive a
     * distinct row layout in implementations.
     */
    public static final int UPGRADE_STATE_NORMAL = -1;
    public static final int UPGRADE_STATE_FAIL = 0;
    public static final int UPGRADE_STATE_SUCCESS = 1;
    public static final int UPGRADE_STATE_ING = 2;

    void setWifiUpgrade(WifiUpgrade wifiUpgrade);
    /***
     * 初始化界面
     * @param upgradeView
     */
    void init(View upgradeView, DeviceModel deviceModel, BaseDeviceManifest baseDeviceManifest, Handler mHandler);

    /***
     * 设置固件升级信息
     * @param baseDeviceManifest
     */
    void setupWithUpgradeInfo(final UpdateInfoBean baseDeviceManifest);

    /***
     * 开始超时任务计时2 * 60 * 1000，超时则判断是否联网
     */
    void startTimeoutCheckTask();

    /***
     * 取消超时任务
     */
    void cancelCheckTask();

    void setUpdateViewVisible(boolean show);

    void setUpgradeStatus(int state);

    int getUpgradeStatus();

    /***
     * 弹出固件升级对话框
     */
    void showUpgradeTipDialog();

    /***
     * 开始升级流程
     */
    void startUpgrade();

    void setUpgradeProgress(int progress);

    boolean isExistNewVersion();
    AtomicBoolean getIsUpdateOta();
    AtomicBoolean getIsRunning();
    AtomicBoolean getIsUpgradeSuccess();
}
