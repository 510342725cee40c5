/*
 * Builds and sends BLE mesh messages to lights and switches, each paired with the opcode of the
 * reply it waits for, and reports the result through the caller's ResultCallBack. The standard set
 * messages put their 16-bit fields through le16 and end with a transaction id from the shared tid
 * counter. The vendor messages all go through commonControl, which puts the attribute byte in
 * front and waits for the vendor STATUS reply. setCustomScene turns a parameter map into one
 * vendor payload, and processBleErrorCode turns two SDK error codes into a toast.
 */
package com.dradafen.iot.helper;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Map;

/**
 * Commands to BLE mesh lights and switches. Lightness, temperature and HSL values go as the mesh
 * models take them (0 to 65535; temperature in kelvin, 800 to 20000). Switch channels and the
 * app's own settings go as vendor messages whose first byte names the channel or attribute.
 */
public class MeshDeviceHelper extends BaseMeshHelper {
    /**
     * Each *_SET opcode is sent with its matching *_STATUS as the expected reply; SCENE_STATUS is
     * a single byte, unlike the others.
     */
    private static final int G_ONOFF_SET = 0x0282;
    private static final int G_ONOFF_GET = 0x0182;
    private static final int G_ONOFF_STATUS = 0x0482;
    private static final int LIGHTNESS_SET = 0x4C82;
    private static final int LIGHTNESS_STATUS = 0x4E82;
    private static final int CTL_SET = 0x5E82;
    private static final int CTL_STATUS = 0x6082;
    private static final int HSL_SET = 0x7682;
    private static final int HSL_STATUS = 0x7882;
    private static final int HSL_SATURATION_SET = 0x7382;
    private static final int HSL_SATURATION_STATUS = 0x7582;
    private static final int SCENE_RECALL = 0x4282;
    private static final int SCENE_STATUS = 0x5E;
    /** Vendor attribute codes: switch channels, all channels, custom scenes. */
    private static final int ATTR_ONOFF_CHANNEL = 0x02;
    private static final int ATTR_ONOFF_ALL = 0x03;
    private static final int ATTR_CUSTOM_SCENE = 0x05;
    private static MeshDeviceHelper instance;
    /**
     * Transaction id shared by all standard set messages sent through this singleton.
     */
    private int tid;

    public static synchronized MeshDeviceHelper getInstance() {
        if (instance == null) {
            instance = new MeshDeviceHelper();
        }
        return instance;
    }

    /**
     * Pre-increments, then keeps the low byte, so the ids run 1, 2, ... 127, -128, ... 0 and
     * repeat every 256 messages; for example, tid 255 becomes 256 and goes out as 0.
     */
    private byte nextTid() {
        return (byte) (++tid);
    }

    public void controlOnOff(int deviceId, boolean onOff, ResultCallBack callBack) {
        // The payload is two bytes: the on/off value, then the transaction id.
        send(deviceId, G_ONOFF_SET, G_ONOFF_STATUS, new byte[]{(byte) (onOff ? 1 : 0), nextTid()}, callBack);
    }

    public void controlOnOff1(int deviceId, boolean onOff, ResultCallBack callBack) {
        controlChannel(deviceId, 1, onOff, callBack);
    }

    public void controlOnOff2(int deviceId, boolean onOff, ResultCallBack callBack) {
        controlChannel(deviceId, 2, onOff, callBack);
    }

    public void controlOnOff3(int deviceId, boolean onOff, ResultCallBack callBack) {
        controlChannel(deviceId, 3, onOff, callBack);
    }

    public void controlOnOff4(int deviceId, boolean onOff, ResultCallBack callBack) {
        controlChannel(deviceId, 4, onOff, callBack);
    }

    public void controlOnOffAll(int deviceId, boolean onOff, ResultCallBack callBack) {
        // After the attribute byte the payload is one byte, which switches every channel together.
        commonControl(OPType.SET, deviceId, ATTR_ONOFF_ALL, new byte[]{(byte) (onOff ? 1 : 0)}, callBack);
    }

    private void controlChannel(int deviceId, int channel, boolean onOff, ResultCallBack callBack) {
        // For example, channel 2 on gives the data [2, 1], which commonControl sends as [0x02,
        // 0x02, 0x01] with ATTR_ONOFF_CHANNEL in front.
        commonControl(OPType.SET, deviceId, ATTR_ONOFF_CHANNEL, new byte[]{(byte) channel, (byte) (onOff ? 1 : 0)}, callBack);
    }

    public void controlLightness(int deviceId, int lightness, ResultCallBack callBack) {
        byte[] params = concat(le16(lightness), new byte[]{nextTid()});
        send(deviceId, LIGHTNESS_SET, LIGHTNESS_STATUS, params, callBack);
    }

