/*
 * Calls for devices added by serial number or by camera id and code, for camera details, and for
 * the display content and history of a smart screen for a given user and device. Results arrive
 * through ResultCallBack, typed where data comes back, e.g. the new DeviceModel from addCamera.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.manager.model.DeviceModel;
import java.util.List;

public interface IAuthDevice {

    void addAuthDevice(String serialNumber, ResultCallBack resultCallBack);

    void addCamera(String cameraId, String cameraCode, ResultCallBack<DeviceModel> resultCallBack);

    void getCameraInfo(String cameraId, ResultCallBack<CameraBean> cameraBeanResultCallBack);

    void getSmartScreenDisplay(int userId, int deviceId, ResultCallBack<List<DisplayData>> resultCallBack);

    void getSmartScreenHistory(int userId, int deviceId, ResultCallBack<SmartScreenHistory> resultCallBack);

    void setSmartScreenDisplay(int userId, int deviceId, List<DisplayData> displayDataList, ResultCallBack resultCallBack);
}
