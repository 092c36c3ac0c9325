/*
 * Inflates view_subscription_card, keeps its bound children in package-visible fields and wires
 * two of them. buyApplication asks PurchaseService to show the paywall for
 * PaywallActions.ALL_SCREEN, and rulesButton opens the terms page through an ACTION_VIEW intent.
 * Both actions need a FragmentActivity, which the owner passes with setActivity after
 * construction. The other bound views get no listener here.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.ViewSubscriptionCardBinding;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;

/**
 * Home card offering the subscription: the buy button opens the paywall, the rules button opens
 * the terms page. Taps do nothing until setActivity has been called.
 */
public class SubscriptionCardView extends BaseView {
    LinearLayout sectionOneContainer;
    View sectionOneDivider;
    TextView freeTrialButton;
    RelativeLayout buyApplication;
    TextView rulesButton;
    RelativeLayout container;

    /**
     * Set by setActivity; both the paywall and the terms page are launched from it.
     */
    private FragmentActivity activity;

    public SubscriptionCardView(Context context) {
        super(context);
        init();
    }

    public SubscriptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscriptionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private void init() {
        mView = View.inflate(getContext(), R.layout.view_subscription_card, null);
        ViewSubscriptionCardBinding binder = ViewSubscriptionCardBinding.bind(mView);

        sectionOneContainer = binder.sectionOneContainer;
        sectionOneDivider = binder.sectionOneDivider;
        freeTrialButton = binder.freeTrialButton;
        buyApplication = binder.buyApplication;
        rulesButton = binder.rulesButton;
        container = binder.container;

        buyApplication.setOnClickListener(this::onViewClicked);
        rulesButton.setOnClickListener(this::onViewClicked);

        addView(mView);
    }

    public void onViewClicked(View view) {
        // Without an activity neither the paywall nor the terms page can be started, so taps
        // before setActivity are dropped.
        if (activity == null)
            return;

        if (view.getId() == R.id.buyApplication) {
            PurchaseService.getInstance().showPaywall(PaywallActions.ALL_SCREEN, activity);
        } else if (view.getId() == R.id.rulesButton) {
            // startActivity throws when no app can handle the link; the exception is reported to
            // Bugsnag and the tap does nothing further.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy-terms.html")));
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }
    }
}
