/*
 * Every control overload funnels into send(), which wraps a map of attribute names to string
 * values in a CmdParameter and hands it to SendManager with a SimpleResultHandler around the
 * optional callback. The single-attribute forms build a one-entry map and default filter to true,
 * and the switch helpers turn true and false into 1 and 0. controlDeviceOnoff alone branches away
 * from this channel, sending mesh devices through MeshDeviceHelper. The instance is a lazily
 * created singleton, while isOnOff and one getDeviceStatus overload are static.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import app.device.command.SendManager;
import app.sdk.impl.SimpleResultHandler;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands to Wi-Fi and gateway devices over the SDK's command channel (LAN or MQTT): each sets
 * attributes by "set_" names, e.g. set_status 1 switches a device on.
 */
public class DeviceHelper {
    private static DeviceHelper instance;

    public static synchronized DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    /**
     * Whether the model reports itself on (status 1).
     */
    public static boolean isOnOff(DeviceModel model) {
        // A missing model or attribute map counts as off, and only the exact string "1" counts as
        // on.
        if (model == null || model.getDeviceAttrs() == null) return false;
        return "1".equals(model.getDeviceAttrs().get("status"));
    }

    /**
     * Asks the device for all its attributes; the answer comes back as a status report.
     */
    public static void getDeviceStatus(int deviceId) {
        // The handler carries no callback, so nothing is reported back to the caller here.
        SendManager.getInstance().getStatus(deviceId, 0, new SimpleResultHandler(null, null));
    }

    public void getDeviceStatus(int deviceId, ResultCallBack callBack) {
        SendManager.getInstance().getStatus(deviceId, 0, new SimpleResultHandler(null, callBack));
    }

    public void control(int deviceId, String attr, Object value) {
        control(deviceId, attr, value, null);
    }

    public void control(int deviceId, String attr, Object value, ResultCallBack callBack) {
        control(deviceId, attr, value, true, callBack);
    }

    /**
     * filter: whether the SDK may drop this command when the same one follows within its send
     * interval (true while a slider moves).
     */
    public void control(int deviceId, String attr, Object value, boolean filter, ResultCallBack callBack) {
        // The map holds the single attribute, with its value turned into text by String.valueOf,
        // so the int 1 becomes "1".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(attr, String.valueOf(value));
        send(deviceId, map, filter, callBack);
    }

    public void control(int deviceId, Map<String, String> cmdMap) {
        control(deviceId, cmdMap, null);
    }

    public void control(int deviceId, Map<String, String> cmdMap, ResultCallBack callBack) {
        // Map commands always go with filter true; only the single-attribute overload can send a
        // command unfiltered.
        send(deviceId, cmdMap, true, callBack);
    }

    private void send(int deviceId, Map<String, String> cmdMap, boolean filter, ResultCallBack callBack) {
        CmdParameter parameter = new CmdParameter.Builder()
                .setDestId(deviceId)
                .setFilter(filter)
                .setCmdMap(cmdMap)
                .create();
        SendManager.getInstance().sendByParameter(parameter, new SimpleResultHandler(null, callBack));
    }

    public void controlDeviceOnoff(DeviceModel device, boolean onOff) {
        if (device == null) return;
        // Devices whose isMeshDevice() is true are switched through the mesh helper with no
        // callback. All others get set_status over the command channel.
        if (AppHelper.isBleMeshDevice(device)) {
            MeshDeviceHelper.getInstance().controlOnOff(device.getDeviceId(), onOff, null);
        } else {
            controlOnoff(device.getDeviceId(), onOff);
        }
    }

    public void controlOnoff(int deviceId, boolean onOff) {
        control(deviceId, "set_status", onOff ? 1 : 0);
    }

    public void controlOnoff1(int deviceId, boolean onOff) {
        controlOnoff1(deviceId, onOff, null);
    }

    public void controlOnoff1(int deviceId, boolean onOff, ResultCallBack callBack) {
        control(deviceId, "set_status1", onOff ? 1 : 0, callBack);
    }

    public void controlOnoff2(int deviceId, boolean onOff) {
        control(deviceId, "set_status2", onOff ? 1 : 0);
    }

    public void controlOnoff3(int deviceId, boolean onOff) {
        controlOnoff3(deviceId, onOff, null);
    }

    public void controlOnoff3(int deviceId, boolean onOff, ResultCallBack callBack) {
        control(deviceId, "set_status3", onOff ? 1 : 0, callBack);
    }

    public void controlOnoff4(int deviceId, boolean onOff) {
        control(deviceId, "set_status4", onOff ? 1 : 0);
    }

    public void controlOnoffAll(int deviceId, boolean onOff) {
        control(deviceId, "set_status_all", onOff ? 1 : 0);
    }

    /**
     * keys: sixteen '0'/'1' characters, the first eight choosing the keys to switch and the last
     * eight their new state.
     */
    public void controlOnoffMulti(int deviceId, String keys) {
        // Null or empty input sends nothing.
        if (TextUtils.isEmpty(keys)) return;
        // The binary text is parsed to a number. For example, "1000000010000000" gives 32768 + 128
        // = 32896, which chooses key 1 and switches it on. A character other than 0 or 1 throws
        // NumberFormatException.
        control(deviceId, "set_status_multi", Integer.parseInt(keys, 2));
    }

    public void controlBrightness(int deviceId, int brightness) {
        control(deviceId, "set_brightness", brightness);
    }

    public void controlCCT(int deviceId, int cct) {
        control(deviceId, "set_cct", cct);
    }

    public void controlMode(int deviceId, int mode) {
        control(deviceId, "set_mode", mode);
    }
}
