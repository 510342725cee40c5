package app.activate.gateway;

import android.text.TextUtils;

import app.util.ExecutorProvider;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 保存设备结果的回调
 */
public class BleSaveCallback implements  ResultCallBack {
    public final BleSetPwdResponse task;
    public final DeviceModel device;

    public BleSaveCallback(BleSetPwdResponse task, DeviceModel device) {
        this.task = task;
        this.device = device;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Digit-only codes that fit an int pass through as the failure code, and any other code becomes ERROR_203.
        // The extra argument is always null here.
        if (TextUtils.isDigitsOnly(errorCode)) {
            int code;
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                code = DeviceConfigError.ERROR_203.getErrorCode();
            }
            task.scanListener.task.listener.onFailed(code, errorMsg, null);
        } else {
            task.scanListener.task.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), errorMsg, null);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Stage 6 is reported from the executor, not from this callback's thread.
        ExecutorProvider.INSTANCE.getExecutor().execute(new ModelRefreshTaskV2(this));
    }
}
