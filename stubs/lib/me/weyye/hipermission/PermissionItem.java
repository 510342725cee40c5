// Stand-in for HiPermission: one permission to ask for, with the name and icon the dialog shows.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public final String Permission;
    public final String PermissionName;
    public final int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
