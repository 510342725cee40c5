/*
 * Drives SplashActivity's permission flow for coarse location and external storage read, which are
 * requested together under one request code. showAccessCoarseLocationWithPermissionCheck calls
 * straight into showAccessCoarseLocation when both are held, shows the activity's rationale dialog
 * when the system says one is due, and otherwise asks the system directly.
 * onRequestPermissionsResult turns the system's answer into the activity's granted, denied or
 * never-ask callbacks.
 */
package com.syvevan.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWACCESSCOARSELOCATION = 15;
    private static final String[] PERMISSION_SHOWACCESSCOARSELOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void showAccessCoarseLocationWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWACCESSCOARSELOCATION)) {
            target.showAccessCoarseLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCOARSELOCATION)) {
                target.showRationaleForLocation(new SplashActivityShowAccessCoarseLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWACCESSCOARSELOCATION, REQUEST_SHOWACCESSCOARSELOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWACCESSCOARSELOCATION:
                // The granted callback runs only if every result is a grant; a single denial takes
                // the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAccessCoarseLocation();
                } else {
                    // After a denial, the absence of a due rationale is read as "never ask again",
                    // which sends the user to system settings instead of asking again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCOARSELOCATION)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The activity is held weakly so an open rationale dialog does not keep a destroyed activity
     * alive; both methods do nothing once it has been collected.
     */
    private static final class SplashActivityShowAccessCoarseLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityShowAccessCoarseLocationPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWACCESSCOARSELOCATION, REQUEST_SHOWACCESSCOARSELOCATION);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
