/*
 * whiteListMatters shows a dialog whose message is the caller's reason followed by one of two
 * hints, chosen by whether the app already ignores battery optimizations. The positive button
 * opens the matching settings page, or the general settings screen when that page cannot be
 * started; the cancel button just closes the dialog.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to let the app run in the background (battery optimisation whitelist), so the
 * hands-free unlock keeps scanning.
 */
public class IntentWrapper {

    public static void whiteListMatters(final Activity activity, String reason) {
        // Computed once before the dialog is built, so the message and the button's target always
        // agree.
        final boolean ignoring = isIgnoringBatteryOptimizations(activity);
        String message = reason + (ignoring
                ? "请在应用设置中允许京造智能指纹锁自启动和后台运行。"
                : "请允许京造智能指纹锁忽略电池优化，以便在后台保持运行。");
        new AlertDialog.Builder(activity)
                .setTitle("需要允许后台运行")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // On Android 6.0 or later, an app that is not yet exempt goes to the
                        // battery optimization list; in every other case, whether already exempt
                        // or on an older release, the app's own details page opens.
                        if (!ignoring && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName()));
                        }
                        // When no activity handles the chosen intent, the top-level settings
                        // screen opens instead.
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static boolean isIgnoringBatteryOptimizations(Context context) {
        // Releases before API 23 have no battery optimization, so the app is treated as exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
