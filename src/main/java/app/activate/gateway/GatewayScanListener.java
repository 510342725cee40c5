/*
 * Handles BLE scan results and progress from ConfigStateManager for a GatewayBleConfigTask2. The
 * first non-empty result cancels the task's polling, marks the task configured, and sends a
 * set-password command with a random 16-character token for the first found device;
 * GatewaySetPwdResponse handles the reply. Empty results report a failure and stop the task, and
 * progress is mapped to listener stages by classify.
 */
package app.activate.gateway;

import android.util.Log;

import app.net.body.RequestBodyUtil;
import app.device.command.SendManager;
import app.cmd.packet.UdpConstants;
import app.util.SpUtil;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.common.LogUtil;

/**
 * 蓝牙配网回调
 */
public class GatewayScanListener implements ConfigStateManager.ConfigListener {
    public final GatewayBleConfigTask2 task;

    public GatewayScanListener(GatewayBleConfigTask2 task) {
        this.task = task;
    }

    @Override
    public void onResult(Object data, int gatewayId, int resultCode, Object errBleInfo) {
        Log.d("GatewayBleConfigTask", "end() called with: o = [" + data + "], gatewayId = [" + gatewayId + "], status = [" + resultCode + "], error = [" + errBleInfo + "]" + this);
        // The configured flag lets only the first non-empty result proceed.
        boolean result = data != null && ((BleInfo) data).getBle().size() > 0 && !task.configured.get();
        if (result) {
            if (task.bleTask != null) {
                task.bleTask.cancel();
            }
            // The flag is set before the command goes out, so a result arriving during the
            // exchange falls through both branches.
            task.configured.set(true);
            BleInfo bleInfo = (BleInfo) data;
            // Only the first device in the list is configured.
            BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
            String gatewayToken = RequestBodyUtil.randomString(16);
            // If no user id is stored, the default -1 is sent as "-1".
            String cmdId = UdpConstants.buildBleConfigString(bleBean.getDid(), (Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", -1) + "", gatewayToken);
            SendManager.getInstance().sendControlChannel(gatewayId, cmdId, new GatewaySetPwdResponse(this, 0x3, bleBean, gatewayId, gatewayToken));
            task.listener.onSuccess(4, null);
        } else if (data == null || ((BleInfo) data).getBle().size() == 0) {
            if (resultCode < 5) { // 进度小于预定义流程，归为查找不到蓝牙配置设备错误
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                task.stop();
            } else {
                task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                task.stop();
            }
        }
    }

    @Override
    public void onProcess(int process, String msg) {
        LogUtil.d("GatewayBleConfigTask", "process() called with: process = [" + process + "], msg = [" + msg + "]");
        if (task.listener != null) {
            task.listener.onSuccess(ConfigStateManager.getInstance().classify(process), null);
        }
    }
}
