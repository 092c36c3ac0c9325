/*
 * Puts an AdMob smart banner into the given RelativeLayout, replacing any views it held, and
 * starts loading it at once. The layout is made visible only when an ad arrives. If loading fails
 * and sorting is true, the banner is destroyed and a Facebook banner is built in the same layout
 * with sorting false. getInstance makes a new helper on every call and keeps it in a static field,
 * and pause, resume and destroy forward to that helper's view.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobHelper {

    private String TAG = "Admob Banner Ads Log";
    public static AdMobHelper adMobHelper;
    private AdView _view;
    private boolean _adStatus;

    public AdMobHelper(final Context context, final RelativeLayout relativeLayout, final boolean sorting) {
        Log.d(TAG, "Start Admob Banner");
        _view = new AdView(context);
        _view.setAdSize(AdSize.SMART_BANNER);
        _view.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        // Clearing the layout first leaves this banner as its only child, which removes a banner
        // left behind by an earlier helper, such as a failed Facebook one.
        relativeLayout.removeAllViews();
        relativeLayout.addView(_view);

        AdRequest adRequest = new AdRequest.Builder().build();
        _view.loadAd(adRequest);
        _view.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {

                    // The layout is shown only after an ad has loaded. On failure it keeps
                    // whatever visibility it already had.
                    relativeLayout.setVisibility(View.VISIBLE);
                } catch (final Exception e) {

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "Facebook Admob is Fail | Sorting Status : " + sorting);
                // Fall back to the Facebook banner when sorting is enabled
                if (sorting) {
                    _view.destroy();
                    // Passing false stops the Facebook helper from falling back to AdMob again, so
                    // a failing pair switches networks at most once.
                    FacebookAudience.getInstance(context, relativeLayout, false);
                }

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

    }

    public static AdMobHelper getInstance(final Context context, final RelativeLayout relativeLayout, boolean sorting) {
        // Each call builds a new banner and sends a new request. The previous instance in the
        // static field is replaced but not destroyed.
        adMobHelper = new AdMobHelper(context, relativeLayout, sorting);
        return adMobHelper;
    }

    public void destroy() {
        if (_view != null) {
            _view.destroy();
        }
    }

    public void pause() {
        if (_view != null) {
            _view.pause();
        }
    }

    public void resume() {
        if (_view != null) {
            _view.resume();
        }

    }

}
