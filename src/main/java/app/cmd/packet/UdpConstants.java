package app.cmd.packet;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LAN packet: a 16-byte header of four big-endian ints (head, direction, total length, command
 * type) and a JSON body. Broadcasts carry BROADCAST_HEAD, packets to one device UNICAST_HEAD. Also
 * builds the JSON bodies of the configuration commands sent to devices and gateways.
 */
public class UdpConstants {

    /**
     * Where LAN broadcasts go; the system property "sdk.lan.broadcast" points them elsewhere, e.g.
     * at this machine in tests.
     */
    public static final String BROADCAST_ADDRESS = System.getProperty("sdk.lan.broadcast", "255.255.255.255");

    /**
     * A device's own address on the access point it opens for AP pairing; the system property
     * "sdk.ap.address" points it elsewhere.
     */
    public static final String AP_ADDRESS = System.getProperty("sdk.ap.address", "192.168.5.1");

    public static final byte[] BROADCAST_HEAD = {0x55, (byte) 0xAA, 0x00, 0x01};
    public static final byte[] UNICAST_HEAD = {0x55, (byte) 0xAA, 0x00, 0x02};

    /**
     * The direction of a packet from the app to a device; devices answer with 0x00100001.
     */
    public static final int DIRECTION_TO_DEVICE = 0x00010001;

    public static final int TYPE_DISCOVER = 0x1001;
    public static final int TYPE_NOTIFY = 0x1002;
    public static final int TYPE_SET_PWD = 0x02;
    public static final int TYPE_ROUTER_INFO = 0x08;

    /**
     * udpType 1 is a broadcast, 2 a packet to one device.
     */
    public static byte[] buildPacket(int cmdType, int udpType, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(16 + body.length);
        buffer.put(udpType == 1 ? BROADCAST_HEAD : UNICAST_HEAD);
        buffer.putInt(DIRECTION_TO_DEVICE);
        buffer.putInt(16 + body.length);
        buffer.putInt(cmdType);
        buffer.put(body);
        return buffer.array();
    }

    /**
     * Asks devices of the given kind ("all" for every device) to announce themselves; the fields
     * of filter, if any, narrow the question.
     */
    public static String buildDiscoverBody(String type, JSONObject filter) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            if (filter != null) {
                Iterator<String> keys = filter.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.put(key, filter.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * A discovery broadcast for the product a QR code names.
     */
    public static byte[] buildQrPacket(QRInfo qrInfo) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("vendorId", qrInfo.getVID());
            filter.put("productType", qrInfo.getTYPE());
            filter.put("subtype", qrInfo.getSUBTYPE());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPacket(TYPE_DISCOVER, 1, buildDiscoverBody("product", filter).getBytes());
    }

    /**
     * A discovery broadcast for the device whose access point has this SSID.
     */
    public static byte[] buildSsidPacket(String ssid) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPacket(TYPE_DISCOVER, 1, buildDiscoverBody("ssid", filter).getBytes());
    }

    /**
     * The router's SSID and password, sent to a device through its own access point.
     */
    public static byte[] buildRouterBody(String ssid, String password) {
        JSONObject body = new JSONObject();
        try {
            JSONObject routerInfo = new JSONObject();
            routerInfo.put("ssid", ssid);
            routerInfo.put("password", password);
            body.put("routerInfo", routerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildPacket(TYPE_ROUTER_INFO, 2, body.toString().getBytes());
    }

    /**
     * Binds a device to the user: its id, the user, the key it will log in with, the time zone and
     * the broker it is to use. The device answers with an errorCode and its token.
     */
    public static String buildSetPasswordBody(String deviceId, String uid, String key, String timeZone, MqttInfo mqttInfo) {
        return buildMqttCommand(deviceId, uid, key, timeZone, mqttInfo);
    }

    public static String buildMqttCommand(String deviceId, String uid, String key, String timeZone, MqttInfo mqttInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", deviceId);
            body.put("userId", uid);
            body.put("key", key);
            body.put("timeZone", timeZone);
            if (mqttInfo != null) {
                JSONObject mqtt = new JSONObject();
                mqtt.put("addr", mqttInfo.getAddr());
                mqtt.put("port", mqttInfo.getPort());
                mqtt.put("username", mqttInfo.getUsername());
                mqtt.put("password", mqttInfo.getPassword());
                body.put("mqttInfo", mqtt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Tells a gateway the id, user and key to give the BLE device it found.
     */
    public static String buildBleConfigCommand(String did, String uid, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("did", did);
            body.put("userId", uid);
            body.put("key", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public static String buildBleConfigString(String did, String uid, String token) {
        return buildBleConfigCommand(did, uid, token);
    }

    /**
     * Asks a gateway to scan for BLE devices of one vendor, product type, subtype and MAC.
     */
    public static String buildScanCommand(String vendorId, String type, String subtype, String mac) {
        JSONArray vendorIds = new JSONArray();
        vendorIds.put(vendorId);
        return scanBody(vendorIds, type, subtype, mac).toString();
    }

    public static String buildBrandScanCommand(List<String> vendorIds, String type, String subtype, String mac) {
        return scanBody(new JSONArray(vendorIds), type, subtype, mac).toString();
    }

    /**
     * The polling request for a scan started with these settings; typeCheck tells the gateway
     * whether the product type must match.
     */
    public static String buildScanConfig(List<String> vendorIds, String type, String subtype, String mac, int typeCheck) {
        JSONObject body = scanBody(new JSONArray(vendorIds), type, subtype, mac);
        try {
            body.put("typeCheck", typeCheck);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Settings of a gateway's BLE configuration run, for a gateway that takes a brand list.
     */
    public static String buildBrandConfig(List<String> brandList, String type, String subtype, String mac) {
        return scanBody(brandList == null ? new JSONArray() : new JSONArray(brandList), type, subtype, mac).toString();
    }

    public static String buildVidConfig(String vendorId, String type, String subtype, String mac) {
        return buildScanCommand(vendorId, type, subtype, mac);
    }

    static JSONObject scanBody(JSONArray vendorIds, String type, String subtype, String mac) {
        JSONObject body = new JSONObject();
        try {
            body.put("vendorIds", vendorIds);
            body.put("type", type);
            body.put("subtype", subtype);
            body.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
