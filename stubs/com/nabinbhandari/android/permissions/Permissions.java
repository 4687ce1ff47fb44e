// Stand-in for the permission helper library's Permissions (not served here): calls onGranted
// when every permission is held, otherwise explains why in a dialog whose OK asks the system.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class Permissions {

    private static final int REQUEST_CODE = 6739;

    /**
     * Asks for the permissions not held yet. The system's answer goes to the Activity's
     * onRequestPermissionsResult, not to the handler.
     */
    public static void check(final Context context, final String[] permissions, String rationale, Options options, PermissionHandler handler) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(context)
                        .setTitle(options.rationaleDialogTitle)
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) context).requestPermissions(permissions, REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
        handler.onGranted();
    }

    /**
     * The dialog titles. Only the rationale dialog is shown; the settings dialog (for permissions
     * denied for good) is not rebuilt, so its title is kept but unused.
     */
    public static class Options {

        String rationaleDialogTitle;
        String settingsDialogTitle;

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }
    }
}
