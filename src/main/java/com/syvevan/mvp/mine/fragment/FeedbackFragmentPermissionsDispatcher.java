/*
 * Puts FeedbackFragment's camera and gallery actions behind Android runtime permission checks,
 * using PermissionsDispatcher's PermissionUtils. Each WithPermissionCheck method either runs the
 * action at once, shows the fragment's rationale dialog with a PermissionRequest, or asks the
 * system directly. The system's answer returns through onRequestPermissionsResult, matched by
 * request code. A denial leads to the fragment's showNever method when the system reports no
 * rationale is due, and to its showDenied method otherwise.
 */
package com.syvevan.mvp.mine.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedbackFragmentPermissionsDispatcher {
  /**
   * Request codes tie a system result to its action, so the two must differ for
   * onRequestPermissionsResult to tell them apart.
   */
  private static final int REQUEST_SHOWACCESSCAMERA = 4;

  private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 5;

  private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[]{"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

  private FeedbackFragmentPermissionsDispatcher() {
  }

  /**
   * For example, with storage already granted the gallery opens at once. After an earlier plain
   * denial the rationale dialog appears. Otherwise the system prompt is shown directly.
   */
  static void showAccessExternalStorageWithPermissionCheck(FeedbackFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
      target.showAccessExternalStorage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
        target.showRationaleForStorage(new FeedbackFragmentShowAccessExternalStoragePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
      }
    }
  }

  static void showAccessCameraWithPermissionCheck(FeedbackFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
      target.showAccessCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
        target.showRationaleForCamera(new FeedbackFragmentShowAccessCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
      }
    }
  }

  /**
   * Codes other than 4 and 5 reach the default branch and are ignored.
   */
  static void onRequestPermissionsResult(FeedbackFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWACCESSCAMERA:
        // verifyPermissions requires every entry in grantResults to be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showAccessCamera();
        } else {
          // After a denial, no rationale due means the system will no longer prompt, so only a
          // settings hint is given. A rationale due means asking again is allowed.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      case REQUEST_SHOWACCESSEXTERNALSTORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showAccessExternalStorage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
            target.showNeverAskForStorage();
          } else {
            target.showDeniedForStorage();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly, so an open rationale dialog does not keep a destroyed fragment
   * alive. proceed and cancel do nothing once it has been collected.
   */
  private static final class FeedbackFragmentShowAccessCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<FeedbackFragment> weakTarget;

    private FeedbackFragmentShowAccessCameraPermissionRequest(FeedbackFragment target) {
      this.weakTarget = new WeakReference<FeedbackFragment>(target);
    }

    @Override
    public void proceed() {
      FeedbackFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
    }

    @Override
    public void cancel() {
      FeedbackFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  /**
   * Storage counterpart of the camera request above, with the same weak-reference guard.
   */
  private static final class FeedbackFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<FeedbackFragment> weakTarget;

    private FeedbackFragmentShowAccessExternalStoragePermissionRequest(FeedbackFragment target) {
      this.weakTarget = new WeakReference<FeedbackFragment>(target);
    }

    @Override
    public void proceed() {
      FeedbackFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
    }

    @Override
    public void cancel() {
      FeedbackFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
