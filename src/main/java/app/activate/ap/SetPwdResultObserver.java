/*
 * Handles the device's reply to the set-password command, the last step of AP configuration. A
 * zero error code builds a DeviceModel from the stored scan info and the session's home, room and
 * user ids. It then either registers the model locally and reports step 3, or hands it to the
 * cloud through HttpManager.addDevices and CloudBindCallback. A non-zero code reports the device's
 * code and stops the activator. Replies after the activator has stopped are only logged, and any
 * exception is logged without a listener call.
 */
package app.activate.ap;

import app.cmd.packet.UdpConstants;
import app.cmd.packet.DeviceDataManager;
import app.cmd.product.ProductDataManager;
import app.device.command.LocalDataManager;
import app.net.api.HttpManager;
import app.sdk.SdkCore;
import app.udp.UdpManager;
import app.util.ExecutorProvider;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;

public class SetPwdResultObserver implements UdpManager.UdpObserver {
    public final ApActivator owner;

    public SetPwdResultObserver(ApActivator activator) {
        owner = activator;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> cmdTypeLists = new ArrayList<>();
        cmdTypeLists.add(UdpConstants.TYPE_SET_PWD);
        return cmdTypeLists;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetPwdResultUDPReceiverObserver";
    }

    @Override
    public void onResult(Object data, String from) {
        SetPwdResult setPwdResult = (SetPwdResult) data;
        LogUtil.d("SYApConfigTask", "收到 SetPwdResult = [" + setPwdResult + "]");
        try {
            if (setPwdResult != null && !owner.stopped.get()) {
                if (setPwdResult.getErrorCode() == 0) {
                    // Setting stopped at once makes the guard above reject duplicate replies,
                    // while the cloud path leaves stop() to CloudBindCallback.
                    owner.currentStep = 3;
                    owner.stopped.set(true);
                    int homdId = SdkCore.getInstance().getHomeId();
                    int roomId = SdkCore.getInstance().getRoomId();
                    int userId = SdkCore.getInstance().getUserId();
                    DeviceModel deviceModel = new DeviceModel().toDeviceModel(owner.scanInfo, roomId, 0);
                    deviceModel.setHomeId(homdId);
                    // The random key held by the connect thread becomes the stored device
                    // password, and the tokens come from the device's reply.
                    deviceModel.setDevicePwd(owner.deviceConnectThread.getRandomKey());
                    deviceModel.setDeviceTokenList(setPwdResult.getTokens());
                    deviceModel.setLocalDevice(true);
                    deviceModel.setDeviceWifiSSID(owner.wifiSsid);
                    deviceModel.setUserId(userId);
                    deviceModel.setUserRole(1);
                    deviceModel.setCreateTime(System.currentTimeMillis());
                    deviceModel.setDeviceVersion(owner.scanInfo.getDeviceVersion());
                    deviceModel.setClassification(0);
                    // The display name is set only when ProductDataManager knows the product id;
                    // otherwise no name is set here.
                    ProductItemBean productBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                    if (productBean != null) {
                        deviceModel.setDeviceName(productBean.getProductShowName());
                    }
                    LogUtil.i("SYApConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");
                    // With localDeviceEnable the device is kept only on the phone and no cloud
                    // call is made.
                    if (owner.localDeviceEnable) {
                        if (owner.scanInfo != null) {
                            // Any entry with the same device id is removed before the new model is
                            // added and marked online.
                            DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            LocalDataManager.getInstance().notifyLocalDataChange();
                            // The activator is stopped before the TCP connection to the device's
                            // scanned IP is opened and step 3 is posted.
                            owner.stop();
                            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), owner.scanInfo.getDeviceIp(), false);
                            LogUtil.d("SYApConfigTask", "SYApConfigTask local onSuccess step 3");
                            ExecutorProvider.INSTANCE.getExecutor().execute(new DeviceAddedRunnable(SetPwdResultObserver.this, deviceModel));
                            return;
                        }
                        // Here the local path ends with only a log and no listener call.
                        LogUtil.e("SYApConfigTask", "设置密码成功,但是扫描的信息为空了 error");
                        return;
                    }
                    // The cloud call sends the MQTT credentials and timestamp held by the connect
                    // thread; CloudBindCallback stops the activator and reports the outcome.
                    String username = owner.deviceConnectThread.mqttInfo.getUsername();
                    String password = owner.deviceConnectThread.mqttInfo.getPassword();
                    String connectToken = owner.deviceConnectThread.getTimestamp();
                    HttpManager.getInstance().addDevices(deviceModel, username, password, connectToken, new CloudBindCallback(SetPwdResultObserver.this, deviceModel));
                    return;
                }
                LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult code error");
                ExecutorProvider.INSTANCE.getExecutor().execute(new SetPwdFailureRunnable(SetPwdResultObserver.this, setPwdResult));
                owner.stop();
                return;
            }
            // Reached when the reply is null or the task has already stopped.
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult 条件不满足 isFinish=" + owner.stopped.get() + " setPwdResult=[" + setPwdResult + "]");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("SYApConfigTask", "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }
}
