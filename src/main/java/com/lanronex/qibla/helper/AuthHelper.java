/*
 * Keeps the signed-in user's state in AppSettings under fixed keys: a token, an active-session
 * flag, a premium flag and the user as JSON. Setters return this so calls can be chained, and the
 * session and premium setters also push their value to GoogleAnalyticsHelper as a user property.
 * All instances share one static context; most methods check it first, and when it is null,
 * getters return an empty string or false while setters do nothing.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lanronex.qibla.data.model.User;

public class AuthHelper {
    private static final String TAG = "AuthHelper";
    private static AuthHelper _authHelper;
    private static Context _context;

    /**
     * Public, so any direct construction replaces the static context that the singleton also uses.
     */
    public AuthHelper(Context context) {
        _context = context;
    }

    /**
     * Only the application context is stored, so no Activity is held; after the first call, later
     * arguments are ignored.
     */
    public static AuthHelper getInstance(Context context) {
        if (_authHelper == null) {
            _authHelper = new AuthHelper(context.getApplicationContext());
            return _authHelper;
        }
        return _authHelper;
    }

    public String getToken() {
        if (_context == null) {
            Log.e(TAG, "Context is empty, token is empty");
            return "";
        }
        return AppSettings.getInstance(_context).getString("user_token", "");
    }

    public AuthHelper setToken(String token) {
        if (_context == null) {
            Log.e(TAG, "Context is empty, token not saved");
            return this;
        }
        AppSettings.getInstance(_context).set("user_token", token);
        return this;
    }

    public AuthHelper activateSession(boolean isActive) {
        if (_contextSettings()) {
            return this;
        }

        AppSettings appSettings = AppSettings.getInstance(_context);

        appSettings.set("USER_ACTIVE_SESSION", isActive);
        GoogleAnalyticsHelper.getInstance(_context).userProperties("user_login_status", String.valueOf(isActive));
        Log.d("AuthHelper", "Is Active Session 2 : " + isActive);
        return this;
    }

    public boolean isActiveSession() {
        if (_contextSettings()) {
            return false;
        }

        AppSettings appSettings = AppSettings.getInstance(_context);
        return appSettings.getBoolean("USER_ACTIVE_SESSION", false);
    }

    public boolean isPremium() {
        if (_contextSettings()) {
            return false;
        }

        AppSettings appSettings = AppSettings.getInstance(_context);
        return appSettings.getBoolean("USER_PREMIUM", false);
    }

    public AuthHelper setPremium(boolean isPremium) {
        if (_contextSettings()) {
            return this;
        }
        Log.d("AuthHelper", "User 1 Premium Status : " + isPremium);
        GoogleAnalyticsHelper.getInstance(_context).userProperties("web_premium", String.valueOf(isPremium));
        AppSettings.getInstance(_context).set("USER_PREMIUM", isPremium);
        return this;
    }

    /**
     * Unlike the other getters, this one does not check for a null context. A missing key or JSON
     * that fails to parse gives an empty User. JSON that Gson reads as null, such as the text
     * "null", returns null.
     */
    public User getUser() {
        String userDataJson = AppSettings.getInstance(_context).getString("user_info", null);
        if (userDataJson == null) {
            return new User();
        }

        User user = new User();

        try {
            user = new Gson().fromJson(userDataJson, User.class);
        } catch (Exception ex) {
            Log.d("AuthHelper", "User info parse error detail : " + ex);
        }

        return user;
    }

    /**
     * Stores the raw JSON string only when Gson produced a non-null User, so invalid input leaves
     * the previous value in place.
     */
    public AuthHelper setUser(String userDataJson) {
        User user = null;
        try {
            user = new Gson().fromJson(userDataJson, User.class);
        } catch (Exception ex) {
            Log.d("AuthHelper", "User info parse error detail : " + ex);
        }
        if (user == null) {
            Log.d("AuthHelper", "User info is null, not saved");
            return this;
        }
        AppSettings.getInstance(_context).set("user_info", userDataJson);
        return this;
    }

    /**
     * Any exception from getUser or getId, such as one caused by a null User, gives an empty
     * string.
     */
    public String getUserId() {
        try {
            return getUser().getId();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * True means there is no context and the caller must return its fallback.
     */
    private boolean _contextSettings() {
        if (_context == null) {
            return true;
        }

        return false;
    }
}
