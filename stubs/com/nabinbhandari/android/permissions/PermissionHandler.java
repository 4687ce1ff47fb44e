// Stand-in for the permission helper library's PermissionHandler (not served here): told when
// every asked permission is held.
package com.nabinbhandari.android.permissions;

public interface PermissionHandler {

    void onGranted();
}
