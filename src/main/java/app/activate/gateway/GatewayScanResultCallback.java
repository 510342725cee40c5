/*
 * Handles the gateway's reply to the scan command of a GatewayBleConfigTask2. On resultCode -1 it
 * stores a PollingTask for the gateway id and config data in owner.bleTask, runs it on a new
 * thread and reports stage 1. Any other code reports ERROR_MINUS_1 with a message and does not
 * stop the task.
 */
package app.activate.gateway;

import app.device.command2.ParseManager;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class GatewayScanResultCallback extends ParseManager.CmdCallback {

    public final GatewayBleConfigTask2 owner;

    public GatewayScanResultCallback(GatewayBleConfigTask2 owner, int retryCount) {
        super(retryCount);
        this.owner = owner;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {
        if (resultCode == -1) {

            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");

            // The task is stored in bleTask before its thread starts, so the owner holds a
            // reference to the running poller.
            owner.bleTask = new PollingTask(owner.gatewayId, owner.configData);

            //开始更新ble设备扫描数据
            new Thread(owner.bleTask).start();

            owner.listener.onSuccess(1, null);
        } else {
            owner.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway scan ble result code error");
        }
    }
}
