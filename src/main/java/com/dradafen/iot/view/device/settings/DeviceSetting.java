/*
 * Carries out the device actions of a settings screen on behalf of a BaseActionActivity: deleting
 * a plain or camera device, renaming it, moving it to another room and restarting a router.
 * Callers must first fill the state through the setters: activity, device id, device model, name
 * and room rows, and an optional camera serial. The action methods read these fields directly and
 * call the activity without null checks. Results come back through SDK and camera callbacks.
 * Success paths post event messages carrying the device id, show toasts, clear the scan cache and
 * usually finish the activity.
 */
package com.dradafen.iot.view.device.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;

public class DeviceSetting {
    private static final String TAG = "DeviceSettingManager";
    /**
     * Device id sent to every SDK call and appended as an Integer to the posted events.
     */
    private int curDeviceId;
    private DeviceModel deviceModel;
    private BaseActionActivity mActivity;

    private DeviceSettingItem mSsiUpdateName;
    private DeviceSettingItem mSsiRoom;

    /**
     * A non-empty serial marks a camera and makes requestDelete take the two-stage camera
     * deletion.
     */
    private String deviceSerial;

    public int getCurDeviceId() {
        return curDeviceId;
    }

    public void setCurDeviceId(int curDeviceId) {
        this.curDeviceId = curDeviceId;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public BaseActionActivity getActivity() {
        return mActivity;
    }

    public void setActivity(BaseActionActivity activity) {
        this.mActivity = activity;
    }

    public DeviceSettingItem getSsiUpdateName() {
        return mSsiUpdateName;
    }

    public void setSsiUpdateName(DeviceSettingItem ssiUpdateName) {
        this.mSsiUpdateName = ssiUpdateName;
    }

    public DeviceSettingItem getSsiRoom() {
        return mSsiRoom;
    }

    public void setSsiRoom(DeviceSettingItem mSsiRoom) {
        this.mSsiRoom = mSsiRoom;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Deletes in two stages: the SDK record first and, only after that succeeds, the camera entry
     * by serial. Success cleanup runs only when both stages succeed. If the camera stage fails,
     * only the progress indicator is dismissed and no message is shown. An SDK failure is passed
     * to processNetworkError.
     */
    public void deleteCamera() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.d(TAG, "onSuccess() called with: result = [" + result + "]");
                CameraRequestManager.getInstance().deleteDevice(deviceSerial, new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissProgress();
                                showSuccessView();
                                // The scan cache is cleared under two keys, the model's unique
                                // flag and the decimal id (for id 42, the string "42"), so an
                                // entry stored under either key is removed.
                                ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                                ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                                // Only the camera path also tells the camera application that the
                                // device is gone.
                                EzvizApplication.getInstance().notifyDeviceDeleted(curDeviceId);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtil.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissProgress();
                            }
                        });
                    }
                });

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Chooses the path by serial: null or "" goes to deleteSYDevice, and any other value goes to
     * deleteCamera.
     */
    public void requestDelete() {
        if (TextUtils.isEmpty(this.deviceSerial)) {
            deleteSYDevice();
            return;
        }
        deleteCamera();
    }

    /**
     * Same flow as the first stage of deleteCamera, but it finishes right after the SDK deletion,
     * without the camera call or notifyDeviceDeleted.
     */
    private void deleteSYDevice() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.d(TAG, "onSuccess() called with: result = [" + result + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        showSuccessView();
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    //显示删除成功页面
    public void showSuccessView() {
        // Posts to the main thread itself, so callers on any thread can use it. It dismisses
        // progress, announces the deletion with event 22221 and the device id, then closes the
        // activity. A null model or a non-admin gets the share-removed toast instead of the
        // deleted toast. Any exception is printed and swallowed, which skips whatever steps had
        // not yet run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity.dismissProgress();
                    //通知设备已被删除
                    mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(Integer.valueOf(curDeviceId)));
                    if (null != deviceModel && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }
                    mActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Renames through updateDeviceInfo with the given name. When offline it only dismisses the
     * progress that doSaveName may have shown. On success it posts event 22004 with the device id
     * and notifies the camera application. With finish true it then closes the activity; with
     * finish false it keeps the activity and shows the new name via onChangeNameSuccess.
     */
    protected void changeName(final String name, final boolean finish) {
        if (!mActivity.checkNetConnect(mActivity)) {
            mActivity.dismissProgress();
            return;
        }
        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, name, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgress();
                mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(Integer.valueOf(curDeviceId)));
                EzvizApplication.getInstance().notifyDeviceNameChanged(curDeviceId);
                if (finish) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    mActivity.finish();
                } else {
                    ToastUtils.show(mActivity.getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(name);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mActivity.dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 修改名称成功
     */
    protected void onChangeNameSuccess(String name) {
        // Protected, so a subclass can change how a successful rename is shown; here it writes the
        // name into the name row.
        mSsiUpdateName.setItemContent(name);
    }

    /**
     * Shows saving progress, then saves whatever text the name row currently holds and closes the
     * screen on success.
     */
    public void doSaveName() {
        try {
            mActivity.showProgress(R.string.global_tip_saving);
            changeName(mSsiUpdateName.getContent(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the confirmation text before asking. Removing a share wins over the gateway warning,
     * so a shared, non-admin gateway gets the remove-share text. An admin gateway gets the gateway
     * text, and anything else gets the default. A null model returns without a dialog.
     */
    public void doDeleteDevice() {
        try {
            if (deviceModel == null) {
                return;
            }
            boolean isShared = !deviceModel.isAdmin() && deviceModel.isDeviceShared();
            boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
            int msgRes = R.string.common_setting_page_delete_dialog_msg;
            if (isShared) {
                msgRes = R.string.common_setting_page_remove_share;
            } else if (isGateway) {
                msgRes = R.string.common_setting_page_delete_dialog_msg_gateway;
            }
            doDeleteDevice(msgRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirmation dialog with msgRes. On confirm it deletes nothing itself: it shows
     * progress text matching the user's role and posts event 20004, leaving the deletion to
     * whatever handles that event.
     */
    public void doDeleteDevice(int msgRes) {
        try {
            if (deviceModel == null) {
                return;
            }
            new AlertMsgDialog(mActivity, msgRes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress is skipped if the activity is already finishing, but the event is
                    // still posted.
                    if (!mActivity.isFinishing()) {
                        if (deviceModel != null && deviceModel.isAdmin()) {
                            mActivity.showProgress(R.string.global_tip_delete_ing);
                        } else {
                            mActivity.showProgress(R.string.global_tip_remove_shared_ing);
                        }
                    }
                    mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only admins may rename, and a null model is let through. The dialog starts with the current
     * name and checks each submission. Null, empty or blank text shows the enter-name tip. Text
     * over the "SYKJ" length limit shows the too-long tip without dismissing. Anything else
     * dismisses the dialog and calls changeName with finish false, so the screen stays open and
     * the row updates.
     */
    public void doUpdateName() {
        try {
            if (deviceModel != null) {
                if (!deviceModel.isAdmin()) {
                    return;
                }
            }
            final AlertEditDialog alertEditDialog = new AlertEditDialog(mActivity, mSsiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String text) {
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                        if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                        } else {
                            alertEditDialog.dismiss();
                            changeName(text, false);
                        }
                    } else {
                        ToastUtils.show(R.string.global_enter_name_tip);
                    }
                }
            });
            alertEditDialog.setView(new EditText(mActivity));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same admin gate as renaming, then opens the room-change screen with the device id
     * as its argument.
     */
    public void doUpdateRoom() {
        try {
            if (deviceModel != null) {
                if (!deviceModel.isAdmin()) return;
            }
            mActivity.startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then sends the restart command for curDeviceId. No progress is shown,
     * and the outcome is reported only through a toast or processNetworkError.
     */
    public void doResetRouter(){
        new AlertMsgDialog(mActivity, R.string.x0122, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterCmd.routeRestart(curDeviceId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show(R.string.scene_execute_success);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        }).show();
    }
}
