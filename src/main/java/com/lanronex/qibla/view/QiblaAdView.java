package com.lanronex.qibla.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanronex.qibla.helper.AdMobHelper;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FacebookAudience;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;

/**
 * Banner container that picks an ad network from remote config. This view itself is passed to the
 * helper as the ad parent.
 */
public class QiblaAdView extends RelativeLayout {

    private AdMobHelper _adMobHelper;
    private RelativeLayout relativeLayout = this;
    private FacebookAudience _facebookAudience;
    private FirebaseRemoteConfig _mFirebaseRemoteConfig;
    private FirebaseRemoteConfigSettings _configSettings;
    public static boolean isFacebookBannerLoad = false;
    private String TAG = "Qibla Ad View ";

    public QiblaAdView(Context context) {
        super(context);
        init();
    }

    public QiblaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QiblaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change runs init again, so a fresh helper replaces the reference held in
        // the field.
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the AdMob helper is released on detach. destroy() releases both helpers.
        super.onDetachedFromWindow();
        try {
            if(_adMobHelper != null) {
                _adMobHelper.destroy();
            }
        } catch (Exception e) {
        }
    }

    private void init() {
        // Premium users get no banner, and both helper fields stay null.
        if(!AppSettings.getInstance(getContext()).getBoolean("IS_PREMIUM")){
            // "1" and "2" pick Facebook or AdMob with false. "12" and "21" pick the same networks
            // as their first digit with true. "0" shows nothing. Any other value falls back to
            // Facebook with true.
            switch (FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("banner_sorting")){
                case "1":
                    _facebookAudience = new FacebookAudience(getContext(),relativeLayout, false);
                    break;
                case "2":
                    _adMobHelper = new AdMobHelper(getContext(), relativeLayout, false);
                    break;
                case "12":
                    _facebookAudience = new FacebookAudience(getContext(),relativeLayout, true);
                    break;
                case "21":
                    _adMobHelper = new AdMobHelper(getContext(), relativeLayout, true);
                    break;
                case "0":
                    break;
                default:
                    _facebookAudience = new FacebookAudience(getContext(),relativeLayout, true);
            }
        }
    }

    public void destroy() {
        if (_facebookAudience != null) {
            _facebookAudience.destroy();
        }

        if (_adMobHelper != null) {
            _adMobHelper.destroy();
        }
    }

    /**
     * Only AdMob needs resume and pause forwarding. The Facebook helper is not notified.
     */
    public void resume() {
        if(_adMobHelper != null)
            _adMobHelper.resume();
    }

    public void pause() {
        if(_adMobHelper != null)
            _adMobHelper.pause();
    }
}
