package app.smart.sdk.manager.device.pid;

import java.util.regex.Pattern;

/**
 * Reads a device's access-point SSID, BRAND_TY_SUBT_xx_MAC4_CCFFxx_EE: TY and SUBT are its
 * product type and subtype, EE the last error code in hex.
 */
public class PidCache {

    public static boolean matchesPattern(String regex, String s) {
        return s != null && Pattern.compile(regex).matcher(s).find();
    }

    /**
     * Product type and subtype, the same code DeviceIdParser.getSubcode takes from a pid.
     */
    public static String parseDeviceSsid(String ssid) {
        String[] data = ssid.split("_");
        return data.length > 2 ? data[1] + data[2] : "";
    }

    public static String getTypeFromSsid(String ssid) {
        return parseDeviceSsid(ssid);
    }

    public static int parseErrorCode(String ssid) {
        try {
            return Integer.parseInt(ssid.substring(ssid.lastIndexOf('_') + 1), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
