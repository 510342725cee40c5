/*
 * Answers an attribute query from local data rather than from the reply. On errCode -1 the reply
 * text is ignored, and the attributes come from the DeviceModel that DeviceDataManager holds for
 * deviceId. Code 0 becomes ERROR_103, and any other code is reported with its formatted code
 * string and hint.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.cmd.packet.DeviceDataManager;

/**
 * 设备属性查询结果处理器
 * 从 DeviceDataManager 获取设备信息并返回设备属性
 */
public class DeviceAttrsHandler extends CmdCallback {

    /**
     * The device with this id must already be in DeviceDataManager when the reply arrives, because
     * its model is read right after the lookup.
     */
    public final int deviceId;
    public final ResultCallBack callback;

    public DeviceAttrsHandler(DeviceImpl device, int deviceId, ResultCallBack callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onResult(String json, int errCode) {
        if (errCode == -1) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceById(deviceId);
            callback.onSuccess(deviceModel.getDeviceAttrs());
        } else {
            if (errCode == 0) {
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            } else {
                callback.onError(StringUtil.formatWithDefault(errCode, ""),
                        Error.getError(errCode).getHint());
            }
        }
    }
}
