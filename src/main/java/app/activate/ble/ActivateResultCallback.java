/*
 * Receives the outcome of a BLE activation request for one DeviceModel and ends the session either
 * way. Success queues a stage-3 onSuccess carrying the model, failure reports a numeric error
 * code, and both paths then set stopped and call stopActivate.
 */
package app.activate.ble;

import android.text.TextUtils;

import app.util.ExecutorProvider;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.manager.model.DeviceModel;

public class ActivateResultCallback implements ResultCallBack {
    public final BleDeviceActivator owner;
    public final DeviceModel deviceModel;

    public ActivateResultCallback(BleDeviceActivator owner, DeviceModel deviceModel) {
        this.owner = owner;
        this.deviceModel = deviceModel;
    }

    @Override
    public void onSuccess(Object result) {
        // The success report runs on the shared executor, so it can reach the listener after
        // stopActivate has begun.
        ExecutorProvider.INSTANCE.getExecutor().execute(new UpdateDeviceRunnable(this));
        this.owner.stopped.set(true);
        this.owner.stopActivate();
    }

    @Override
    public void onError(String code, String error) {
        // Digit-only codes that fit an int pass through as numbers; any other code becomes ERROR_203.
        if (TextUtils.isDigitsOnly(code)) {
            int errorCode;
            try {
                // For example "1234" gives 1234, while "99999999999" overflows int and falls back
                // to ERROR_203.
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errorCode = DeviceConfigError.ERROR_203.getErrorCode();
            }
            this.owner.listener.onFailed(errorCode, error);
        } else {
            this.owner.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), error);
        }
        // Failure ends the session the same way as success, with stopped set before stopActivate.
        this.owner.stopped.set(true);
        this.owner.stopActivate();
    }
}
