package com.dradafen.iot.common;

import com.blankj.utilcode.util.Utils;

/**
 * The app's toasts, shown through the hjq toast library that App initialises.
 */
public class ToastUtils {

    public static void show(int resId) {
        com.hjq.toast.ToastUtils.show(Utils.getApp().getString(resId));
    }

    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }
}
