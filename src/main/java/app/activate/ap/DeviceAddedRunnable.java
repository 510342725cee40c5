/*
 * Reports step 3 success with the locally stored device model; SetPwdResultObserver posts it after
 * adding the device and opening its TCP connection.
 */
package app.activate.ap;

import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceAddedRunnable implements Runnable {
    public final SetPwdResultObserver owner;
    public final DeviceModel model;

    public DeviceAddedRunnable(SetPwdResultObserver observer, DeviceModel deviceModel) {
        owner = observer;
        model = deviceModel;
    }

    @Override
    public void run() {
        owner.owner.activateListener.onSuccess(3, model);
    }
}
