package com.syvevan.mvp.key.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Gates showAccessCoraseLocation behind READ_CONTACTS for SendTypeFragment.
 */
final class SendTypeFragmentPermissionsDispatcher {
  /**
   * Results are matched by this code. Results carrying any other code are ignored.
   */
  private static final int REQUEST_SHOWACCESSCORASELOCATION = 14;

  private static final String[] PERMISSION_SHOWACCESSCORASELOCATION = new String[] {"android.permission.READ_CONTACTS"};

  private SendTypeFragmentPermissionsDispatcher() {
  }

  static void showAccessCoraseLocationWithPermissionCheck(SendTypeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCORASELOCATION)) {
      target.showAccessCoraseLocation();
    } else {
      // A rationale is shown only when the system reports one should be. Otherwise the permission
      // is requested directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCORASELOCATION)) {
        target.showRationaleForLocation(new SendTypeFragmentShowAccessCoraseLocationPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWACCESSCORASELOCATION, REQUEST_SHOWACCESSCORASELOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(SendTypeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWACCESSCORASELOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAccessCoraseLocation();
      } else {
        // After a denial with no rationale allowed, the system will not prompt again, so a toast
        // points the user to settings.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCORASELOCATION)) {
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

  /**
   * The rationale dialog holds this request. The weak reference keeps it from holding the fragment
   * alive.
   */
  private static final class SendTypeFragmentShowAccessCoraseLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<SendTypeFragment> weakTarget;

    private SendTypeFragmentShowAccessCoraseLocationPermissionRequest(SendTypeFragment target) {
      this.weakTarget = new WeakReference<SendTypeFragment>(target);
    }

    @Override
    public void proceed() {
      SendTypeFragment target = weakTarget.get();
      // Once the fragment is gone, proceed and cancel do nothing.
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWACCESSCORASELOCATION, REQUEST_SHOWACCESSCORASELOCATION);
    }

    @Override
    public void cancel() {
      SendTypeFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
