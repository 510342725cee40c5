/*
 * Parses the success body into an UpgradeInfo and delivers only its upgrade list to the callback.
 * Failures forward data and message.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpgradeInfo;

import app.net.http.RequestCallback;

public class UpgradeInfoListHandler extends RequestCallback {
    public final ResultCallBack callback;

    public UpgradeInfoListHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            UpgradeInfo info = new Gson().fromJson(data, UpgradeInfo.class);
            // A null or empty body gives a null UpgradeInfo. It is reported as a null list instead
            // of raising a NullPointerException.
            callback.onSuccess(info == null ? null : info.getUpgradeInfoList());
        } else {
            callback.onError(data, message);
        }
    }
}
