/*
 * On success, applies the stored room-to-sort map through RoomManager, reports onSuccess, and then
 * notifies listeners through ListenerRegistry that the room order changed. On error it only
 * forwards the response and message.
 */
package app.net.api;

import app.device.command.ListenerRegistry;
import app.manager.data.RoomManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Map;

public class RoomSortCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final Map roomSortMap;

    public RoomSortCallback(HttpManager httpManager, Map roomSortMap, ResultCallBack callback) {
        this.roomSortMap = roomSortMap;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            RoomManager.getInstance().updateSortOrder(roomSortMap);
            callback.onSuccess(null);
            // Listeners are notified after the caller's onSuccess, and only on the success branch.
            ListenerRegistry.getInstance().onRoomSortChanged();
        } else {
            callback.onError(response, message);
        }
    }
}
