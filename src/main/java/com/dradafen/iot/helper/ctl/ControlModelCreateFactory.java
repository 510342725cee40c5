package com.dradafen.iot.helper.ctl;

import java.util.HashMap;
import java.util.Map;

/**
 * One control model per device or group, shared by the pages that show it until destroy()
 * removes it. Control type 1 is a group, 2 a device.
 */
public class ControlModelCreateFactory {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEVICE = 2;
    private static final Map<String, IControlModel> MODELS = new HashMap<>();

    public static synchronized IControlModel createControlModel(int id, int controlType) {
        String key = controlType + "_" + id;
        IControlModel model = MODELS.get(key);
        if (model == null) {
            model = controlType == TYPE_GROUP ? new GroupControlModel() : new DeviceControlModel();
            model.initWithModelId(id);
            MODELS.put(key, model);
        }
        return model;
    }

    public static synchronized void removeModel(int id, int controlType) {
        MODELS.remove(controlType + "_" + id);
    }
}
