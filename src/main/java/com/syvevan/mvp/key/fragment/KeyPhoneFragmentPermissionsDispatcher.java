/*
 * Routes the contacts button through a READ_CONTACTS check. If the permission is held,
 * showContacts runs at once. Otherwise the fragment either shows its rationale with a pending
 * request, or the system request is made directly under code 6. onRequestPermissionsResult maps
 * the answer for that code back to showContacts, showNeverAskForContacts or showDeniedForContacts,
 * and ignores other codes.
 */
package com.syvevan.mvp.key.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class KeyPhoneFragmentPermissionsDispatcher {

    /**
     * Must stay distinct from any other permission request code the fragment uses, since results
     * are routed by this value.
     */
    private static final int REQUEST_SHOWCONTACTS = 6;

    private static final String[] PERMISSION_SHOWCONTACTS = new String[]{Manifest.permission.READ_CONTACTS};

    private KeyPhoneFragmentPermissionsDispatcher() {
    }

    static void showContactsWithPermissionCheck(KeyPhoneFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
            target.showContacts();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
                target.showRationaleForContacts(new KeyPhoneFragmentShowContactsPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
            }
        }
    }

    static void onRequestPermissionsResult(KeyPhoneFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCONTACTS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showContacts();
                } else {
                    // After a denial, no advised rationale means the user chose not to be asked
                    // again.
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

    /**
     * Holds the fragment weakly so a pending rationale dialog does not keep it alive. proceed and
     * cancel do nothing once the fragment has been collected.
     */
    private static final class KeyPhoneFragmentShowContactsPermissionRequest implements PermissionRequest {
        private final WeakReference<KeyPhoneFragment> weakTarget;

        private KeyPhoneFragmentShowContactsPermissionRequest(KeyPhoneFragment target) {
            this.weakTarget = new WeakReference<KeyPhoneFragment>(target);
        }

        @Override
        public void proceed() {
            KeyPhoneFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
        }

        @Override
        public void cancel() {
            KeyPhoneFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForContacts();
        }
    }
}
