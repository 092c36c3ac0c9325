package com.lanronex.qibla.listeners;

import androidx.annotation.NonNull;

/**
 * Helper callbacks interface class
 */
public interface OnPermissionCallback {

    /**
     * Take a action when permission is granted by user
     */
    void onPermissionGranted(@NonNull String[] permissionName);

    /**
     * Take a action when the permission is pre-granted by system
     */
    void onPermissionPreGranted(@NonNull String permissionsName);

    /**
     * The given permission has been declined by the user.
     * But you can ask again for the permission.
     */
    void onPermissionDeclined(@NonNull String[] permissionName);

    /**
     * This permission has been declined with the 'Never ask again' checked.
     * You need to open setting manually if you want to request this permission.
     * The dialog approach is useful to inform the user to open setting
     */
    void onPermissionReallyDeclined(@NonNull String permissionName);

    /**
     * User already denied this permission before. But you can show rational message
     */
    void onPermissionNeedExplanation(@NonNull String permissionName);

    /**
     * This once called if you request an empty permission. Request the permissions at least one
     */
    void onNoPermissionNeeded();
}
