/*
 * Receives the server result of saving a device that GatewaySetPwdResponse configured. On success,
 * ModelRefreshTask is queued on the shared executor to report stage 6 with the saved model. On
 * error, a failure code goes to the GatewayBleConfigTask2 listener's two-argument onFailed. The
 * task is not stopped here in either case.
 */
package app.activate.gateway;

import android.text.TextUtils;

import app.util.ExecutorProvider;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 保存设备结果的回调
 */
public class ConfigSaveCallback implements  ResultCallBack {
    /**
     * Reaches the task listener through activateTask.scanListener.task.
     */
    public final GatewaySetPwdResponse activateTask;
    public final DeviceModel device;

    public ConfigSaveCallback(GatewaySetPwdResponse activateTask, DeviceModel device) {
        this.activateTask = activateTask;
        this.device = device;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Digit-only error codes that fit an int are passed through as the failure code. Any other
        // code is reported as ERROR_203.
        if (TextUtils.isDigitsOnly(errorCode)) {
            int code;
            // For example, "404" gives 404, while "99999999999" overflows int and falls back to
            // ERROR_203.
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                code = DeviceConfigError.ERROR_203.getErrorCode();
            }
            activateTask.scanListener.task.listener.onFailed(code, errorMsg);
        } else {
            // A code such as "E01" is not digit-only, so it always maps to ERROR_203.
            activateTask.scanListener.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), errorMsg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        ExecutorProvider.INSTANCE.getExecutor().execute(new ModelRefreshTask(this));
    }
}
