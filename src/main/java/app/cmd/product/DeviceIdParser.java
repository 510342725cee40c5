/*
 * Splits 14-character hex device ids into fixed fields and looks up device manifests by them.
 * Characters 0-4 hold the brand, 4-6 the wireless type, 6-8 the product type and 8-12 a version
 * code. The first 12 characters key the manifest map. Parsing goes through one lazily created
 * instance, while the manifest map is a static field shared by every instance.
 */
package app.cmd.product;

import android.text.TextUtils;

import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.ProductType;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdParser {
    public static volatile DeviceIdParser instance;

    public static Map<String, BaseDeviceManifest> manifestMap = new HashMap<>();

    public int pidLength = 14;

    /**
     * Double-checked locking on the volatile field creates the instance once, even under
     * concurrent first calls.
     */
    public static DeviceIdParser getInstance() {
        if (instance == null) {
            synchronized (DeviceIdParser.class) {
                if (instance == null) {
                    instance = new DeviceIdParser();
                }
            }
        }
        return instance;
    }

    // an end of 0 means "up to the end of the string"
    public static String safeSubstring(String str, int begin, int end) {
        // Returns "" for a null or blank string, a negative begin, or an end beyond the trimmed
        // length. For example, safeSubstring("00010203040506", 0, 12) gives "000102030405".
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
            return begin < 0 || end > str.trim().length() ? "" : str.substring(begin, end == 0 ? str.length() : end);
        } else {
            return "";
        }
    }

    /**
     * Reads the slice as base 16, so "000A" gives 10. Non-hex characters make parseInt throw, and
     * an id shorter than end makes substring throw.
     */
    public final int parseHex(String deviceId, int begin, int end) {
        String hexString = deviceId.substring(begin, end == 0 ? deviceId.length() : end);
        return Integer.parseInt(hexString, 16);
    }

    public BrandType parseBrand(String deviceId) {
        BrandType brandType = null;
        if (deviceId != null) {
            // Ids of any other length give null rather than a partial parse.
            if (deviceId.length() == pidLength) {
                int brandId = parseHex(deviceId, 0, 4);
                brandType = BrandType.getType(brandId);
            }
        }
        return brandType;
    }

    /**
     * Clears and refills the shared static map, cutting each key to its first 12 characters. Keys
     * that differ only after character 12 therefore collapse, and the last one iterated wins.
     */
    public void setManifests(Map<String, BaseDeviceManifest> manifestMap) {
        this.manifestMap.clear();
        for (Map.Entry<String, BaseDeviceManifest> stringBaseDeviceManifestEntry : manifestMap.entrySet()) {
            String key = stringBaseDeviceManifestEntry.getKey();
            key = safeSubstring(key, 0, 12);
            this.manifestMap.put(key, stringBaseDeviceManifestEntry.getValue());
        }
    }

    public String parseBrandCode(String deviceId) {
        if (deviceId != null) {
            if (deviceId.length() == pidLength) {
                return safeSubstring(deviceId, 0, 4);
            }
        }
        return null;
    }

    /**
     * deviceId must be non-null, because its length is read before any other check. An exact key
     * match wins; otherwise the 12-character prefix that setManifests uses as the key is tried.
     */
    public BaseDeviceManifest getManifest(String deviceId) {
        if (deviceId.length() != pidLength) {
            return null;
        }
        BaseDeviceManifest baseDeviceManifest = manifestMap.get(deviceId);
        if (baseDeviceManifest != null) {
            return baseDeviceManifest;
        }
        return manifestMap.get(safeSubstring(deviceId, 0, 12));
    }

    public String getSubcode(String deviceId) {
        return safeSubstring(deviceId, 6, 12);
    }

    public ProductType parseProductType(String deviceId) {
        if (deviceId != null) {
            if (deviceId.length() == pidLength) {
                // For example, an id with "0A" at characters 6-8 gives 10 before
                // ProductType.getType.
                int brandId = parseHex(deviceId, 6, 8);
                return ProductType.getType(brandId);
            }
        }
        return null;
    }

    public String getProductCode(String deviceId) {
        return safeSubstring(deviceId, 6, 8);
    }

    public String getVersionCode(String deviceId) {
        return safeSubstring(deviceId, 8, 12);
    }

    public WirelessType parseWirelessType(String deviceId) {
        if (deviceId != null) {
            if (deviceId.length() == pidLength) {
                // The wireless type comes from characters 4-6, between the brand and product
                // fields.
                int brandId = parseHex(deviceId, 4, 6);
                return WirelessType.getType(brandId);
            }
        }
        return null;
    }
}
