/*
 * Handles the gateway's reply to the scan command sent by GatewayBleConfigTask.startTask. On
 * resultCode -1 it stores a new PollingTask in owner.worker, so stopTask can cancel it, runs it on
 * a new thread and reports stage 1. Otherwise it reports ERROR_MINUS_1 without stopping the task,
 * and ProgressTimer's onFinish stops the task later.
 */
package app.activate.gateway;

import app.device.command2.ParseManager;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class GatewayScanCallback extends ParseManager.CmdCallback {

    public final GatewayBleConfigTask owner;

    public GatewayScanCallback(GatewayBleConfigTask owner, int retryCount) {
        super(retryCount);
        this.owner = owner;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {
        if (resultCode == -1) {

            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");

            // The poller is stored before its thread starts, so stopTask or GatewayConfigListener
            // can reach it to cancel it.
            owner.worker = new PollingTask(owner.mainId, owner.configData);

            //开始更新ble设备扫描数据
            new Thread(owner.worker).start();

            owner.listener.onSuccess(1, null);
        } else {
            owner.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
        }
    }
}
