/*
 * Gates the fragment's camera and gallery avatar actions behind runtime permissions. Each check
 * method runs the action at once if the permission is held, otherwise shows a rationale dialog or
 * asks the system. onRequestPermissionsResult routes the answer by request code back into the
 * fragment's show* callbacks.
 */
package com.syvevan.mvp.mine.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {

  /**
   * The two codes only need to differ so that onRequestPermissionsResult can tell the camera
   * answer from the storage answer.
   */
  private static final int REQUEST_SHOWACCESSCAMERA = 7;

  private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 8;

  private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private MineFragmentPermissionsDispatcher() {
  }

  /**
   * For example, on a first tap without the permission and with no rationale pending, this asks
   * the system with code 8 and the result comes back through onRequestPermissionsResult.
   */
  static void showAccessExternalStorageWithPermissionCheck(MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
      target.showAccessExternalStorage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
        target.showRationaleForStorage(new MineFragmentShowAccessExternalStoragePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
      }
    }
  }

  static void showAccessCameraWithPermissionCheck(MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
      target.showAccessCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
        target.showRationaleForCamera(new MineFragmentShowAccessCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
      }
    }
  }

  /**
   * A denial where a rationale is still allowed re-enters the check through showDenied*, while a
   * denial without one means "never ask" and only shows the settings hint; unknown codes are
   * ignored.
   */
  static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWACCESSCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAccessCamera();
      } else {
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

  private static final class MineFragmentShowAccessCameraPermissionRequest implements PermissionRequest {

    /**
     * The request object holds the fragment weakly, so a pending rationale dialog does not keep a
     * destroyed fragment reachable.
     */
    private final WeakReference<MineFragment> weakTarget;

    private MineFragmentShowAccessCameraPermissionRequest(MineFragment target) {
      this.weakTarget = new WeakReference<MineFragment>(target);
    }

    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      // If the fragment has already been collected, the request does nothing.
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
    }

    @Override
    public void cancel() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  private static final class MineFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {

    private final WeakReference<MineFragment> weakTarget;

    private MineFragmentShowAccessExternalStoragePermissionRequest(MineFragment target) {
      this.weakTarget = new WeakReference<MineFragment>(target);
    }

    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
    }

    @Override
    public void cancel() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
