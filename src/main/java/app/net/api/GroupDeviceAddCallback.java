/*
 * Completes a group creation. The reply's groupId is combined with the device ids, token list and
 * password held since construction to create the group locally, and the resulting group model is
 * passed to onSuccess.
 */
package app.net.api;

import app.manager.data.GroupDataManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDeviceAddCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final int[] deviceIds;
    public final String tokenList;
    public final String password;

    public GroupDeviceAddCallback(HttpManager httpManager, int[] deviceIds, String tokenList, String password, ResultCallBack callback) {
        this.deviceIds = deviceIds;
        this.tokenList = tokenList;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int groupId = jsonObject.getInt("groupId");
                // The group is created first and then looked up by the same id, so onSuccess
                // receives whatever getGroupById returns for the new group.
                GroupDataManager.getInstance().createGroup(groupId, deviceIds, tokenList, password, 0);
                callback.onSuccess(GroupDataManager.getInstance().getGroupById(groupId));
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply with a missing or non-numeric groupId creates nothing and forwards the
                // original response and message.
                callback.onError(response, message);
            }
        } else {
            callback.onError(response, message);
        }
    }
}
