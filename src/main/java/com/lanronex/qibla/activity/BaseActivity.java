/*
 * Base activity that sets up the shared InterstitialHelper in onCreate and forwards onStart,
 * onStop and each user interaction to it. Every call is wrapped so that a failure is reported to
 * Bugsnag instead of stopping the activity.
 */
package com.lanronex.qibla.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.helper.InterstitialHelper;

public class BaseActivity extends AppCompatActivity {

    private InterstitialHelper _mInterstitialHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            _mInterstitialHelper = InterstitialHelper.getInstance(getApplicationContext());
            _mInterstitialHelper.initInterstitial();
        }catch (Exception e){
            Bugsnag.notify(new Exception("User onCreate : " + e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The helper stays null if getInstance threw in onCreate, so each later forward is
            // skipped instead of failing.
            if(_mInterstitialHelper != null)
                _mInterstitialHelper.onStart();
        }catch (Exception e){
            Bugsnag.notify(new Exception("User onStart : " + e));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(_mInterstitialHelper != null)
                _mInterstitialHelper.onStop();
        }catch (Exception e){
            Bugsnag.notify(new Exception("User onStop : " + e));
        }

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            if(_mInterstitialHelper != null)
                _mInterstitialHelper.onUserInteraction();
        }catch (Exception e){
            Bugsnag.notify(new Exception("User Interaction : " + e));
        }
    }
}
