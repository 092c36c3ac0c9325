/*
 * Loads a 50dp-high Facebook banner into the given layout, much as AdMobHelper does for AdMob. On
 * success it makes the layout visible and records the load for facebookLoaded. On error with
 * sorting true, it destroys its own view and hands the same layout to AdMobHelper with sorting
 * false. AdMobHelper clears the layout before adding its banner. getInstance creates a new helper
 * on every call and stores it in a static field.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookAudience {

    private AdView _adView;
    private boolean _isFacebookBannerLoad = false;
    private String TAG = "Facebook Banner Ads Log";
    private AdMobHelper _adMobHelper;
    private boolean _adStatus;
    private Context _context;
    private RelativeLayout _relativeLayout;
    public static FacebookAudience _facebookAudience;

    public FacebookAudience(final Context context, final RelativeLayout relativeLayout,
                                  final boolean sorting) {
        Log.d(TAG, "Start Facebook Banner");
        _context = context;
        _relativeLayout = relativeLayout;
        _adView = new AdView(context, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The layout is not cleared here, so earlier views stay beside this banner until
        // AdMobHelper clears them on fallback.
        relativeLayout.addView(_adView);

        _adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "Facebook Banner is Fail | Sorting Status : " + sorting);
                // Fall back to the AdMob banner when sorting is enabled
                if (sorting) {
                    _adView.destroy();
                    // False ends the fallback chain, so AdMob will not switch back to Facebook if
                    // it fails too.
                    AdMobHelper.getInstance(_context, _relativeLayout, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Nothing resets this flag, so once this instance has loaded an ad, facebookLoaded
                // stays true for it.
                _isFacebookBannerLoad = true;
                try {

                    relativeLayout.setVisibility(View.VISIBLE);
                } catch (final Exception e) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        // The listener is attached before the load starts, so every callback from this request
        // reaches it.
        _adView.loadAd();

    }

    public static FacebookAudience getInstance(Context context, RelativeLayout relativeLayout, boolean sorting) {
        _facebookAudience = new FacebookAudience(context, relativeLayout, sorting);
        return _facebookAudience;
    }

    public boolean facebookLoaded() {
        return _isFacebookBannerLoad;
    }

    public void destroy(){
        if(_adView != null){
            _adView.destroy();
        }
    }

}
