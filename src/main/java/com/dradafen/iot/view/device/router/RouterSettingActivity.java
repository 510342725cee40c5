/*
 * Router settings page that hands the name, room, restart and deletion work to a DeviceSetting
 * helper wired to this activity and its name and room rows. The device comes from the control
 * model at start. It is read from the SDK cache on resume, on login, and on rename, refreshed
 * device or group events. For a device whose model reports it is not admin, the name and room rows
 * get setItemNextGone(false), and the bind, restart and password rows are hidden.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings of a smart router: its name and room, the devices bound to it, restart, its admin
 * password and deletion (confirmed, then bus 20004 deletes it off the main thread).
 */
public class RouterSettingActivity extends BaseRouterActivity {
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSettingItem mSsiReboot;
    DeviceSettingItem mSsiResetPwd;
    Button mTvDeviceDelete;

    /**
     * Set up once in initView with the device id, model, activity and the two rows it updates.
     */
    private DeviceSetting deviceSetting;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_setting);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        isNeedShowLoadingDialog = false;
        isNeedToRefreshDeviceState = false;
        DeviceModel device = (DeviceModel) mIControlModel.getControlModel();
        deviceSetting = new DeviceSetting();
        deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
        deviceSetting.setDeviceModel(device);
        deviceSetting.setActivity(this);
        deviceSetting.setSsiRoom(mSsiRoom);
        deviceSetting.setSsiUpdateName(mSsiUpdateName);
        // A null device keeps every row as laid out.
        if (device != null && !device.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mSsiDeviceBind.setVisibility(View.GONE);
            mSsiReboot.setVisibility(View.GONE);
            mSsiResetPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cache on each resume, so changes made on pages opened from here show on
        // return.
        updateDeviceInfo();
    }

    @Override
    public void onLoginSuccess() {
        updateDeviceInfo();
    }

    private void updateDeviceInfo() {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        // With no cached device, for example after deletion, the page is left as it is.
        if (device == null) return;
        mTbTitle.setText(AppHelper.getDeviceName(device));
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(device));
        String roomName = AppHelper.getRoomName(device.getRoomId());
        // The default room name is shown as a different default string.
        mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(roomName) ? getString(R.string.room_name_default1) : roomName);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_update_name:
                // Name and room changes need a network connection. Restart and delete go to the
                // helper without this check.
                if (!checkNetConnect(this)) return;
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) return;
                deviceSetting.doUpdateRoom();
                break;
            case R.id.ssi_device_bind:
                startActivity(GatewayBleDevicesActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.ssi_reboot:
                deviceSetting.doResetRouter();
                break;
            case R.id.ssi_reset_pwd:
                startActivity(RouterResetPasswordActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice();
                break;
        }
    }

    /**
     * The deletion confirmed on this page (20004) goes to the server off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMsgObject event) {
        // Deletes only while the cache still holds the device, so an event after removal sends
        // nothing more.
        if (event.what == 20004 && SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()) != null) {
            deviceSetting.requestDelete();
        }
    }

    /**
     * A new name (22004) or the home's refreshed devices (10006) show at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMsgObject event) {
        if (event.what == 22004 || event.what == 10006) {
            updateDeviceInfo();
        }
    }

    /**
     * Any group event refreshes the name and room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventGroup event) {
        updateDeviceInfo();
    }
}
