/*
 * Gates two SendPostFragment actions, opening the camera and reading external storage, behind
 * Android runtime permissions. Each WithPermissionCheck method runs the action at once if the
 * permission is already held. If the system says a rationale is due, it instead hands the fragment
 * a PermissionRequest whose proceed or cancel decides the next step. Otherwise it asks the system
 * directly. The system's answer must be passed to onRequestPermissionsResult, which routes by
 * request code to the action, a denied message or a never-ask message.
 */
package com.syvevan.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SendPostFragmentPermissionsDispatcher {
  /**
   * Request codes tell the two permission answers apart in onRequestPermissionsResult; the two
   * must differ, since the switch picks its branch by the code alone.
   */
  private static final int REQUEST_SHOWACCESSCAMERA = 12;

  private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 13;

  private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private SendPostFragmentPermissionsDispatcher() {
  }

  static void showAccessExternalStorageWithPermissionCheck(SendPostFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
      target.showAccessExternalStorage();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
      target.showRationaleForStorage(new SendPostFragmentShowAccessExternalStoragePermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
    }
  }

  static void showAccessCameraWithPermissionCheck(SendPostFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
      target.showAccessCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
      target.showRationaleForCamera(new SendPostFragmentShowAccessCameraPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
    }
  }

  static void onRequestPermissionsResult(SendPostFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWACCESSCAMERA:
      // The action runs only when the grant results pass the check; any denial falls to the
      // branches below.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAccessCamera();
      } else {
        // After a denial, no rationale being due means the system will no longer show the prompt,
        // so the never-ask callback is used instead of the plain denied one.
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
      // Codes not issued by this class are ignored.
      default:
      break;
    }
  }

  private static final class SendPostFragmentShowAccessCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale left open does not keep a destroyed fragment in memory; proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<SendPostFragment> weakTarget;

    private SendPostFragmentShowAccessCameraPermissionRequest(SendPostFragment target) {
      this.weakTarget = new WeakReference<SendPostFragment>(target);
    }

    @Override
    public void proceed() {
      SendPostFragment target = weakTarget.get();
      if (target == null) return;
      // Asks with the same code as the direct path, so the answer lands in the camera branch of
      // onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
    }

    @Override
    public void cancel() {
      SendPostFragment target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale counts as an ordinary denial, not a never-ask one.
      target.showDeniedForCamera();
    }
  }

  private static final class SendPostFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<SendPostFragment> weakTarget;

    private SendPostFragmentShowAccessExternalStoragePermissionRequest(SendPostFragment target) {
      this.weakTarget = new WeakReference<SendPostFragment>(target);
    }

    @Override
    public void proceed() {
      SendPostFragment target = weakTarget.get();
      if (target == null) return;
      // Uses the storage code so the result reaches the storage branch.
      target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
    }

    @Override
    public void cancel() {
      SendPostFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
