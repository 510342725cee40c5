/*
 * Marks group devices as repaired after a repair-group request and extends SimpleRequestCallback.
 * On success, and on error code 10178, it reads the repairSucDids array from the JSON. Each listed
 * device gets status 1 in GroupDataManager, and the listener then gets onSuccess(null) or onError.
 */
package app.net.api;

import app.net.http.SimpleRequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.body.RequestBodyUtil;
import app.manager.data.GroupDataManager;

/**
 * 修复群组
 *
 */
public class RepairGroupCallback extends SimpleRequestCallback {

    public final ResultCallBack callback;
    public final int groupId;

    public RepairGroupCallback(HttpManager httpManager, final int groupId, final ResultCallBack callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            JSONObject responseData = RequestBodyUtil.parseJsonObject(data);
            try {
                // A missing or malformed repairSucDids array is printed and skipped, and success
                // is still reported.
                JSONArray ids = responseData.getJSONArray("repairSucDids");
                for (int i = 0; i < ids.length(); i++) {
                    // Each id must be an int. For example, [12, 15] sets devices 12 and 15 of
                    // groupId to status 1.
                    int deviceId = ids.getInt(i);
                    GroupDataManager.getInstance().updateGroupDeviceStatus(groupId, deviceId, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onSuccess(null);
        } else {
            // For error code 10178, msg holds JSON rather than a message. The listener then
            // receives a fixed text as the error.
            if (data.equals("10178")) {
                try {
                    JSONObject responseData = RequestBodyUtil.parseJsonObject(msg);
                    JSONArray ids = responseData.getJSONArray("repairSucDids");
                    for (int i = 0; i < ids.length(); i++) {
                        int deviceId = ids.getInt(i);
                        GroupDataManager.getInstance().updateGroupDeviceStatus(groupId, deviceId, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Devices listed before the failure stay marked, even though an error is reported.
                callback.onError(data, "修复群组失败");
            } else {
                // Any other error code reaches the listener unchanged, and no device status is
                // touched.
                callback.onError(data, msg);
            }
        }
    }
}
