package com.dradafen.iot.manifest;

import com.dradafen.smart.manager.device.auto.CmdConditionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What manifests share.
 */
public class ManifestHelper {

    /**
     * The conditions of a wireless key with the given number of keys: one click condition per key.
     */
    public static List<CmdConditionModel> getWirelessConditionModels(int keyCount) {
        List<CmdConditionModel> models = new ArrayList<>();
        for (int i = 0; i < keyCount; i++) {
            models.add(new CmdConditionModel("click" + (i + 1)));
        }
        return models;
    }
}
