/*
 * Fan settings screen that adds an anti-theft toggle to the base device settings. initDeviceInfo
 * resolves the fan's state from the model or the per-id cache and shares it as currentDeviceState.
 * onChangeDeviceState copies a newer state back into mState. The toggle listener sends the control
 * command and flips both the icon and the stored status3 only after success.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 智能风扇设置
 */
public class FanSettingActivity extends BaseSettingActivity {
    /**
     * Current fan state. It is null when neither the model nor the cache provides one, and then
     * the toggle is neither drawn from state nor operable.
     */
    DeviceState mState;
    DeviceSettingItem mSsiAntiTheft;
    DeviceSettingItem mSsiAntiTheftTime;
    DeviceSettingItem mSsiAntiTheftOpenTime;
    DeviceSettingItem mSsiClearErrorCode;

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        if (null != deviceModel) {
            mState = DeviceState.getDeviceState(deviceModel);
            // Falls back to the cached state for this device id when the model yields none.
            if (mState==null){
                mState = DeviceState.getCachedState(this.curDeviceId);
            }
        }
        if (mState != null) {
            updateAntiUi();
        }
        // Overwrites any earlier currentDeviceState, even with null.
        this.currentDeviceState = mState;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSsiAntiTheft.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the device is offline or before a state exists.
                if (checkIsOffline()) return;
                if (null == mState) {
                    LogUtil.d(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                    return;
                }
                try {
                    // selected is the state before the click, where status3 1 means on. On success
                    // the icon and status3 are set to the opposite: 1 becomes 0 and the toggle
                    // shows off. The error callback does nothing, so the toggle keeps its old
                    // look.
                    final boolean selected = mState.getStatus3() == 1;
                    DeviceHelper.getInstance().controlOnoff3(curDeviceId, selected, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSsiAntiTheft.setToggleIcon(!selected);
                                    mState.setStatus3(selected ? 0 : 1);
                                    mState.setStatus3(selected ? 0 : 1);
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

    @Override
    protected void onChangeDeviceState() {
        Object deviceState = BaseDeviceState.getDeviceState(deviceModel);
        // Refreshes only when the model's state is a Fanlamp and the base class holds a non-null
        // currentDeviceState to copy.
        if (deviceState instanceof Fanlamp) {
            if (currentDeviceState != null) {
                mState = currentDeviceState;
                updateAntiUi();
            }
        }
    }

    private void updateAntiUi() {
        // Needs a non-null mState; both callers check this first.
        mSsiAntiTheft.setToggleIcon(mState.getStatus3() == 1);
    }

    public void onViewClicked2(View view) {
        // Dispatches by view id; any other id falls to default and is ignored.
        switch (view.getId()) {
            case R.id.ssi_anti_theft_time:
                showAntiTheftTimeDialog();
                //防盗时间
                break;
            case R.id.ssi_anti_theft_open_time:
                //开启时间
                showAntiTheftOpenTimeDialog();
                break;
            case R.id.ssi_clear_error_code:
                //清除错误代码
                clearErrorCode();
                break;
            default:
                break;
        }
    }

    private void clearErrorCode() {
    }

    private void showAntiTheftTimeDialog() {
    }

    private void showAntiTheftOpenTimeDialog() {
    }

    @Override
    protected String getCacheKey() {
        // Fixed key shared by all fan devices, not one per device id.
        return "Fanlamp";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_device_setting_new;
    }
}
