/*
 * Turns the gateway's reply to the set-password command into a saved sub-device. A reply with
 * resultCode -1 whose "body" has code 1 and a token becomes a DeviceModel built from the scanned
 * BleBean, the stored user, home and room ids and the generated password, and the listener gets
 * stage 5 with it. The model is then either stored locally, with stage 6 posted through
 * DeviceSuccessTask, or sent to the server with BleSaveCallback, which posts stage 6 on success.
 * Any other reply reports ERROR_MINUS_1 and stops the task.
 */
package app.activate.gateway;

import app.net.body.RequestBodyUtil;
import app.device.command.LocalDataManager;
import app.device.command2.ParseManager;
import app.cmd.packet.DeviceDataManager;
import app.cmd.product.ProductDataManager;
import app.net.api.HttpManager;
import app.util.ExecutorProvider;
import app.util.SpUtil;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONObject;

public class BleSetPwdResponse extends ParseManager.CmdCallback {
    /**
     * 扫描结果回调
     */
    public final BleScanListener scanListener;
    /**
     * 蓝牙信息
     */
    public final BleInfo.BleBean bleBean;
    /**
     * 网关id
     */
    public final int gatewayId;
    /**
     * 设备密码
     */
    public final String devicePwd;

    /**
     * devicePwd is the random token that BleScanListener put into the command; it is kept as the
     * device password.
     */
    public BleSetPwdResponse(BleScanListener scanListener, int tag, BleInfo.BleBean bleBean, int gatewayId, String devicePwd) {
        super(tag);
        this.scanListener = scanListener;
        this.bleBean = bleBean;
        this.gatewayId = gatewayId;
        this.devicePwd = devicePwd;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {
        // -1 means the command got a reply; any other value means sending or answering failed.
        if (resultCode == -1) {
            JSONObject m = RequestBodyUtil.parseJsonObject(msgContent);
            // code and token are read from the nested "body" object, not the top level.
            m = RequestBodyUtil.getJsonObject("body", m);
            int code = RequestBodyUtil.getIntOrDefault("code", m);
            String gatewayToken = RequestBodyUtil.getStringOrNull("token", m);
            String did = RequestBodyUtil.getStringOrNull("deviceId", m);
            String lanId = RequestBodyUtil.getStringOrNull("userId", m);
            // Both conditions must hold: a missing token or any code other than 1 counts as the
            // gateway refusing.
            if (gatewayToken != null && code == 1) {
                DeviceModel deviceModel = new DeviceModel();
                // Each stored id falls back to 0 when absent.
                deviceModel.setUserId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0));
                deviceModel.setHomeId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_hid", 0));
                deviceModel.setRoomId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_rid", 0));
                // The did and localId strings must be decimal integers, or parseInt throws
                // NumberFormatException out of this callback.
                deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                deviceModel.setProductId(bleBean.getPid());
                deviceModel.setMainDeviceId(gatewayId);
                deviceModel.setDeviceMac(bleBean.getMac());
                deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                // The token returned by the gateway becomes the token list, while devicePwd keeps
                // the one generated for the command.
                deviceModel.setDeviceTokenList(gatewayToken);
                deviceModel.setDevicePwd(devicePwd);
                deviceModel.setLocalDevice(true);
                deviceModel.setUserRole(1);
                deviceModel.setClassification(0);
                deviceModel.setCreateTime(System.currentTimeMillis());

                // The display name is set only when the product catalog knows the pid.
                ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                if (productItemBean != null) {
                    deviceModel.setDeviceName(productItemBean.getProductShowName());
                }

                scanListener.task.listener.onSuccess(5, deviceModel); // 返回设备信息
                LogUtil.i("GatewayBleConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");

                if (scanListener.task.localDeviceEnable) {  // 本地保存设备
                    // Any existing entry with this device id is removed before the new model is
                    // added.
                    DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                    DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                    LocalDataManager.getInstance().notifyLocalDataChange();
                    // Stage 6 is posted on the executor only after the local store and its change
                    // notification are done.
                    ExecutorProvider.INSTANCE.getExecutor().execute(new DeviceSuccessTask(this, deviceModel));
                } else {  //保存设备数据
                    // The three nulls are passed as they stand; BleSaveCallback reports the
                    // outcome.
                    HttpManager.getInstance().addDevices(deviceModel, null, null, null, new BleSaveCallback(this, deviceModel));
                }
            } else {
                // A reply without a token or with code other than 1 ends the whole task.
                scanListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error", null);
                scanListener.task.stop();
            }
        } else {
            scanListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error", null);
            scanListener.task.stop();
        }
    }
}
