/*
 * Pulls the qrCode string out of a successful reply and passes it to onSuccess. Network errors
 * forward the response and message.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeCallback extends RequestCallback {
    public final ResultCallBack callback;

    public QrCodeCallback(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String qrCode = jsonObject.getString("qrCode");
                callback.onSuccess(qrCode);
            } catch (JSONException e) {
                // A missing or malformed qrCode field is reported with the SDK's ERROR_109 code
                // string and hint, not with the server response as in the error branch below.
                e.printStackTrace();
                callback.onError(com.dradafen.sdk.common.Error.ERROR_109.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_109.getHint());
            }
        } else {
            callback.onError(response, message);
        }
    }
}
