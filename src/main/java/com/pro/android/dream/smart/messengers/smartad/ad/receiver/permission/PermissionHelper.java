package com.pro.android.dream.smart.messengers.smartad.ad.receiver.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * Asks for what the app's own screens need: posting notifications (API 33+) and drawing over
 * other apps (the notification ad's overlay, API 23+).
 */
public class PermissionHelper {

    private static final String TAG = PermissionHelper.class.getSimpleName();
    private static final int REQUEST_NOTIFICATIONS = 4101;
    private static final int REQUEST_OVERLAY = 4102;

    public static void showPermissionDialog(final Activity activity) {
        final boolean needNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
        final boolean needOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(activity);
        if (!needNotifications && !needOverlay) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Allow notifications and drawing over other apps so the app can show its notifications.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (needNotifications) {
                            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                    REQUEST_NOTIFICATIONS);
                        }
                        if (needOverlay) {
                            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode == REQUEST_OVERLAY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "draw over other apps " + (Settings.canDrawOverlays(activity) ? "granted" : "denied"));
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_NOTIFICATIONS) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, "notifications " + (granted ? "granted" : "denied"));
        }
    }
}
