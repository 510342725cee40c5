/*
 * Handles the gateway's reply to the Bluetooth config command that GatewayConfigListener sends.
 * When resultCode is -1 and the reply body has code 1 and a token, it builds a DeviceModel for the
 * sub-device under gateway mainId, replaces any stored device with the same id, marks it online,
 * signals a local data change, reports success stage 5 and stops the task. Every other outcome
 * reports ERROR_MINUS_1 with an empty message and stops the task, so every reply ends the task.
 */
package app.activate.gateway;

import app.device.command.LocalDataManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.product.ProductDataManager;
import app.device.command2.ParseManager;
import app.util.SpUtil;

import app.net.body.RequestBodyUtil;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONObject;

public class GatewayConfigCallback extends ParseManager.CmdCallback {

    public final GatewayConfigListener configListener;
    public final BleInfo.BleBean bean;
    public final int mainId;
    public final String password;

    public GatewayConfigCallback(GatewayConfigListener configListener,  int retryCount, BleInfo.BleBean bean,int mainId,String password) {
        super(retryCount);
        this.configListener = configListener;
        this.bean = bean;
        this.mainId = mainId;
        this.password = password;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {

        // Only resultCode -1 leads to parsing the reply.
        if (resultCode == -1) {
            JSONObject bodyObject = RequestBodyUtil.getJsonObject("body", RequestBodyUtil.parseJsonObject(msgContent));
            // code and token are read from the "body" object. The deviceId and userId reads below
            // discard their values.
            int code = RequestBodyUtil.getIntOrDefault("code", bodyObject);
            String token = RequestBodyUtil.getStringOrNull("token", bodyObject);
            RequestBodyUtil.getStringOrNull("deviceId", bodyObject);
            RequestBodyUtil.getStringOrNull("userId", bodyObject);

            if (token != null && code == 1) {
                DeviceModel deviceModel = new DeviceModel();
                // User, home and room come from SpUtil with default 0, and are cast to Integer as
                // stored.
                deviceModel.setUserId(((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0)));
                deviceModel.setHomeId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_hid", 0));
                deviceModel.setRoomId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_rid", 0));
                // Integer.parseInt throws NumberFormatException for a non-numeric did or localId,
                // and the exception leaves onResult before any listener call.
                deviceModel.setDeviceId(Integer.parseInt(bean.getDid()));
                deviceModel.setProductId(bean.getPid());
                deviceModel.setMainDeviceId(mainId);
                deviceModel.setDeviceMac(bean.getMac());
                deviceModel.setLocaDid(Integer.parseInt(bean.getLocalId()));
                // The token string becomes the token list. password is the 16-character value
                // GatewayConfigListener generated and sent to the device.
                deviceModel.setDeviceTokenList(token);
                deviceModel.setDevicePwd(password);
                deviceModel.setLocalDevice(true);
                deviceModel.setUserRole(1);
                deviceModel.setClassification(0);
                deviceModel.setCreateTime(System.currentTimeMillis());
                ProductItemBean item = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                if (item != null) {
                    deviceModel.setDeviceName(item.getProductShowName());
                }

                // 先删除设备，再添加设备
                DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                // 添加设备本地
                DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                LocalDataManager.getInstance().notifyLocalDataChange();

                // Success is reported before stopTask unregisters the config listener and cancels
                // the timer.
                configListener.task.listener.onSuccess(5,deviceModel);
                configListener.task.stopTask();
            }else {
                configListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                configListener.task.stopTask();
            }
        }else {
            configListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
            configListener.task.stopTask();
        }
    }

}
