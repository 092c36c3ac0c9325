/*
 * Upgrade banner that stays empty for premium or ad-removal users. Everyone else sees one of three
 * background images chosen at random, and an event records which one was shown. Tapping its button
 * opens the purchase paywall for the banner placement, but only once setActivity has supplied an
 * activity.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;

public class PremiumBanner extends BaseView implements View.OnClickListener {

    /**
     * Static handle to the most recently constructed banner. It is set even when that banner stays
     * empty, and viewStatus changes only that one banner's visibility.
     */
    private static RelativeLayout relativeLayout;

    public PremiumBanner(Context context) {
        super(context);

        init();
    }

    public PremiumBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PremiumBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private Activity activity;
    RelativeLayout promoButton;
    RelativeLayout container;
    ImageView bgImage;
    TextView promoBannerContent;

    /**
     * status is a View visibility constant such as View.GONE. Nothing happens if no banner has
     * been built yet.
     */
    public static void viewStatus(int status) {
        if (relativeLayout != null) {
            relativeLayout.setVisibility(status);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void init() {


        relativeLayout = this;

        // Premium or ad-free users get an empty view, with no click listener and no analytics
        // event.
        if (InAppPurchaseHelper.isPremium(getContext()) || InAppPurchaseHelper.isRemoveAds(getContext()))
            return;

        mView = inflate(getContext(), R.layout.view_promo_banner, null);

        bgImage = mView.findViewById(R.id.bgImage);
        promoBannerContent = mView.findViewById(R.id.promoBannerContent);
        promoButton = mView.findViewById(R.id.promoButton);
        container = mView.findViewById(R.id.container);


        promoButton.setOnClickListener(this);

        // Each case sets a different drawable and logs its name. A value outside 0 to 2 would
        // leave the layout's default image and send no event.
        switch (Utils.randomNumber(0, 2)) {

            case 0: {
                bgImage.setImageResource(R.drawable.promo_banner_1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Upgrade Banner", "promo_banner_1", "");

                break;
            }
            case 1: {

                bgImage.setImageResource(R.drawable.promo_banner_2);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Upgrade Banner", "promo_banner_2", "");

                break;
            }
            case 2: {

                bgImage.setImageResource(R.drawable.promo_banner_3);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Upgrade Banner", "promo_banner_3", "");

                break;
            }

        }
        // Any earlier children are removed, so only the inflated container is shown.
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
            relativeLayout.addView(container);
        }

    }


    @Override
    public void onClick(View v) {
        // With no activity set, the tap is ignored, because the paywall is shown on an activity.
        if (activity == null)
            return;
        AdsHelper.setIsActive(true);
        PurchaseService.getInstance().showPaywall(PaywallActions.BANNER, activity);
    }
}