    public void controlLightnessAndCCT(int deviceId, int lightness, int temp, ResultCallBack callBack) {
        // The fields are lightness, temperature and a third field that is always 0, followed by
        // the transaction id.
        byte[] params = concat(le16(lightness, temp, 0), new byte[]{nextTid()});
        send(deviceId, CTL_SET, CTL_STATUS, params, callBack);
    }

    /**
     * hsl: {hue, saturation, lightness}, each 0 to 65535.
     */
    public void controlHsl(int deviceId, int[] hsl, ResultCallBack callBack) {
        // The message takes lightness first, so hsl[2] goes before hue and saturation, although
        // the array order is hue, saturation, lightness.
        byte[] params = concat(le16(hsl[2], hsl[0], hsl[1]), new byte[]{nextTid()});
        send(deviceId, HSL_SET, HSL_STATUS, params, callBack);
    }

    public void controlSaturation(int deviceId, int saturation, ResultCallBack callBack) {
        byte[] params = concat(le16(saturation), new byte[]{nextTid()});
        send(deviceId, HSL_SATURATION_SET, HSL_SATURATION_STATUS, params, callBack);
    }

    public void controlScene(int deviceId, int scene, ResultCallBack callBack) {
        // The scene number goes as one 16-bit field plus the transaction id.
        byte[] params = concat(le16(scene), new byte[]{nextTid()});
        send(deviceId, SCENE_RECALL, SCENE_STATUS, params, callBack);
    }

    /**
     * A vendor message: the attribute code, then the data.
     */
    public void commonControl(OPType type, int deviceId, int attr, byte[] data, ResultCallBack callBack) {
        // A null data array sends only the attribute byte.
        byte[] params = concat(new byte[]{(byte) attr}, data == null ? new byte[0] : data);
        // The expected reply is always the vendor STATUS opcode, for GET and SET alike.
        send(deviceId, type.getOpcode(), OPType.STATUS.getOpcode(), params, callBack);
    }

    /**
     * Asks for the on/off state; device id 0 asks every node of the mesh.
     */
    public void getOnOff(int deviceId, ResultCallBack callBack) {
        if (deviceId == 0) {
            sendToAddress(0xFFFF, G_ONOFF_GET, G_ONOFF_STATUS, new byte[0], callBack);
        } else {
            send(deviceId, G_ONOFF_GET, G_ONOFF_STATUS, new byte[0], callBack);
        }
    }

    public void getDeviceStatus(int deviceId, ResultCallBack callBack) {
        getOnOff(deviceId, callBack);
    }

    public void getCustomScene(int deviceId, int sceneId, ResultCallBack<byte[]> callBack) {
        // A GET payload is the attribute byte and the scene id, one byte each.
        commonControl(OPType.GET, deviceId, ATTR_CUSTOM_SCENE, new byte[]{(byte) sceneId}, callBack);
    }

    /**
     * Scene parameters as the vendor message takes them: scene id, preview flag, mode, lightness,
     * saturation, speed, then the HSL colours ("HHHHSSSSLLLL" strings) as hue and saturation bytes.
     */
    public void setCustomScene(int deviceId, int sceneId, boolean preview, Map<String, Object> params, ResultCallBack callBack) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // ByteArrayOutputStream.write keeps only the low 8 bits, so every field here is one byte;
        // for example, sceneId 300 goes out as 44.
        out.write(sceneId);
        out.write(preview ? 1 : 0);
        // A missing or non-numeric entry is written as 0.
        out.write(intOf(params.get("mode")));
        out.write(intOf(params.get("lightness")));
        out.write(intOf(params.get("saturation")));
        out.write(intOf(params.get("speed")));
        Object hsls = params.get("hsls");
        // Anything other than a List under "hsls" sends no colours.
        if (hsls instanceof java.util.List) {
            for (Object hsl : (java.util.List) hsls) {
                int[] v = com.dradafen.iot.common.ColorUtils.parseHslToHslArray(String.valueOf(hsl));
                // Only the top byte of hue and saturation is sent, and each colour's lightness is
                // dropped; for example, hue 0x8000 goes out as 0x80.
                out.write(v[0] >> 8);
                out.write(v[1] >> 8);
            }
        }
        commonControl(OPType.SET, deviceId, ATTR_CUSTOM_SCENE, out.toByteArray(), callBack);
    }

    private static int intOf(Object value) {
        if (value == null) return 0;
        try {
            // Parsing through the string form accepts both numbers and numeric strings and
            // truncates fractions, so "12.7" gives 12.
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Tells the user when a mesh command went unanswered (timeout or lost connection).
     */
    public void processBleErrorCode(String code) {
        // The constant's string is compared against the code, so a null code simply matches
        // neither.
        if (Error.ERROR_114.getCodeStr().equals(code) || Error.ERROR_102.getCodeStr().equals(code)) {
            ToastUtils.show(R.string.global_tip_network_error);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
