/*
 * showContactsWithPermissionCheck has three outcomes. If the permission is held, showContacts runs
 * at once. If a rationale is due, showRationaleForContacts receives a PermissionRequest whose
 * proceed asks the system. Otherwise the system is asked directly. The system's answer comes back
 * through the fragment's onRequestPermissionsResult into the method here, which checks the request
 * code and calls showContacts, showNeverAskForContacts or showDeniedForContacts.
 */
package com.syvevan.mvp.key.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Gates showContacts behind READ_CONTACTS for SendTypeFragment.
 */
final class SendTypeFragmentPermissionsDispatcher {
  /**
   * The same code is used in every requestPermissions call and in the switch below, and results
   * carrying any other code are ignored.
   */
  private static final int REQUEST_SHOWCONTACTS = 14;

  private static final String[] PERMISSION_SHOWCONTACTS = new String[] {"android.permission.READ_CONTACTS"};

  private SendTypeFragmentPermissionsDispatcher() {
  }

  static void showContactsWithPermissionCheck(SendTypeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
      target.showContacts();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
        target.showRationaleForContacts(new SendTypeFragmentShowContactsPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(SendTypeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCONTACTS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showContacts();
      } else {
        // After a refusal, a rationale flag of false means the system will no longer prompt, which
        // calls for the never-ask message. A flag of true is an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
          target.showNeverAskForContacts();
        } else {
          target.showDeniedForContacts();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class SendTypeFragmentShowContactsPermissionRequest implements PermissionRequest {
    /**
     * The weak reference stops a pending request from keeping the fragment alive. If the fragment
     * has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<SendTypeFragment> weakTarget;

    private SendTypeFragmentShowContactsPermissionRequest(SendTypeFragment target) {
      this.weakTarget = new WeakReference<SendTypeFragment>(target);
    }

    @Override
    public void proceed() {
      SendTypeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
    }

    @Override
    public void cancel() {
      SendTypeFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForContacts();
    }
  }
}
