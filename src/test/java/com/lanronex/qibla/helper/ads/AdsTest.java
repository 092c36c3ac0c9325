/*
 * Runs MainActivity for an unpaid user who gave consent, with an interstitial no-fill cap of 1
 * from remote config. It waits until the native ad view is hidden after failed loads, then checks
 * that the ad containers are hidden, the premium banner shows and no interstitial is chosen.
 * Clicking the banner's promo button must then record "banner" as PurchaseService's paywall key.
 */
package com.lanronex.qibla.helper.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Ads for an unpaid user who gave consent: the ad stand-in fills nothing, so the failure paths run. */
@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void failedAdLoadsHideTheAdViewsAndBottomRetriesStopAtTheRemoteCapAndTheBannerLeadsToThePaywall() throws Exception {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set(Constants.IS_GDPR_GRANTED, true);
        // Set before the activity starts, so the ad code reads a cap of 1.
        PaywallTest.remoteConfig("interstitial_no_fill_cap", "1");
        MainActivity main = PaywallTest.start(new Intent());
        View banner = main.findViewById(R.id.premiumBanner);
        // Polls up to 240 times at 50 ms, about twelve seconds, idling the main looper so
        // failed-load callbacks run.
        for (int i = 0; i < 240 && main.findViewById(R.id.nativeTemplateView).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, main.findViewById(R.id.nativeAdsContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nativeTemplateView).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the cap reached, no interstitial is chosen for this unit.
        assertNull(AdmobInterstitial.getInstance(main).select("ca-app-pub-3940256099942544/1033173712"));

        // the premium banner in place of the ad leads to the paywall
        PurchaseService.getInstance().paywallKey = null;
        banner.findViewById(R.id.promoButton).performClick();
        assertEquals("banner", PurchaseService.getInstance().paywallKey);
    }
}
