/*
 * Receives the cloud add-device result that SetPwdResultObserver starts and turns it into the
 * final listener call. Either outcome first stops the ApActivator on the calling thread, then
 * hands the listener call to the shared executor.
 */
package app.activate.ap;

import app.util.ExecutorProvider;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

public class CloudBindCallback implements ResultCallBack {

    public final SetPwdResultObserver owner;
    public final DeviceModel model;

    public CloudBindCallback(SetPwdResultObserver observer, DeviceModel deviceModel) {
        owner = observer;
        model = deviceModel;
    }

    @Override
    public void onError(String code, String message) {
        owner.owner.stop();
        ExecutorProvider.INSTANCE.getExecutor().execute(new CloudBindErrorRunnable(CloudBindCallback.this, code, message));
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.stop();
        ExecutorProvider.INSTANCE.getExecutor().execute(new LocalDeviceSuccessRunnable(CloudBindCallback.this));
    }
}
