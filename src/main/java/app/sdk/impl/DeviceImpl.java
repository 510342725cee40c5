package app.sdk.impl;

import app.cmd.packet.DeviceDataManager;
import app.device.command.ListenerRegistry;
import app.device.command.SendManager;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.List;
import java.util.Map;

/**
 * A device's cloud record (rename, delete, everyday list, firmware upgrades) goes through
 * HttpManager; what only the device knows (MCU version, mesh keys of a gateway, custom scenes)
 * is asked of the device itself through SendManager.
 */
public class DeviceImpl implements IDevice {

    @Override
    public void deleteDevice(int deviceId, ResultCallBack callBack) {
        DeviceModel device = DeviceDataManager.getInstance().getDeviceById(deviceId);
        // A mesh node is also taken out of the mesh once the cloud has forgotten it.
        ResultCallBack next = device != null && device.isMeshDevice()
                ? new DeleteDeviceTask(this, device, deviceId, callBack) : callBack;
        HttpManager.getInstance().deleteRoom(deviceId, next);
    }

    @Override
    public void deleteDeviceList(List<Integer> deviceIds, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDevices(deviceIds, callBack);
    }

    @Override
    public void updateDeviceInfo(int deviceId, String name, String icon, ResultCallBack callBack) {
        HttpManager.getInstance().updateDeviceInfo(deviceId, name, icon, callBack);
    }

    @Override
    public void updateCommonDeviceList(int[] deviceIds, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDevicesByIds(deviceIds, callBack);
    }

    @Override
    public void deviceOTA(int deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().getDeviceRecord(deviceId, callBack);
    }

    @Override
    public void deviceMcuOTA(int deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().getUpgradeInfo(deviceId, callBack);
    }

    @Override
    public void deviceBleOTA(int deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().getDeviceStatusInfo(deviceId, callBack);
    }

    @Override
    public void getDeviceUpgradeInfo(int deviceId, ResultCallBack<UpdateInfoBean> callBack) {
        HttpManager.getInstance().getDeviceUpdateInfo(deviceId, callBack);
    }

    @Override
    public void getDeviceUpgradeInfoNew(int deviceId, ResultCallBack<List<UpdateInfoBean>> callBack) {
        HttpManager.getInstance().getDeviceUpdateList(deviceId, callBack);
    }

    @Override
    public void syncBluetoothDevice(int deviceId, String version, ResultCallBack callBack) {
        HttpManager.getInstance().checkFirmwareUpdate(deviceId, version, callBack);
    }

    @Override
    public void getMcuVersion(int deviceId, ResultCallBack<String> callBack) {
        SendManager.getInstance().sendControl(deviceId, new McuVersionHandler(this, callBack));
    }

    @Override
    public void getGatewayMesh(int deviceId, ResultCallBack<MeshStorage> callBack) {
        DeviceModel device = DeviceDataManager.getInstance().getDeviceById(deviceId);
        SendManager.getInstance().sendQuery(deviceId, new MeshConfigHandler(this, callBack, device));
    }

    @Override
    public void getCustomScene(int deviceId, int sceneId, ResultCallBack callBack) {
        SendManager.getInstance().sendWithChannelNoFilter(deviceId, sceneId, new CustomSceneCallback(this, callBack));
    }

    /**
     * A preview follows the user's finger, so repeats within the send interval are dropped; the
     * final setting always goes out.
     */
    @Override
    public void setCustomScene(int deviceId, boolean preview, Map<String, Object> params, ResultCallBack callBack) {
        CmdParameter parameter = new CmdParameter.Builder()
                .setDestId(deviceId)
                .setFilter(preview)
                .create();
        SendManager.getInstance().sendParamMap(parameter, params, new SimpleResultHandler(this, callBack));
    }

    @Override
    public void registerDeviceStatusListener(OnDeviceStatusListener listener) {
        ListenerRegistry.getInstance().register(OnDeviceStatusListener.class, listener);
    }

    /**
     * The device's properties kept by the cloud (such as custom colours); the cached device takes
     * the properties the cloud returns.
     */
    @Override
    public void updateDeviceAttrs(int deviceId, int actionType, Map<String, String> settings, ResultCallBack callBack) {
        HttpManager.getInstance().updateDeviceSettings(deviceId, actionType, settings, callBack);
    }
}
