// Stand-in for applib's CheckUtil.
package com.manridy.applib.utils;

import android.content.Context;
import android.location.LocationManager;

public class CheckUtil {

    public static boolean isGpsEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
