/*
 * Shows the device settings screen and adapts it to one of several device kinds, chosen by an int
 * intent extra. initDeviceInfo reads that kind and shows or hides items by kind, admin rights, the
 * AppHelper.isNvcApp check and gateway status. It then loads the cached DeviceState and draws the
 * toggles and the rest period from it. initListener attaches toggle handlers for swan lamps and
 * curtains, and the click handlers pick the rest period or drive the panel motor. Each handler
 * sends a command through DeviceHelper or a control model and updates the shared state and UI only
 * on success; onChangeDeviceState redraws the same items when the state changes.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.dialog.AlertNumPickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.lamp.EyeProtectedActivity;
import com.dradafen.iot.view.device.settings.panel.PanelIndicatorLightSettingsActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseSettingActivity {

    TextView mTvDebugPage;

    /**
     * Callers pass the ordinal of one of these constants as the SettingType extra, so reordering
     * them changes which screen an existing caller gets.
     */
    public enum SettingType {
        NORMAL,
        STUDY_LAMP,
        SWAN_LAMP,
        WIFI_CURTAIN,
        PANEL_8_KEY,
        SMART_SCREEN,
        MUSIC_BACKGROUND,
        SMART_ROUTER
    }

    DeviceSettingItem mSsi8keyIndicatorLight;
    DeviceSettingItem mSsi8keyLightness;
    DeviceSettingItem mSsi8keyMotor;
    DeviceSettingItem mSsiMemory;
    DeviceSettingItem mSsiMotorReversal;
    DeviceSettingItem mSsiPeriodTime;
    DeviceSettingItem mSsiProtectEye;
    TextView mPanel8keyMargin;

    /**
     * Ordinal of SettingType, read in initDeviceInfo; until then it is 0 (NORMAL), so getCacheKey
     * and initListener see NORMAL if they run earlier.
     */
    private int mSettingType = 0;
    /**
     * Picker labels built once in initVariables: twelve entries, 5 to 60 minutes in steps of 5.
     */
    private String[] periodData;
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    /**
     * Study and swan lamps share one cache key, and every other kind returns no named key; the
     * result depends on mSettingType having been read already.
     */
    @Override
    protected String getCacheKey() {
        String cacheKey = "";
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) {
            cacheKey = "BaseDeviceState";
        } else if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            cacheKey = "BaseDeviceState";
        }
        return cacheKey;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        initPeriodData();
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();

        // The base class sets deviceModel; without it nothing here is configured and mSettingType
        // stays NORMAL.
        if (deviceModel == null) return;

        mSettingType = getIntent().getIntExtra("SettingType", 0);
        if (mSettingType == SettingType.STUDY_LAMP.ordinal()) {
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.VISIBLE);
            mSsiProtectEye.getItemLine().setVisibility(View.GONE);
            mSsiMemory.setVisibility(View.GONE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.SWAN_LAMP.ordinal()) {
            mSsiMemory.getItemLine().setVisibility(View.GONE);
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.GONE);
            mSsiPeriodTime.setItemTitle(R.string.device_swan_lamp_setting_rest);
            mSsiMemory.setVisibility(View.VISIBLE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.WIFI_CURTAIN.ordinal() && deviceModel.isAdmin()) {
            mSsiMotorReversal.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.PANEL_8_KEY.ordinal() && deviceModel.isAdmin()) {
            mPanel8keyMargin.setVisibility(View.VISIBLE);
            mSsi8keyLightness.setVisibility(View.VISIBLE);
            mSsi8keyIndicatorLight.setVisibility(View.VISIBLE);
            mSsi8keyMotor.setVisibility(View.VISIBLE);
        } else if (mSettingType == SettingType.SMART_SCREEN.ordinal()) {
            ssiSystemVersion.setVisibility(View.VISIBLE);
            ssiUpdateDevice.setItemTitle(R.string.x0092);
        } else {
            tvDeviceSettingTitle.setVisibility(View.GONE);
        }

        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            ssiCommonDevice.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        } else {
            ssiDeviceTimezone.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
            ssiCommonDevice.setVisibility(View.GONE);
        }
        // The bind item is shown only for gateway devices.
        boolean checkIsGateway = AppHelper.checkIsGateway(curDeviceId);
        ssiDeviceBind.setVisibility(checkIsGateway ? View.VISIBLE : View.GONE);

        // Outside the Nvc app, this overrides the timezone visibility set by the brand check: the
        // item is shown only to an admin of a non-BLE device that is not a smart screen.
        if (!AppHelper.isNvcApp()){
            ssiDeviceTimezone.setVisibility(!AppHelper.isBleDevice(curDeviceId)
                    && mSettingType != SettingType.SMART_SCREEN.ordinal() && deviceModel.isAdmin() ? View.VISIBLE : View.GONE);
        }

        // Add group is shown when there is no manifest, or when the device is neither low-power
        // nor missing a group page; if reading the config throws, the item keeps its current
        // visibility.
        try {
            ssiAddGroup.setVisibility(deviceManifest == null || !(deviceManifest.getDeviceConfig().isLowPowerDevice
                    || deviceManifest.getDeviceConfig().groupActivityClass == null) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCommonDeviceMargin.setVisibility(View.VISIBLE);

        // Non-admins lose the arrows on rename, update and room, and can only remove a shared
        // device (the delete button is hidden otherwise); motor reversal and add group are hidden
        // even if they were made visible above.
        if (!deviceModel.isAdmin()) {
            ssiUpdateName.setItemNextGone(false);
            ssiUpdateDevice.setItemNextGone(false);
            ssiRoom.setItemNextGone(false);
            if (deviceModel.isDeviceShared()) {
                tvDeviceDelete.setText(getString(R.string.device_setting_remove_shared));
            } else {
                tvDeviceDelete.setVisibility(View.GONE);
            }
            mSsiMotorReversal.setVisibility(View.GONE);
            ssiAddGroup.setVisibility(View.GONE);
        }

        // Runs after the admin block, so in the Nvc app these three items are hidden whatever the
        // user's role.
        if(AppHelper.isNvcApp()){
            LogUtil.i(TAG,"ssi_common_device is gone");
            ssiCommonDevice.setVisibility(View.GONE);
            ssiAddGroup.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        }
        // The toggle updaters read the state without a null check, so they are called only when it
        // exists; setTimePeriodUI checks for itself.
        currentDeviceState = DeviceState.getDeviceState(deviceModel);
        if (currentDeviceState != null) {
            updateMemoryUi();
            updateAntiUi();
            updatePanelMotorUi();
        }
        setTimePeriodUI();
    }


    /**
     * Lightness and indicator light open their own pages for the current device id, while the
     * motor item flips vibration in place.
     */
    public void onPanel8keyViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_8key_lightness:
                startActivity(PanelLightSelectActivity.class, curDeviceId);
                break;

            case R.id.ssi_8key_indicator_light:
                startActivity(PanelIndicatorLightSettingsActivity.class, curDeviceId);
                break;

            case R.id.ssi_8key_motor:
                //震动电机（0：关闭；1：开启）
                if (currentDeviceState == null) break;
                // Any mode other than 1 counts as off, so the request asks for 1 unless the mode
                // is exactly 1; for example, mode 1 sends 0 and stores 0 on success.
                int motorMode = currentDeviceState.getMotor_shake_mode();
                IControlModel controlModel = ControlModelCreateFactory.createControlModel(curDeviceId, 2);
                // No request is sent if this device has no control model; the state changes only
                // in onSuccess, so a failure leaves the toggle as it was and shows a toast.
                if (controlModel != null && controlModel.isModelExist())
                    controlModel.setMotorVibrateMode(0, motorMode == 1 ? 0 : 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            currentDeviceState.setMotor_shake_mode(motorMode == 1 ? 0 : 1);
                            updatePanelMotorUi();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            ToastUtils.show(R.string.x_panel_motor_set_failure);
                        }
                    });
                break;
        }
    }

    /**
     * The period item opens the rest-time picker; protect-eye opens EyeProtectedActivity for the
     * current device.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_period_time:
                setTimePeriodData();
                break;
            case R.id.ssi_protect_eye:
                startActivity(EyeProtectedActivity.class,curDeviceId);
                break;
        }
    }

    /**
     * timing_period is treated as seconds and shown in whole minutes with integer division: 650
     * becomes 10 followed by the minute label. Any exception is printed and the item is left
     * unchanged.
     */
    private void setTimePeriodUI() {
        try {
            if (currentDeviceState == null) return;
            mSsiPeriodTime.setItemContent(currentDeviceState.getTiming_period()/60 +
                    getString(R.string.common_timer_page_minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPeriodData() {
        // Keeps only multiples of 5 from 1 to 60, giving 5, 10 … 60, each followed by the minute
        // string; getNum later strips that string to recover the number.
        List<String> data = new ArrayList<>();
        for (int i = 1; i < 61; i++) {
            if (i % 5 == 0)
                data.add(i + getString(R.string.common_timer_page_minute));

        }
        // Copied into an array because the picker dialog takes String[].
        periodData = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            periodData[i] = data.get(i);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Depends on mSettingType, so initDeviceInfo must run first; otherwise no swan or curtain
        // toggle listener is attached.
        if (isSwanLamp()) {
            mSsiMemory.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline devices and missing state are ignored; for a swan lamp status1 is
                    // the memory flag, and the request sends its inverse.
                    if (checkIsOffline()) return;
                    if (currentDeviceState == null) return;
                    try {
                        boolean selected = currentDeviceState.getStatus1() == 1;
                        DeviceHelper.getInstance().controlOnoff1(curDeviceId, !selected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                // The callback is not assumed to arrive on the UI thread, so the
                                // icon, the state held here and the state from
                                // DeviceState.getDeviceState are updated through runOnUiThread;
                                // errors are ignored and leave the UI unchanged.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSsiMemory.setToggleIcon(!selected);
                                        currentDeviceState.setStatus1(!selected ? 1 : 0);
                                        DeviceState.getDeviceState(deviceModel).setStatus1(!selected ? 1 : 0);
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        mTvDebugPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("SYKJ".equals(BrandType.SYKJ.getName())) {
                    index++;
                }
            }
        });
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsOffline()) return;
                    if (currentDeviceState == null) {
                        LogUtil.d(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                        return;
                    }

                    try {
                        // For a curtain, status1 is the motor reversal flag: 1 becomes 0 and
                        // anything else becomes 1, and the request sends true exactly when the new
                        // value is 1.
                        final int newStatus = currentDeviceState.getStatus1() == 1 ? 0 : 1;
                        DeviceHelper.getInstance().controlOnoff1(curDeviceId, newStatus == 1, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentDeviceState.setStatus1(newStatus);
                                        updateAntiUi();
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setTimePeriodData() {
        if (checkIsOffline()) return;
        if (currentDeviceState == null) return;

        // The current value is formatted like the picker labels, using the same seconds-to-minutes
        // division as setTimePeriodUI.
        String currentData = currentDeviceState.getTiming_period() /60 + getString(R.string.common_timer_page_minute);
        new AlertNumPickDialog(this, periodData, currentData
                , getString(R.string.common_setting_page_timer_rest)
                , new AlertNumPickDialog.NumDialogListener() {
            @Override
            public void getNum(final String num) {
                try {
                    LogUtil.d(TAG, "AlertNumPickDialog getNum() called with: num = [" + num + "]");
                    // Strips the minute label and converts minutes to seconds: a pick of "15" plus
                    // the label sends 900 as set_timing_period. The row shows the picked label
                    // only after the device accepts it, and a parse or send exception is printed
                    // and ignored.
                    String minutes = num.replace(getString(R.string.common_timer_page_minute), "");
                    DeviceHelper.getInstance().control(curDeviceId
                            , "set_timing_period"
                            , Integer.valueOf(Integer.parseInt(minutes) * 60)
                            , new ResultCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSsiPeriodTime.setItemContent(num);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    @Override
    protected void onChangeDeviceState() {
        // NORMAL screens show none of these device-specific items, so nothing is redrawn; every
        // other kind refreshes the rest period and all three toggles.
        if (mSettingType == SettingType.NORMAL.ordinal()) return;
        setTimePeriodUI();
        updateMemoryUi();
        updateAntiUi();
        updatePanelMotorUi();
    }

    /**
     * Only swan lamps use the memory toggle; it is on when status1 is 1, and any exception is
     * printed and skipped.
     */
    private void updateMemoryUi() {
        if (isSwanLamp()) {
            try {
                mSsiMemory.setToggleIcon(currentDeviceState.getStatus1() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only curtains use the reversal toggle; it is on when status1 is 1.
     */
    private void updateAntiUi() {
        if (isWifiCurtain()) {
            mSsiMotorReversal.setToggleIcon(currentDeviceState.getStatus1() == 1);
        }
    }

    /**
     * Runs for every kind, so it also sets the icon of the panel motor item when that item is
     * hidden; the toggle is on when motor_shake_mode is 1.
     */
    private void updatePanelMotorUi(){
        mSsi8keyMotor.setToggleIcon(currentDeviceState.getMotor_shake_mode() == 1);
    }

    private boolean isSwanLamp() {
        return mSettingType == SettingType.SWAN_LAMP.ordinal();
    }

    private boolean isWifiCurtain() {
        return mSettingType == SettingType.WIFI_CURTAIN.ordinal();
    }
}
