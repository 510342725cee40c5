/*
 * Shows and edits a socket's settings: its icon string, its display name, its firmware version
 * with an update flag, and its removal. initVariables loads the DeviceModel from the SDK cache and
 * closes the page at once if it is absent. Otherwise it fills the rows and asks the SDK whether a
 * firmware update exists. Clicks reach onViewClicked, where non-admins may only delete and open
 * the firmware page. Icon and name edits go through update, removal goes through delete, and each
 * posts an event with the device id on success. A background subscriber closes the page once the
 * device leaves the cache.
 */
package com.dradafen.iot.view.device.socket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.IconSelectDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * The socket's settings (intentCode): its icon (one of the socket icons, kept by name), its name,
 * its firmware (checked when a newer one exists) and its removal.
 */
public class SocketSettingActivity extends BaseActionActivity {
    /**
     * These are the icon, name and firmware rows. update rewrites the first two after a successful
     * change.
     */
    DeviceSettingItem ssiUpdateIcon;
    DeviceSettingItem ssiUpdateName;
    /**
     * Shows whether an update exists. It is disabled so the user cannot toggle it.
     */
    CheckBox cbUpdate;
    DeviceSettingItem ssiUpdateDevice;
    TextView tbTitle;

    private int deviceId;
    /**
     * The cached model. Every click reads isAdmin from it, and update writes the new name and icon
     * into it.
     */
    private DeviceModel mDevice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_setting);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.common_title_setting));
        setRightMenuGone();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        deviceId = getStartType();
        mDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // Without a cached device the page closes before any row is filled or the update check
        // starts.
        if (mDevice == null) {
            finish();
            return;
        }
        ssiUpdateIcon.setItemTitle(R.string.socket_setting_page_icon);
        ssiUpdateName.setItemTitle(R.string.socket_setting_page_name);
        ssiUpdateDevice.setItemTitle(R.string.device_setting_update);
        // The name row shows AppHelper.getDeviceName, the icon row the stored icon string, and the
        // firmware row the version string.
        ssiUpdateName.setItemContent(AppHelper.getDeviceName(mDevice));
        ssiUpdateIcon.setItemContent(mDevice.getDeviceIcon());
        ssiUpdateDevice.setItemContent(mDevice.getDeviceVersion());
        cbUpdate.setEnabled(false);
        // Only an isUpdate of "true", in any letter case, checks the box. A null result or an
        // error leaves it unchecked.
        SYSdk.getDeviceInstance().getDeviceUpgradeInfo(deviceId, new ResultCallBack<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean info) {
                cbUpdate.setChecked(info != null && "true".equalsIgnoreCase(info.getIsUpdate()));
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    public void onViewClicked(View v) {
        // For a non-admin, every click other than delete and the firmware row, the menu included,
        // shows the no-permission toast and stops.
        if (!mDevice.isAdmin() && v.getId() != R.id.tv_device_delete && v.getId() != R.id.ssi_update_device) {
            ToastUtils.show(R.string.global_tip_no_auth);
            return;
        }
        switch (v.getId()) {
            case R.id.ssi_update_icon:
                // The chosen icon string itself is sent as the new icon, and the current name is
                // sent unchanged.
                final String[] icons = StringManager.getInstance().getSocketIconStrings();
                new IconSelectDialog(mContext, Arrays.asList(icons), new IconSelectDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(IconSelectDialog dialog, int position, String model) {
                        dialog.dismiss();
                        update(AppHelper.getDeviceName(mDevice), icons[position]);
                    }
                }).show();
                break;
            case R.id.ssi_update_name:
                final AlertEditDialog dialog = new AlertEditDialog(mContext, AppHelper.getDeviceName(mDevice));
                dialog.setClickOkCancel(false);
                dialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        // Empty text and over-long text each show a tip and leave the dialog open.
                        // Only valid text closes it and sends the new name with the current icon.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.show(R.string.global_enter_name_tip);
                        } else if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                        } else {
                            dialog.dismiss();
                            update(text, mDevice.getDeviceIcon());
                        }
                    }
                });
                dialog.setView(new EditText(mContext));
                dialog.show();
                break;
            case R.id.ssi_update_device:
                startActivity(DeviceUpdateActivity2.class, deviceId);
                break;
            case R.id.tv_device_delete:
                // Admins see the delete message and others the remove-share message. Both confirm
                // into the same delete call.
                new AlertMsgDialog(mContext, mDevice.isAdmin() ? R.string.common_setting_page_delete_dialog_msg
                        : R.string.common_setting_page_remove_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete();
                    }
                }).show();
                break;
            case R.id.tb_menu:
                finish();
                break;
        }
    }

    private void update(final String name, final String icon) {
        showProgress(R.string.global_tip_modify_ing);
        // The SDK call takes both name and icon, so each edit resends the value that did not
        // change.
        SYSdk.getDeviceInstance().updateDeviceInfo(deviceId, name, icon, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // The cached model and the rows change only after the server accepts, so a failure
                // leaves them as they were.
                mDevice.setDeviceName(name);
                mDevice.setDeviceIcon(icon);
                ssiUpdateName.setItemContent(name);
                ssiUpdateIcon.setItemContent(icon);
                ToastUtils.show(R.string.global_tip_modify_success);
                // Event 22004 is posted with the device id appended.
                postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(deviceId));
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void delete() {
        showProgress(R.string.global_tip_delete_ing);
        SYSdk.getDeviceInstance().deleteDevice(deviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Scan records are removed under two keys, the model's unique flag and the plain
                // id string, so an entry stored under either is dropped.
                ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(mDevice));
                ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(deviceId));
                // Event 22221 with the id is posted before the page closes. The toast wording
                // again follows isAdmin.
                postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(deviceId));
                ToastUtils.show(mDevice.isAdmin() ? R.string.global_tip_delete_success : R.string.global_tip_remove_share_success);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /** The device list went on without this socket: the page closes. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        // With ThreadMode.BACKGROUND this check and finish run off the main thread, unlike the
        // MAIN subscribers on the other settings pages.
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) {
            finish();
        }
    }
}
