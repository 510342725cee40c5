/*
 * Applies a confirmed name change locally. After a successful request it loads the current user by
 * the uid kept in preferences, sets the new name and saves the user back. It then reports success
 * and notifies user-info listeners.
 */
package app.net.api;

import app.device.command.ListenerRegistry;
import app.device.command.LocalDataDao;
import app.net.http.RequestCallback;
import app.util.SpUtil;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

public class UserNameUpdateHandler extends RequestCallback {
    public final String userName;
    public final ResultCallBack callback;

    public UserNameUpdateHandler(HttpManager manager, String userName, ResultCallBack callback) {
        this.userName = userName;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            // The stored uid defaults to 0 when absent. The user found for it is used without a
            // null check, so a record must exist for that uid.
            int uid = (int) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0);
            UserModel user = LocalDataDao.getInstance().findUser(uid);
            user.setUserName(userName);
            LocalDataDao.getInstance().saveOrUpdateUser(user);
            callback.onSuccess(null);
            // Listeners are told only after the user is saved and the callback has run, so both
            // see the new name.
            ListenerRegistry.getInstance().onUserInfoChanged();
        } else {
            callback.onError(data, message);
        }
    }
}
