package com.dradafen.iot.key.utils;

import android.widget.ImageView;

import com.lzy.okgo.request.base.Request;

/**
 * The Eden side's SystemUtils plus what the key pages use: the battery picture of a lock and the
 * signing of a request.
 */
public class SystemUtils extends com.syvevan.utils.SystemUtils {

    /**
     * Sets the level of the battery picture by steps of the percentage (55 shows 60, 15 shows
     * 20; 0 and values out of range show empty).
     */
    public static void setBatteryIcon(ImageView view, int level) {
        int shown;
        if (level > 80 && level <= 100) shown = 100;
        else if (level > 60 && level <= 80) shown = 80;
        else if (level > 50 && level <= 60) shown = 60;
        else if (level > 40 && level <= 50) shown = 50;
        else if (level > 20 && level <= 40) shown = 40;
        else if (level > 10 && level <= 20) shown = 20;
        else if (level > 0 && level <= 10) shown = 10;
        else shown = 0;
        view.getDrawable().setLevel(shown);
    }

    /**
     * Signs the request (header X-Signature) and returns the signature.
     */
    public static String getSignature(Request request) {
        String signature = CRequest.getSignature(request);
        request.headers("X-Signature", signature);
        return signature;
    }
}
