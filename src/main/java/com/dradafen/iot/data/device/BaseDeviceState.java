package com.dradafen.iot.data.device;

import com.dradafen.iot.common.GsonUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.manridy.applib.utils.MMKVUtils;

/**
 * The reported state of the devices whose pages read their own attributes (aroma lamp, fan lamps,
 * metering sockets, wireless keys): getDeviceState picks the state class by the product's
 * category and product number (characters 6 to 12 of the branded product id).
 */
public class BaseDeviceState {
    private static final String CACHE_MAP = "base_device_state_mmkv_key";

    private int deviceId;
    private int status;
    private int status1;
    private int status2;
    private int status3;

    public static Class<? extends BaseDeviceState> getStateClass(String productId) {
        String type = productId == null || productId.length() < 12 ? "" : productId.substring(6, 12).toUpperCase();
        if (type.equals("090002")) return AromaLight.class;
        if (type.equals("090001")) return Fanlamp.class;
        if (type.equals("090004")) return Fanlamp2.class;
        if (type.startsWith("01")) return Socket.class;
        if (type.startsWith("02")) return SwitchBle.class;
        return BaseDeviceState.class;
    }

    /**
     * The model's reported state as its state class, or null when it has no attributes.
     */
    public static BaseDeviceState getDeviceState(DeviceModel model) {
        if (model == null || model.getDeviceAttrs() == null || model.getDeviceAttrs().isEmpty()) return null;
        BaseDeviceState state = model.toDeviceStateBean(getStateClass(model.getProductId()));
        if (state != null) {
            state.deviceId = model.getDeviceId();
            saveCachedState(state);
        }
        return state;
    }

    /**
     * The last state read for this device, or an empty one of its state class.
     */
    public static BaseDeviceState getCachedState(int deviceId) {
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        Class<? extends BaseDeviceState> clazz = getStateClass(model == null ? null : model.getProductId());
        String json = (String) MMKVUtils.getValue(CACHE_MAP, String.valueOf(deviceId), "");
        BaseDeviceState state = null;
        try {
            if (json != null && !json.isEmpty()) state = GsonUtils.fromJson(json, clazz);
            if (state == null) state = clazz.newInstance();
        } catch (Exception e) {
            state = new BaseDeviceState();
        }
        state.deviceId = deviceId;
        return state;
    }

    private static void saveCachedState(BaseDeviceState state) {
        MMKVUtils.putWithKeyValue(CACHE_MAP, String.valueOf(state.deviceId), GsonUtils.toJson(state));
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getStatus3() {
        return status3;
    }

    /**
     * Takes every value of the other state.
     */
    public void copy(BaseDeviceState other) {
        this.deviceId = other.deviceId;
        this.status = other.status;
        this.status1 = other.status1;
        this.status2 = other.status2;
        this.status3 = other.status3;
    }
}
