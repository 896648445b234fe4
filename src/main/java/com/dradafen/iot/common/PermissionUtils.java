/*
 * These are static helpers that an Activity calls directly. checkBluetooth reads the default
 * adapter. Each of the two dialog methods shows an AlertMsgDialog whose confirm button opens a
 * system settings screen, through openNotificationSettings or openAppSettings. Neither dialog
 * appears for a null or finishing activity, and the notification dialog appears only while the
 * app's notifications are off. openNotificationSettings falls back to the app details page when
 * its own intent cannot be started.
 */
package com.dradafen.iot.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.smart.common.LogUtil;

import java.util.List;

import me.weyye.hipermission.PermissionItem;

/**
 * Bluetooth and permission checks, and the dialogs that send the user to the system settings.
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * Whether the phone has Bluetooth and it is switched on.
     */
    public static boolean checkBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The default adapter is null on a phone without Bluetooth, so that case reports false.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * When the app's notifications are switched off, offers to open the notification settings.
     */
    public static void showNotifySettingDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Returning here means the dialog never appears while notifications are already allowed.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertMsgDialog(activity, "", activity.getString(R.string.notify_setting_dialog_msg),
                R.string.common_btn_cancel, R.string.permission_go_to_setting,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNotificationSettings(activity);
                    }
                }, null).show();
    }

    /**
     * Tells the user that permissions were denied and offers to open the app's settings page.
     */
    public static void showPermissionFailedDialog(List<PermissionItem> deniedPermissions, final Activity activity) {
        LogUtil.d(TAG, "showPermissionFailedDialog() called with: deniedPermissions = [" + deniedPermissions + "]");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertMsgDialog(activity, "", activity.getString(R.string.permission_failed_dialog_msg),
                R.string.common_btn_cancel, R.string.permission_go_to_setting,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings(activity);
                    }
                }, null).show();
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name selects this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE names the app whose notification settings the screen shows.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // When that screen cannot be started, the app details page is tried instead.
            openAppSettings(activity);
        }
    }
}
