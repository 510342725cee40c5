/*
 * Checks Android runtime permissions for CompleteInfoFragment's camera and gallery actions. Each
 * WithPermissionCheck method runs the action at once if the permission is held, shows a rationale
 * with a PermissionRequest callback if one is called for, and otherwise asks the system with a
 * request code. onRequestPermissionsResult routes the system's answer back by that code to the
 * action, the denied handler or the never-ask handler. The PermissionRequest classes hold the
 * fragment weakly, so a rationale dialog that outlives the fragment does nothing.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CompleteInfoFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[] {"android.permission.CAMERA"};

    /**
     * The request codes 2 and 3 are the only way onRequestPermissionsResult tells camera results
     * from storage results, so they must differ.
     */
    private static final int REQUEST_SHOWACCESSCAMERA = 2;

    private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 3;

    private CompleteInfoFragmentPermissionsDispatcher() {
    }

    /**
     * Decides whether to open the gallery now, explain first, or ask the system for
     * READ_EXTERNAL_STORAGE.
     */
    static void showAccessExternalStorageWithPermissionCheck(@NonNull CompleteInfoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
            target.showAccessExternalStorage();
        } else {
            // Android returns true here after an earlier denial where the user did not choose
            // "don't ask again", so the explanation is shown before asking once more.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
                target.showRationaleForStorage(new CompleteInfoFragmentShowAccessExternalStoragePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
            }
        }
    }

    static void showAccessCameraWithPermissionCheck(@NonNull CompleteInfoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
            target.showAccessCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
                target.showRationaleForCamera(new CompleteInfoFragmentShowAccessCameraPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
            }
        }
    }

    /**
     * Any request code other than 2 or 3 falls through the switch and is ignored.
     */
    static void onRequestPermissionsResult(@NonNull CompleteInfoFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWACCESSEXTERNALSTORAGE:
            // verifyPermissions requires every entry in grantResults to be granted. One denial
            // sends control to the else branch.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showAccessExternalStorage();
            } else {
                // After a denial, a false rationale flag means the system will no longer show the
                // prompt, so the never-ask handler runs. Otherwise the plain denied handler runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
                    target.showNeverAskForStorage();
                } else {
                    target.showDeniedForStorage();
                }
            }
            break;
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
        }
    }

    /**
     * Callback handed to showRationaleForCamera. It holds only a WeakReference, so a fragment that
     * has been collected makes proceed and cancel return silently.
     */
    private static final class CompleteInfoFragmentShowAccessCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoFragment> weakTarget;

        private CompleteInfoFragmentShowAccessCameraPermissionRequest(CompleteInfoFragment target) {
            this.weakTarget = new WeakReference<CompleteInfoFragment>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoFragment target = weakTarget.get();
            if (target == null) return;
            // Confirming the rationale goes straight to the system prompt with the camera code,
            // skipping the rationale check.
            target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
        }

        @Override
        public void cancel() {
            CompleteInfoFragment target = weakTarget.get();
            if (target == null) return;
            // Cancelling goes to showDeniedForCamera.
            target.showDeniedForCamera();
        }
    }

    /**
     * Storage version of the camera callback, with the same weak-reference guard.
     */
    private static final class CompleteInfoFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoFragment> weakTarget;

        private CompleteInfoFragmentShowAccessExternalStoragePermissionRequest(CompleteInfoFragment target) {
            this.weakTarget = new WeakReference<CompleteInfoFragment>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
        }

        @Override
        public void cancel() {
            CompleteInfoFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }
}
