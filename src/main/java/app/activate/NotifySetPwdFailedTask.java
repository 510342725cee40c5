/*
 * Reports a rejected set-password reply. The device's own non-zero error code goes to the listener
 * as the failure code, together with a fixed message.
 */
package app.activate;

import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;

public class NotifySetPwdFailedTask implements Runnable {
    public final DeviceActivator.SetPwdResultObserver observer;
    public final SetPwdResult setPwdResult;

    @Override
    public void run() {
        this.observer.owner.listener.onFailed(this.setPwdResult.getErrorCode(), "配置设备信息失败");
    }

    public NotifySetPwdFailedTask(DeviceActivator.SetPwdResultObserver observer, SetPwdResult setPwdResult) {
        this.observer = observer;
        this.setPwdResult = setPwdResult;
    }
}
