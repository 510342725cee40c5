/*
 * Stores activation settings as string-keyed entries in the store inherited from BaseParameter,
 * and gives each entry a typed getter and setter. Each setter writes one value under one of the
 * key constants and returns the same object, so a caller can chain calls and then pass the object
 * on. Each getter reads the same key back and passes a fallback for when the key is missing. The
 * store is the only shared state, so a value must be set before the activation code reads it;
 * otherwise the getter's default applies.
 */
package com.dradafen.sdk.activate;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public class ActivateParameters extends BaseParameter {
    /**
     * These key strings are the names the values are stored under, so any code that reads the
     * store directly must use the same strings.
     */
    public static final String ACTIVATE_TYPE = "ACTIVATE_TYPE";
    public static final String ACTIVATE_ESPTOUCH_ENABLE = "ACTIVATE_ESPTOUCH_ENABLE";
    public static final String ACTIVATE_SKIP_ENABLE = "ACTIVATE_SKIP_ENABLE";
    public static final String ACTIVATE_TIME_OUT = "ACTIVATE_TIME_OUT";
    public static final String ACTIVATE_CONNECT_WIFI_TIME = "ACTIVATE_CONNECT_WIFI_TIME";
    public static final String ACTIVATE_SWITCH_WIFI_TIME = "ACTIVATE_SWITCH_WIFI_TIME";
    public static final String ACTIVATE_PRODUCT_LIST = "ACTIVATE_PRODUCT_LIST";

    public static final String ACTIVATE_BRAND_MATCHED = "ACTIVATE_BRAND_MATCHED"; //品牌匹配
    public static final String ACTIVATE_VERSION_MATCHED = "ACTIVATE_VERSION_MATCHED"; //环境匹配

    public static final String ACTIVATE_WIFI_SSID = "ACTIVATE_WIFI_SSID";
    public static final String ACTIVATE_WIFI_PWD = "ACTIVATE_WIFI_PWD";
    public static final String ACTIVATE_DEVICE_MAC = "ACTIVATE_DEVICE_MAC";
    public static final String ACTIVATE_QR_INFO = "ACTIVATE_QR_INFO";
    public static final String ACTIVATE_DEVICE_SSID = "ACTIVATE_DEVICE_SSID";
    public static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";
    public static final String ACTIVATE_CLEAR_BLACK = "ACTIVATE_CLEAR_BLACK";
    public static final String ACTIVATE_BRAND_LIST = "ACTIVATE_BRAND_LIST";
    public static final String ACTIVATE_GATEWAY_ID = "ACTIVATE_GATEWAY_ID";
    public static final String ACTIVATE_MQTT_TYPE = "ACTIVATE_MQTT_TYPE";
    public static final String ACTIVATE_SCAN_BLE_TIME = "ACTIVATE_SCAN_TIME";
    public static final String ACTIVATE_TYPE_CHECK = "ACTIVATE_TYPE_CHECK";

    /**
     * These are the non-zero values of the brand-match setting: 1 selects the release server and 2
     * the debug server, while 0 turns the check off.
     */
    public static final int DEVICE_MATCHED_RELEASE = 1; // 发布版
    public static final int DEVICE_MATCHED_DEBUG = 2; // 调试版

    /**
     * The activation-type values run from 1 to 4; getActivateType falls back to 0, which matches
     * none of them, so an unset type can be told apart from a chosen one.
     */
    public static int TYPE_SCAN = 1;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_MANUAL_AP = 4;

    public boolean getActivateSkipEnable() {
        // Skipping is off by default, unlike ESPTouch below, which defaults to on.
        return getBool(ACTIVATE_SKIP_ENABLE, false);
    }

    public ActivateParameters setActivateSkipEnable(boolean activateSkipEnable) {
        set(ACTIVATE_SKIP_ENABLE, activateSkipEnable);
        // Returning this lets setters chain, for example new
        // ActivateParameters().setActivateType(TYPE_SCAN).setActivateWifiSsid(ssid).
        return this;
    }

    public ActivateParameters setActivateType(int activateType) {
        set(ACTIVATE_TYPE, activateType);
        return this;
    }

    public String getActivateWifiPwd() {
        return getString(ACTIVATE_WIFI_PWD);
    }

    public ActivateParameters setActivateWifiPwd(String activateWifiPwd) {
        set(ACTIVATE_WIFI_PWD, activateWifiPwd);
        return this;
    }

    public String getActivateWifiSsid() {
        return getString(ACTIVATE_WIFI_SSID);
    }

    public ActivateParameters setActivateWifiSsid(String activateWifiSsid) {
        set(ACTIVATE_WIFI_SSID, activateWifiSsid);
        return this;
    }

    /**
     * 激活方式
     *
     * @return
     */
    public int getActivateType() {
        return getInt(ACTIVATE_TYPE, 0);
    }

    /**
     * 是否开启esp激活，默认开启
     *
     * @return
     */
    public boolean getActivateESPTouchEnable() {
        return getBool(ACTIVATE_ESPTOUCH_ENABLE, true);
    }

    public ActivateParameters setActivateESPTouchEnable(boolean enable) {
        set(ACTIVATE_ESPTOUCH_ENABLE, enable);
        return this;
    }
    /**
     * 超时时间
     *
     * @return
     */
    public long getActivateTimeOut() {
        // The default is 90 * 1000 = 90000, in the same scale as the 15 * 1000 connect time and
        // the 5000 switch delay below.
        return getLong(ACTIVATE_TIME_OUT, 90 * 1000);
    }

    /**
     * 设置超时时间
     *
     * @return
     */
    public ActivateParameters setActivateTimeOut(long timeOut) {
        set(ACTIVATE_TIME_OUT, timeOut);
        return this;
    }

    /**
     * 连接wifi时间
     *
     * @return
     */
    public long getActivateConnectWifiTime() {
        // Defaults to 15 * 1000 = 15000, one sixth of the overall 90000 timeout default.
        return getLong(ACTIVATE_CONNECT_WIFI_TIME, 15 * 1000);
    }

    /**
     * 设置连接wifi时间
     *
     * @param connectWifiTime
     * @return
     */
    public ActivateParameters setActivateConnectWifiTime(long connectWifiTime) {
        set(ACTIVATE_CONNECT_WIFI_TIME, connectWifiTime);
        return this;
    }

    /**
     * 切换wifi开始配网的时间
     *
     * @return
     */
    public long getActivateSwitchWifiTime() {
        // Defaults to 5000, a third of the 15000 connect-Wi-Fi default.
        return getLong(ACTIVATE_SWITCH_WIFI_TIME, 5000);
    }

    /**
     * 设置切换wifi后何时开始配网
     *
     * @param switchWifiTime
     * @return
     */
    public ActivateParameters setActivateSwitchWifiTime(long switchWifiTime) {
        set(ACTIVATE_SWITCH_WIFI_TIME, switchWifiTime);
        return this;
    }

    /**
     * 设备列表
     *
     * @return
     */
    public String getActivateProductList() {
        return getString(ACTIVATE_PRODUCT_LIST);
    }

    /**
     * 设置设备列表
     *
     * @param activateProList
     */
    public ActivateParameters setActivateProductList(String activateProList) {
        set(ACTIVATE_PRODUCT_LIST, activateProList);
        return this;
    }

    /**
     * 品牌匹配 0 不比较,1 正式服务器,2 调试服务器
     *
     * @return
     */
    public int getActivateBrandMatched() {
        return getInt(ACTIVATE_BRAND_MATCHED, 0);
    }

    /**
     * 品牌匹配 0 不比较,1 正式服务器,2 调试服务器
     *
     * @param brandMatched
     * @return
     */
    @Deprecated
    public ActivateParameters setActivateBrandMatched(int brandMatched) {
        set(ACTIVATE_BRAND_MATCHED, brandMatched);
        return this;
    }

    /**
     * 版本匹配
     *
     * @return
     */
    public int getActivateVersionMatched() {
        // Falls back to 0 when no version-match value was set.
        return getInt(ACTIVATE_VERSION_MATCHED, 0);
    }

    /**
     * 版本匹配
     *
     * @param versionMatched
     * @return
     */
    public ActivateParameters setActivateVersionMatched(int versionMatched) {
        set(ACTIVATE_VERSION_MATCHED, versionMatched);
        return this;
    }

    /**
     * 获取二维码信息
     *
     * @return
     */
    public Object getActivateQrInfo() {
        // Returns Object even though the setter takes a QRInfo, so callers must cast the result
        // before using it as one.
        return get(ACTIVATE_QR_INFO);
    }

    /**
     * 设置二维码信息
     */
    @Deprecated
    public ActivateParameters setActivateQrInfo(QRInfo qrInfo) {
        set(ACTIVATE_QR_INFO, qrInfo);
        return this;
    }

    /**
     * 获取设备SSID
     *
     * @return
     */
    public String getActivateDeviceSsid() {
        return getString(ACTIVATE_DEVICE_SSID);
    }

    public ActivateParameters setActivateDeviceSsid(String deviceSSID) {
        set(ACTIVATE_DEVICE_SSID, deviceSSID);
        return this;
    }

    public ActivateParameters setActivateLocalDeviceEnable(boolean enable) {
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }

    public boolean getActivateLocalDeviceEnable() {
        // Local-device activation stays off unless it is set to true.
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    public int getActivateClearBlack() {
        // Falls back to 0 when nothing was set.
        return getInt(ACTIVATE_CLEAR_BLACK, 0);
    }

    public ActivateParameters setActivateClearBlack(int black) {
        set(ACTIVATE_CLEAR_BLACK, black);
        return this;
    }

    public String getActivateDeviceMac() {
        return getString(ACTIVATE_DEVICE_MAC);
    }

    public ActivateParameters setActivateDeviceMac(String deviceMac) {
        set(ACTIVATE_DEVICE_MAC, deviceMac);
        return this;
    }

    public ActivateParameters setActivateBrandList(List<String> brands) {
        set(ACTIVATE_BRAND_LIST, brands);
        return this;
    }

    public List<String> getActivateBrandList() {
        List<String> res = null;
        try {
            // Because of type erasure, the cast checks only that the stored value is a List and
            // not the type of its elements; a value that is not a List makes it throw
            // ClassCastException, which is printed, and null is returned.
            res = (List<String>) get(ACTIVATE_BRAND_LIST);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public ActivateParameters setActivateGatewayId(int gatewayId) {
        set(ACTIVATE_GATEWAY_ID,gatewayId);
        return this;
    }

    public int getActivateGatewayId() {
        // The gateway id and the MQTT type below both fall back to 0 when unset.
        return getInt(ACTIVATE_GATEWAY_ID, 0);
    }

    public ActivateParameters setActivateMqttType(int mqttType) {
        set(ACTIVATE_MQTT_TYPE,mqttType);
        return this;
    }

    public int getActivateMqttType() {
        return getInt(ACTIVATE_MQTT_TYPE, 0);
    }


    public ActivateParameters setActivateScanBleTime(int timeout) {
        set(ACTIVATE_SCAN_BLE_TIME,timeout);
        return this;
    }

    public int getActivateScanBleTime() {
        // Defaults to a plain 10, with no * 1000 scaling like the other time settings.
        return getInt(ACTIVATE_SCAN_BLE_TIME, 10);
    }

    /**
     * 是否判断是扫码激活还是平铺激活(通过PID)
     *
     * @param typeCheck
     * @return
     */
    public ActivateParameters setActivateTypeCheck(int typeCheck) {
        set(ACTIVATE_TYPE_CHECK, typeCheck);
        return this;
    }

    /**
     * 获取是否判断是扫码激活还是平铺激活(通过PID)
     *
     * @return
     */
    public int getActivateTypeCheck() {
        // Unlike the other int settings, which fall back to 0, this defaults to 1.
        return getInt(ACTIVATE_TYPE_CHECK, 1);
    }
}
