/*
 * Turns the reply to an add-device request into a device tracked by DeviceDataManager, then tells
 * the caller's ResultCallBack. The constructor keeps the product id, token list, password and MAC
 * that were sent, because they are needed to build the device when the reply has no full device
 * record. handleError runs for both outcomes. A null Throwable means the response body is read as
 * a success reply. Otherwise onError gets the response and message unchanged.
 */
package app.net.api;

import app.sdk.SdkCore;
import app.manager.data.HomeDataManager;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final String productId;
    public final String deviceTokenList;
    public final String devicePwd;
    public final String deviceMac;

    public AddDeviceCallback(HttpManager httpManager, String productId, String deviceTokenList, String devicePwd, String deviceMac, ResultCallBack callback) {
        this.productId = productId;
        this.deviceTokenList = deviceTokenList;
        this.devicePwd = devicePwd;
        this.deviceMac = deviceMac;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when successAddDid is missing or not a number, so
                // the whole success path then ends in onError with the parser's message.
                int did = jsonObject.getInt("successAddDid");
                // A full device record in the reply is preferred: Gson builds it into a model with
                // the user, home and country code read from SdkCore.
                if (jsonObject.has("respDeviceListDTO")) {
                    String dto = jsonObject.getString("respDeviceListDTO");
                    DeviceData data = new Gson().fromJson(dto, DeviceData.class);
                    DeviceModel model = HomeDataManager.getInstance().createDeviceModel(SdkCore.getInstance().getUserId(), SdkCore.getInstance().getHomeId(), SdkCore.getInstance().getCountryCodeNumber(), data);
                    DeviceDataManager.getInstance().addDeviceAndOnline(model);
                } else {
                    // Without that record, the model is built from the constructor values, stamped
                    // with the current time and the SdkCore room, and its did is marked as
                    // registered locally.
                    DeviceModel device = new DeviceModel();
                    device.setDeviceId(did);
                    device.setProductId(productId);
                    device.setDeviceTokenList(deviceTokenList);
                    device.setDevicePwd(devicePwd);
                    device.setDeviceMac(deviceMac);
                    device.setCreateTime(System.currentTimeMillis());
                    device.setRoomId(SdkCore.getInstance().getRoomId());
                    DeviceDataManager.getInstance().addDeviceAndOnline(device);
                    DeviceDataManager.getInstance().markLocalRegistered(did);
                }
                callback.onSuccess(null);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(response, e.getMessage());
            }
        } else {
            callback.onError(response, message);
        }
    }
}
