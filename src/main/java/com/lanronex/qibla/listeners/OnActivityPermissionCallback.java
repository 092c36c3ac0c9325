package com.lanronex.qibla.listeners;

import androidx.annotation.NonNull;

/**
 * Handles permission results and activity results forwarded by an Activity. Activity results pass
 * only the request code.
 */
public interface OnActivityPermissionCallback {

    /**
     * Trigger the action if Activity session permission result is called.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * Trigger the action if Activity result is returned.
     */
    void onActivityForResult(int requestCode);
}
