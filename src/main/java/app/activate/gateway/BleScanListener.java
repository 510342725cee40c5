/*
 * Reacts to BLE scan results and progress pushed by ConfigStateManager for a GatewayActivateTask.
 * On a non-empty result it cancels the task's polling, picks the first found device, and sends a
 * set-password command through the gateway's control channel with a random 16-character token;
 * BleSetPwdResponse handles the reply. On an empty result it reports one failure and stops the
 * task, unless the task already stopped. Progress numbers are mapped to listener stages by
 * ConfigStateManager.classify.
 */
package app.activate.gateway;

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
public class BleScanListener implements ConfigStateManager.ConfigListener {
    public final GatewayActivateTask task;

    public BleScanListener(GatewayActivateTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object data, int gatewayId, int resultCode, Object errBleInfo) {
        // Null data and an empty device list both count as no result; non-null data must be a
        // BleInfo or the cast throws.
        boolean result = data != null && ((BleInfo) data).getBle().size() > 0;
        if (result) {
            // Polling is cancelled so no further scan queries go out once a device is found.
            if (task.pollingTask != null) {
                task.pollingTask.cancel();
            }
            BleInfo bleInfo = (BleInfo) data;
            // Only the first device in the list is configured; any others are ignored.
            BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
            String gatewayToken=RequestBodyUtil.randomString(16);
            // If no user id is stored, the default -1 is used, so the command carries "-1".
            String cmdId = UdpConstants.buildBleConfigString(bleBean.getDid(), (Integer) SpUtil.getValue(SpUtil.appContext,"data_user_uid",-1)+"", gatewayToken);
            SendManager.getInstance().sendControlChannel(gatewayId, cmdId, new BleSetPwdResponse(this, 0x3, bleBean, gatewayId, gatewayToken));
            // Stage 4 is reported as soon as the command is queued, before the gateway replies.
            task.listener.onSuccess(4, null);
        } else {
            // Without this check a result arriving after the task stopped would report a second
            // failure.
            if (!task.stopped.get()) {
                if (resultCode < 5) { // 进度小于预定义流程，归为查找不到蓝牙配置设备错误
                    task.listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device", null);
                    task.stop();
                } else {
                    // Only this branch forwards errBleInfo as the extra failure argument.
                    task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error", errBleInfo);
                    task.stop();
                }
            }
        }
    }

    @Override
    public void onProcess(int process, String msg) {
        LogUtil.d("GatewayBleConfigTask", "process() called with: process = [" + process + "], msg = [" + msg + "]");
        // Progress is dropped silently when no listener is set.
        if (task.listener != null) {
            task.listener.onSuccess(ConfigStateManager.getInstance().classify(process), null);
        }
    }
}
