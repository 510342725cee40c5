/*
 * Drives the runtime camera permission flow for QRCodeScanActivity.
 * showAccessCameraWithPermissionCheck calls showAccessCamera at once if the permission is held,
 * shows the rationale when the system says one is due, and otherwise requests the permission.
 * onRequestPermissionsResult then routes the answer to showAccessCamera, showDeniedForCamera or
 * showNeverAskForCamera. The nested PermissionRequest lets the rationale dialog resume or abandon
 * the request later.
 */
package com.syvevan.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QRCodeScanActivityPermissionsDispatcher {
  /**
   * Request code passed with every camera request and matched in onRequestPermissionsResult.
   * Results carrying any other code are ignored.
   */
  private static final int REQUEST_SHOWACCESSCAMERA = 9;

  private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[] {"android.permission.CAMERA"};

  private QRCodeScanActivityPermissionsDispatcher() {
  }

  static void showAccessCameraWithPermissionCheck(@NonNull QRCodeScanActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWACCESSCAMERA)) {
      target.showAccessCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
        target.showRationaleForCamera(new QRCodeScanActivityShowAccessCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull QRCodeScanActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWACCESSCAMERA:
      // The grant results are checked, not the live permission state, so any refusal in the
      // returned array counts as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAccessCamera();
      } else {
        // After a refusal, a missing rationale flag means the user chose never to be asked again.
        // A flag that is still set means a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
          target.showNeverAskForCamera();
        } else {
          target.showDeniedForCamera();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class QRCodeScanActivityShowAccessCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive. Both methods do
     * nothing once the activity has been collected.
     */
    private final WeakReference<QRCodeScanActivity> weakTarget;

    private QRCodeScanActivityShowAccessCameraPermissionRequest(@NonNull QRCodeScanActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      QRCodeScanActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
    }

    @Override
    public void cancel() {
      QRCodeScanActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
