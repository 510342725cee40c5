/*
 * Drives the settings screen for one device, identified by the id from getStartType and looked up
 * in the SDK device cache. initDeviceInfo fills the name, room, MAC, version and common-device
 * rows, and onResume calls it again. Clicks open the rename, room, update, share, timezone, group
 * and bound-device pages. Deleting goes through the event bus: confirming posts event 20004, the
 * background subscriber calls requestDelete, and on success the screen posts 22221 and finishes.
 * Subclasses supply the layout, a cache-key prefix and a reaction to state changes, and
 * currentDeviceState is saved under that prefix when the screen is destroyed.
 */
package com.dradafen.iot.view.device.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manridy.applib.utils.BitUtil;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventBleDeviceUpdate;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.BleDeviceUpdateActivity2;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view below is a required ButterKnife binding, so a subclass layout from getLayoutId must
 * contain each of these ids, and every id listed in the OnClick annotation, or bind throws.
 */
public abstract class BaseSettingActivity extends BaseActionActivity {
    @BindView(R.id.tb_title)
    public TextView tbTitle;
    //名称
    @BindView(R.id.ssi_update_name)
    public DeviceSettingItem ssiUpdateName;
    //固件
    @BindView(R.id.ssi_update_device)
    public DeviceSettingItem ssiUpdateDevice;
    //房间
    @BindView(R.id.ssi_room)
    public DeviceSettingItem ssiRoom;
    //通用
    @BindView(R.id.ssi_common_device)
    public DeviceSettingItem ssiCommonDevice;
    //分享
    @BindView(R.id.ssi_share_device)
    public DeviceSettingItem ssiShareDevice;
    //MAC
    @BindView(R.id.ssi_mac)
    public DeviceSettingItem ssiMac;
    //删除
    @BindView(R.id.tv_device_delete)
    public Button tvDeviceDelete;
    @BindView(R.id.tv_device_setting_title)
    public TextView tvDeviceSettingTitle;
    @BindView(R.id.ssi_device_timezone)
    public DeviceSettingItem ssiDeviceTimezone;
    //群组
    @BindView(R.id.ssi_add_group)
    public DeviceSettingItem ssiAddGroup;

    @BindView(R.id.tv_common_device_margin)
    public TextView tvCommonDeviceMargin;
    //前台固件
    @BindView(R.id.ssi_system_version)
    public DeviceSettingItem ssiSystemVersion;
    //绑定设备
    @BindView(R.id.ssi_device_bind)
    public DeviceSettingItem ssiDeviceBind;
    /**
     * Set once from getStartType in initVariables. It is the key for every cache lookup, every
     * event filter, the version cache and the saved state.
     */
    protected int curDeviceId;
    /**
     * Rebuilt from the cached model in initDeviceInfo, and on event 102 for non-mesh devices. It
     * is serialized to preferences in onDestroy.
     */
    protected DeviceState currentDeviceState;
    /**
     * Reassigned in initDeviceInfo and on event 102. If the device is missing from the cache it
     * stays null, and initDeviceInfo then leaves every row unfilled.
     */
    protected DeviceModel deviceModel;
    protected String deviceName;
    /**
     * Counts taps on the MAC row that pass the MCU, online and network checks; every fifth such
     * tap queries the MCU version.
     */
    protected int clickMcu = 0;
    /**
     * Mirrors getDaily() == 1 and is flipped only after the server accepts the new common-device
     * list.
     */
    protected boolean isCommonDevice = false;
    /**
     * Runs on the main looper; onDestroy clears all its callbacks so the delayed mesh version
     * query cannot run after the screen is gone.
     */
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    /**
     * Clones of cached devices with daily == 1 that are neither local nor illegal. setCommonDevice
     * sends the whole list to the server, not just the change.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();
    /**
     * Found by product id and may be null; initDeviceInfo checks for null before reading its MCU
     * flag.
     */
    protected BaseDeviceManifest deviceManifest;
    /**
     * doUpdateDevice treats null the same as false. Once the model exists, initDeviceInfo always
     * sets it to true or false.
     */
    protected Boolean isVersionCanEnterNextPage = null;//版本是否可以进入下一页,null表示获取不到,暂时禁止进入下一页
    protected boolean isGatewayDevice = false;//是否为网关
    /**
     * When false, setDeviceVersion writes nothing and initDeviceInfo makes the version text
     * invisible.
     */
    protected boolean showVersionInfo = true;//界面是否显示版本信息

