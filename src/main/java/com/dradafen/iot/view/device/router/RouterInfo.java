package com.dradafen.iot.view.device.router;

import android.text.TextUtils;

import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.sdk.common.ResultCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What a smart router reports among its state attributes (its internet link, speeds, Wi-Fi and
 * the devices connected to it, "clients" as JSON), and the commands that change them, sent like
 * any device command (set_wifi with the Wi-Fi attributes, set_client with one client as JSON).
 */
final class RouterInfo {
    static final String WAN_STATE = "wan_state";
    static final String DOWN_SPEED = "down_speed";
    static final String UP_SPEED = "up_speed";
    static final String CLIENTS = "clients";
    static final String WIFI_COMBINE = "wifi_combine";
    static final String WIFI_24_ENABLE = "wifi_24_enable";
    static final String WIFI_24_SSID = "wifi_24_ssid";
    static final String WIFI_24_PWD = "wifi_24_pwd";
    static final String WIFI_5G_ENABLE = "wifi_5g_enable";
    static final String WIFI_5G_SSID = "wifi_5g_ssid";
    static final String WIFI_5G_PWD = "wifi_5g_pwd";
    static final int MIN_PASSWORD = 8;
    /** The extra that names a client by its MAC address. */
    static final String EXTRA_MAC = "mac";

    private RouterInfo() {
    }

    /**
     * One device connected to the router. type: 0 wired, 1 Wi-Fi; speeds in KB/s.
     */
    static class Client {
        String mac;
        String name;
        String ip;
        int type;
        int online;
        int allow = 1;
        int up;
        int down;
        int limit;
        int limit_up;
        int limit_down;
        List<TimeLimit> time_limits = new ArrayList<>();
    }

    /**
     * A time of day the client may not go online: from start to end ("HH:mm") on the week days of
     * repeat (7 characters, Monday first, 1 = on).
     */
    static class TimeLimit {
        String start = "22:00";
        String end = "07:00";
        String repeat = "1111111";
    }

    static Map<String, String> attrs(IControlModel model) {
        DeviceState state = model.getCurrentDeviceState();
        return state == null ? new HashMap<String, String>() : state.getAttrs();
    }

    static int intAttr(Map<String, String> attrs, String key) {
        try {
            return Integer.parseInt(attrs.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(Map<String, String> attrs, String key) {
        String value = attrs.get(key);
        return value == null ? "" : value;
    }

    /**
     * A speed in KB/s as the pages show it: KB/s below 1024, MB/s with one decimal above.
     */
    static String speedText(int kbps) {
        if (kbps < 1024) return kbps + "KB/s";
        return String.format(Locale.ENGLISH, "%.1fMB/s", kbps / 1024f);
    }

    static List<Client> clients(Map<String, String> attrs) {
        String json = attrs.get(CLIENTS);
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        List<Client> clients = GsonUtils.getGson().fromJson(json, new TypeToken<List<Client>>() {
        }.getType());
        return clients == null ? new ArrayList<Client>() : clients;
    }

    static Client client(Map<String, String> attrs, String mac) {
        for (Client client : clients(attrs)) {
            if (client.mac != null && client.mac.equalsIgnoreCase(mac)) return client;
        }
        return null;
    }

    static void setClient(int deviceId, Client client, ResultCallBack callBack) {
        DeviceHelper.getInstance().control(deviceId, "set_client", GsonUtils.getGson().toJson(client), callBack);
    }

    static void setWifi(int deviceId, Map<String, String> wifi, ResultCallBack callBack) {
        DeviceHelper.getInstance().control(deviceId, "set_wifi", GsonUtils.getGson().toJson(wifi), callBack);
    }

    /**
     * The Wi-Fi attributes to send, or null (after saying why) when a name is empty or a
     * password too short.
     */
    static Map<String, String> wifiSettings(boolean combine, String name24, String pwd24, boolean enable24,
                                            String name5g, String pwd5g, boolean enable5g) {
        if (combine) {
            name5g = name24;
            pwd5g = pwd24;
            enable24 = true;
            enable5g = true;
        }
        if ((enable24 && !valid(name24, pwd24)) || (enable5g && !valid(name5g, pwd5g))) return null;
        Map<String, String> wifi = new LinkedHashMap<>();
        wifi.put(WIFI_COMBINE, combine ? "1" : "0");
        wifi.put(WIFI_24_ENABLE, enable24 ? "1" : "0");
        wifi.put(WIFI_24_SSID, name24);
        wifi.put(WIFI_24_PWD, pwd24);
        wifi.put(WIFI_5G_ENABLE, enable5g ? "1" : "0");
        wifi.put(WIFI_5G_SSID, name5g);
        wifi.put(WIFI_5G_PWD, pwd5g);
        return wifi;
    }

    private static boolean valid(String name, String password) {
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return false;
        }
        if (password == null || password.length() < MIN_PASSWORD) {
            ToastUtils.show(R.string.add_wifi_device2_pwd_less_8);
            return false;
        }
        return true;
    }
}
