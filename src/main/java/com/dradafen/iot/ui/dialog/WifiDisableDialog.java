/*
 * Shows a message with two buttons. The positive one starts the system Wi-Fi settings screen
 * through the given context. The negative one only closes the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.dradafen.iot.R;

/**
 * Wi-Fi is off: the user may open the Wi-Fi settings.
 */
public class WifiDisableDialog extends AlertDialog {

    public WifiDisableDialog(final Context context) {
        super(context);
        setMessage(context.getString(R.string.add_wifi_device2_wifi_disable));
        setButton(BUTTON_POSITIVE, context.getString(R.string.permission_go_to_setting), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog still closes after this click, since AlertDialog buttons dismiss by
                // default.
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.common_btn_cancel), (OnClickListener) null);
    }
}
