/*
 * Runs the MCU firmware upgrade row of a device upgrade screen. init binds the row's views and
 * shows the current MCU version, which is the second comma-separated field of the device version.
 * setupWithUpgradeInfo and reInitUpgradeInfo use the server's update info to choose what a tap on
 * the row does: open the upgrade dialog, do nothing while an upgrade runs, or toast that the
 * version is latest. Confirming the dialog calls startUpgrade, which arms a 70-second handler
 * timeout and asks the SDK to start the OTA. Results come in through setUpgradeStatus, which posts
 * view changes through Platform. The flags isReceiveInformResult and isTimeoutExecute decide
 * whether the timeout or a real result gets to update the screen; setWifiUpgrade must be called
 * before the update info is applied.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.Platform;
import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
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

public class McuUpgrade implements IUpgrade {
    private static final String TAG = "McuUpgrade";
    
    /**
     * Root view of the MCU row; every child view field below is found inside it by init.
     */
    View mcuUpgradeView;
    TextView mTvMcuVersionNow;
    TextView mTvMcuSmallTipRight;
    ImageView mItemNext;
    RelativeLayout rlMcu;
    TextView mTvMcuVersionNew;
    TextView mTvMcuUpdateInfo;
    TextView mTvMcuUpdateState;
    TextView mTvMcuUpdateTip;

    DeviceModel deviceModel;

    /**
     * Latest server update info; isExistNewVersion reads it, so setupWithUpgradeInfo or
     * reInitUpgradeInfo must have stored a non-null bean first.
     */
    UpdateInfoBean updateInfoBean;

    /**
     * Target MCU version from the update info; it is inserted into the dialog text and, on
     * success, written into deviceModel and the current-version label.
     */
    String version;

    /* 升级状态 -1:未升级 0:升级失败 1:升级成功 2:正在升级 */
    int upgradeState = UPGRADE_STATE_NORMAL;

    WifiUpgrade wifiUpgrade;
    Handler mHandler;

    /**
     * Set to true once a fail or success status has been shown, so the timeout runnable leaves
     * that result alone; startUpgrade clears it.
     */
    AtomicBoolean isReceiveInformResult = new AtomicBoolean(false);
    /**
     * Set to true after the timeout has reported failure; while it is true, setUpgradeStatus only
     * records the state and changes no views.
     */
    AtomicBoolean isTimeoutExecute = new AtomicBoolean(false);

    public WifiUpgrade getWifiUpgrade() {
        return wifiUpgrade;
    }

    @Override
    public void setWifiUpgrade(WifiUpgrade wifiUpgrade) {
        this.wifiUpgrade = wifiUpgrade;
    }

    /**
     * 初始化
     *
     * @param mcuUpgradeView
     * @param deviceModel
     * @param deviceManifest
     * @param mHandler
     */
    @Override
    public void init(View mcuUpgradeView, DeviceModel deviceModel, BaseDeviceManifest deviceManifest, Handler mHandler) {
        // The fields are stored before the null check, so a null view still keeps deviceModel and
        // the handler, but every view field stays null.
        this.mcuUpgradeView = mcuUpgradeView;
        this.deviceModel = deviceModel;
        this.mHandler = mHandler;

        if (null == mcuUpgradeView) {
            return;
        }

        mTvMcuVersionNow = mcuUpgradeView.findViewById(R.id.tv_mcu_version_now);
        mTvMcuSmallTipRight = mcuUpgradeView.findViewById(R.id.tv_mcu_small_tip_right);
        mItemNext = mcuUpgradeView.findViewById(R.id.item_next);
        rlMcu = mcuUpgradeView.findViewById(R.id.rl_mcu);
        mTvMcuVersionNew = mcuUpgradeView.findViewById(R.id.tv_mcu_version_new);
        mTvMcuUpdateInfo = mcuUpgradeView.findViewById(R.id.tv_mcu_update_info);
        mTvMcuUpdateState = mcuUpgradeView.findViewById(R.id.tv_mcu_update_state);
        mTvMcuUpdateTip = mcuUpgradeView.findViewById(R.id.tv_mcu_update_tip);

        // For a device version "1.2.0,3.4" the label shows "3.4". With no comma the label shows
        // "", and a failure while splitting, such as a null version, is caught and also shows "".
        // When the manifest says there is no MCU, the label is left untouched.
        if (deviceManifest.getDeviceConfig().isHaveMcu){ 
            String deviceVersion = "";
            try {
                String[] split = deviceModel.getDeviceVersion().split(",");
                if (split.length > 1) {
                    deviceVersion = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvMcuVersionNow.setText(deviceVersion);
        }
    }

    @Override
    public void setupWithUpgradeInfo(UpdateInfoBean updateInfoBean) {
        // A null bean leaves the previous info and the views unchanged.
        if (null == updateInfoBean) {
            return;
        }
        this.updateInfoBean = updateInfoBean;
        //有更新
        if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) {
            mTvMcuSmallTipRight.setVisibility(View.VISIBLE);
            mTvMcuVersionNew.setVisibility(View.VISIBLE);
            mTvMcuUpdateInfo.setVisibility(View.VISIBLE);

            mTvMcuVersionNew.setText(App.getApp().getString(R.string.x0029) + updateInfoBean.getVersionInfo());
            mTvMcuUpdateInfo.setText(updateInfoBean.getUpdateContent());
            if (TextUtils.isEmpty(updateInfoBean.getUpdateContent())) {
                mTvMcuUpdateInfo.setVisibility(View.GONE);
            }
            this.version = updateInfoBean.getVersionInfo();
            // The row gets a 15 dp top margin whenever an MCU update exists.
            setMarginTop(mcuUpgradeView, 15);
            //正在升级中
            if (updateInfoBean.getUpgradeStatus() == UPGRADE_STATE_ING) {
                mTvMcuUpdateState.setVisibility(View.VISIBLE);
                mTvMcuUpdateTip.setVisibility(View.VISIBLE);
                upgradeState = UPGRADE_STATE_ING;
                rlMcu.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }

        } else { //无更新
            // With no MCU update, the top margin is 0 if the Wi-Fi module also has no new version
            // and 15 dp otherwise; this dereferences wifiUpgrade.
            setMarginTop(mcuUpgradeView, false == wifiUpgrade.isExistNewVersion() ? 0 : 15);
            rlMcu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }
    }

    /**
     * A tap opens the confirm dialog, unless the paired Wi-Fi module is mid-upgrade, in which case
     * only a toast is shown.
     */
    private void setShowUpgradeDialogListener() {
        rlMcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiUpgrade.getUpgradeStatus() == UPGRADE_STATE_ING) {
                    ToastUtils.show(App.getApp().getString(R.string.x0024));
                    return;
                }
                showUpgradeTipDialog();
            }
        });
    }

    /**
     * 设置升级状态
     *
     * @param upgradeStatus 升级状态 -1:未升级 0:升级失败 1:升级成功 2:正在升级
     */
    @Override
    public void setUpgradeStatus(int upgradeStatus) {
        // The state is stored before the timeout check, so getUpgradeStatus reports statuses even
        // when their display is suppressed.
        this.upgradeState = upgradeStatus;
        if (isTimeoutExecute.get()) {
            LogUtil.d(TAG, "setUpgradeStatus() called with: upgradeStatus = [" + upgradeStatus + "]");
            return;
        }
        switch (upgradeStatus) {
            case UPGRADE_STATE_NORMAL:
                break;
            case UPGRADE_STATE_FAIL:
                // The result flag is set inside the posted runnable, so it only protects against
                // the timeout once that runnable has actually run.
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        //标记已收到升级结果通知
                        isReceiveInformResult.set(true);
                        //更新界面状态
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0021);
                        mTvMcuUpdateTip.setVisibility(View.GONE);
                        // A result text gets a 23 dp bottom margin; the in-progress case resets it
                        // to 0.
                        setMarginBottom(mTvMcuUpdateState, 23);
                        //设置升级弹窗显示点击事件
                        setShowUpgradeDialogListener();
                    }
                });
                break;
            case UPGRADE_STATE_SUCCESS:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        //标记已收到升级结果通知
                        isReceiveInformResult.set(true);
                        //修改界面显示
                        //需要更新本地的固件版本号
                        String[] split = deviceModel.getDeviceVersion().split(",");
                        deviceModel.setDeviceVersion(split[0] + "," + version);
                        //更新界面状态
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0022);
                        mTvMcuUpdateTip.setVisibility(View.GONE);

                        mTvMcuVersionNow.setText(version);
                        mTvMcuSmallTipRight.setVisibility(View.GONE);
                        setMarginBottom(mTvMcuUpdateState, 23);

                        rlMcu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
                break;
            // The in-progress status does not set isReceiveInformResult, so the timeout still
            // reports failure unless fail or success arrives within 70 s.
            case UPGRADE_STATE_ING:
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        //修改界面显示
                        setMarginBottom(mTvMcuUpdateState, 0);
                        mTvMcuUpdateState.setVisibility(View.VISIBLE);
                        mTvMcuUpdateState.setText(R.string.x0018);
                        mTvMcuUpdateTip.setVisibility(View.VISIBLE);

                        rlMcu.setOnClickListener(null);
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
     * 开始升级
     */
    @Override
    public void startUpgrade() {
        // The flags are reset and any queued timeout is removed before a new one is armed, so only
        // one pending mRunnable exists per attempt. An SDK success only means the request was
        // accepted, which is shown as in progress; the final result must come through a later
        // setUpgradeStatus call.
        isReceiveInformResult.set(false);
        isTimeoutExecute.set(false);
        cancelCheckTask();
        startTimeoutCheckTask();
        SYSdk.getDeviceInstance().deviceMcuOTA(deviceModel.getDeviceId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                setUpgradeStatus(UPGRADE_STATE_ING);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // This failure marks the result as received, so when the still-queued timeout runs
                // it does nothing beyond the network check.
                setUpgradeStatus(UPGRADE_STATE_FAIL);
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });
    }

    /**
     * 显示升级提示对话框
     */
    @Override
    public void showUpgradeTipDialog() {
        String text = App.getApp().getString(R.string.x0011);
        // The version is inserted into the localized prompt using English number formatting;
        // confirming the dialog calls startUpgrade.
        String format = AppHelper.format(Locale.ENGLISH, text, version);

        new AlertMsgCenterDialog(mcuUpgradeView.getContext(), format, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrade();
            }
        }).show();

    }

    @Override
    public boolean isExistNewVersion() {
        return "true".equalsIgnoreCase(updateInfoBean.getIsUpdate());
    }

    /**
     * Runs on mHandler 70 s after startUpgrade. It first toasts a network error if the device is
     * offline, as a likely cause. Then, if no result arrived, it reports failure before setting
     * isTimeoutExecute, so this failure is still shown while any later status is only recorded
     * until the next startUpgrade.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //判断是否是网络异常引起
            if (!NetStatusUtil.isConnected(mcuUpgradeView.getContext())) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_network_error);
                    }
                });
            }

            if (!isReceiveInformResult.get()) {
                setUpgradeStatus(UPGRADE_STATE_FAIL);
                isTimeoutExecute.set(true);
            }
        }
    };

    /**
     * 任务延时处理
     */
    @Override
    public void startTimeoutCheckTask() {
        LogUtil.d(TAG, "startTimeoutCheckTask() called");
        // Without a handler no timeout is armed, so only the SDK callbacks and later status calls
        // can move the row out of the in-progress state.
        if (mHandler != null) {
            //70 second delay
            mHandler.postDelayed(mRunnable, 70 * 1000);
        }
    }

    @Override
    public void cancelCheckTask() {
        LogUtil.d(TAG, "cancelCheckTask() called");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The view must sit in a LinearLayout because of this cast; the dp value is converted to
     * pixels before it is set.
     */
    private void setMarginBottom(View view, int dp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ScreenUtils.dp2px(App.getApp(), dp));
        view.setLayoutParams(params);
    }

    private void setMarginTop(View view, int dp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, ScreenUtils.dp2px(App.getApp(), dp), params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * Reapplies fresh update info after a change. It rereads the current version from deviceModel,
     * which a successful upgrade has rewritten, and reruns the same branch choice as
     * setupWithUpgradeInfo. Unlike that method, it does not refresh the new-version and
     * update-content texts. Here the split has no try/catch, so a null device version throws.
     */
    public void reInitUpgradeInfo(UpdateInfoBean bean) {
        if (null == bean) {
            return;
        }
        this.updateInfoBean = bean;

        //重新获取最新的版本信息，设置到界面中
        String deviceVersion = deviceModel.getDeviceVersion();
        String[] split = deviceVersion.split(",");
        String versionNow = split.length > 1 ? split[1] : "";

        mTvMcuVersionNow.setText(versionNow);
        if ("true".equalsIgnoreCase(this.updateInfoBean.getIsUpdate())) { //有升级
            setMarginTop(mcuUpgradeView, 15);
            this.version = updateInfoBean.getVersionInfo();
            if (updateInfoBean.getUpgradeStatus() == UPGRADE_STATE_ING) { //mcu正在升级中
                mTvMcuUpdateState.setVisibility(View.VISIBLE);
                mTvMcuUpdateTip.setVisibility(View.VISIBLE);
                upgradeState = UPGRADE_STATE_ING;
                rlMcu.setOnClickListener(null);
            } else {
                setShowUpgradeDialogListener();
            }
        } else { //无升级更新
            setMarginTop(mcuUpgradeView, false == wifiUpgrade.isExistNewVersion() ? 0 : 15);
            // In the no-update case a tap also hides the leftover update labels before the toast.
            rlMcu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏界面
                    mTvMcuSmallTipRight.setVisibility(View.GONE);
                    mTvMcuVersionNew.setVisibility(View.GONE);
                    mTvMcuUpdateInfo.setVisibility(View.GONE);

                    ToastUtils.show(R.string.global_tip_latest_version);
                }
            });
        }

    }

    /**
     * For this row the flag getters below return null and the progress and visibility setters
     * change nothing, so callers going through IUpgrade must allow for null.
     */
    @Override
    public AtomicBoolean getIsUpgradeSuccess() {
        return null;
    }

    @Override
    public void setUpgradeProgress(int progress) {

    }

    @Override
    public void setUpdateViewVisible(boolean isVisible) {

    }

    @Override
    public AtomicBoolean getIsRunning() {
        return null;
    }

    @Override
    public AtomicBoolean getIsUpdateOta() {
        return null;
    }
}
