/*
 * Guards the fragment's camera and gallery actions behind runtime permissions. Each check method
 * runs the action at once when permission is held; otherwise it shows the fragment's rationale
 * dialog when the system asks for one, or requests the permission directly. The request code, 0
 * for camera and 1 for storage, is what onRequestPermissionsResult uses to route the answer to the
 * action, the denied callback or the never-ask callback. Rationale dialogs receive a
 * PermissionRequest that holds the fragment weakly and asks again on proceed.
 */
package com.syvevan.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ComplaintSubmitFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_SHOWACCESSCAMERA = 0;

    private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 1;

    /**
     * Private constructor, since only the static methods are used.
     */
    private ComplaintSubmitFragmentPermissionsDispatcher() {
    }

    static void showAccessExternalStorageWithPermissionCheck(ComplaintSubmitFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
            target.showAccessExternalStorage();
        } else {
            // A true result here means the user denied before without choosing never to be asked
            // again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
                target.showRationaleForStorage(new ComplaintSubmitFragmentShowAccessExternalStoragePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
            }
        }
    }

    static void showAccessCameraWithPermissionCheck(ComplaintSubmitFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
            target.showAccessCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
                target.showRationaleForCamera(new ComplaintSubmitFragmentShowAccessCameraPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
            }
        }
    }

    /**
     * The fragment must forward its own onRequestPermissionsResult here; unknown codes are
     * ignored.
     */
    static void onRequestPermissionsResult(ComplaintSubmitFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWACCESSCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAccessCamera();
                } else {
                    // After a denial, a false rationale result means the user also chose never to
                    // be asked again, so the settings hint is shown instead of asking again.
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
            default:
                break;
        }
    }

    /**
     * Holds the fragment through a WeakReference so a pending dialog does not keep it alive.
     * proceed and cancel do nothing once the fragment has been collected.
     */
    private static final class ComplaintSubmitFragmentShowAccessCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ComplaintSubmitFragment> weakTarget;

        private ComplaintSubmitFragmentShowAccessCameraPermissionRequest(ComplaintSubmitFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ComplaintSubmitFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Uses the same request code as a direct request, so the answer is routed the same
            // way.
            target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
        }

        @Override
        public void cancel() {
            ComplaintSubmitFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Treats cancelling as a denial, which restarts the camera check.
            target.showDeniedForCamera();
        }
    }

    /**
     * Storage counterpart of the camera request, with the same weak-reference rule.
     */
    private static final class ComplaintSubmitFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<ComplaintSubmitFragment> weakTarget;

        private ComplaintSubmitFragmentShowAccessExternalStoragePermissionRequest(ComplaintSubmitFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ComplaintSubmitFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
        }

        @Override
        public void cancel() {
            ComplaintSubmitFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForStorage();
        }
    }
}
