/*
 * On success, passes the stored deviceList to GroupDataManager.deleteGroups and then reports
 * onSuccess with null, without reading the reply body. On error it forwards the response and
 * message.
 */
package app.net.api;

import app.manager.data.GroupDataManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

public class DeviceListCallback2 extends RequestCallback {
    public final ResultCallBack callback;
    public final List deviceList;

    public DeviceListCallback2(HttpManager httpManager, List deviceList, ResultCallBack callback) {
        this.deviceList = deviceList;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            GroupDataManager.getInstance().deleteGroups(deviceList);
            callback.onSuccess(null);
        } else {
            callback.onError(response, message);
        }
    }
}
