/*
 * Keeps two lists, device-and-group tiles and scene tiles, in one lazily created process-wide
 * instance, so one page can store a screen's tiles and another can read them.
 */
package com.dradafen.iot.view.device.screen;

import com.dradafen.smart.bean.request.DisplayData;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the smart screen's current tiles (devices and groups, or scenes) from the bind page to
 * the page that picks new ones.
 */
public class SmartScreenManager {
    private static SmartScreenManager instance;
    private final List<DisplayData> deviceOrGroupDisplayData = new ArrayList<>();
    private final List<DisplayData> sceneDisplayData = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized SmartScreenManager getInstance() {
        if (instance == null) {
            instance = new SmartScreenManager();
        }
        return instance;
    }

    public void saveDeviceOrGroupDisplayData(List<DisplayData> data) {
        // Each save replaces the whole list, and null leaves it empty.
        deviceOrGroupDisplayData.clear();
        if (data != null) deviceOrGroupDisplayData.addAll(data);
    }

    public List<DisplayData> getDeviceOrGroupDisplayData() {
        // The live list is returned, so a later save changes what earlier callers hold.
        return deviceOrGroupDisplayData;
    }

    public void saveSceneDisplayData(List<DisplayData> data) {
        sceneDisplayData.clear();
        if (data != null) sceneDisplayData.addAll(data);
    }

    public List<DisplayData> getSceneDisplayData() {
        return sceneDisplayData;
    }
}
