/*
 * Command callback that reacts only to ERROR_102, the status CommandTimeoutHandler reports on
 * timeout. It sets device status 9 on the device and its gateway children, then tells
 * ListenerRegistry the device went offline.
 */
package app.device.command2;

import app.device.command.ListenerRegistry;
import app.cmd.packet.DeviceDataManager;

import com.dradafen.sdk.common.Error;

public class OfflineCommandListener extends  ParseManager.CmdCallback{
    public final int deviceId;

    public OfflineCommandListener( ParseManager parseManager, int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(String json, int status) {
        // Any other status is ignored.
        if (status == Error.ERROR_102.getCode()) {
            DeviceDataManager.getInstance().setDeviceStatusWithGateway(deviceId, 9);
            ListenerRegistry.getInstance().onDeviceOffline(deviceId);
        }
    }
}
