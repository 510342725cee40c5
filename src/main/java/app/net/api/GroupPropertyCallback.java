/*
 * Stores a group's extended properties from the server on the cached group model with the given
 * id. It then signals completion to the listener with no value, and errors pass the code and
 * message through unchanged.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.LinkedHashMap;

import app.net.body.RequestBodyUtil;
import app.manager.data.GroupDataManager;

/**
 * 查询群组扩展属性
 *
 */
public class GroupPropertyCallback extends RequestCallback {

    public final ResultCallBack callback;
    public final int groupId;

    public GroupPropertyCallback(HttpManager httpManager, final int groupId, final ResultCallBack callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // data is parsed as a JSON object and flattened into a LinkedHashMap of strings.
            LinkedHashMap<String, String> property = RequestBodyUtil.parseLinkedHashMap(RequestBodyUtil.parseJsonObject(data));
            // If the group is not in the local cache, the properties are dropped.
            GroupModel group = GroupDataManager.getInstance().getGroupById(groupId);
            if (group != null) {
                group.setGroupProperty(property);
            }
            // Success is reported whether or not a cached group was found and updated.
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}
