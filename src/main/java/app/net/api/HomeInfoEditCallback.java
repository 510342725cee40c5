/*
 * Applies a confirmed home edit locally. After the server accepts the change, the name and
 * location given to the constructor are written into the cached home and saved through
 * HomeDataManager. The listener is then told with no value.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import app.manager.data.HomeDataManager;

/**
 * 编辑家庭信息
 *
 */
public class HomeInfoEditCallback extends RequestCallback {

    public final ResultCallBack callback;
    /**
     * The home id, name and location are kept from construction and written locally only on
     * success.
     */
    public final int homeId;
    public final String homeName;
    public final String homeLocation;

    public HomeInfoEditCallback(HttpManager httpManager, final int homeId, final String homeName, final String homeLocation, final ResultCallBack callback) {
        this.homeId = homeId;
        this.homeName = homeName;
        this.homeLocation = homeLocation;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // The home must already be cached, because the result of getHomeById is used without a
            // null check.
            HomeModel model = HomeDataManager.getInstance().getHomeById(homeId);
            model.setHomeName(homeName);
            model.setHomeLocation(homeLocation);
            HomeDataManager.getInstance().updateHome(model);
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}
