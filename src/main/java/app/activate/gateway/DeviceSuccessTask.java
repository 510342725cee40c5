/*
 * Reports stage 6 with the locally stored device model to the GatewayActivateTask listener;
 * BleSetPwdResponse runs it on the shared executor after it stores the device.
 */
package app.activate.gateway;

import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceSuccessTask implements Runnable {
    public final BleSetPwdResponse task;
    public final DeviceModel device;

    public DeviceSuccessTask(BleSetPwdResponse task, DeviceModel deviceModel) {
        this.task = task;
        this.device = deviceModel;
    }

    @Override
    public void run() {
        task.scanListener.task.listener.onSuccess(6, device);
    }

}
