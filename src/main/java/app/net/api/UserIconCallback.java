/*
 * On success, reads iconUrl from the JSON body and stores it on the locally saved user whose id is
 * kept in preferences under data_user_uid. It then saves that user and reports true. On failure it
 * sends an empty code along with msg.
 */
package app.net.api;

import app.device.command.LocalDataDao;
import app.net.body.RequestBodyUtil;
import app.net.http.RequestCallback;
import app.net.http.ResultCallback;
import app.util.SpUtil;

import com.dradafen.smart.manager.model.UserModel;

public class UserIconCallback extends RequestCallback {

    public final ResultCallback listener;

    public UserIconCallback(HttpManager httpManager, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // The uid read from preferences defaults to 0 when no value has been saved.
            UserModel findUser = LocalDataDao.getInstance().findUser(((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0)).intValue());
            findUser.setUrl(RequestBodyUtil.getStringOrNull("iconUrl", RequestBodyUtil.parseJsonObject(data)));
            LocalDataDao.getInstance().saveOrUpdateUser(findUser);
            this.listener.onSuccess(true);
            return;
        }
        this.listener.onError("", msg);
    }
}
