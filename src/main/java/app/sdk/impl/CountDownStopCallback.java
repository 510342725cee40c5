/*
 * Reports the outcome of a countdown stop command. Result -1 becomes onSuccess with a null value,
 * and ERROR_102 becomes that error's code string and hint. Any other result is reported as its
 * number with an empty message. Every branch skips a null callback.
 */
package app.sdk.impl;

import app.device.command2.ParseManager.CmdCallback;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

public class CountDownStopCallback extends CmdCallback {
    public final ResultCallBack callback;

    public CountDownStopCallback(CountDownImpl impl, ResultCallBack back) {
        this.callback = back;
    }

    @Override
    public void onResult(String response, int result) {
        if (result == -1) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (result == Error.ERROR_102.getCode()) {
            if (callback != null) {
                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
            }
        } else {
            if (callback != null) {
                callback.onError(result + "", "");
            }
        }
    }
}
