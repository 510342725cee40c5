// Stand-in for HiPermission: the outcome of a permission request.
package me.weyye.hipermission;

public interface PermissionCallback {

    /** The dialog was closed, or not every permission was granted. */
    void onClose();

    /** Every permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
