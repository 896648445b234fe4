// Stand-in for HiPermission (not served by any registry): only the members this app calls.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks Android for the missing ones. The request goes through a
 * headless fragment added to the calling activity, which receives the answer and reports it to the
 * PermissionCallback.
 */
public class HiPermission {

    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";
    private static final int REQUEST_CODE = 0x5a1;

    private final Context mContext;
    private List<PermissionItem> mCheckPermissions;
    private int mStyleId = -1;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        mCheckPermissions = permissionItems;
        return this;
    }

    /**
     * Style of the explanation dialog; this stand-in asks Android directly and shows no dialog.
     */
    public HiPermission style(int styleResId) {
        mStyleId = styleResId;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> items = mCheckPermissions == null ? new ArrayList<PermissionItem>() : mCheckPermissions;
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!checkPermission(mContext, item.Permission)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.items = missing;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks for the missing permissions once it is attached and reports the answer.
     */
    public static class RequestFragment extends Fragment {
        List<PermissionItem> items;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (items == null || callback == null) {
                // re-created by the system after the request that made it: nobody waits for it
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            String[] permissions = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                permissions[i] = items.get(i).Permission;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || items == null) {
                return;
            }
            List<PermissionItem> denied = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                PermissionItem item = items.get(i);
                boolean granted = false;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (item.Permission.equals(permissions[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }
                if (granted) {
                    callback.onGuarantee(item.Permission, i);
                } else {
                    denied.add(item);
                    callback.onDeny(item.Permission, i);
                }
            }
            PermissionCallback result = callback;
            items = null;
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied.isEmpty()) {
                result.onFinish();
            } else {
                result.onFinishDenyPermissions(denied);
            }
        }
    }
}
