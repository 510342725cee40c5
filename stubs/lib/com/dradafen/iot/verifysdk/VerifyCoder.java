// Stand-in for the captcha verification SDK (its puzzle page and checking service can't be had): the
// check passes at once and the caller's onActivityResult gets RESULT_OK with a new "ticket" and "rand_str".
package com.dradafen.iot.verifysdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import java.util.UUID;

public class VerifyCoder {

    private static final VerifyCoder sVerifyCoder = new VerifyCoder();

    public static VerifyCoder getVerifyCoder() {
        return sVerifyCoder;
    }

    public void startVerifyActivityForResult(Activity activity, int requestCode) {
        Intent data = new Intent();
        data.putExtra("ticket", UUID.randomUUID().toString());
        data.putExtra("rand_str", UUID.randomUUID().toString().substring(0, 8));
        try {
            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT)
                    .send(Activity.RESULT_OK);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
