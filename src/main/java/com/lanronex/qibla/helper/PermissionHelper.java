/*
 * Checks and requests Android runtime permissions for whichever Activity was passed last to
 * getInstance, through one shared instance. request() remembers the permissions it was given in
 * pendingPermissions and sends the missing ones to the system. The Activity must forward
 * onRequestPermissionsResult, and its returns from other screens through onActivityForResult, for
 * the outcomes to be sorted into granted, declined and permanently declined. Those outcomes reach
 * the Activity only when it implements OnPermissionCallback. The location requests of
 * askPermission and showPermissionInfoDialog take a separate path through Dexter and report to the
 * withCallback listener instead.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.listeners.OnActivityPermissionCallback;
import com.lanronex.qibla.listeners.OnPermissionCallback;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for one Activity. request() asks through the Activity, which hands the
 * result back through onRequestPermissionsResult; the outcome goes to the Activity when it
 * implements OnPermissionCallback. The location requests of askPermission and
 * showPermissionInfoDialog go through Dexter with the listeners set by withCallback and
 * withErrorListener.
 */
public class PermissionHelper implements OnActivityPermissionCallback {

    /**
     * Request code used by request(); onRequestPermissionsResult ignores results with any other
     * code.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private static PermissionHelper permissionHelper;

    private Activity activity;
    private MultiplePermissionsListener callback;
    private PermissionRequestErrorListener errorListener;
    /**
     * The last list given to request(), checked again by onActivityForResult.
     */
    private String[] pendingPermissions;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(activity);
        }
        // The activity is replaced on every call, so the callbacks and checks always use the
        // latest one.
        permissionHelper.activity = activity;
        return permissionHelper;
    }

    public PermissionHelper withCallback(MultiplePermissionsListener callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public boolean permissionExists(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission is granted.
     */
    public boolean permissionCheck(String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (!permissionExists(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when location permission is already granted; otherwise asks for it and returns false.
     */
    public boolean askPermission() {
        if (permissionCheck(Constants.LOCATION_PERMISSIONS)) {
            return true;
        }
        // The answer goes to the Dexter listener, not the boolean returned here.
        dexterRequest(Constants.LOCATION_PERMISSIONS);
        return false;
    }

    /**
     * Explains why location is needed; confirming asks for it again.
     */
    public void showPermissionInfoDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Utils.showCustomThemeAlert(activity)
                .setTitleText(activity.getString(R.string.find_my_location))
                .setConfirmText(activity.getString(R.string.okay))
                .setConfirmClickListener(dialog -> {
                    dialog.dismissWithAnimation();
                    // Dismissed first, then the same Dexter request as askPermission is issued.
                    dexterRequest(Constants.LOCATION_PERMISSIONS);
                })
                .setCancelText(activity.getString(R.string.cancel))
                .setCancelClickListener(dialog -> dialog.dismissWithAnimation())
                .show();
    }

    private void dexterRequest(String[] permissions) {
        DexterBuilder builder = Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(callback != null ? callback : new BaseMultiplePermissionsListener());
        if (errorListener != null) {
            builder.withErrorListener(errorListener);
        }
        builder.check();
    }

    /**
     * Asks for the permissions not yet granted; the Activity must pass its
     * onRequestPermissionsResult on to this helper.
     */
    public void request(String[] permissions) {
        // Stored before any checks, so even an empty or null request replaces the list used by
        // onActivityForResult.
        pendingPermissions = permissions;
        OnPermissionCallback permissionCallback = permissionCallback();
        if (permissions == null || permissions.length == 0) {
            if (permissionCallback != null) permissionCallback.onNoPermissionNeeded();
            return;
        }

        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Granted permissions are reported one by one, and only the missing ones go on to the
            // system request.
            if (permissionExists(permission)) {
                if (permissionCallback != null) permissionCallback.onPermissionPreGranted(permission);
            } else {
                missing.add(permission);
            }
        }
        // When everything is already granted, no system request is made and
        // onRequestPermissionsResult never fires.
        if (missing.isEmpty()) {
            return;
        }

        for (String permission : missing) {
            // Rationale notices are sent before the system dialog opens; the request still
            // proceeds right after them.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && permissionCallback != null) {
                permissionCallback.onPermissionNeedExplanation(permission);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        OnPermissionCallback permissionCallback = permissionCallback();
        if (permissionCallback == null) {
            return;
        }

        List<String> granted = new ArrayList<>();
        List<String> declined = new ArrayList<>();
        // Both bounds are checked because the two arrays may differ in length; extra entries are
        // ignored.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                // Denied with "never ask again": only the system settings can grant it now.
                permissionCallback.onPermissionReallyDeclined(permissions[i]);
            } else {
                declined.add(permissions[i]);
            }
        }
        // Granted and declined are each reported once as a batch, and skipped when empty.
        if (!granted.isEmpty()) {
            permissionCallback.onPermissionGranted(granted.toArray(new String[0]));
        }
        if (!declined.isEmpty()) {
            permissionCallback.onPermissionDeclined(declined.toArray(new String[0]));
        }
    }

    /**
     * Called when the Activity comes back from another screen (e.g. the app settings): the last
     * requested permissions are checked again.
     */
    @Override
    public void onActivityForResult(int requestCode) {
        OnPermissionCallback permissionCallback = permissionCallback();
        // Does nothing until request() has stored a non-empty list.
        if (pendingPermissions == null || pendingPermissions.length == 0 || permissionCallback == null) {
            return;
        }

        List<String> declined = new ArrayList<>();
        for (String permission : pendingPermissions) {
            if (!permissionExists(permission)) {
                declined.add(permission);
            }
        }
        // Re-checks the whole stored list. All granted reports the full list; otherwise only the
        // still-missing ones are reported, and already-granted ones are not repeated.
        if (declined.isEmpty()) {
            permissionCallback.onPermissionGranted(pendingPermissions);
        } else {
            permissionCallback.onPermissionDeclined(declined.toArray(new String[0]));
        }
    }

    private OnPermissionCallback permissionCallback() {
        // Null when the Activity does not implement the callback, which silences every result of
        // request().
        return activity instanceof OnPermissionCallback ? (OnPermissionCallback) activity : null;
    }
}
