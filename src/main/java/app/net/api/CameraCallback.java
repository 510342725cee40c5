/*
 * Turns a successful reply into a CameraBean with the shared Gson from GsonHolder and passes it to
 * onSuccess.
 */
package app.net.api;

import app.net.http.RequestCallback;
import app.util.GsonHolder;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CameraBean;

public class CameraCallback extends RequestCallback {
    public final ResultCallBack callback;

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            CameraBean cameraBean;
            // Any parse exception is caught and reported through onError with its own message. The
            // return keeps onSuccess from firing as well.
            try {
                cameraBean = GsonHolder.gson.fromJson(response, CameraBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(response, e.getMessage());
                return;
            }
            callback.onSuccess(cameraBean);
        } else {
            callback.onError(response, message);
        }
    }

    public CameraCallback(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }
}
