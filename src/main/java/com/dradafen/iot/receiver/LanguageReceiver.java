package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradafen.sdk.SYSdk;
import com.manridy.applib.utils.LanguageUtils;

/**
 * On a change of the system language, hands the new language to the SDK so that server texts
 * (products, help) come in it.
 */
public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            SYSdk.setLanguage(LanguageUtils.getLanguage2(context));
        }
    }
}
