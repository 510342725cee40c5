/*
 * Finishes the SDK bulk delete started by DeviceListDeleteCallback. On error it passes code and
 * msg to the owner's callback. On success it removes the owner's deviceIds from DeviceDataManager.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.cmd.packet.DeviceDataManager;

public class DeleteDevicesCallback implements ResultCallBack {

    public final DeviceListDeleteCallback owner;

    public DeleteDevicesCallback(DeviceListDeleteCallback deviceListDeleteCallback) {
        this.owner = deviceListDeleteCallback;
    }

    @Override
    public void onError(String code, String msg) {
        this.owner.callback.onError(code, msg);
    }

    /**
     * The owner reported success when it started the delete, so only the local cache changes here.
     */
    @Override
    public void onSuccess(Object data) {
        DeviceDataManager.getInstance().removeDevices(this.owner.deviceIds);
    }
}
