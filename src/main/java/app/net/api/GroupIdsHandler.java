/*
 * Extracts two integer ids from a JSON success body and passes them to the callback as a
 * two-element int array. Request failures forward data and message unchanged.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads both group ids from the success body in data.
 */
public class GroupIdsHandler extends RequestCallback {
    public final ResultCallBack callback;

    public GroupIdsHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            try {
                JSONObject object = new JSONObject(data);
                int groupLocalId = object.getInt("groupLocalId");
                int groupId = object.getInt("groupId");
                // The order is fixed: index 0 is groupLocalId and index 1 is groupId. For example,
                // {"groupLocalId":3,"groupId":12} yields [3, 12].
                int[] groupIds = {groupLocalId, groupId};
                callback.onSuccess(groupIds);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON, or that lacks either key or holds a non-integer value,
                // ends here with the raw data and the parser's message.
                callback.onError(data, e.getMessage());
            }
        } else {
            callback.onError(data, message);
        }
    }
}
