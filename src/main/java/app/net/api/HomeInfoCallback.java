/*
 * Handles a response that returns one home. It parses the home with HomeInfoTypeToken, records it
 * in HomeDataManager, subscribes to its MQTT topic and reports the id. Errors forward the code and
 * message unchanged.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;

import java.lang.reflect.Type;

import app.manager.data.HomeDataManager;
import app.mqtt.MqttManager2;

public class HomeInfoCallback extends RequestCallback {

    public final ResultCallBack callback;

    public HomeInfoCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        // Expects data to be a HomeInfo object. The home is cached and its topic subscribed before
        // the listener receives the hid.
        if (throwable == null) {
            // A new Gson is built on every successful response.
            Gson gson = new Gson();
            Type type = new HomeInfoTypeToken(this).getType();
            HomeInfo model = gson.fromJson(data, type);
            HomeDataManager.getInstance().addHomeInfo(model);
            // model is used without a null check, so data must parse to an object.
            MqttManager2.getInstance().subscribeHomeTopic(model.getHid());
            callback.onSuccess(model.getHid());
        } else {
            callback.onError(data, msg);
        }
    }
}
