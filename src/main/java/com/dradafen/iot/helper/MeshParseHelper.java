/*
 * Decodes mesh status replies into the attribute map that getDeviceAttrs returns, choosing the
 * branch by opcode. Each branch checks that params is long enough before reading it, and otherwise
 * leaves the map unchanged. The lightness, CTL and HSL replies also derive status from the
 * lightness, which is "1" when it is above 0.
 */
package com.dradafen.iot.helper;

import com.dradafen.iot.common.ColorUtils;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Map;

/**
 * Turns the status messages of mesh devices into the device's state attributes (status,
 * lightness, temp, hsl, scene, status1 to status4), the same names the Wi-Fi devices report.
 */
public class MeshParseHelper {
    private static final int G_ONOFF_STATUS = 0x0482;
    private static final int LIGHTNESS_STATUS = 0x4E82;
    private static final int CTL_STATUS = 0x6082;
    private static final int HSL_STATUS = 0x7882;
    private static final int SCENE_STATUS = 0x5E;
    /**
     * Taken from BaseMeshHelper so that it matches the reply opcode commonControl waits for.
     */
    private static final int VENDOR_STATUS = BaseMeshHelper.OPType.STATUS.getOpcode();
    private static MeshParseHelper instance;

    public static synchronized MeshParseHelper getInstance() {
        if (instance == null) {
            instance = new MeshParseHelper();
        }
        return instance;
    }

    public void parse(DeviceModel device, int opcode, byte[] params) {
        // Null or empty input changes nothing.
        if (device == null || params == null || params.length == 0) return;
        Map<String, String> attrs = device.getDeviceAttrs();
        if (opcode == G_ONOFF_STATUS) {
            // present state, or the target state when a transition is reported
            int onOff = params.length >= 2 ? params[1] : params[0];
            // The byte is read as unsigned.
            attrs.put("status", String.valueOf(onOff & 0xFF));
        } else if (opcode == LIGHTNESS_STATUS && params.length >= 2) {
            int lightness = u16(params, 0);
            attrs.put("lightness", String.valueOf(lightness));
            attrs.put("status", lightness > 0 ? "1" : "0");
        } else if (opcode == CTL_STATUS && params.length >= 4) {
            int lightness = u16(params, 0);
            attrs.put("lightness", String.valueOf(lightness));
            attrs.put("temp", String.valueOf(u16(params, 2)));
            attrs.put("status", lightness > 0 ? "1" : "0");
        } else if (opcode == HSL_STATUS && params.length >= 6) {
            int lightness = u16(params, 0);
            // The reply gives lightness first; the array is reordered to hue, saturation,
            // lightness for packHsl.
            attrs.put("hsl", ColorUtils.packHsl(new int[]{u16(params, 2), u16(params, 4), lightness}));
            attrs.put("status", lightness > 0 ? "1" : "0");
        } else if (opcode == SCENE_STATUS && params.length >= 3) {
            // Byte 0 is skipped and the scene number is read from bytes 1 and 2; for example,
            // [0x00, 0x05, 0x00] gives scene "5".
            attrs.put("scene", String.valueOf(u16(params, 1)));
        } else if (opcode == VENDOR_STATUS && params.length >= 3 && params[0] == 0x02) {
            // Only channel replies (attribute 0x02) are decoded; for example, [0x02, 0x03, 0x01]
            // sets status3 to "1".
            attrs.put("status" + (params[1] & 0xFF), String.valueOf(params[2] & 0xFF));
        }
    }

    private static int u16(byte[] data, int offset) {
        // Little-endian: bytes 0x34, 0x12 give 0x1234, which is 4660.
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }
}
