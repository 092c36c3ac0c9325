/*
 * Runs Google Sign-In for an activity and hands the resulting account to a
 * GoogleAuthHelperCallback as a string map. loginWith stores the callback and opens the sign-in
 * screen with startActivityForResult. The hosting activity must forward its onActivityResult to
 * this helper, which reads the account and calls callback or error. getInstance keeps one shared
 * helper but rebinds it to the latest activity, and logout signs out through a client built from
 * default options.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class GoogleAuthHelper {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; other codes
     * are ignored.
     */
    public static final int GOOGLE_SIGN_RESULT = 722;
    private Activity _activity;
    private GoogleSignInOptions _gso;
    /**
     * One map is reused for every sign-in and handed to the callback directly, so a later sign-in
     * overwrites values a caller still holds.
     */
    private HashMap<String, String> googleUser = new HashMap<String, String>();
    private GoogleAuthHelperCallback _callback;

    public GoogleAuthHelper(Activity activity) {
        _activity = activity;
    }

    public static GoogleAuthHelper authHelper;

    public static GoogleAuthHelper getInstance(Activity activity) {
        if (authHelper == null) {
            authHelper = new GoogleAuthHelper(activity);
        }
        // Rebinding here lets the single shared helper launch sign-in from whichever activity
        // called last.
        authHelper._activity = activity;
        return authHelper;
    }

    public static void logout(Context context) {
        try {
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN);

            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            // Any failure while signing out is wrapped and reported to Bugsnag instead of
            // propagating.
            Bugsnag.notify(new Exception(e));
        }
    }

    public GoogleAuthHelper loginWith(
        GoogleAuthHelperCallback callback
    ) {
        _callback = callback;

        // requestIdToken asks for an ID token issued for the given server client ID, which later
        // appears under token_id; requestEmail makes getEmail available.
        _gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build();

        Log.d("FlutterAdapter", "Token 1 : " + _gso.getServerClientId());

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(_activity, _gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        _activity.startActivityForResult(signInIntent, GOOGLE_SIGN_RESULT);

        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GOOGLE_SIGN_RESULT:
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // Google Sign In was successful
                    GoogleSignInAccount account = task.getResult(ApiException.class);

                    googleUser.put("email", account.getEmail());
                    googleUser.put("name", account.getDisplayName());
                    // A missing photo URL is stored as null under photo_url.
                    googleUser.put("photo_url", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
                    googleUser.put("access_token", account.getId());
                    googleUser.put("user_id", account.getId());
                    googleUser.put("token_id", account.getIdToken());

                    // Without a callback, the result still fills googleUser but nothing is
                    // reported.
                    if (_callback != null) {
                        _callback.callback(googleUser);
                    }
                } catch (ApiException e) {
                    // Google Sign In failed, report the error to the callback
                    if (_callback != null) {
                        // A failure delivers only the ApiException message text.
                        _callback.error(e.getMessage());
                    }

                    e.printStackTrace();
                }
                break;
        }
    }

}
