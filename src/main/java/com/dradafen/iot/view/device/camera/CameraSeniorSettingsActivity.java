/*
 * Shows and changes three advanced camera settings for one device: a light switch toggle, a mobile
 * toggle and an image mirror action. Startup reads the device and camera info from the intent
 * bundle, paints both toggles from cached status, then asks the camera service for fresh status,
 * which repaints them and rewrites the cache. Each toggle click requests the opposite of the
 * icon's current state, and repaints and recaches only when the service answers true. A
 * main-thread event handler closes the screen if the device has been removed from the SDK cache.
 */
package com.dradafen.iot.view.device.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.videogo.EzvizApplication;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 高级设置   Advanced settings
 */
public class CameraSeniorSettingsActivity extends BaseControlActivity {

    /**
     * These fields are filled by the binding that ButterKnife.bind runs in initView, so they are
     * null before that call.
     */
    TextView mTbTitle;
    DeviceSettingItem mSsiLightStatus;
    DeviceSettingItem mSsiMobile;
    Button mBtnMirror;

    /**
     * Read from the intent in initData; the requests use its serial and the camera's number.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;

    /**
     * Defaults to 0 when the intent lacks DEVICE_ID; it is part of every cache key, so all screens
     * opened without an id share one cache entry per toggle.
     */
    private int deviceId;
    /**
     * Hold the last known status; the toggle handlers change their enable value in place and
     * recache them, but only when a status was already loaded from cache or the service.
     */
    private CameraCommonStatus lightState;
    private CameraCommonStatus mobileState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_camera_senior_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.camera_0030));
        initBlackStatusBar();
        try {
            // If initData throws, for instance because the intent has no "Bundle" extra, the rest
            // of this try block is skipped: the four base-class flags keep their defaults and no
            // status request is made.
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
            getDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

        Intent intent = getIntent();
        // The parcelables sit inside a nested bundle extra, not directly on the intent; if that
        // extra is missing, bundle is null and the next line throws.
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);

        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

        try {
            // An example key is "CameraCommonStatus12lightState" for deviceId 12. getDeviceInfo
            // and both toggle handlers build the same key, so all of them must stay identical. If
            // nothing is cached for a toggle, that toggle keeps its current icon.
            lightState = CacheHelper.get(CameraCommonStatus.class.getSimpleName() + deviceId + "lightState", CameraCommonStatus.class);
            mobileState = CacheHelper.get(CameraCommonStatus.class.getSimpleName() + deviceId + "mobileState", CameraCommonStatus.class);
            // A status counts as on only when its enable value is exactly 1.
            if (lightState != null) mSsiLightStatus.setToggleIcon(lightState.getEnable() == 1);
            if (mobileState != null) mSsiMobile.setToggleIcon(mobileState.getEnable() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDeviceInfo() {
        // Without device info there is no serial, so neither status is fetched and the icons stay
        // as initData left them.
        if (mEZDeviceInfo == null)

            return;
        // The light and mobile requests are independent, so their callbacks may arrive in either
        // order; each touches only its own toggle, field and cache entry.
        CameraRequestManager.getInstance().getLightSwitchStatus(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraCommonStatus>() {
            @Override
            public void onSuccess(CameraCommonStatus cameraCommonStatus) {
                LogUtil.d(TAG, "onSuccess() called with: cameraCommonStatus = [" + cameraCommonStatus + "]");
                // A null result leaves the cached icon and state as they were.
                if (cameraCommonStatus == null) return;
                lightState = cameraCommonStatus;
                mSsiLightStatus.setToggleIcon(cameraCommonStatus.getEnable() == 1);
                CacheHelper.put(CameraCommonStatus.class.getSimpleName() + deviceId + "lightState", cameraCommonStatus);
            }

            @Override
            public void onError(String errorCode, String msg) {

            }
        });

        CameraRequestManager.getInstance().getMobileStatus(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraCommonStatus>() {
            @Override
            public void onSuccess(CameraCommonStatus cameraCommonStatus) {
                LogUtil.d(TAG, "onSuccess() called with: cameraCommonStatus = [" + cameraCommonStatus + "]");
                if (cameraCommonStatus == null) return;
                mobileState = cameraCommonStatus;
                mSsiMobile.setToggleIcon(cameraCommonStatus.getEnable() == 1);
                CacheHelper.put(CameraCommonStatus.class.getSimpleName() + deviceId + "mobileState", cameraCommonStatus);
            }

            @Override
            public void onError(String errorCode, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {

        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press replaces the title with the control model id from the base class;
                // returning true consumes the event so no click follows.
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });

        // setOnClickListener replaces any listener set earlier on the same view, so whichever of
        // this handler and the binding's onViewClicked listener is set last handles the tap.
        mBtnMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_saving);
                CameraRequestManager.getInstance().mirror(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        dismissProgress();
                        // True shows the success toast; false shows the failure toast.
                        if (aBoolean) {
                            ToastUtils.show(R.string.common_0001);
                        } else {
                            ToastUtils.show(R.string.common_0002);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissProgress();
                    }
                });
            }
        });

        mSsiLightStatus.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_saving);
                // The target state is the opposite of what the icon shows now: if the icon is
                // selected, isSelected is false and the request asks to turn the light off.
                final boolean isSelected = !mSsiLightStatus.isToggleIconSelected();
                LogUtil.d(TAG, "onClick() called with mSsiLightStatus: isSelected = [" + isSelected + "]");
                CameraRequestManager.getInstance().setLightSwitchStatus(mEZDeviceInfo.getDeviceSerial(), isSelected, mCameraInfo.getCameraNo(), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        dismissProgress();
                        // Only an explicit true repaints; false or null leave the icon unchanged,
                        // so it never shows a state the service did not confirm.
                        if (!Boolean.TRUE.equals(aBoolean)) return;
                        mSsiLightStatus.setToggleIcon(isSelected);
                        // lightState is null when nothing was cached and the status fetch has not
                        // succeeded; then the new state is shown but not cached.
                        if (lightState != null) {
                            lightState.setEnable(isSelected ? 1 : 0);
                            CacheHelper.put(CameraCommonStatus.class.getSimpleName() + deviceId + "lightState", lightState);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissProgress();
                    }
                });
            }
        });

        mSsiMobile.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_saving);
                final boolean isSelected = !mSsiMobile.isToggleIconSelected();
                CameraRequestManager.getInstance().setMobileStatus(mEZDeviceInfo.getDeviceSerial(), isSelected, mCameraInfo.getCameraNo(), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Progress is dismissed on every path, and on success only after the cache
                        // write, so the dialog stays up until the update is done.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            dismissProgress();
                            return;
                        }
                        mSsiMobile.setToggleIcon(isSelected);
                        if (mobileState != null) {
                            mobileState.setEnable(isSelected ? 1 : 0);
                            CacheHelper.put(CameraCommonStatus.class.getSimpleName() + deviceId + "mobileState", mobileState);
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissProgress();
                    }
                });
            }
        });

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        // Only event code 10006 is handled; other events are ignored.
        if (event.what == 10006) {
            // A null lookup means the SDK no longer lists this device, so the screen cannot keep
            // working on it.
            if (SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) == null) {
                // Both dialog buttons just finish the activity.
                AlertMsgCenterDialog alertMsgDialog = new AlertMsgCenterDialog(this, getString(R.string.x0129),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // With cancelling disabled and no cancel view, the buttons are the usual exit; the
                // cancel listener below also tells EzvizApplication the device was deleted before
                // finishing.
                alertMsgDialog.setCancelable(false);
                alertMsgDialog.setShowCancelView(false);
                alertMsgDialog.show();
                alertMsgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EzvizApplication.getInstance().notifyDeviceDeleted(deviceId);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * These base-class device hooks are empty, so state, info and online changes do not alter this
     * screen.
     */
    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Target of the binding's mirror click; it does nothing.
     */
    public void onViewClicked() {
    }
}
