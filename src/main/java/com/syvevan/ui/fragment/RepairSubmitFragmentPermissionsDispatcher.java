/*
 * Decides how each of the fragment's two permission-gated actions runs. If the permission is held,
 * the action runs at once. Otherwise the fragment's rationale dialog is shown with a request
 * object, or the system is asked directly. System answers come back through
 * onRequestPermissionsResult, matched by request code 10 for the camera and 11 for storage. The
 * request objects hold the fragment only weakly, so a fragment that has already been collected is
 * skipped.
 */
package com.syvevan.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"unchecked", "deprecation"})
final class RepairSubmitFragmentPermissionsDispatcher {
	// The two request codes differ so onRequestPermissionsResult can tell the camera and storage
	// results apart.
	private static final int REQUEST_SHOWACCESSCAMERA = 10;

	private static final String[] PERMISSION_SHOWACCESSCAMERA = new String[]{"android.permission.CAMERA"};

	private static final int REQUEST_SHOWACCESSEXTERNALSTORAGE = 11;

	private static final String[] PERMISSION_SHOWACCESSEXTERNALSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

	private RepairSubmitFragmentPermissionsDispatcher() {
	}

	// The permission is checked against the host activity. The rationale check and the request
	// itself go through the fragment, so the answer returns to the fragment's
	// onRequestPermissionsResult.
	static void showAccessExternalStorageWithPermissionCheck(RepairSubmitFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
			target.showAccessExternalStorage();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSEXTERNALSTORAGE)) {
				target.showRationaleForStorage(new RepairSubmitFragmentShowAccessExternalStoragePermissionRequest(target));
			} else {
				target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
			}
		}
	}

	// Handed to showRationaleForStorage. Proceed asks the system for the permission and cancel
	// reports a denial; both do nothing if the fragment is gone.
	private static final class RepairSubmitFragmentShowAccessExternalStoragePermissionRequest implements PermissionRequest {
		private final WeakReference<RepairSubmitFragment> weakTarget;

		private RepairSubmitFragmentShowAccessExternalStoragePermissionRequest(RepairSubmitFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			RepairSubmitFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSION_SHOWACCESSEXTERNALSTORAGE, REQUEST_SHOWACCESSEXTERNALSTORAGE);
		}

		@Override
		public void cancel() {
			RepairSubmitFragment target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForStorage();
		}
	}

	static void showAccessCameraWithPermissionCheck(RepairSubmitFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWACCESSCAMERA)) {
			target.showAccessCamera();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWACCESSCAMERA)) {
				target.showRationaleForCamera(new RepairSubmitFragmentShowAccessCameraPermissionRequest(target));
			} else {
				target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
			}
		}
	}

	// Camera counterpart of the storage request, handed to showRationaleForCamera.
	private static final class RepairSubmitFragmentShowAccessCameraPermissionRequest implements PermissionRequest {
		private final WeakReference<RepairSubmitFragment> weakTarget;

		private RepairSubmitFragmentShowAccessCameraPermissionRequest(RepairSubmitFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			RepairSubmitFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSION_SHOWACCESSCAMERA, REQUEST_SHOWACCESSCAMERA);
		}

		@Override
		public void cancel() {
			RepairSubmitFragment target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForCamera();
		}
	}

	// Runs the action when the grant results report the permission granted. On refusal, having no
	// rationale to show means the user chose never to be asked again; otherwise it counts as an
	// ordinary denial. Unknown request codes are ignored.
	static void onRequestPermissionsResult(RepairSubmitFragment target, int requestCode, int[] grantResults) {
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
}
