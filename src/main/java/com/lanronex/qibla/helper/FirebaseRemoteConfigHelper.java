/*
 * Loads Firebase Remote Config once per process and reports when the fetch finishes. The first
 * getInstance call builds the singleton, whose constructor sets a one-hour minimum fetch interval,
 * installs in-app defaults and starts fetchAndActivate with the helper itself as completion and
 * failure listener. onComplete then tells the optional FirebaseHelperCompleteListener whether the
 * fetch succeeded and, on success, sends an analytics event carrying the remote version. Callers
 * read values through getDatas.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanronex.qibla.R;
import com.lanronex.qibla.listeners.FirebaseHelperCompleteListener;

public class FirebaseRemoteConfigHelper implements OnCompleteListener<Boolean>, OnFailureListener {
    public String TAG = "Firebase Remote";
    private FirebaseRemoteConfig firebaseRemoteConfig;
    public static FirebaseRemoteConfigHelper firebaseRemoteConfigHelper;
    private FirebaseHelperCompleteListener firebaseHelperComplateListener;
    private Context context;

    private FirebaseRemoteConfigHelper(Context context) {
        initFirebaseRemoteConfig();
        this.context = context;
    }

    /**
     * Both overloads return the first instance created; the context passed on later calls is
     * ignored.
     */
    public static FirebaseRemoteConfigHelper getInstance(Activity activity) {
        if (firebaseRemoteConfigHelper == null)
            firebaseRemoteConfigHelper = new FirebaseRemoteConfigHelper(activity);

        return firebaseRemoteConfigHelper;
    }

    public static FirebaseRemoteConfigHelper getInstance(Context context) {
        if (firebaseRemoteConfigHelper == null)
            firebaseRemoteConfigHelper = new FirebaseRemoteConfigHelper(context);

        return firebaseRemoteConfigHelper;
    }

    //use Firebase Helper Listener
    public FirebaseRemoteConfigHelper OnCompleteListener(FirebaseHelperCompleteListener firebaseHelperComplateListener) {
        this.firebaseHelperComplateListener = firebaseHelperComplateListener;
        return this;
    }

    //init remote config
    private void initFirebaseRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With 3600 seconds, a fetch within an hour of the last successful one is served from the
        // cache instead of the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Values from remote_config_defaults apply until fetched values are activated.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this)
                .addOnFailureListener(this);
    }

    //get remote datas
    public FirebaseRemoteConfig getDatas() {
        return firebaseRemoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (firebaseHelperComplateListener != null)
            firebaseHelperComplateListener.helperOnComplete(task.isSuccessful());

        // With a remote firebase_remote_version of "12", the event label becomes "4.4.1_12".
        if (task.isSuccessful())
            if (context != null && firebaseRemoteConfig != null)
                GoogleAnalyticsHelper.getInstance(context).sendEvent("Firebase Version", "4.4.1" + "_" + firebaseRemoteConfig.getString("firebase_remote_version"), "");
    }

    @Override
    public void onFailure(Exception e) {
        // onComplete already tells the listener of a failed fetch
    }
}
