/*
 * Reads a Firebase Dynamic Link from an activity's launch intent, takes its "token" query
 * parameter, passes the token to AuthHelper and reports it through an OnCallback as a "deeplink"
 * event. getInstance builds the helper for one intent and activity pair, and init then starts the
 * asynchronous lookup, whose result arrives later on the activity's listeners. A token already
 * saved under DEEP_LINK_TOKEN in AppSettings is ignored, so reopening the same link does nothing.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.lanronex.qibla.listeners.OnCallback;

import java.util.HashMap;

public class FirebaseDeepLinkHelper {

    private final static String TAG = FirebaseDeepLinkHelper.class.toString();
    private static FirebaseDeepLinkHelper _firebaseDeepLinkHelper;

    private final Intent _intent;
    private final Activity _activity;

    private FirebaseDeepLinkHelper(Intent intent, Activity activity) {
        _intent = intent;
        _activity = activity;
    }

    /**
     * Reuses the cached helper only when both the intent and the activity are the very same
     * objects (reference comparison); any other pair replaces it.
     */
    public static FirebaseDeepLinkHelper getInstance(Intent intent, Activity activity) {
        if (_firebaseDeepLinkHelper == null
            || _firebaseDeepLinkHelper._intent != intent
            || _firebaseDeepLinkHelper._activity != activity) {
            _firebaseDeepLinkHelper = new FirebaseDeepLinkHelper(intent, activity);
        }
        return _firebaseDeepLinkHelper;
    }

    /**
     * Does nothing when the intent or activity is missing or the activity is finishing. Listeners
     * are registered against the activity, so Firebase drops them once that activity stops.
     */
    public void init(OnCallback callback) {
        if (
            _intent == null ||
            _activity == null ||
            _activity.isFinishing()
        ) {
            return;
        }

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(_intent)
            .addOnSuccessListener(_activity, pendingDynamicLinkData -> {
                // Null data means the intent carried no dynamic link.
                if (pendingDynamicLinkData == null) {
                    return;
                }

                Uri uri = pendingDynamicLinkData.getLink();
                Log.d(TAG, "Deep link : " + uri);

                // Do nothing if the link doesn't have any query data
                if (uri == null || uri.getQuery() == null) {
                    return;
                }

                // For a link ending in ?token=abc this yields "abc"; a query without a token key
                // yields null and ends the handling.
                String token = uri.getQueryParameter("token");
                if (token == null) {
                    return;
                }

                // Return if the token is the same as the previous one (DEEP_LINK_TOKEN)
                if (AppSettings
                    .getInstance(_activity)
                    .getString("DEEP_LINK_TOKEN", "")
                    .equals(token)) {
                    return;
                }

                AuthHelper.getInstance(_activity).setToken(token);

                if (callback == null) {
                    return;
                }

                // The token is recorded as handled only when a callback is present, so a call
                // without a callback leaves the same token eligible on the next call.
                AppSettings.getInstance(_activity).set("DEEP_LINK_TOKEN", token);

                HashMap<String, String> map = new HashMap<>();
                map.put("token", token);
                callback.callback("deeplink", map);
            })
            .addOnFailureListener(_activity, e -> {
                Log.d(TAG, "getDynamicLink:onFailure", e);
            });
    }
}
