/*
 * Handles the reply to a batch device add built around a single DeviceModel, and extends
 * RetryingCallback rather than RequestCallback. The reply lists the ids that were added and the
 * entries that failed. Added ids are registered and marked as registered locally. Failed dids are
 * marked illegal. The caller gets onSuccess only when errorAddList is empty.
 */
package app.net.api;

import app.sdk.SdkCore;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RetryingCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBatchAddCallback extends RetryingCallback {
    public final ResultCallBack callback;
    public final DeviceModel device;

    public DeviceBatchAddCallback(HttpManager httpManager, DeviceModel device, ResultCallBack callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        // Every call is logged, including the raw response, before the branch.
        LogUtil.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + message + "]");
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray successAddList = jsonObject.getJSONArray("successAddList");
                // For each id in successAddList, the same device object is given the current
                // SdkCore room and passed to addDeviceAndOnline; only the id passed to
                // markLocalRegistered changes per entry.
                for (int i = 0; i < successAddList.length(); i++) {
                    int deviceId = successAddList.getInt(i);
                    device.setRoomId(SdkCore.getInstance().getRoomId());
                    DeviceDataManager.getInstance().addDeviceAndOnline(device);
                    DeviceDataManager.getInstance().markLocalRegistered(deviceId);
                }
                // Both arrays are required. If errorAddList is absent, getJSONArray throws after
                // the added ids were already registered, and onError gets the original response
                // and message.
                JSONArray errorAddList = jsonObject.getJSONArray("errorAddList");
                for (int i = 0; i < errorAddList.length(); i++) {
                    int deviceId = errorAddList.getJSONObject(i).getInt("did");
                    DeviceDataManager.getInstance().markIllegal(deviceId);
                }
                // Example: two added ids and one failed entry leave both added ids registered and
                // the failed did marked, yet the caller still receives onError with the response.
                if (errorAddList.length() > 0) {
                    callback.onError(response, message);
                } else {
                    callback.onSuccess(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(response, message);
            }
        } else {
            callback.onError(response, message);
        }
    }
}
