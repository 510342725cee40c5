/*
 * Shows and switches the study lamp's eye protection setting as a single toggle. The toggle's
 * state comes from the device state attribute eye_protect, where "1" means on. A tap sends
 * set_eye_protect with 1 or 0 through DeviceHelper. The icon and mOn change only when the command
 * succeeds, and the next state report overwrites both again. Online and offline events enable or
 * disable the toggle.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * The study lamp's eye protection (extra intentCode): what it does, and whether it is on (the
 * lamp's eye_protect, set by set_eye_protect 1 or 0).
 */
public class EyeProtectedActivity extends BaseDevice2Activity {
    /**
     * Serves both as the key of the state attribute and, with "set_" in front, as the control
     * command name.
     */
    static final String EYE_PROTECT = "eye_protect";

    private DeviceSettingItem mSsiEyeProtect;
    /**
     * The last known setting, taken from a state report or from a successful command; a tap flips
     * it.
     */
    private boolean mOn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_eye_protected);
        initBlackStatusBar();
        setTitleBar(getString(R.string.lamp_eye_protected_title));
        mSsiEyeProtect = findViewById(R.id.ssi_protect_eye);
        mSsiEyeProtect.setItemTitle(R.string.lamp_eye_protected_title);
        // Starts as off until the first state report arrives.
        mSsiEyeProtect.setToggleIcon(false);
        mSsiEyeProtect.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no device is loaded or the device is offline.
                if (curDevice == null || !curDevice.isOnline()) return;
                // Captures the intended value so the success callback stores exactly what was
                // sent.
                final boolean on = !mOn;
                DeviceHelper.getInstance().control(curDeviceId, "set_" + EYE_PROTECT, on ? 1 : 0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result may arrive off the UI thread, so the field and icon are
                        // updated on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mOn = on;
                                mSsiEyeProtect.setToggleIcon(mOn);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // On failure mOn and the icon keep their old values, so the toggle stays
                        // where it was.
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        if (curDevice == null) return;
        DeviceState state = DeviceState.getDeviceState(curDevice);
        if (state == null) return;
        // A missing attribute or any value other than "1" counts as off.
        mOn = "1".equals(state.getAttrs().get(EYE_PROTECT));
        mSsiEyeProtect.setToggleIcon(mOn);
    }

    @Override
    protected void notifyDeviceOnline() {
        // Offline greys out the toggle; taps are also refused by the online check in the listener.
        mSsiEyeProtect.setEnabled(true);
    }

    @Override
    protected void notifyDeviceOffline() {
        mSsiEyeProtect.setEnabled(false);
    }
}
