// Stand-in for HiPermission (not served by any registry): only the members this app calls.
package me.weyye.hipermission;

import java.io.Serializable;
import java.util.List;

/**
 * Result of HiPermission.checkMutiPermission: onGuarantee / onDeny for each permission asked,
 * then onFinish when all are granted or onFinishDenyPermissions with the refused ones. onClose
 * when the check ends without asking (the request could not be shown).
 */
public interface PermissionCallback extends Serializable {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);

    void onFinishDenyPermissions(List<PermissionItem> deniedPermissions);
}
