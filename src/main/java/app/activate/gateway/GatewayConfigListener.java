/*
 * Receives scan results and progress from ConfigStateManager for one GatewayBleConfigTask.
 * onResult takes the first BleBean of a non-empty BleInfo, cancels the PollingTask, sends a config
 * command with a new password to the gateway, and reports stage 4. A null or empty result fails
 * the task. onProcess maps raw codes through classify and reports the stage through onSuccess.
 */
package app.activate.gateway;

import app.device.command.SendManager;
import app.cmd.packet.UdpConstants;
import app.util.SpUtil;

import app.net.body.RequestBodyUtil;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.common.LogUtil;

public class GatewayConfigListener implements ConfigStateManager.ConfigListener {

    public final GatewayBleConfigTask task;

    public GatewayConfigListener(GatewayBleConfigTask task) {


        this.task = task;
    }

    @Override
    public void onResult(Object data, int gatewayId, int resultCode, Object errBleInfo) {
        if (data != null) {
            // data is cast to BleInfo. Only the first entry is used and the rest are ignored.
            BleInfo bleInfo = (BleInfo) data;
            if (bleInfo.getBle().size() > 0) {
                if (task.worker != null) {
                    task.worker.cancel();
                }
                BleInfo.BleBean bean = (BleInfo.BleBean) bleInfo.getBle().get(0);

                String password = RequestBodyUtil.randomString(16);
                String did = bean.getDid();
                // userId defaults to -1 when none is stored.
                Integer userId = (Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", -1);
                String configData = UdpConstants.buildBleConfigCommand(did, "" + userId, password);
                // gatewayId is used both as the target of the control channel and as the
                // callback's gateway id, with 3 retries.
                SendManager.getInstance().sendControlChannel(gatewayId, configData, new GatewayConfigCallback(this, 3, bean, gatewayId, password));

                // Stage 4 only means the command was sent; GatewayConfigCallback reports the final
                // outcome.
                task.listener.onSuccess(4, null);
                return;
            }
        }
        // A resultCode below 5 counts as "device not found" (ERROR_MINUS_5); 5 or above gives
        // ERROR_MINUS_1. For example, 0 maps to ERROR_MINUS_5.
        if (resultCode < 5) {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
            task.stopTask();
        } else {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
            task.stopTask();
        }

    }

    @Override
    public void onProcess(int process, String msg) {
        LogUtil.d("GatewayBleConfigTask", "process() called with: process = [" + process + "], msg = [" + msg + "]");
        // Reporting is skipped while no listener is assigned; for example, raw process 3 is
        // reported as stage 1.
        if (task.listener != null) {
            task.listener.onSuccess(ConfigStateManager.getInstance().classify(process), null);
        }
    }
}
