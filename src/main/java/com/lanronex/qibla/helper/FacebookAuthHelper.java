/*
 * Runs a Facebook login and hands the profile back to a FacebookCallBack as a string map.
 * loginWith starts the login from the current Activity and registers a callback on a new
 * CallbackManager. The hosting Activity must forward its onActivityResult here, and loginWith must
 * run first because onActivityResult uses that manager. On success loadUserProfile sends an
 * asynchronous Graph "me" request, rejects profiles without an email, adds the token, its expiry
 * and the user id, and passes the map on. Cancellations, login errors and failures while reading
 * the response all reach the callback's error method.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanronex.qibla.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for Facebook Authentication.
 */
public class FacebookAuthHelper {

    private static final int FACEBOOK_LOGIN_RESULT = 475;
    /**
     * Shared instance, created on the first getInstance call; the constructor is public, so other
     * instances can exist alongside it.
     */
    public static FacebookAuthHelper authHelper;
    private final String TAG = "FacebookAuthHelper";
    private CallbackManager callbackManager;
    private final Map<String, String> userDetails = new HashMap<>();
    /**
     * Set by loginWith and read later by the asynchronous Graph callback in loadUserProfile. A
     * second loginWith replaces it, so a pending profile result goes to the newer callback.
     */
    private FacebookCallBack _callBack;
    private Activity _activity;

    public FacebookAuthHelper(Activity activity) {
        _activity = activity;
    }

    /**
     * The instance is kept, with its login callback, and takes the Activity of each call, so login
     * always starts from the current Activity.
     */
    public static FacebookAuthHelper getInstance(Activity activity) {
        if (authHelper == null) {
            authHelper = new FacebookAuthHelper(activity);
        }
        authHelper._activity = activity;
        return authHelper;
    }
    public FacebookAuthHelper loginWith(FacebookCallBack callback) {
        _callBack = callback;
        // A fresh manager is made for each login, and onActivityResult forwards only to the one
        // from the most recent loginWith.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "Success Facebook Sign in");
                loadUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancellation goes through the error path with the fixed key "facebook_sign_in".
                callback.error("facebook_sign_in");
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("loginResult:");
                callback.error(error.toString());
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request code is forwarded; results for other request codes are ignored
        // here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void loadUserProfile(AccessToken newAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(newAccessToken, (object, _response) -> {
            try {
                Map<String, String> response = new HashMap<>();
                Log.d(TAG, "responseFacebook : " + object);
                response = JsonToMap.convert(object);
                // JSONObject.opt returns null when the "email" key is absent, so that case gets
                // the verification message.
                if (object.opt("email") ==null || response.get("email").isEmpty()) {
                    Log.d(TAG,"This account is not verified");
                    _callBack.error("This account is not verified. E-mail can not be fetched.");
                    if(_activity==null) return;
                    Toast.makeText(_activity, _activity.getString(R.string.facebook_verification_error), Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                response.put("access_token", newAccessToken.getToken());
                // The expiry is sent as epoch milliseconds in decimal text, taken from the token's
                // expiry Date.
                response.put("access_date", newAccessToken.getExpires().getTime() + "");
                response.put("user_id", newAccessToken.getUserId());
                _callBack.callback(response);
            } catch (Exception e) {
                Log.d("FlutterAdapter", e.toString());
                _callBack.error(e.toString());
            }
        });
        Bundle parameters = new Bundle();
        // Asks the Graph API for these profile fields, with the picture sized to width 200.
        parameters.putString("fields", "name,link,email,picture.width(200),gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

}
