// Stand-in for HiPermission (not served by any registry): only the members this app calls.
package me.weyye.hipermission;

import java.io.Serializable;

/**
 * One permission to ask for, with the name and icon shown for it.
 */
public class PermissionItem implements Serializable {
    public String PermissionName;
    public String Permission;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }

    @Override
    public String toString() {
        return "PermissionItem{" + Permission + ", " + PermissionName + "}";
    }
}
