/*
 * Forwards a cloud bind error to the activator's listener, keeping the server's message.
 */
package app.activate.ap;

import android.text.TextUtils;

import com.dradafen.smart.activate.DeviceConfigError;

public class CloudBindErrorRunnable implements Runnable {

    public final CloudBindCallback owner;
    public final String code;
    public final String message;

    public CloudBindErrorRunnable(CloudBindCallback callback, String errorCode, String errorMessage) {
        owner = callback;
        code = errorCode;
        message = errorMessage;
    }

    @Override
    public void run() {
        // Digit-only codes pass through as numbers, e.g. "1003" gives 1003; any other code becomes
        // ERROR_203.
        if (TextUtils.isDigitsOnly(code)) {
            int errorCode;
            try {
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errorCode = DeviceConfigError.ERROR_203.getErrorCode();
            }
            owner.owner.owner.activateListener.onFailed(errorCode, message);
        } else {
            owner.owner.owner.activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), message);
        }
    }
}
