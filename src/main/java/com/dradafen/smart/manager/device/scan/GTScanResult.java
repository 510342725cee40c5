/*
 * Wraps one device found by either a Wi-Fi scan or a BLE mesh scan and derives its identifiers.
 * Wi-Fi results carry only an SSID and a signal level, so the pid, short MAC and error code are
 * all parsed from an SSID of seven underscore-separated alphanumeric segments. BLE mesh results
 * carry the MAC, pid and did directly. getPid feeds getDeviceName, which looks up the manifest
 * through DeviceIdParser, and getShortMacInApSSID, which needs a non-empty pid. Equality and
 * hashing use only the wireless type, MAC and SSID.
 */
package com.dradafen.smart.manager.device.scan;

import app.cmd.product.DeviceIdParser;
import app.smart.sdk.manager.device.pid.PidCache;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.io.Serializable;

public class GTScanResult implements Serializable {

    public static final String KEY = "GTScanResult";

    public WirelessType wirelessType;
    public String macAddress;
    public String ssid;
    public int level;
    public int did;
    public String pid;

    public GTScanResult() {

    }

    /**
     * Leaves macAddress and pid null, so getMacAddress, getShortMacAddress and getPid fall back to
     * parsing the SSID. level is the scan's signal strength in dBm.
     */
    public GTScanResult(ScanResult scanResult) {
        this.wirelessType = WirelessType.WIFI;
        this.ssid = scanResult.SSID;
        this.level = scanResult.level;
    }

    /**
     * ssid stays null here, and getPid returns the stored pid without reading the SSID.
     */
    public GTScanResult(String macAddress, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = macAddress;
        this.pid = pid;
        this.did = did;
    }


    /**
     * An empty pid returns early, and any failure in the manifest lookup or the string lookup is
     * caught and printed, so callers get "" instead of an exception.
     */
    public String getDeviceName(Context context) {
        String pid = getPid();
        if (TextUtils.isEmpty(pid)) return "";
        try {
            return context.getString(DeviceIdParser.getInstance().getManifest(pid).getDeviceConfig().getDeviceProductName(pid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getErrorCode() {
        // An SSID outside the seven-segment format reports 0; otherwise PidCache.parseErrorCode
        // reads the code from the SSID.
        if(!PidCache.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)){
            return 0;
        }
        return PidCache.parseErrorCode(ssid);
    }

    /**
     * macAddress 为空时，返回 AP SSID 中的短 MAC（第 5 段）
     */
    public String getMacAddress() {
        if (macAddress == null) return getShortMacInApSSID();
        return macAddress;
    }

    /**
     * 将 SSID 的最后一段替换为 00
     * 如 xx_xx_xxxx_xx_xxxx_xxxxxx_ss
     * xx_xx_xxxx_xx_xxxx_xxxxxx_00
     */
    public String getNoErrorCodeSSID() {
        if(!PidCache.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)){
            return "";
        }
        // Cuts at the last underscore, so only the final two-character segment is replaced. An
        // SSID that does not match the pattern gives "".
        int index = ssid.lastIndexOf("_");
        return ssid.substring(0,index) + "_00";
    }

    public String getPid() {
        if (pid != null) return pid;
        // Only reached when no pid was stored. An SSID that does not match the pattern gives "".
        if(!PidCache.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)){
            return "";
        }
        try {
            // Example with SSID DZ_ab_cdef_gh_1234_0500ff_07: DZ has index 3, so brandHex is 0003;
            // 0500ff gives classification 05 and features 00, which becomes 01. The result is
            // 000301abcdef05. Segments 3, 4 and 6 are not used. An unknown brand prefix maps to
            // NVC and gives 0001.
            String[] data = ssid.split("_");
            BrandType type = BrandType.getType(data[0]);
            String brandHex = String.format("%04x", type.getIndex());
            String modelType = data[1];
            String classify = data[2];
            String classificationHex = data[5].substring(0, 2);
            String featuresHex = data[5].substring(2, 4);
            if(featuresHex.equals("00")){
                featuresHex = "01";
            }
            return brandHex + featuresHex + modelType + classify + classificationHex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getShortMacAddress() {
        try {
            if (macAddress == null) {
                return getShortMacInApSSID();
            }
            // For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, which gives EEFF. A value
            // shorter than four characters comes back whole.
            String noColonMacAddress = this.macAddress.replace(":", "");
            int length = noColonMacAddress.length();
            if (length < 4) return noColonMacAddress;
            return noColonMacAddress.substring(length - 4, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getShortMacInApSSID() {
        if(!PidCache.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)){
            return "";
        }
        if (TextUtils.isEmpty(getPid())) return "";
        // Segment index 4 is four characters long by the pattern, the same length that
        // getShortMacAddress cuts from a real MAC.
        return ssid.split("_")[4];
    }


    @Override
    public int hashCode() {
        // level, did and pid are left out, so two scans of the same device with different signal
        // levels are equal and a HashSet keeps only one of them. equals uses the same three fields
        // to stay consistent with this.
        int result = (wirelessType != null ? wirelessType.hashCode() : 0);
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass, not instanceof, so an instance of a subclass never equals a
        // plain GTScanResult.
        if (o == null || GTScanResult.class != o.getClass()) return false;

        GTScanResult that = (GTScanResult) o;

        if (wirelessType != that.wirelessType) return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;

    }


    @Override
    public String toString() {
        // Leaves out did and pid.
        return "GTScanResult{" +
                "wirelessType=" + wirelessType +
                ", macAddress='" + macAddress + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                '}';
    }
}
