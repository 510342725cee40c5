/*
 * Completes a multi-device delete. A response body, when present, is read as a JSON array of ids
 * that replaces the contents of deviceIds. If deleteIds is non-empty, the SDK mesh instance
 * deletes them, and DeleteDevicesCallback drops deviceIds from the cache when that delete
 * succeeds. Otherwise deviceIds is removed from the cache immediately.
 */
package app.net.api;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;

public class DeviceListDeleteCallback extends RequestCallback {

    /**
     * The same list object the caller passed in, so its contents are replaced for the caller too;
     * DeleteDevicesCallback reads it later.
     */
    public final List deviceIds;
    public final List deleteIds;
    public final ResultCallBack callback;

    public DeviceListDeleteCallback(HttpManager httpManager, List deviceIds, List deleteIds, ResultCallBack resultCallBack) {
        this.deviceIds = deviceIds;
        this.deleteIds = deleteIds;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            if (data != null) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    this.deviceIds.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        this.deviceIds.add(Integer.valueOf(jsonArray.getInt(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (this.deleteIds.size() > 0) {
                SYSdk.getSigMeshInstance().deleteDeviceList(this.deleteIds, new DeleteDevicesCallback(this));
            } else {
                DeviceDataManager.getInstance().removeDevices(this.deviceIds);
            }
            // Success is reported as soon as the SDK delete is started, before
            // DeleteDevicesCallback runs.
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}
