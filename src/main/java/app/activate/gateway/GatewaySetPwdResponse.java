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

/**
 * Turns the gateway's set-password reply into a saved sub-device for a GatewayBleConfigTask2. A -1
 * reply whose "body" carries code 1 and a token yields a DeviceModel built from the scanned
 * BleBean, the stored user, home and room ids and the generated password. Stage 5 is reported with
 * the model, which is then stored locally, with stage 6 from DeviceSuccessRunnable, or posted to
 * the server with ConfigSaveCallback. Failures use the two-argument onFailed and stop the task.
 */
public class GatewaySetPwdResponse extends ParseManager.CmdCallback {
    public final GatewayScanListener scanListener;
    public final BleInfo.BleBean bleBean;
    public final int gatewayId;
    /**
     * The random token sent in the command, kept as the device password.
     */
    public final String devicePwd;

    public GatewaySetPwdResponse(GatewayScanListener scanListener, int tag, BleInfo.BleBean bleBean, int gatewayId, String devicePwd) {
        super(tag);
        this.scanListener = scanListener;
        this.bleBean = bleBean;
        this.gatewayId = gatewayId;
        this.devicePwd = devicePwd;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {
        // -1 means the gateway answered the command; other codes fail the task.
        if (resultCode == -1) {
            JSONObject m = RequestBodyUtil.parseJsonObject(msgContent);
            // All reply fields come from the nested "body" object.
            m = RequestBodyUtil.getJsonObject("body", m);
            int code = RequestBodyUtil.getIntOrDefault("code", m);
            String gatewayToken = RequestBodyUtil.getStringOrNull("token", m);
            String did = RequestBodyUtil.getStringOrNull("deviceId", m);
            String lanId = RequestBodyUtil.getStringOrNull("userId", m);
            // Without a token, or with a code other than 1, the reply counts as a refusal.
            if (gatewayToken != null && code == 1) {
                DeviceModel deviceModel = new DeviceModel();
                deviceModel.setUserId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0));
                deviceModel.setHomeId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_hid", 0));
                deviceModel.setRoomId((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_rid", 0));
                // The did and localId strings must parse as ints, or NumberFormatException escapes
                // this callback.
                deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                deviceModel.setProductId(bleBean.getPid());
                deviceModel.setMainDeviceId(gatewayId);
                deviceModel.setDeviceMac(bleBean.getMac());
                deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                // The gateway's returned token becomes the token list, separate from the generated
                // devicePwd.
                deviceModel.setDeviceTokenList(gatewayToken);
                deviceModel.setDevicePwd(devicePwd);
                deviceModel.setLocalDevice(true);
                deviceModel.setUserRole(1);
                deviceModel.setClassification(0);
                deviceModel.setCreateTime(System.currentTimeMillis());

                // The show name comes from the product catalog; an unknown pid leaves the name
                // unset.
                ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                if (productItemBean != null) {
                    deviceModel.setDeviceName(productItemBean.getProductShowName());
                }

                scanListener.task.listener.onSuccess(5, deviceModel); // 返回设备信息
                LogUtil.i("GatewayBleConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");

                if (scanListener.task.localEnable) {  // 本地保存设备
                    // Any existing entry with the same device id is removed before the new model
                    // is added.
                    DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                    DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                    LocalDataManager.getInstance().notifyLocalDataChange();
                    // Stage 6 follows the local save and the change notification, run on the
                    // shared executor.
                    ExecutorProvider.INSTANCE.getExecutor().execute(new DeviceSuccessRunnable(this, deviceModel));
                } else {  //保存设备数据
                    // ConfigSaveCallback turns the server result into stage 6 or a failure code.
                    HttpManager.getInstance().addDevices(deviceModel, null, null, null, new ConfigSaveCallback(this, deviceModel));
                }
            } else {
                scanListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error");
                scanListener.task.stop();
            }
        } else {
            scanListener.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error");
            scanListener.task.stop();
        }
    }
}
