package com.dradafen.iot.manifest;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of a device manifest: the scenes a light offers, the actions an automation can
 * run on the device, and per attribute the values the page has just sent, so that a state report
 * that is older than the user's last change does not move the controls back.
 */
public abstract class AbstractDeviceManifest extends BaseDeviceManifest {
    /** Wisdom action pages. */
    protected static final String SWITCH_OP = "com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity";
    protected static final String PERCENT_OP = "com.dradafen.iot.view.auto.opertions.PercentSelectActivity";
    protected static final String MODE_OP = "com.dradafen.iot.view.auto.opertions.ModeSelectActivity";

    /** The number of scenes (modes) the light offers. */
    protected int sceneCount = 4;
    private final Map<String, FilterDataQueue> filterQueues = new HashMap<>();
    protected final List<SceneBean> sceneBeans = new ArrayList<>();
    protected final List<WisdomActionBean> wisdomActionBeans = new ArrayList<>();

    public synchronized FilterDataQueue getFilterQueueByAttrName(String attrName) {
        FilterDataQueue queue = filterQueues.get(attrName);
        if (queue == null) {
            queue = new FilterDataQueue();
            filterQueues.put(attrName, queue);
        }
        return queue;
    }

    /**
     * The scenes (modes) of a light, numbered from 1; a page with a mode button lists them.
     */
    public synchronized List<SceneBean> getSceneBeans() {
        if (sceneBeans.isEmpty()) {
            for (int i = 1; i <= sceneCount; i++) {
                sceneBeans.add(new SceneBean(i, Utils.getApp().getString(R.string.infra_mode_format, i), i, null));
            }
        }
        return sceneBeans;
    }

    @Override
    public List<WisdomActionBean> getWisdomActionBeans() {
        return wisdomActionBeans;
    }

    /**
     * Keeps in the reported state the current values of the attributes whose report is stale.
     */
    public void processDeviceState(DeviceState current, DeviceState reported) {
        if (current == null || reported == null) return;
        if (stale(DeviceStateAttrKey.LIGHTNESS, reported.getLightness())) reported.setLightness(current.getLightness());
        if (stale(DeviceStateAttrKey.TEMP, reported.getTemp())) reported.setTemp(current.getTemp());
        if (stale(DeviceStateAttrKey.HSL, reported.getHsl())) reported.setHsl(current.getHsl());
        if (stale(DeviceStateAttrKey.HSL_LIGHTNESS, reported.getHsl_lightness())) reported.setHsl_lightness(current.getHsl_lightness());
        if (stale(DeviceStateAttrKey.HSL_SATURATION, reported.getHsl_Saturation())) reported.setHsl_Saturation(current.getHsl_Saturation());
        if (stale(DeviceStateAttrKey.MODE, reported.getMode())) reported.setMode(current.getMode());
        if (stale(DeviceStateAttrKey.SCENE, reported.getScene())) reported.setScene(current.getScene());
        if (stale(DeviceStateAttrKey.SPEED, reported.getSpeed())) reported.setSpeed(current.getSpeed());
        if (stale(DeviceStateAttrKey.CTRL_PERCENT, reported.getCtrl_percent())) reported.setCtrl_percent(current.getCtrl_percent());
    }

    private boolean stale(String attr, Object reportedValue) {
        FilterDataQueue queue;
        synchronized (this) {
            queue = filterQueues.get(attr);
        }
        return queue != null && queue.isInvalidData(reportedValue);
    }
}
