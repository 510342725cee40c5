/*
 * Refreshes a cached home from the server's copy. The response is parsed as HomeInfo, and six of
 * its fields are copied onto the local HomeModel for homeId. The model is saved, the parsed
 * HomeInfo goes to the listener, and errors pass through unchanged.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;

import java.lang.reflect.Type;

import app.manager.data.HomeDataManager;

/**
 * 用返回的家庭信息更新本地家庭
 *
 */
public class HomeUpdateCallback extends RequestCallback {

    public final ResultCallBack callback;
    public final int homeId;

    public HomeUpdateCallback(HttpManager httpManager, final int homeId, final ResultCallBack callback) {
        this.homeId = homeId;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new HomeModelTypeToken(this).getType();
            HomeInfo model = gson.fromJson(data, type);
            // The local home must exist, and it is changed in place before updateHome is called.
            HomeModel newModel = HomeDataManager.getInstance().getHomeById(homeId);
            newModel.setStatus(model.getStatus());
            newModel.setHomeLocation(model.getHomeLocation());
            newModel.setHomeName(model.getHomeName());
            newModel.setDeviceCount(model.getDeviceCount());
            newModel.setRoomCount(model.getRoomCount());
            newModel.setCreateDate(model.getCreateDate());
            HomeDataManager.getInstance().updateHome(newModel);
            // The listener receives the server's HomeInfo, not the updated local HomeModel.
            callback.onSuccess(model);
        } else {
            callback.onError(data, msg);
        }


    }
}
