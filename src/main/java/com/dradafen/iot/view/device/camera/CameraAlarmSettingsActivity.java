/*
 * Camera alarm settings screen: the defence toggle, the alarm sound and the detection sensitivity.
 * Device and camera info come from the launching intent. Cached CameraDeviceInfo and
 * AlgorithmConfig fill the rows at once, then CameraRequestManager fetches fresh copies, which
 * overwrite the rows and the cache. Each edit sends a request and changes the row, field and cache
 * only when the callback reports Boolean.TRUE. An event with code 10006 shows a dialog that closes
 * the screen once the device is no longer in the SDK cache.
 */
package com.dradafen.iot.view.device.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertBottomListCameraDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.AlertCameraOperateAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class CameraAlarmSettingsActivity extends BaseControlActivity {


    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ssi_device_alarm)
    DeviceSettingItem mSsiDeviceAlarm;
    @BindView(R.id.ssi_device_alarm_sound)
    DeviceSettingItem mSsiDeviceAlarmSound;
    @BindView(R.id.ssi_device_senior)
    DeviceSettingItem mSsiDeviceSenior;

    /**
     * Set only by initData. It stays null when the bundle lacks it, and then getDeviceInfo does
     * nothing.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;

    /**
     * Shared by the cache load, the network fetch and the defence and sound edits. Edits change it
     * in place and write it back to the cache.
     */
    CameraDeviceInfo mCameraDeviceInfo;
    AlgorithmConfig mAlgorithmConfig;

    /**
     * Read from the DEVICE_ID extra, defaulting to 0. It forms the cache keys, for example
     * "CameraDeviceInfo12" for device 12.
     */
    private int deviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before initData, because initData writes cached values into them.
        setContentView(R.layout.activity_camera_alarm_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(com.dradafen.iot.R.string.camera_0027));
        initBlackStatusBar();
        try {
            // If initData throws, for example when the "Bundle" extra is missing, the four flags
            // below are skipped and keep the base class values.
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after initData because it needs mEZDeviceInfo.
        getDeviceInfo();
    }

    private void getDeviceInfo() {
        if (mEZDeviceInfo == null) {
            return;
        }

        // The two requests are independent and may complete in either order. Each one updates only
        // its own rows and its own cache key.
        CameraRequestManager.getInstance().getDeviceInfo(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraDeviceInfo>() {
            @Override
            public void onSuccess(CameraDeviceInfo cameraDeviceInfo) {
                LogUtil.d(TAG, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
                if (cameraDeviceInfo == null) {
                    return;
                }
                mCameraDeviceInfo = cameraDeviceInfo;
                // Only a defence value of 1 shows the toggle as on.
                mSsiDeviceAlarm.setToggleIcon(cameraDeviceInfo.getDefence() == 1);
                mSsiDeviceAlarmSound.setItemContent(getSoundContent(cameraDeviceInfo.getAlarmSoundMode()));
                CacheHelper.put(CameraDeviceInfo.class.getSimpleName()+deviceId, mCameraDeviceInfo);

            }

            // On failure, the rows keep whatever initData showed from the cache.
            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });

        CameraRequestManager.getInstance().getAlgorithmConfig(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<List<AlgorithmConfig>>() {
            @Override
            public void onSuccess(List<AlgorithmConfig> algorithmConfigs) {
                LogUtil.d(TAG, "onSuccess() called with: algorithmConfigs = [" + algorithmConfigs + "]");
                if (algorithmConfigs == null || algorithmConfigs.isEmpty()) {
                    return;
                }
                // Only the first config in the list is used, for display and for caching.
                mAlgorithmConfig = algorithmConfigs.get(0);
                mSsiDeviceSenior.setItemContent(getDetectLevel(algorithmConfigs.get(0).getValue()));
                CacheHelper.put(AlgorithmConfig.class.getSimpleName()+deviceId, mAlgorithmConfig);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        // A missing "Bundle" extra makes the next getParcelable throw. initView catches that, so
        // the screen opens without device info.
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);

        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

        // Cached values fill the rows before any network reply, so a repeat visit shows the last
        // known state at once.
        try {
            mCameraDeviceInfo = CacheHelper.get(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraDeviceInfo.class);
            mAlgorithmConfig = CacheHelper.get(AlgorithmConfig.class.getSimpleName() + deviceId, AlgorithmConfig.class);

            if (mCameraDeviceInfo != null) {
                mSsiDeviceAlarm.setToggleIcon(mCameraDeviceInfo.getDefence() == 1);
                mSsiDeviceAlarmSound.setItemContent(getSoundContent(mCameraDeviceInfo.getAlarmSoundMode()));
            }

            if (mAlgorithmConfig != null) {
                mSsiDeviceSenior.setItemContent(getDetectLevel(mAlgorithmConfig.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four device notification hooks do nothing here, so base class state updates don't change
     * this screen.
     */
    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {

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
                // A long press replaces the title text with the control model id.
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });
        // The row's own click goes to onViewClicked, which has no case for it. The toggle icon is
        // handled here instead.
        mSsiDeviceAlarm.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_saving);
                // 取反
                boolean isSelected = !mSsiDeviceAlarm.isToggleIconSelected();
                LogUtil.d(TAG, "onClick() called with mSsiLightStatus: isSelected = [" + isSelected + "]");

                // mEZDeviceInfo and mCameraInfo must be non-null here, because they are
                // dereferenced without a check.
                CameraRequestManager.getInstance().setDefence(
                        mEZDeviceInfo.getDeviceSerial(),
                        isSelected,
                        mCameraInfo.getCameraNo(),
                        new CameraResultCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                dismissProgress();
                                // A null or FALSE result leaves the icon unchanged. The progress
                                // dialog is dismissed first on every path.
                                if (!Boolean.TRUE.equals(aBoolean)) return;
                                mSsiDeviceAlarm.setToggleIcon(isSelected);
                                // Without fetched or cached device info, only the icon changes and
                                // nothing is cached.
                                if (mCameraDeviceInfo != null) {
                                    mCameraDeviceInfo.setDefence(isSelected?1:0);
                                    CacheHelper.put( CameraDeviceInfo.class.getSimpleName()+deviceId, mCameraDeviceInfo);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissProgress();
                            }
                        });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject == null) {
            return;
        }
        // Event 10006 triggers a check on whether the device still exists in the SDK cache. The
        // dialog appears only when the lookup returns null.
        if (eventMsgObject.what == 10006) {
            if (SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) == null) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(CameraAlarmSettingsActivity.this, getString(R.string.x0129),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                // Both buttons and the cancel listener all finish the activity, so the dialog can
                // only lead out of this screen.
                alertMsgCenterDialog.setCancelable(false);
                alertMsgCenterDialog.setShowCancelView(false);
                alertMsgCenterDialog.show();

                alertMsgCenterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ssi_device_alarm is bound but has no case, so clicks on that row do nothing here.
     */
    @OnClick({R.id.ssi_device_alarm, R.id.ssi_device_alarm_sound, R.id.ssi_device_senior})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm_sound:
                changeAlarmSound();
                break;
            case R.id.ssi_device_senior:
                changeSensitivity();
                break;
        }
    }

    private void changeSensitivity() {
        // Stays -1 when no config is loaded or its value isn't an integer. Because -1 <= 2, the
        // lowest sensitivity item is then preselected.
        int value = -1;
        try {
            if (mAlgorithmConfig != null) {
                value = Integer.parseInt(mAlgorithmConfig.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertBottomListCameraDialog listDialog = new AlertBottomListCameraDialog(this, geSensitivityItems(value), new AlertBottomListCameraDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomListCameraDialog listDialog, final AlertCameraOperateAdapter.AlertItem item) {
                        showProgress(R.string.global_tip_saving);
                        // Item values are "2", "4" or "6", as set by geSensitivityItems, so
                        // parseInt succeeds.
                        CameraRequestManager.getInstance().setAlgorithmConfig(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), Integer.parseInt(item.getValue()), new CameraResultCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                dismissProgress();
                                if (!Boolean.TRUE.equals(aBoolean)) return;
                                // If no config was loaded, a successful save leaves the row label
                                // and cache unchanged.
                                if (mAlgorithmConfig != null) {
                                    mAlgorithmConfig.setValue(item.getValue());
                                    mSsiDeviceSenior.setItemContent(getDetectLevel(mAlgorithmConfig.getValue()));
                                    CacheHelper.put( AlgorithmConfig.class.getSimpleName()+deviceId, mAlgorithmConfig);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissProgress();
                            }
                        });
                    }
                }
        );
        listDialog.show();
    }

    private void changeAlarmSound() {
        // At -1, no sound item is preselected, because the items match only 0, 1 or 2.
        int value = -1;
        try {
            if (mCameraDeviceInfo != null) {
                value = mCameraDeviceInfo.getAlarmSoundMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertBottomListCameraDialog listDialog = new AlertBottomListCameraDialog(this, geAlarmSoundItems(value),

                new AlertBottomListCameraDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomListCameraDialog listDialog, final AlertCameraOperateAdapter.AlertItem item) {
                        showProgress(R.string.global_tip_saving);
                        // Unlike setDefence and setAlgorithmConfig, this request takes no camera
                        // number.
                        CameraRequestManager.getInstance().setAlarmSound(
                                mEZDeviceInfo.getDeviceSerial(),
                                Integer.parseInt(item.getValue()), new CameraResultCallBack<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aVoid) {
                                        dismissProgress();
                                        if (!Boolean.TRUE.equals(aVoid)) return;
                                        // The label is updated only when device info exists, even
                                        // though the save succeeded.
                                        if (mCameraDeviceInfo != null) {
                                            mSsiDeviceAlarmSound.setItemContent(getSoundContent(Integer.parseInt(item.getValue())));
                                            mCameraDeviceInfo.setAlarmSoundMode(Integer.parseInt(item.getValue()));
                                            CacheHelper.put(CameraDeviceInfo.class.getSimpleName()+deviceId, mCameraDeviceInfo);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        dismissProgress();
                                    }
                                });
                    }
                }
        );
        listDialog.show();
    }

    /**
     * Maps a sensitivity to one of three labels: values up to 2 give camera_0057, 3 or 4 give
     * camera_0058, and above 4 give camera_0059. For example, "6" gives camera_0059. A null or
     * non-numeric value falls through to camera_0058.
     */
    private String getDetectLevel(String value) {
        try {
            int valueI = Integer.parseInt(value);
            if (valueI <= 2) {
                return getString(com.dradafen.iot.R.string.camera_0057);
            } else if (valueI <= 4) {
                return getString(com.dradafen.iot.R.string.camera_0058);
            } else {
                return getString(com.dradafen.iot.R.string.camera_0059);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return getString(com.dradafen.iot.R.string.camera_0058);

    }

    /**
     * Sound modes 0, 1 and 2 map to their labels. Any other mode, including -1, gives an empty
     * string.
     */
    private String getSoundContent(int value) {
        if (value == 0) {
            return getString(com.dradafen.iot.R.string.camera_0055);
        } else if (value == 1) {
            return getString(com.dradafen.iot.R.string.camera_0054);
        } else if (value == 2) {
            return getString(com.dradafen.iot.R.string.camera_0056);
        } else {
            return "";
        }
    }

    /**
     * Item values "0", "1" and "2" are the sound modes getSoundContent maps. The item whose mode
     * equals currentMode is preselected.
     */
    private List<AlertCameraOperateAdapter.AlertItem> geAlarmSoundItems(int currentMode) {
        List<AlertCameraOperateAdapter.AlertItem> list = new ArrayList<>();
        AlertCameraOperateAdapter.AlertItem alertItem1 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0055),"0", 0, currentMode == 0);
        AlertCameraOperateAdapter.AlertItem alertItem2 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0054),"1", 1, currentMode == 1);
        AlertCameraOperateAdapter.AlertItem alertItem3 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0056),"2", 2, currentMode == 2);

        list.add(alertItem1);
        list.add(alertItem2);
        list.add(alertItem3);
        return list;
    }

    /**
     * Offers the values "2", "4" and "6", one from each band of getDetectLevel, so a saved choice
     * round-trips to its label. An item is preselected by the band that currentValue falls in:
     * values of 2 or less, including negatives, select the first, and values above 6 select none.
     */
    private List<AlertCameraOperateAdapter.AlertItem> geSensitivityItems(int currentValue) {
        List<AlertCameraOperateAdapter.AlertItem> list = new ArrayList<>();
        AlertCameraOperateAdapter.AlertItem alertItem1 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0057), "2",0, currentValue <= 2);
        AlertCameraOperateAdapter.AlertItem alertItem2 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0058), "4",1, currentValue > 2 && currentValue <= 4);
        AlertCameraOperateAdapter.AlertItem alertItem3 = new AlertCameraOperateAdapter.AlertItem(getString(com.dradafen.iot.R.string.camera_0059), "6",2, currentValue > 4 && currentValue <= 6);

        list.add(alertItem1);
        list.add(alertItem2);
        list.add(alertItem3);
        return list;
    }
}
