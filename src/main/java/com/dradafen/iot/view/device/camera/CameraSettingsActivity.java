/*
 * Shows the settings page for one camera: name, room, MAC and links to alarm, senior and info
 * pages. initView reads the Ezviz device and camera info from the launching intent and wires a
 * DeviceSetting helper with the cached DeviceModel and the name and room rows. Clicks on those
 * rows go to that helper through onViewClicked. onViewClicked2 and the no-argument onViewClicked
 * start child pages that get the same extras. onResume and EventBus events re-read SYSdk's device
 * cache to refresh the rows, and a 10006 event for a device gone from the cache closes the page
 * behind a dialog.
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
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSettingsActivity extends BaseControlActivity {

    DeviceSetting deviceSetting;

    TextView mTbTitle;

    DeviceSettingItem mSsiUpdateName;

    DeviceSettingItem mSsiRoom;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiMac;

    DeviceSettingItem mSsiDeviceAlarm;
    DeviceSettingItem mSsiDeviceSenior;
    /**
     * Ezviz device and camera info taken from the launch intent in initData; both are forwarded
     * unchanged to every child page, and the device serial also goes to DeviceSetting.
     */
    private EZDeviceInfo mEZDeviceInfo=null;
    private EZCameraInfo mCameraInfo=null;
    /**
     * Read from "DEVICE_ID", 0 when absent; forwarded to child pages under both "intentCode" and
     * "DEVICE_ID".
     */
    private int deviceId;
    DeviceSettingItem mSsiDeviceInfo;

    /** The live view starts this page with the device id under "DEVICE_ID", not intentCode. */
    @Override
    protected int getStartType() {
        return getIntent().getIntExtra("DEVICE_ID", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0074));
        initBlackStatusBar();

        // Any exception in this block, such as initData failing on a missing "Bundle" extra, is
        // only printed, and every step after it is skipped.
        try {
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
            // DeviceSetting gets the device id, model, activity, name and room rows and camera
            // serial here, before a click can reach doUpdateName, doUpdateRoom or doDeleteDevice.
            deviceSetting = new DeviceSetting();
            DeviceModel device = (DeviceModel) mIControlModel.getControlModel();
            deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
            deviceSetting.setDeviceModel(device);
            deviceSetting.setActivity(this);
            deviceSetting.setSsiRoom(mSsiRoom);
            deviceSetting.setSsiUpdateName(mSsiUpdateName);
            deviceSetting.setDeviceSerial(mEZDeviceInfo.getDeviceSerial());
            // For a device the user is not admin of, the name and room rows get
            // setItemNextGone(false) and the delete button is hidden.
            if (!device.isAdmin()) {
                mSsiUpdateName.setItemNextGone(false);
                mSsiRoom.setItemNextGone(false);
                mTvDeviceDelete.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the device id from "DEVICE_ID" and both Ezviz objects from the nested "Bundle" under
     * the com.videogo keys; child pages are started with this same layout so they can read it the
     * same way.
     */
    private void initData() {
        Intent data=getIntent();
        Bundle bundle = data.getBundleExtra("Bundle");
        deviceId = data.getIntExtra("DEVICE_ID", 0);
        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so a rename or room change made on another page shows when the
            // user returns; failures are only printed.
            initDeviceInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initDeviceInfo(){
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        // When the device is no longer cached, the rows keep what they showed before.
        if (null!=deviceModel) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitleBar(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            String roomName = AppHelper.getRoomName(roomId);
            // If the room name equals room_name_default, room_name_default1 is shown instead; any
            // other room name is shown as returned.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(roomName)?getString(R.string.room_name_default1):roomName);
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
        }
    }

    /**
     * Name and room need a network connection and return silently without one; delete goes
     * straight to DeviceSetting with the string resource for its confirm dialog.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ssi_update_name:
                if (!checkNetConnect(CameraSettingsActivity.this))return;
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(CameraSettingsActivity.this))return;
                deviceSetting.doUpdateRoom();
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice(R.string.common_setting_page_delete_dialog_msg);
                break;
        }
    }
    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void notifyDeviceInfo() {
        // The title changes only while the base class holds a control model.
        if (mIControlModel.getControlModel() != null) {
            mTbTitle.setText(mIControlModel.getName());
        }
    }

    /**
     * This page ignores state, offline and online notifications; these three overrides do nothing.
     */
    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void initListener() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Replaces the title text with the numeric control-model id; returning true
                // consumes the long press.
                mTbTitle.setText(mIControlModel.getControlModelId()+"");
                return true;
            }
        });
    }
    /**
     * EventBus delivers this off the main thread. On 20004 requestDelete runs only while the
     * device is still in SYSdk's cache; otherwise the event is just logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        if (event.what == 20004) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
            if (null==deviceModel){
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
            }else {
                deviceSetting.requestDelete();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Null events are ignored. 22004 refreshes the rows directly, while 10006 first checks the
        // cache and finishes the page through a dialog if the device is gone.
        if (event == null)return;
        switch (event.what) {
            case 22004:
                updateDeviceNameItem();
                break;
            case 10006:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
                if (null==deviceModel){
                    AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(this,
                            getString(R.string.x0129), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraSettingsActivity.this.finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraSettingsActivity.this.finish();
                        }
                    });
                    // The dialog is not cancelable and hides its cancel view, so its buttons are
                    // the way out; the cancel listener also finishes the page if the dialog is
                    // cancelled anyway.
                    dialog.setCancelable(false);
                    dialog.setShowCancelView(false);
                    dialog.show();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            CameraSettingsActivity.this.finish();
                        }
                    });
                }else {
                    updateDeviceNameItem();
                }

        }
    }

    /**
     * 修改名称
     */
    private void updateDeviceNameItem() {
        // Expects the device to still be in SYSdk's cache, since deviceModel is used directly; the
        // 10006 branch checks this before calling.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        int roomId = deviceModel.getRoomId();
        String roomName = AppHelper.getRoomName(roomId);
        mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(roomName)?getString(R.string.room_name_default1):roomName);
        setTitleBar(AppHelper.getDeviceName(deviceModel));
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Each child page gets its own Bundle with the same two Ezviz objects, plus deviceId as both
     * "intentCode" and "DEVICE_ID", the layout initData reads.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm:
                Intent alarmIntent=new Intent(this,CameraAlarmSettingsActivity.class);
                Bundle alarmBundle=new Bundle();
                alarmBundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO",mEZDeviceInfo);
                alarmBundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO",mCameraInfo);
                alarmIntent.putExtra("intentCode",deviceId);
                alarmIntent.putExtra("Bundle",alarmBundle);
                alarmIntent.putExtra("DEVICE_ID",deviceId);
                startActivity(alarmIntent);
                break;
            case R.id.ssi_device_senior:
                Intent seniorIntent=new Intent(this,CameraSeniorSettingsActivity.class);
                Bundle seniorBundle=new Bundle();
                seniorBundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO",mEZDeviceInfo);
                seniorBundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO",mCameraInfo);
                seniorIntent.putExtra("intentCode",deviceId);
                seniorIntent.putExtra("Bundle",seniorBundle);
                seniorIntent.putExtra("DEVICE_ID",deviceId);
                startActivity(seniorIntent);
                break;
        }
    }

    /**
     * Reached from the device info row; starts CameraInfoActivity with the same extras as
     * onViewClicked2.
     */
    public void onViewClicked() {
          Intent intent=new Intent(this,CameraInfoActivity.class);
          Bundle bundle=new Bundle();
          bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO",mEZDeviceInfo);
          bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO",mCameraInfo);
          intent.putExtra("intentCode",deviceId);
          intent.putExtra("Bundle",bundle);
          intent.putExtra("DEVICE_ID",deviceId);
          startActivity(intent);
    }
}
