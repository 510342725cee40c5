/*
 * Extracts the dataList field from a successful reply and deserializes it into a List, using the
 * Type from DisplayDataTypeToken. The list is then handed to onSuccess.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DataListCallback extends RequestCallback {
    public final ResultCallBack callback;

    public DataListCallback(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        try {
            if (t == null) {
                List list;
                try {
                    // dataList is read as a string and then parsed a second time by Gson. A
                    // missing field or bad JSON goes to onError with the exception message.
                    JSONObject jsonObject = new JSONObject(response);
                    String dataList = jsonObject.getString("dataList");
                    Type type = new DisplayDataTypeToken(this).getType();
                    list = new Gson().fromJson(dataList, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(response, e.getMessage());
                    return;
                }
                callback.onSuccess(list);
            } else {
                callback.onError(response, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
