// Stand-in for applib's InputUtils: hands on to AndroidUtilCode's KeyboardUtils.
package com.manridy.applib.utils;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class InputUtils {

    public static void hideInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
