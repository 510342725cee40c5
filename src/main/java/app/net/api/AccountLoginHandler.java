/*
 * Handles a login response. On success it parses the body into a UserModel and pushes the token,
 * email and user id into SdkCore. It then stores the user locally, applies MQTT settings and
 * touches the MQTT, heartbeat and OSS singletons before reporting the user. A null throwable marks
 * a finished request, and the JSON body then arrives in the second parameter, here named
 * errorCode. The mesh-init flag is written before parsing, so it is set even when the login then
 * falls through to onError.
 */
package app.net.api;

import app.util.StringUtil;
import app.device.command.HeartManager;
import app.device.command.LocalDataDao;
import app.net.http.RequestCallback;
import app.mqtt.MqttManager;
import app.oss.OssManager;
import app.sdk.SdkCore;
import app.util.SpUtil;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

public class AccountLoginHandler extends RequestCallback {
    public final ResultCallBack callback;
    public final String account;

    public AccountLoginHandler(HttpManager manager, String account,
                                         ResultCallBack callback) {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errorCode,
                            String message) {
        if (throwable == null) {
            // The preference key is "DATA_INIT_MESH" with the account appended, e.g. account
            // "user1" gives the key "DATA_INIT_MESHuser1".
            SpUtil.putValue(SpUtil.appContext, StringUtil.builder("DATA_INIT_MESH").append(account).toString(), true);
            UserModel user = new Gson().fromJson(errorCode, UserModel.class);
            if (user != null && user.getLoginToken() != null) {
                SdkCore.getInstance().setUserToken(user.getLoginToken());
                SdkCore.getInstance().setEmail(user.getCellIphone());
                SdkCore.getInstance().setUserId(user.getUserId());
                user.saveMqttData();
                LocalDataDao.getInstance().saveOrUpdateUser(user);
                // The MQTT info for true takes priority. The false variant is applied only when
                // the first is null, and nothing is reset when both are null.
                if (user.getMqttInfo(true) != null) {
                    SdkCore.getInstance().resetMqttInfo(user.getMqttInfo(true));
                } else if (user.getMqttInfo(false) != null) {
                    SdkCore.getInstance().resetMqttInfo(user.getMqttInfo(false));
                }
                // The returned instances are discarded. These calls only run after the token, user
                // and MQTT settings above are in place.
                MqttManager.getInstance();
                HeartManager.getInstance().startTasks();
                OssManager.getInstance();
                callback.onSuccess(user);
                return;
            }
        }
        // Request failed or the response carried no login token
        callback.onError(errorCode, message);
    }
}
