/*
 * Reports success as onSuccess(null) and failure as onError with the code and message, checking
 * for a null callback first so an absent listener simply drops the result.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

public class NullableResultRelayC extends app.net.http.RequestCallback {
    public final ResultCallBack callback;

    public NullableResultRelayC(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errCode, String errMsg) {
        if (throwable == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (callback != null) {
            callback.onError(errCode, errMsg);
        }
    }
}
