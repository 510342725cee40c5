/*
 * Receives the result of the cloud add-device request made after a device accepted its password,
 * reports it to the activator's listener and then ends the activation run in both cases. A failure
 * is turned into an integer code. A success is reported on the shared executor through
 * LogSavedDeviceTask.
 */
package app.activate;

import android.text.TextUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.concurrent.Executor;

import app.util.ExecutorProvider;

public class ConfigResultCallback implements ResultCallBack {
    public final DeviceActivator activator;
    public final DeviceModel deviceModel;

    @Override
    public void onError(String errorCode, String msg) {
        // A numeric code is passed through as it is. A value too large for an int, such as
        // "9999999999", makes parseInt throw and falls back to ERROR_203, and so does any
        // non-numeric code.
        if (TextUtils.isDigitsOnly(errorCode)) {
            int code;
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                code = DeviceConfigError.ERROR_203.getErrorCode();
            }
            this.activator.listener.onFailed(code, msg);
        } else {
            this.activator.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), msg);
        }
        this.activator.finished.set(true);
        this.activator.stopActivate();
    }

    @Override
    public void onSuccess(Object result) {
        Executor executor = ExecutorProvider.INSTANCE.getExecutor();
        LogSavedDeviceTask task = new LogSavedDeviceTask(this);
        executor.execute(task);
        this.activator.finished.set(true);
        this.activator.stopActivate();
    }

    public ConfigResultCallback(DeviceActivator activator, DeviceModel deviceModel) {
        this.activator = activator;
        this.deviceModel = deviceModel;
    }
}