    /**
     * Prefix for the preference key; onDestroy appends curDeviceId, so id 42 gives the prefix
     * followed by "42".
     */
    protected abstract String getCacheKey();
    protected abstract int getLayoutId();
    /**
     * Called on the main thread after event 102 has refreshed currentDeviceState for a non-mesh
     * device.
     */
    protected abstract void onChangeDeviceState();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or none of the views can be found.
        setContentView(getLayoutId());
        ButterKnife.bind( this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // This app variant has no timezone row.
        if (AppHelper.isNvcApp()) {
            ssiDeviceTimezone.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initVariables() {
        registerEventBus();
        curDeviceId = getStartType();
        initDeviceInfo();
        // 获取最新的蓝牙Mesh固件版本号
        if (AppHelper.isBleMeshDevice(curDeviceId)) {
            // A version cached by an earlier query or an update event is shown at once, before the
            // live query answers.
            String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), "");
            LogUtil.d(TAG, "initVariables() called cache=" + cache);
            if (!TextUtils.isEmpty(cache)) {
                setDeviceVersion(cache);
            }
            // The live mesh query starts 500 ms later; onDestroy removes it if the screen closes
            // first.
            settingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBleMeshDeviceVersionInfo();
                }
            }, 500);
        }
    }

    /**
     * Runs from initVariables and again from every onResume, so it runs twice at startup. Clearing
     * mDeviceModels first keeps the second run from adding duplicates.
     */
    protected void initDeviceInfo() {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        mDeviceModels.clear();
        for (int i = 0; i < deviceModels.size(); i++) {
            if (!deviceModels.get(i).isLocalDevice() && !deviceModels.get(i).isIllegalDevice()) {
                if (deviceModels.get(i).getDaily() == 1) {
                    mDeviceModels.add(deviceModels.get(i).clone());
                }
            }
        }
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel != null) {

            isGatewayDevice = AppHelper.checkIsGateway(curDeviceId);

            deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            // Decision table: a gateway may enter the update page with the version hidden; an
            // admin of an MCU device may enter with the version hidden; a non-admin of an MCU
            // device sees the version but cannot enter; any other device sees the version but
            // cannot enter.
            if (isGatewayDevice) {//网关默认可以进入更新页面
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
            } else if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu) {//有MCU的设备可以进入更新页面,同时不显示版本信息
                isVersionCanEnterNextPage = true;
                showVersionInfo = false;
                //非管理员显示版本信息，不能进入更新页面
                if (deviceModel != null && !deviceModel.isAdmin()) {
                    showVersionInfo = true;
                    isVersionCanEnterNextPage = false;
                }
            } else {
                isVersionCanEnterNextPage = false;
                showVersionInfo = true;
            }


            deviceName = AppHelper.getDeviceName(deviceModel);
            ssiUpdateName.setItemContent(deviceName);
            int roomId = deviceModel.getRoomId();
            // When the room name equals the default room string, the row shows the alternate
            // default string instead.
            ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            ssiMac.setItemContent(deviceModel.getDeviceMac());
            ssiUpdateDevice.getContentTextView().setSingleLine(false);
            // Mesh devices are skipped here because their version comes from the cache and the
            // delayed mesh query.
            if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1()) && !AppHelper.isBleMeshDevice(curDeviceId)) {
                setDeviceVersion(deviceModel.getDeviceVersion1());
            }
            currentDeviceState = DeviceState.getDeviceState(deviceModel);
            getDeviceStatus();
            //判断是否日常设备 是否勾选常用设备
            isCommonDevice = deviceModel.getDaily() == 1;
            ssiCommonDevice.setToggleIcon(isCommonDevice);
            // The fast-double-click guard is keyed on the row id, so a quick second tap is dropped
            // rather than sending a second list update.
            ssiCommonDevice.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonFastUtil.isFastDoubleClick(R.id.ssi_common_device)) return;
                    setCommonDevice(!isCommonDevice);
                }
            });

            ssiUpdateDevice.getContentTextView().setVisibility(showVersionInfo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only issues the request; nothing in this class waits for its result. Subclasses may override
     * it.
     */
    protected void getDeviceStatus() {
        //获取最新
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initDeviceInfo();//外部更改过设备名称 在这里刷新名字
            initDeviceUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // A long press replaces the title with the numeric device id.
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tbTitle.setText(curDeviceId + "");
                return true;
            }
        });
    }

    /**
     * Returns true when the device is missing from the cache, without a toast; only the offline
     * case shows one.
     */
    protected boolean checkIsOffline() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null) {
            return true;
        }
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    /**
     * Callers may have shown progress first, so every exit path dismisses it: no network, success
     * and error. isFinish is true from the toolbar save, which closes the screen; it is false from
     * the rename dialog, which instead updates the row through onChangeNameSuccess. Event 22004 is
     * posted with the id, and this class's own 22004 handler refreshes the room row.
     */
    protected void changeName(final String name, final boolean isFinish) {
        if (!checkNetConnect(this)) {
            dismissProgress();
            return;
        }
        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, name, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(curDeviceId));
                if (isFinish) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(name);
                }
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    protected void onChangeNameSuccess(String name) {
        ssiUpdateName.setItemContent(name);
    }

    /**
     * The MCU version reply is written into the MAC row.
     */
    protected void onChangeMcuInfo(String mcuInfo){
        ssiMac.setItemContent(mcuInfo);
    }

    /**
     * Ids listed here are required too, unless ButterKnife is told otherwise, so subclass layouts
     * need all of them.
     */
    @OnClick({R.id.ssi_update_name, R.id.ssi_room, R.id.ssi_share_device, R.id.ssi_mac, R.id.tv_device_delete, R.id.ssi_update_device, R.id.ssi_common_question, R.id.ssi_device_timezone, R.id.tb_menu, R.id.ssi_add_group,R.id.ssi_device_bind})
    public void onViewClickedParent(View v) {
        switch (v.getId()) {
            case R.id.ssi_common_question:
                ToastUtils.show(R.string.device_setting_not_yet_implemented);
                break;
            case R.id.tv_device_delete:
                doDeleteDevice();
                break;
            case R.id.ssi_update_device:
                // With no cached model the update row does nothing.
                if (deviceModel == null) break;
                // A main device id of 0 means the device updates itself. Otherwise its main device
                // must be in the cache with bit 12 of its attribute set, or only a toast is shown.
                if (deviceModel != null && deviceModel.getMainDeviceId() == 0) {
                    doUpdateDevice();
                } else {
                    //判断主设备是否为子设备开启版本更新
                    DeviceModel masterDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                    if (masterDeviceModel == null || ((BitUtil.get(masterDeviceModel.getAttribute(), 12)) != 1/*开关*/)) {
                        //开关未打开 不可更新
                        if (isTheLastVersion) {
                            ToastUtils.show(R.string.global_tip_latest_version);
                        } else {
                            ToastUtils.show(R.string.x0162);
                        }

                    } else {
                        doUpdateDevice();
                    }
                }
                break;
            case R.id.ssi_update_name:
                // Returning here has the same effect as break, since nothing follows the switch.
                if (!checkNetConnect(this)) return;
                doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) return;
                doUpdateRoom();
                break;
            case R.id.ssi_mac:
                doGetMcuInfo();
                break;
            case R.id.ssi_share_device:
                try {
                    startActivity(SharedPersonActivity.class, curDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tb_menu:
                doSaveName();
                break;
            case R.id.ssi_device_timezone:
                try {
                    startActivity(TimezoneSettingActivity.class, curDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_add_group:
                try {
                    Intent intent = new Intent(this, GroupAddActivity.class);
                    intent.putExtra("DEVICE_ID", curDeviceId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_device_bind:
                try {
                    startActivity(GatewayBleDevicesActivity.class, curDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Taps are counted only after the MCU, online and network checks pass; counted taps 1 to 4 do
     * nothing, tap 5 queries, and tap 10 queries again. A failed query is ignored, and a reply is
     * applied on the UI thread.
     */
    private void doGetMcuInfo() {
        try {
            if (!deviceManifest.getDeviceConfig().isHaveMcu) {
                return;
            }
            //设备离线时不查询
            if (checkIsOffline()) {
                return;
            }

            if (!checkNetConnect(this)) return;
            clickMcu++;
            if ((clickMcu % 5 == 0)) {
                if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu()) {
                    ToastUtils.show(R.string.device_setting_query_mcu);
                    DeviceControlModel deviceControlModel = new DeviceControlModel();
                    deviceControlModel.initWithModelId(curDeviceId);
                    deviceControlModel.getDeviceMcuFWVersion(new ResultCallBack<String>() {
                        @Override
                        public void onSuccess(final String mcuVersion) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onChangeMcuInfo(mcuVersion);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves whatever text the name row currently holds; changeName dismisses the progress shown
     * here.
     */
    private void doSaveName() {
        try {
            showProgress(R.string.global_tip_saving);
            String name = ssiUpdateName.getContent();
            changeName(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The dialog text depends on the user: a non-admin on a shared device gets the remove-share
     * text; otherwise gateways and other devices get different delete texts.
     */
    private void doDeleteDevice() {
        try {
            if (deviceModel == null) {
                return;
            }
            boolean isShare = !deviceModel.isAdmin() && deviceModel.isDeviceShared();
            //是否是网关
            boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
            int msgId = isShare ? R.string.common_setting_page_remove_share :
                    (isGateway ? R.string.common_setting_page_delete_dialog_msg_gateway
                            : R.string.common_setting_page_delete_dialog_msg);


            new AlertMsgDialog(mContext, msgId
                    , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress is not shown on a finishing screen, but the delete event is still
                    // posted.
                    if (!isFinishing()) {
                        if (deviceModel != null && deviceModel.isAdmin()) {
                            showProgress(R.string.global_tip_delete_ing);
                        } else {
                            showProgress(R.string.global_tip_remove_shared_ing);
                        }
                    }
                    // Confirming does not delete directly; it posts 20004 with the id, and
                    // onEventBackThread issues the request.
                    postEvent(EventMsgObjFactory.createEventMsgObj(20004).append(curDeviceId));
                }
            }
            ).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-admins are ignored silently. An admin enters the update page when the page is allowed or
     * a newer version exists; for example, a plain device with isTheLastVersion false enters, and
     * with true it only shows the latest-version toast. A BLE mesh product opens the BLE update
     * page, and any other opens the general one.
     */
    private void doUpdateDevice() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            if ((isVersionCanEnterNextPage != null && isVersionCanEnterNextPage) || !isTheLastVersion) {
                if (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH) {
                    startActivity(BleDeviceUpdateActivity2.class, curDeviceId);
                } else {
                    startActivity(DeviceUpdateActivity2.class, curDeviceId);
                }
            } else {
                if (isTheLastVersion) {
                    ToastUtils.show(R.string.global_tip_latest_version);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog starts with the current name. A blank or whitespace-only name, or one that is too
     * long, shows a toast and leaves the dialog open; a valid name closes it and calls changeName
     * without finishing the screen.
     */
    private void doUpdateName() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String editText) {
                    if (TextUtils.isEmpty(editText) || TextUtils.isEmpty(editText.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    if (CheckPhoneUtil.checkIfExceedMaxLength(editText, "SYKJ")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                    } else {
                        alertEditDialog.dismiss();
                        changeName(editText, false);
                    }
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-admins are ignored silently; admins open the room page, and onResume shows the new room
     * when they return.
     */
    private void doUpdateRoom() {
        try {
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A BACKGROUND subscriber runs off the main thread, so requestDelete starts from there and its
     * callbacks move back to the UI thread themselves.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        switch (event.what) {
            case 20004:
                // Only the page of the device being deleted acts; others stay open beneath it.
                if (!(event.object instanceof Integer && (Integer) event.object == curDeviceId)) return;
                // The cache is checked again because the device may have gone since the dialog; a
                // missing model is only logged.
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                if (deviceModel == null) {
                    LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    return;
                }
                requestDelete();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBleDeviceUpdate event) {
        switch (event.getWhat()) {
            case 80001:
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "]");
                String versionCode = event.getMsg();
                if (!TextUtils.isEmpty(versionCode)) {
                    SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);
                    deviceModel.setDeviceVersion(versionCode);
                    setDeviceVersion(versionCode);
                    ssiUpdateDevice.setItemTipVisible(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        switch (event.what) {
            case 10006:
                // Event 10006 closes the screen once this device is no longer in the cache.
                DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                if (model == null) {
                    finish();
                }
                break;
            case 22004:
                // Reads the room id from the current field without re-reading the cache.
                int roomId = deviceModel.getRoomId();
                ssiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                break;
            case 102:
                // Event 102 carries a device id as an Integer. Only a match reloads the model;
                // mesh devices are left alone because their version comes from the mesh query.
                final int modelId = (Integer) event.object;
                LogUtil.i(TAG, "收到状态上报 curDeviceId=[" + curDeviceId + "] modelId=[" + modelId + "]");
                if (curDeviceId == modelId) {
                    deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel == null) return;
                    if (!AppHelper.isBleMeshDevice(curDeviceId)) {
                        setDeviceVersion(deviceModel.getDeviceVersion1());
                        currentDeviceState = DeviceState.getDeviceState(deviceModel);
                        onChangeDeviceState();
                    }

                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (event == null) return;
        // A group event with what == 6 closes the screen.
        if (event.getWhat() == 6) {
            finish();
        }
    }

    /**
     * Both callbacks move to the UI thread. On success, showSuccessView's runOnUiThread body runs
     * at once because it is already on that thread, and finish() does not stop the two scan-list
     * removals after it. Both the unique flag and the id string are removed, so either form of
     * entry is cleared.
     */
    protected void requestDelete() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.d(TAG, "onSuccess() called with: result = [" + result + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        showSuccessView();
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                    }
                });
            }

            @Override
            public void onError(final String code, final String msg) {
                LogUtil.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Posts 22221 with the id, picks the delete or remove-share toast from the admin flag, then
     * closes the screen.
     */
    private void showSuccessView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissProgress();
                    postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(curDeviceId));
                    if (deviceModel != null && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending mesh query before the state is saved. The state is stored as JSON
        // under getCacheKey() + curDeviceId.
        settingHandler.removeCallbacksAndMessages(null);
        SPUtil.put(mContext, getCacheKey() + curDeviceId, GsonUtils.serializeModel(currentDeviceState));
    }

    /**
     * Synchronized so two toggles cannot change the list at once. A copy is taken for rollback,
     * the model is added or removed, and the whole list's ids are sent. For example, ids [3, 7]
     * plus device 9 sends [3, 7, 9]. On error the list is restored and the toggle icon is left as
     * it was, since it changes only on success.
     */
    private synchronized void setCommonDevice(final boolean isNormal) {

        DeviceModel model = deviceModel;
        final List<DeviceModel> previousModels = new ArrayList<>(mDeviceModels);
        if (isNormal) {
            mDeviceModels.add(model);
        } else {
            mDeviceModels.remove(model);
        }
        int[] deviceIds = new int[mDeviceModels.size()];
        List<Integer> deviceIdList = new ArrayList<>();
        for (int i = 0; i < mDeviceModels.size(); i++) {
            deviceIds[i] = mDeviceModels.get(i).getDeviceId();
            deviceIdList.add(mDeviceModels.get(i).getDeviceId());
        }
        showProgress(getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateCommonDeviceList(deviceIds, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Daily, the icon and isCommonDevice change only here, so the screen follows what
                // the server accepted. Event 22015 is then posted.
                deviceModel.setDaily(isNormal ? 1 : 0);
                ssiCommonDevice.setToggleIcon(deviceModel.getDaily() == 1);
                isCommonDevice = isNormal;
                //发送刷新日常列表 事件
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                mDeviceModels.clear();
                mDeviceModels.addAll(previousModels);
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    //更新功能
    protected boolean isTheLastVersion=true;//是否为最新版本,
    /**
     * Reads the isUpdate flags of the first two entries, matching "true" in any case. If either is
     * set, the tip shows and isTheLastVersion becomes false. If the list has fewer than two
     * entries, the exception is caught and the tip and isTheLastVersion stay as they were, as they
     * also do on error.
     */
    private void initDeviceUpdateInfo() {


        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId, new ResultCallBack<List<UpdateInfoBean>>() {
            @Override
            public void onSuccess(final List<UpdateInfoBean> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isNeedUpdateMain = "true".equalsIgnoreCase(list.get(0).getIsUpdate());
                            boolean isNeedUpdateChildren = "true".equalsIgnoreCase(list.get(1).getIsUpdate());

                            ssiUpdateDevice.setItemTipVisible(isNeedUpdateMain || isNeedUpdateChildren);
                            isTheLastVersion = !isNeedUpdateMain && !isNeedUpdateChildren;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    /**
     * 蓝牙 设备获取固件版本
     */
    private void getBleMeshDeviceVersionInfo() {
        // Queries by the model's local did. On success the version is cached even if the device
        // has since left the cache; the model and row change only if it is still there.
        final DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if (deviceModel == null) {
            return;
        }
        SYSdk.getSigMeshInstance().getVersionInfo(deviceModel.getLocaDid(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(final String versionCode) {
                LogUtil.i(TAG, "versionCode:" + versionCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.put(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), versionCode);
                        DeviceModel deviceModelNew = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                        if (deviceModelNew == null) {
                            return;
                        }
                        deviceModelNew.setDeviceVersion(versionCode);
                        LogUtil.i(TAG, "versionCode:" + versionCode);
                        setDeviceVersion(versionCode);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.i(TAG, "onError versionCode:" + errorCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the model's version is shown only when nothing is cached, so a
                        // cached value already shown by initVariables stays.
                        if (TextUtils.isEmpty((String) SPUtil.get(App.getApp(), CacheKeys.getDeviceVersionCodeCache(curDeviceId), ""))) {
                            setDeviceVersion(deviceModel.getDeviceVersion1());
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes only when showVersionInfo is true and the text differs ignoring case, so repeated
     * reports of the same version leave the row alone.
     */
    private void setDeviceVersion(String versionCode) {
        if (!ssiUpdateDevice.getContent().equalsIgnoreCase(versionCode) && showVersionInfo) {
            ssiUpdateDevice.setItemContent(versionCode);
        }
    }




}
