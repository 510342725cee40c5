// Stand-in for applib's VersionUtil.
package com.manridy.applib.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }
}
