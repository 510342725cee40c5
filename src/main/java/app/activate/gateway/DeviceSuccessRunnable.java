/*
 * Reports success stage 6 with the given DeviceModel to the activation listener reached through
 * the owner's scanListener task, on whichever thread runs it.
 */
package app.activate.gateway;

import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceSuccessRunnable implements Runnable {

    public final DeviceModel device;
    public final GatewaySetPwdResponse owner;

    public DeviceSuccessRunnable(GatewaySetPwdResponse owner, DeviceModel device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        owner.scanListener.task.listener.onSuccess(6, device);
    }
}
