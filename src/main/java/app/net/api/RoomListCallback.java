/*
 * Parses the room list body into RoomInfo objects via RoomListTypeToken and syncs them into
 * RoomManager. Each object is converted to a RoomModel, and the resulting list goes to onSuccess.
 * A throwable forwards data and msg to onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.manager.model.RoomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.manager.data.RoomManager;
import app.net.http.RequestCallback;

public class RoomListCallback extends RequestCallback {

    public final ResultCallBack callback;

    public RoomListCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new RoomListTypeToken(this).getType();
            List list = gson.fromJson(data, type);
            // RoomManager receives the raw RoomInfo list before any conversion happens.
            RoomManager.getInstance().syncRoomInfos(list);
            List roomModels = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // One RoomModel per RoomInfo, in the same order, so three rooms in give three
                // models out.
                roomModels.add(new RoomModel().toRoomModel((RoomInfo) it.next()));
            }
            this.callback.onSuccess(roomModels);
            return;
        }
        this.callback.onError(data, msg);
    }
}
