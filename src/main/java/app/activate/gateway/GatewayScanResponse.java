/*
 * Handles the gateway's reply to a GatewayActivateTask's scan-start command. On -1 it builds a
 * scan query from the task's JSON scanInfo, starts a PollingTask on a new thread and reports stage
 * 1. A code of 22003 is reported as gateway busy (ERROR_MINUS_4), and any other code as
 * ERROR_MINUS_1. The task is not stopped in either failure branch.
 */
package app.activate.gateway;

import com.google.gson.Gson;
import app.device.command2.ParseManager;
import app.cmd.packet.UdpConstants;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.StartBleConfigInfo;

public class GatewayScanResponse extends ParseManager.CmdCallback {
    public final GatewayActivateTask task;

    public GatewayScanResponse(GatewayActivateTask task, int tag) {
        super(tag);
        this.task = task;
    }

    @Override
    public void onResult(String msgContent, int resultCode) {
        if (resultCode == -1) {
            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");
            // scanInfo must be JSON matching StartBleConfigInfo; its fields feed the scan query
            // together with typeCheck.
            StartBleConfigInfo info = new Gson().fromJson(task.scanInfo, StartBleConfigInfo.class);
            String cmdId = UdpConstants.buildScanConfig(info.getVendorIds(), info.getType(), info.getSubtype(), info.getMac(), task.typeCheck);
            LogUtil.e("GatewayBleConfigTask", "gatewayScanBle() called with: poll " + cmdId);
            // Stored on the task so BleScanListener can cancel it once a device is found.
            task.pollingTask = new PollingTask(task.gatewayId, cmdId);
            // Polling runs on its own thread rather than on the shared executor.
            new Thread(task.pollingTask).start();
            task.listener.onSuccess(1, null);
        } else if (resultCode == 22003) {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_4.getErrorCode(), "gateway busy", null);
        } else {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway scan ble result code error", null);
        }
    }
}
