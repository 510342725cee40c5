/*
 * Receives a result and casts it to List; errors are not acted on.
 */
package app.device.command2;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

public class ListResultCallback implements ResultCallBack {
    public ListResultCallback(ParseManager parseManager) {
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a List throws ClassCastException.
        List models = (List) result;

    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }
}
