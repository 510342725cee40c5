// Stand-in for applib's AppManager: hands on to AndroidUtilCode's ActivityUtils, which tracks the open activities.
package com.manridy.applib.common;

import com.blankj.utilcode.util.ActivityUtils;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void finishAllActivity() {
        ActivityUtils.finishAllActivities();
    }
}
