// Stand-in for the captcha verification SDK's page (see VerifyCoder): the check passes at once; the
// result is RESULT_OK with a new "ticket" and "rand_str".
package com.dradafen.iot.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class VerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("ticket", UUID.randomUUID().toString())
                .putExtra("rand_str", UUID.randomUUID().toString().substring(0, 8)));
        finish();
    }
}
