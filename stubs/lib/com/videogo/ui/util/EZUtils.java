// Stand-in for the EZVIZ SDK UI helpers.
package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public final class EZUtils {
    private EZUtils() {
    }

    /**
     * The camera at that position of the device's list, or null.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null || deviceInfo.getCameraInfoList() == null
                || index < 0 || index >= deviceInfo.getCameraInfoList().size()) {
            return null;
        }
        return deviceInfo.getCameraInfoList().get(index);
    }
}
