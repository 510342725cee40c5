/*
 * Forwards each device, camera and smart-screen request to the HttpManager singleton, passing the
 * caller's callback straight through. Results and errors reach the caller only through that
 * callback, and no state is kept here. The HttpManager method names differ from the interface
 * names in places: addAuthDevice calls bindDeviceByUri, and addCamera calls checkSerialNo.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class AuthDeviceImpl implements IAuthDevice {
    @Override
    public void addAuthDevice(String serialNumber, ResultCallBack resultCallBack) {
        HttpManager.getInstance().bindDeviceByUri(serialNumber, resultCallBack);
    }

    @Override
    public void addCamera(String cameraId, String cameraCode, ResultCallBack<DeviceModel> resultCallBack) {
        // The camera id and code are checked together through checkSerialNo, and the callback
        // receives a DeviceModel.
        HttpManager.getInstance().checkSerialNo(cameraId, cameraCode, resultCallBack);
    }

    @Override
    public void getCameraInfo(String cameraId, ResultCallBack<CameraBean> cameraBeanResultCallBack) {
        HttpManager.getInstance().getCameraInfo(cameraId, cameraBeanResultCallBack);
    }

    @Override
    public void getSmartScreenDisplay(int userId, int deviceId, ResultCallBack<List<DisplayData>> resultCallBack) {
        // The user id and device id are passed in that order for both the display and history
        // reads.
        HttpManager.getInstance().getDisplayData(userId, deviceId, resultCallBack);
    }

    @Override
    public void getSmartScreenHistory(int userId, int deviceId, ResultCallBack<SmartScreenHistory> resultCallBack) {
        HttpManager.getInstance().getScreenHistory(userId, deviceId, resultCallBack);
    }

    @Override
    public void setSmartScreenDisplay(int userId, int deviceId, List<DisplayData> displayDataList, ResultCallBack resultCallBack) {
        // The whole displayDataList is sent in one call for the user and device pair.
        HttpManager.getInstance().setDisplayData(userId, deviceId, displayDataList, resultCallBack);
    }
}
