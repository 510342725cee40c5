// Stand-in for the captcha verification SDK (its puzzle page and checking service can't be had): its
// page (VerifyActivity) passes the check at once and hands back RESULT_OK with a new "ticket" and
// "rand_str" as the activity result, which the caller's onActivityResult gets.
package com.dradafen.iot.verifysdk;

import android.app.Activity;
import android.content.Intent;

public class VerifyCoder {

    private static final VerifyCoder sVerifyCoder = new VerifyCoder();

    public static VerifyCoder getVerifyCoder() {
        return sVerifyCoder;
    }

    public void startVerifyActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VerifyActivity.class), requestCode);
    }
}
